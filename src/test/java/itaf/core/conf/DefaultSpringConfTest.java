/*
 * Loads conf-context.xml with ApplicationConstant.ITAF_PROPERTIES_KEY set to a properties file,
 * and checks both placeholder filling and the error for a file that cannot be read.
 */
package itaf.core.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import itaf.core.ApplicationConstant;
import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DefaultSpringConfTest {
	private static final String CONTEXT = "itaf/core/conf/conf-context.xml";

	/**
	 * Clearing the property after each test keeps it from reaching other tests in the same JVM.
	 */
	@After
	public void clear() {
		System.clearProperty(ApplicationConstant.ITAF_PROPERTIES_KEY);
	}

	@Test
	public void fillsPlaceholdersFromTheItafFileAndItsOwnLocation() {
		System.setProperty(ApplicationConstant.ITAF_PROPERTIES_KEY, "classpath:itaf/core/conf/itaf-test.properties");
		ClassPathXmlApplicationContext spring = new ClassPathXmlApplicationContext(CONTEXT);
		// The "values" bean must hold one value from the itaf file and one from the context's own
		// location, in that order.
		assertEquals(Arrays.asList("itaf file", "own location"), spring.getBean("values"));
		spring.close();
	}

	@Test
	public void unreadableItafFileRaisesConfigurationError() {
		System.setProperty(ApplicationConstant.ITAF_PROPERTIES_KEY, "classpath:itaf/core/conf/no-such.properties");
		try {
			new ClassPathXmlApplicationContext(CONTEXT);
			// fail throws AssertionError, which the catch does not take, so a context that builds
			// fails the test; only an ItafException with CONFIGURATION_ERROR passes.
			fail();
		} catch (ItafException e) {
			assertEquals(CoreExceptionEnum.CONFIGURATION_ERROR, e.getErrorCode());
		}
	}
}
