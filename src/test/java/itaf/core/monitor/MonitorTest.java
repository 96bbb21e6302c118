/*
 * Checks the digest log lines that LogFormatUtil builds from a per-thread DigestInfo, and
 * LogInterceptorTemplate applied as Spring AOP advice. LogCapture collects the lines written to a
 * named logger, so assertions pick lines by position in capture.lines. DigestInfoHolder.init sets
 * up the digest state once. Every later LogFormatUtil call in the same thread reads that state,
 * including the JDBC and SAL counters. clean resets it at the end.
 */
package itaf.core.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import itaf.core.CoreExceptionEnum;
import itaf.core.LogCapture;
import itaf.core.bean.ItafResult;
import itaf.core.exception.ItafException;
import itaf.core.web.ExceptionHandler;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.ProxyFactory;

public class MonitorTest {

	/**
	 * Elapsed time varies, so the two fixed parts are quoted literally with one or more digits
	 * between them; for example "[(Svc.m,Y," + "12" + "ms,facade)..." matches.
	 */
	private static void assertTimed(String line, String before, String after) {
		assertTrue(line, line.matches(Pattern.quote(before) + "\\d+" + Pattern.quote(after)));
	}

	@Test
	public void serviceAndSalDigestLines() throws Exception {
		LogCapture capture = LogCapture.attach("itaf.test.digest");
		Logger logger = LoggerFactory.getLogger("itaf.test.digest");
		DigestInfo info = DigestInfoHolder.init(DigestInfo.FACADE, "Svc", "m", new Object[] { "a", 5 });
		info.setCallerAppName("app");
		info.setTraceId("t1");
		// The caller part holds the app name, the trace id and the start time, and every following
		// line ends with it.
		String caller = "(app,t1," + info.getStartTime() + ")";

		LogFormatUtil.logServiceIn(logger, info);
		LogFormatUtil.logServiceOut(logger, info, "done");
		// IN and OUT lines show 0ms instead of a measured time, so they can be compared exactly.
		assertEquals(Arrays.asList("(IN)(Svc.m,Y,0ms,facade)" + caller + "(a,)",
				"(OUT)(Svc.m,Y,0ms,facade)" + caller + "(done)"), capture.lines);

		// The "(2,1)" in the lines below is this thread's two JDBC calls and one SAL call. The
		// increment made in the other thread is not counted, which shows the counters are kept per
		// thread.
		DigestInfoHolder.incrementJdbcCount();
		DigestInfoHolder.incrementJdbcCount();
		DigestInfoHolder.incrementSalCount();
		Thread other = new Thread() {
			public void run() {
				DigestInfoHolder.incrementJdbcCount();
			}
		};
		other.start();
		other.join();
		ItafResult<Object> ok = new ItafResult<Object>();
		ok.setSuccess(true);
		// The second pair in each line reflects the result: a successful ItafResult gives (Y,-),
		// null gives (N,-), a plain object gives (-,-), the failure result from ExceptionHandler
		// gives N with its error code, and an ItafResult that was never set gives (N,-).
		LogFormatUtil.buildServiceLogStr(logger, info, ok);
		LogFormatUtil.buildServiceLogStr(logger, info, null);
		LogFormatUtil.buildServiceLogStr(logger, info, "other");
		LogFormatUtil.buildServiceLogStr(logger, info,
				new ExceptionHandler().doHandler(new ItafException(CoreExceptionEnum.ILLEGAL_DATA, "bad")));
		LogFormatUtil.buildServiceLogStr(logger, info, new ItafResult<Object>());
		assertTimed(capture.lines.get(2), "[(Svc.m,Y,", "ms,facade)(Y,-)" + caller + "(2,1)]");
		assertTimed(capture.lines.get(3), "[(Svc.m,Y,", "ms,facade)(N,-)" + caller + "(2,1)]");
		assertTimed(capture.lines.get(4), "[(Svc.m,Y,", "ms,facade)(-,-)" + caller + "(2,1)]");
		assertTimed(capture.lines.get(5), "[(Svc.m,Y,", "ms,facade)(N,005)" + caller + "(2,1)]");
		assertTimed(capture.lines.get(6), "[(Svc.m,Y,", "ms,facade)(N,-)" + caller + "(2,1)]");

		// SAL lines carry the remote system name plus their own class and method, but still end
		// with the service's caller part. Here false prints as Y and true prints as N. The
		// three-element result list shows up as the 3 after "-.-".
		LogFormatUtil.logSalIn(logger, "sys", "Remote", "call", false, new Object[] { "p" });
		LogFormatUtil.logSalOut(logger, "sys", "Remote", "call", true, "r");
		LogFormatUtil.buildSalLogStr(logger, "sys", "Remote", "call", System.currentTimeMillis(), false, null,
				Arrays.asList(1, 2, 3));
		assertEquals("(IN,sys)(Remote.call,Y,0ms,facade)" + caller + "(p)", capture.lines.get(7));
		assertEquals("(OUT,sys)(Remote.call,N,0ms,facade)" + caller + "(r)", capture.lines.get(8));
		assertTimed(capture.lines.get(9), "[sys(Remote.call,Y,", "ms,facade)(-.-,3)" + caller + "]");

		// clean drops the thread's digest state, so the counters go back to zero and there is no
		// service entry.
		DigestInfoHolder.clean();
		assertEquals(0, DigestInfoHolder.getJdbcCount());
		assertNull(DigestInfoHolder.getServiceEntry());
	}

	public interface Greeter {
		String greet(String name);
	}

	/** The caller's log interceptor, with its own line format. */
	static class GreeterLog extends LogInterceptorTemplate {
		protected Logger getLogger() {
			return LoggerFactory.getLogger("itaf.test.interceptor");
		}

		protected String getName() {
			return "greeter";
		}

		protected String formatLogStr(String methodName, long cost, boolean hasException, Object[] args, Object result) {
			// Prints whether cost >= 0 rather than the time itself, so the expected line stays
			// fixed.
			return methodName + "," + (cost >= 0) + "," + hasException + "," + args[0] + "," + result;
		}
	}

	@Test
	public void logInterceptorTemplateLogsEachCallAlsoWhenItThrows() {
		LogCapture capture = LogCapture.attach("itaf.test.interceptor");
		final IllegalArgumentException failure = new IllegalArgumentException("no name");
		ProxyFactory factory = new ProxyFactory(new Greeter() {
			public String greet(String name) {
				if (name == null) {
					throw failure;
				}
				return "hello " + name;
			}
		});
		factory.addAdvice(new GreeterLog());
		Greeter greeter = (Greeter) factory.getProxy();

		assertEquals("hello bob", greeter.greet("bob"));
		try {
			greeter.greet(null);
			fail();
		} catch (IllegalArgumentException e) {
			assertSame(failure, e);
		}
		// The second line shows that the throwing call is still logged, with hasException true and
		// a null result, while the exception reaches the caller unchanged.
		assertEquals(Arrays.asList("Greeter.greet,true,false,bob,hello bob", "Greeter.greet,true,true,null,null"),
				capture.lines);
	}
}
