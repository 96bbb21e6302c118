/*
 * Wraps each intercepted method call with a profiler entry and one log line. Subclasses supply the
 * logger, a label that prefixes the profiler entry, and the log text format. invoke enters the
 * profiler and proceeds; its finally block releases the profiler and logs elapsed milliseconds, a
 * failure flag, the arguments and the result.
 */
package itaf.core.monitor;

import itaf.core.log.LogUtil;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;

public abstract  class LogInterceptorTemplate implements MethodInterceptor {
	
	public Object invoke(MethodInvocation mi) throws Throwable {

		String methodName = mi.getMethod().getDeclaringClass().getSimpleName() + "." + mi.getMethod().getName();

		long beginTime = System.currentTimeMillis();

		boolean hasException = false;

		Object result = null;

		try {
			Profiler.enter(getName() + "方法调用:" + methodName);
			result = mi.proceed();
			return result;
		} catch (Throwable ex) {
			// The flag only feeds the log line; the throwable is rethrown unchanged and result
			// stays null.
			hasException = true;
			throw ex;
		} finally {
			Profiler.release();
			LogUtil.info(getLogger(), formatLogStr(methodName, System.currentTimeMillis() - beginTime, hasException,
					mi.getArguments(), result));
		}
	}
	
	protected abstract Logger getLogger();
	
	protected abstract String getName();
	
	protected abstract String formatLogStr(String methodName, long cost,boolean hasException, Object[] args, Object result);
}
