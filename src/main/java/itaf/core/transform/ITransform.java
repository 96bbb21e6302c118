/*
 * Combines Formatter and Parser so that one type both formats and parses objects.
 */
package itaf.core.transform;

public interface ITransform extends Formatter, Parser {

}
