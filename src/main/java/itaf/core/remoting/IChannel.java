/*
 * Models a connection as an untyped input object and an untyped output object.
 */
package itaf.core.remoting;

public interface IChannel {
	Object getInput();

	Object getOutput();
}
