/*
 * String-keyed payload map that inherits ConcurrentHashMap's concurrent access and its rejection
 * of null keys and values.
 */
package itaf.core.remoting.entity;

import java.util.concurrent.ConcurrentHashMap;

public class Body extends ConcurrentHashMap<String, Object>{
	private static final long serialVersionUID = 6954720626124081358L;

}
