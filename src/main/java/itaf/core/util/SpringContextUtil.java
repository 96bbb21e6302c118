/*
 * Spring calls setApplicationContext when it creates the bean and the context is kept in a static
 * field; getBean throws NullPointerException until then, and a later context replaces an earlier
 * one.
 */
package itaf.core.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Declared as a bean in the application's Spring XML, it keeps the context for static lookups.
 */
public class SpringContextUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}
}
