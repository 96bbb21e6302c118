/*
 * Fills numbered {i} placeholders in a message from an argument array.
 */
package itaf.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * org.apache.commons.lang.StringUtils 的扩展
 */
public class StringUtil extends StringUtils {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

	/**
	 * Puts the i-th parameter where {i} stands; any other text, quotes included, stays as it is.
	 * A placeholder without a parameter is left in place.
	 */
	public static String format(String message, Object... params) {
		// With no parameters the message comes back unchanged, placeholders included.
		if (message == null || params == null || params.length == 0) {
			return message;
		}
		Matcher m = PLACEHOLDER.matcher(message);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int index = Integer.parseInt(m.group(1));
			// For "{0} of {1}" with the single parameter "a", the result is "a of {1}"; a null
			// parameter becomes "null", and quoteReplacement keeps $ and \ in values literal.
			String value = index < params.length ? String.valueOf(params[index]) : m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
