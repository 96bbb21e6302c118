/*
 * start reads the property, or the default classpath pattern when it is unset; the constructor
 * loads and refreshes the context, and start then signals its lifecycle beans. stop stops and
 * closes the context and clears the field, so a second stop, or one before start, does nothing.
 */
package itaf.core.runtime.container;

import itaf.core.runtime.Container;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts a Spring context from the comma-separated locations in system property
 * "itaf.spring.config".
 */
public class SpringContainer implements Container {
	public static final String SPRING_CONFIG_KEY = "itaf.spring.config";
	public static final String DEFAULT_SPRING_CONFIG = "classpath*:META-INF/spring/*.xml";

	private ClassPathXmlApplicationContext context;

	@Override
	public void start() {
		String config = System.getProperty(SPRING_CONFIG_KEY, DEFAULT_SPRING_CONFIG);
		context = new ClassPathXmlApplicationContext(config.split(","));
		context.start();
	}

	@Override
	public void stop() {
		if (context != null) {
			context.stop();
			context.close();
			context = null;
		}
	}
}
