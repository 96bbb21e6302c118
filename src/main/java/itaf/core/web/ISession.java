/*
 * Declares an empty interface with no methods.
 */
package itaf.core.web;

public interface ISession {
}
