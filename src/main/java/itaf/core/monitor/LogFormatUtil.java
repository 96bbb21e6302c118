/*
 * Builds one-line log records for service, DAO and SAL calls, either from a DigestInfo or from
 * explicit call data plus the current thread's digest in DigestInfoHolder. Each line is a run of
 * parenthesised, comma-separated sections: call identity with success flag and elapsed time,
 * result details, caller and trace data, and String arguments. The build methods wrap the whole
 * line in square brackets. Entry and exit lines are written with a zero duration, while summary
 * lines carry the measured time.
 */
package itaf.core.monitor;

import itaf.core.bean.ItafResult;
import itaf.core.flow.context.ExceptionContext;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

public class LogFormatUtil {
	// ====================properties=====================
	private static final long ZERO_MS = 0;

	// ======================methods=====================
	public static void logServiceIn(Logger logger, DigestInfo digestInfo) {
		if (logger.isInfoEnabled()) {
			StringBuilder logBuilder = new StringBuilder();

			logBuilder.append(LogConstantDef.S_PREFIX_IN);
			logBuilder.append(LogConstantDef.S_SUFFIX);

			LogFormatUtil.getSystemInvokeInfo(logBuilder, digestInfo.getServiceName(), digestInfo.getMethodName(),
					digestInfo.isExceptional(), ZERO_MS, digestInfo.getServiceEntry());

			LogFormatUtil.getCallerInvokeInfo(digestInfo, logBuilder);

			// The digest's args must be non-null, since Arrays.asList rejects a null array. Only
			// String arguments are printed.
			List<Object> paramList = new ArrayList<Object>(Arrays.asList(digestInfo.getArgs()));

			logBuilder.append(LogFormatUtil.getLogString(paramList));

			logger.info(logBuilder.toString());
		}
	}

	public static void logServiceOut(Logger logger, DigestInfo digestInfo, Object result) {
		if (logger.isInfoEnabled()) {
			StringBuilder logBuilder = new StringBuilder();

			logBuilder.append(LogConstantDef.S_PREFIX_OUT);
			logBuilder.append(LogConstantDef.S_SUFFIX);

			LogFormatUtil.getSystemInvokeInfo(logBuilder, digestInfo.getServiceName(), digestInfo.getMethodName(),
					digestInfo.isExceptional(), ZERO_MS, digestInfo.getServiceEntry());

			LogFormatUtil.getCallerInvokeInfo(digestInfo, logBuilder);

			// The result is wrapped as a one-element array, so a String result shows as "(text)"
			// and any other result, null included, as "()".
			logBuilder.append(LogFormatUtil.getLogString(result));

			logger.info(logBuilder.toString());
		}
	}

	/**
	 * Output looks like "[(OrderService.pay,Y,35ms,facade)(Y,-)(app,t1,1000)(2,0)]": identity,
	 * business result, caller, then the JDBC and SAL counts. getElapseTime also sets the digest's
	 * end time. The string is built before the level check.
	 */
	public static void buildServiceLogStr(Logger logger, DigestInfo digestInfo, Object result) {
		StringBuilder logBuilder = new StringBuilder();

		logBuilder.append(LogConstantDef.C_PREFIX);

		LogFormatUtil.getSystemInvokeInfo(logBuilder, digestInfo.getServiceName(), digestInfo.getMethodName(),
				digestInfo.isExceptional(), digestInfo.getElapseTime(), digestInfo.getServiceEntry());
		getBizInvokeInfo(logBuilder, result);
		getCallerInvokeInfo(digestInfo, logBuilder);

		logBuilder.append(LogConstantDef.S_PREFIX);
		// These counts come from the current thread's holder rather than from the digestInfo
		// argument, so they match only when that argument is the thread's record.
		logBuilder.append(DigestInfoHolder.getJdbcCount());
		logBuilder.append(LogConstantDef.COMMA);
		logBuilder.append(DigestInfoHolder.getSalCount());
		logBuilder.append(LogConstantDef.S_SUFFIX);

		logBuilder.append(LogConstantDef.C_SUFFIX);
		if (logger.isInfoEnabled()) {
			logger.info(logBuilder.toString());
		}
	}

	public static void buildDaoLogStr(Logger logger, String serviceName, String methodName, long startTime,
			boolean hasError, Object[] params, Object result) {
		// The duration runs from the caller's startTime to now. For DalMonitorInterceptor, now is
		// just after the DAO call returned or threw.
		long elapseTime = System.currentTimeMillis() - startTime;
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append(LogConstantDef.C_PREFIX);

		LogFormatUtil.getSystemInvokeInfo(logBuilder, serviceName, methodName, hasError, elapseTime,
				DigestInfoHolder.getServiceEntry());
		// For a call that returns three rows with params {"a", 5, "b"}, the line reads
		// "[(UserDao.query,Y,8ms,facade)(-.-,3)(app,t1,1000)(a,,b)]".
		logBuilder.append(getDBResultInfo(result));
		logBuilder.append(DigestInfoHolder.getDigestInfo().getInvokeTraceInfo());
		logBuilder.append(LogFormatUtil.getLogString(params));

		logBuilder.append(LogConstantDef.C_SUFFIX);
		if (logger.isInfoEnabled()) {
			logger.info(logBuilder.toString());
		}
	}

