/*
 * Lazily creates one WebContext per thread; clean makes the next getWebContext on that thread
 * start with a fresh, empty context.
 */
package itaf.core.web.context;

public abstract class WebContextHolder {
	private static final ThreadLocal<WebContext> localData = new ThreadLocal<WebContext>();
	
	public static WebContext getWebContext() {
		if (null == localData.get()) {
			WebContext data = new WebContext();
			localData.set(data);
		}
		return localData.get();
	}
	public static void clean() {
		localData.set(null);
	}
}
