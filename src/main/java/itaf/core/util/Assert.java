/*
 * Exposes Spring's static Assert checks under this package name, adding nothing of its own.
 */
package itaf.core.util;

public class Assert extends org.springframework.util.Assert {

}