	public static void buildSalLogStr(Logger logger, String SystemName, String serviceName, String methodName,
			long startTime, boolean hasError, Object[] params, Object result) {
		long elapseTime = System.currentTimeMillis() - startTime;

		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append(LogConstantDef.C_PREFIX);
		// The system name follows the opening bracket directly, with no separator, ahead of the
		// call section. The parameters are not written into this line.
		logBuilder.append(SystemName);

		LogFormatUtil.getSystemInvokeInfo(logBuilder, serviceName, methodName, hasError, elapseTime,
				DigestInfoHolder.getServiceEntry());
		logBuilder.append(getDBResultInfo(result));
		logBuilder.append(DigestInfoHolder.getDigestInfo().getInvokeTraceInfo());

		logBuilder.append(LogConstantDef.C_SUFFIX);
		if (logger.isInfoEnabled()) {
			logger.info(logBuilder.toString());
		}
	}

	/**
	 * 供service、dao、sal调用，拼装对应模块的调用信息
	 * 
	 * @param logBuilder
	 * @param service
	 */
	private static void getSystemInvokeInfo(StringBuilder logBuilder, String service, String method, boolean failed,
			long elapse, String from) {
		// Emits "(service.method,flag,elapsems,from)". Service and method fall back to "-" when
		// null or empty, while a null from is written as "null".
		logBuilder.append(LogConstantDef.S_PREFIX);
		logBuilder.append(StringUtils.defaultIfEmpty(service, LogConstantDef.NONE));
		logBuilder.append(LogConstantDef.DOT);
		logBuilder.append(StringUtils.defaultIfEmpty(method, LogConstantDef.NONE));
		logBuilder.append(LogConstantDef.COMMA);
		logBuilder.append(getSystemSuccessFlag(failed));
		logBuilder.append(LogConstantDef.COMMA);
		logBuilder.append(elapse);
		logBuilder.append(LogConstantDef.MSEL);
		logBuilder.append(LogConstantDef.COMMA);
		logBuilder.append(from);
		logBuilder.append(LogConstantDef.S_SUFFIX);
	}

	private static void getBizInvokeInfo(StringBuilder logBuilder, Object result) {
		logBuilder.append(LogConstantDef.S_PREFIX);

		// A null result gives "(N,-)". An ItafResult gives its success flag and the error code of
		// its exception context, or "-" when there is none. Any other object gives "(-,-)".
		String resultCode = LogConstantDef.NONE;
		if (result == null) {
			logBuilder.append(LogConstantDef.FAIL);
		} else if (result instanceof ItafResult) {
			ItafResult rpcResult = (ItafResult) result;
			logBuilder.append(rpcResult.isSuccess() ? LogConstantDef.SUCCESS : LogConstantDef.FAIL);

			// The code is the one in the result's own exception context.
			ExceptionContext context = rpcResult.getException();
			if (context != null && context.getErrorCode() != null) {
				resultCode = context.getErrorCode();
			}

		} else {
			logBuilder.append(LogConstantDef.NONE);
		}

		logBuilder.append(LogConstantDef.COMMA);
		logBuilder.append(resultCode);
		logBuilder.append(LogConstantDef.S_SUFFIX);
	}

	/**
	 * No data source or table is looked up, so the result is always "-.-".
	 */
	private static String getDatasourceInfo() {
		String dataSource = "-";
		String table = "-";

		StringBuilder dataSourceInfo = new StringBuilder();
		dataSourceInfo.append(dataSource);

		dataSourceInfo.append(LogConstantDef.DOT);
		dataSourceInfo.append(table);

		return dataSourceInfo.toString();
	}

	private static String getSystemSuccessFlag(boolean exceptional) {
		if (exceptional) {
			return LogConstantDef.FAIL;
		} else {
			return LogConstantDef.SUCCESS;
		}
	}

	/**
	 * Same layout as DigestInfo.getInvokeTraceInfo, except that a null caller name is written as
	 * "null" rather than "-".
	 */
	private static void getCallerInvokeInfo(DigestInfo digest, StringBuilder logBuilder) {
		logBuilder.append(LogConstantDef.S_PREFIX);
		logBuilder.append(digest.getCallerAppName());
		logBuilder.append(LogConstantDef.COMMA);
		logBuilder.append(digest.getTraceId());
		logBuilder.append(LogConstantDef.COMMA);
		logBuilder.append(String.valueOf(digest.getStartTime()));
		logBuilder.append(LogConstantDef.S_SUFFIX);
	}

