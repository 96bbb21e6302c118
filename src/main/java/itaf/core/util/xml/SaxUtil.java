/*
 * Declares an empty public class with no fields or methods, so it provides no behavior yet.
 */
package itaf.core.util.xml;

public class SaxUtil {
}
