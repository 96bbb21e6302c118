/*
 * AOP interceptor that wraps data-access calls, timing each one and writing a digest line to the
 * DAL-DIGEST logger whether the call returns or throws.
 */
package itaf.core.monitor;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DalMonitorInterceptor implements MethodInterceptor {
	// ====================properties=====================
	private static Logger logger = LoggerFactory.getLogger(LogConstantDef.DAL_DIGEST_LOGGER);
	
	// ======================methods=====================
	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
        String serviceName = invocation.getMethod().getDeclaringClass().getSimpleName();
        String methodName = invocation.getMethod().getName();
        Object[] args=invocation.getArguments();
        Profiler.enter("Dao[" + methodName + "]");
		Object result = null;
		long startTime = System.currentTimeMillis();
		boolean hasError = false;
		try {
			result = invocation.proceed();
			return result;
		} catch (Throwable ex) {
			hasError = true;
			throw ex;
		} finally {
			// Runs on success and on failure alike: it counts the call in the thread's digest,
			// releases the profiler entry opened above, then logs with the error flag and the
			// result, which stays null when the call threw.
			DigestInfoHolder.incrementJdbcCount();
			Profiler.release();
			LogFormatUtil.buildDaoLogStr(logger, serviceName, methodName, startTime, hasError, args, result);
		}
	}

}
