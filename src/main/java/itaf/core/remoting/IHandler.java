/*
 * Processes one exchange, reading from and writing to the given channel.
 */
package itaf.core.remoting;

public interface IHandler {
	
	void handle(IChannel channel);
}
