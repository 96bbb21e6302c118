/*
 * Turns text into a Date under a SimpleDateFormat pattern and refuses text that does not match it
 * exactly.
 */
package itaf.core.util;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * Parses the whole text with the pattern; text that does not fit raises BEAN_CONVERT_ERROR.
	 */
	public static Date parse(String text, String pattern) {
		// A new format is built per call because SimpleDateFormat is not thread-safe; non-lenient
		// parsing rejects out-of-range fields such as month 13.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(text, position);
		// The index check rejects trailing text: "12x" with "HH" stops at index 2 of 3.
		if (date == null || position.getIndex() != text.length()) {
			throw new ItafException(CoreExceptionEnum.BEAN_CONVERT_ERROR, "date [" + text + "] does not fit " + pattern);
		}
		return date;
	}
}
