/*
 * Single-method contract that parses one object into another untyped object.
 */
package itaf.core.transform;

public interface Parser {

	public Object parse(Object obj);

}
