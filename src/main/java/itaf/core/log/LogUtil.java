/*
 * Logging helpers that return at once for a null logger and check the level before formatting.
 * Each one hands the message, with every parameter turned into a String, to StringUtil.format.
 */
package itaf.core.log;

import itaf.core.util.StringUtil;

import org.slf4j.Logger;

/**
 * 日志记录工具
 */
public class LogUtil {
	/**
	 * Converts each parameter by string concatenation, so a null parameter becomes "null". A null
	 * or empty array is returned unchanged.
	 */
	private static Object[] shieldParams(Object... params) {
		if (params == null || params.length == 0) {
			return params;
		}
		String[] shieldParams = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			shieldParams[i] = params[i] + "";
		}

		return shieldParams;
	}

	public static void debug(Logger logger, String message, Object... params) {
		if (logger == null) {
			return;
		}
		if (logger.isDebugEnabled()) {
			logger.debug(StringUtil.format(message, shieldParams(params)));
		}
	}

	public static void info(Logger logger, String message, Object... params) {
		if (logger == null) {
			return;
		}
		if (logger.isInfoEnabled()) {
			logger.info(StringUtil.format(message, shieldParams(params)));
		}
	}

	public static void warn(Logger logger, String message, Object... params) {
		if (logger == null) {
			return;
		}
		if (logger.isWarnEnabled()) {
			logger.warn(StringUtil.format(message, shieldParams(params)));
		}
	}

	public static void error(Logger logger, String message, Object... params) {
		if (logger == null) {
			return;
		}
		if (logger.isErrorEnabled()) {
			logger.error(StringUtil.format(message, shieldParams(params)));
		}
	}

	/**
	 * Same as the error method above, but the throwable goes to the logger separately from the
	 * formatted message.
	 */
	public static void error(Logger logger, String message, Throwable throwable, Object... params) {
		if (logger == null) {
			return;
		}
		if (logger.isErrorEnabled()) {
			logger.error(StringUtil.format(message, shieldParams(params)), throwable);
		}
	}

	/**
	 * Logs only the throwable, with an empty message and no parameters.
	 */
	public static void error(Logger logger, Throwable throwable) {
		error(logger, "", throwable, new Object[] {});
	}
}
