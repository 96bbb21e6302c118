/*
 * Single-method contract turning one object into another, untyped on both sides.
 */
package itaf.core.transform;

public interface Formatter {

	public Object format(Object obj);

}
