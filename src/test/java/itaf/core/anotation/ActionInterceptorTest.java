/*
 * Checks that a bean with an @Action method comes out of the Spring context proxied and still
 * returns the method's own value. Greeter implements no interface, so the cast to Greeter works
 * only with a class-based proxy.
 */
package itaf.core.anotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ActionInterceptorTest {

	public static class Greeter {
		@Action
		public String greet(String name) {
			return "hello " + name;
		}
	}

	@Test
	public void actionMethodRunsThroughTheInterceptorAndReturnsItsOwnResult() {
		ClassPathXmlApplicationContext spring = new ClassPathXmlApplicationContext("itaf/core/anotation/action-context.xml");
		try {
			Greeter greeter = (Greeter) spring.getBean("greeter");
			assertTrue(AopUtils.isAopProxy(greeter));
			assertEquals("hello bob", greeter.greet("bob"));
		} finally {
			// Closing in finally releases the context even when an assertion fails.
			spring.close();
		}
	}
}