	/**
	 * Counts the returned rows: 0 for null, the size of a collection, the length of an array, and
	 * 1 for any other object. A three-element list gives "(-.-,3)".
	 */
	public static String getDBResultInfo(Object returnValue) {
		int size = 0;
		if (returnValue == null) {
			size = 0;
		} else {
			if (returnValue instanceof Collection) {
				size = ((Collection<?>) returnValue).size();
			} else if (returnValue.getClass().isArray()) {
				size = Array.getLength(returnValue);
			} else {
				size = 1;
			}
		}
		StringBuilder builder = new StringBuilder();
		builder.append(LogConstantDef.S_PREFIX);
		builder.append(LogFormatUtil.getDatasourceInfo());
		builder.append(LogConstantDef.COMMA);
		builder.append(size);
		builder.append(LogConstantDef.S_SUFFIX);
		return builder.toString();
	}

	/**
	 * An Object[] argument becomes obj itself, while a single Object is wrapped. A null array or
	 * no arguments give "". Only String elements are printed, but a comma still separates every
	 * slot, so {"a", 5, "b"} becomes "(a,,b)".
	 */
	private static String getLogString(Object... obj) {
		StringBuilder stringBuilder = new StringBuilder();
		if (obj != null && obj.length > 0) {
			stringBuilder.append(LogConstantDef.S_PREFIX);
			for (int i = 0; i < obj.length; i++) {
				if (obj[i] instanceof String) {
					stringBuilder.append(obj[i]);
				}
				if (obj.length - 1 != i) {
					stringBuilder.append(LogConstantDef.COMMA);
				}
			}
			stringBuilder.append(LogConstantDef.S_SUFFIX);
		}
		return stringBuilder.toString();
	}

	/**
	 * List<Object>组装成String
	 * 
	 * @param params
	 * @return
	 */
	private static String getLogString(List<Object> params) {
		StringBuilder stringBuilder = new StringBuilder();
		if (params != null && !params.isEmpty()) {
			stringBuilder.append(LogConstantDef.S_PREFIX);
			for (Object param : params) {
				if (param instanceof String) {
					stringBuilder.append(param);
				}
				// A comma follows every element and the last one is removed afterwards. For ["a",
				// 5], the builder holds "(a,," and ends as "(a,)".
				stringBuilder.append(LogConstantDef.COMMA);
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			stringBuilder.append(LogConstantDef.S_SUFFIX);
		} else {
			return LogConstantDef.EMPTY;
		}

		return stringBuilder.toString();
	}

	/**
	 * Entry line for a SAL call: "(IN,system)", then the call section with 0ms, the thread's trace
	 * section and the String parameters. params must be non-null for Arrays.asList.
	 */
	public static void logSalIn(Logger logger, String SystemName, String serviceName, String methodName,
			boolean hasError, Object[] params) {
		if (logger.isInfoEnabled()) {
			StringBuilder logBuilder = new StringBuilder();

			logBuilder.append(LogConstantDef.S_PREFIX_IN);
			logBuilder.append(LogConstantDef.COMMA);
			logBuilder.append(SystemName);
			logBuilder.append(LogConstantDef.S_SUFFIX);

			LogFormatUtil.getSystemInvokeInfo(logBuilder, serviceName, methodName, hasError, ZERO_MS,
					DigestInfoHolder.getServiceEntry());
			logBuilder.append(DigestInfoHolder.getDigestInfo().getInvokeTraceInfo());

			List<Object> paramList = new ArrayList<Object>(Arrays.asList(params));

			logBuilder.append(LogFormatUtil.getLogString(paramList));

			logger.info(logBuilder.toString());
		}
	}

	public static void logSalOut(Logger logger, String SystemName, String serviceName, String methodName,
			boolean hasError, Object result) {
		if (logger.isInfoEnabled()) {
			StringBuilder logBuilder = new StringBuilder();
			logBuilder.append(LogConstantDef.S_PREFIX_OUT);
			logBuilder.append(LogConstantDef.COMMA);
			logBuilder.append(SystemName);
			logBuilder.append(LogConstantDef.S_SUFFIX);

			LogFormatUtil.getSystemInvokeInfo(logBuilder, serviceName, methodName, hasError, ZERO_MS,
					DigestInfoHolder.getServiceEntry());
			logBuilder.append(DigestInfoHolder.getDigestInfo().getInvokeTraceInfo());

			logBuilder.append(LogFormatUtil.getLogString(result));

			logger.info(logBuilder.toString());
		}
	}

	/**
	 * 按参数个数生成逗号分隔串，不带括号
	 */
	public static String getLogStringWithoutBracket(Object... obj) {
		// Writes only separators: one comma between each pair of arguments and none of their
		// values. Three arguments give ",,", and null or no arguments give "".
		StringBuffer buffer = new StringBuffer();
		if (obj != null && obj.length > 0) {
			for (int i = 0; i < obj.length; i++) {
				if (obj.length - 1 != i) {
					buffer.append(LogConstantDef.COMMA);
				}
			}
		}
		return buffer.toString();
	}

}
