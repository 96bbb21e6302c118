/*
 * Declares no methods, only an ID type parameter and a value type parameter.
 */
package itaf.core.thread;

public interface Future<ID, T> {

}
