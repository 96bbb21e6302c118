/*
 * Fixes the future's ID type to String and its value type to Object.
 */
package itaf.core.thread.future;

public class DefaultFuture extends AbstractFuture<String, Object> {

	public DefaultFuture(String id, Object obj) {
		super(id, obj);
	}

}
