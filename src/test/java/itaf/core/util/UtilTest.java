/*
 * Exercises the core utility classes through their static methods: Chinese uppercase money text,
 * BigDecimal division and summing, JSON round trips of a bean holding a date and a map, and
 * placeholder logging filtered by level. The tests share no state. The log test first attaches a
 * LogCapture to a named logger and sets that logback logger to INFO, and only then logs through
 * LogUtil.
 */
package itaf.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import itaf.core.LogCapture;
import itaf.core.log.LogUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;

public class UtilTest {

	@Test
	public void chineseAmounts() {
		// The cases cover zero handling. A run of zeros inside a number becomes one 零, so 1010000
		// gives 壹佰零壹万. Trailing zeros before 万 or 亿 drop out, so 10000 gives 壹万圆整. Whole amounts
		// end in 整.
		String[][] cases = { { "123.45", "壹佰贰拾叁圆肆角伍分" }, { "1203456", "壹佰贰拾万零叁仟肆佰伍拾陆圆整" },
				{ "1.05", "壹圆零伍分" }, { "0", "零圆整" }, { "100.5", "壹佰圆零伍角" }, { "10000", "壹万圆整" },
				{ "10000.50", "壹万圆零伍角" }, { "1010000", "壹佰零壹万圆整" }, { "100010000", "壹亿零壹万圆整" },
				{ "100000000", "壹亿圆整" }, { "1000000000000", "壹万亿圆整" }, { "1000000000005", "壹万亿零伍圆整" },
				{ "1000000010000", "壹万亿零壹万圆整" }, { "10000000000000", "壹拾万亿圆整" } };
		for (String[] c : cases) {
			// The input is the assertion message, so a failing case names its amount.
			assertEquals(c[0], c[1], ChineseMoneyUtils.toChineseAmount(c[0]));
		}
		// Letters in the integer part or in the fraction must raise IllegalArgumentException. fail
		// is reached only if nothing was thrown.
		for (String letters : new String[] { "12a", "1.ab" }) {
			try {
				ChineseMoneyUtils.toChineseAmount(letters);
				fail(letters);
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
	}

	@Test
	public void bigDecimalDivideAndSum() {
		// The two-argument form gives four decimal places, so 10/3 is 3.3333. The scale matters
		// because BigDecimal.equals compares scale as well as value.
		assertEquals(new BigDecimal("3.3333"), BigDecimalUtil.divide(BigDecimal.TEN, new BigDecimal(3)));
		// With scale 2, 2/3 = 0.666… becomes 0.67 under the default rounding, while ROUND_DOWN
		// below truncates it to 0.66.
		assertEquals(new BigDecimal("0.67"), BigDecimalUtil.divide(new BigDecimal(2), new BigDecimal(3), 2));
		assertEquals(new BigDecimal("0.66"),
				BigDecimalUtil.divide(new BigDecimal(2), new BigDecimal(3), 2, BigDecimal.ROUND_DOWN));
		try {
			// A negative scale is refused with IllegalArgumentException.
			BigDecimalUtil.divide(BigDecimal.ONE, BigDecimal.ONE, -1, BigDecimal.ROUND_DOWN);
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
		// The sum keeps the operands' scale, so 1.5 + 2.5 equals 4.0 and not 4. With no arguments
		// the result is BigDecimal.ZERO.
		assertEquals(new BigDecimal("4.0"), BigDecimalUtil.sum(new BigDecimal("1.5"), new BigDecimal("2.5")));
		assertEquals(BigDecimal.ZERO, BigDecimalUtil.sum());
	}

	/**
	 * Bean for the JSON round trip. The Date checks the date format, and the map checks that null
	 * entries are written.
	 */
	public static class Order {
		private Date when;
		private Map<String, Object> extra;

		public Date getWhen() {
			return when;
		}

		public void setWhen(Date when) {
			this.when = when;
		}

		public Map<String, Object> getExtra() {
			return extra;
		}

		public void setExtra(Map<String, Object> extra) {
			this.extra = extra;
		}
	}

	@Test
	public void jsonRoundTripByClassAndByTypeReference() {
		Order order = new Order();
		order.setWhen(DateUtil.parse("2024-05-06 07:08:09", "yyyy-MM-dd HH:mm:ss"));
		order.setExtra(new HashMap<String, Object>());
		order.getExtra().put("note", null);
		String json = JsonUtil.toJSONString(order);
		// Dates are written as yyyy-MM-dd HH:mm:ss, and null map values stay as "note":null
		// instead of being dropped. The JSON itself is the failure message.
		assertTrue(json, json.contains("\"when\":\"2024-05-06 07:08:09\"") && json.contains("\"note\":null"));

		// Parsing by class must restore the same instant. The anonymous LocalTypeReference
		// subclass keeps the generic Map<String, Order> type, so the nested value comes back as an
		// Order and getWhen works.
		assertEquals(order.getWhen(), JsonUtil.parseObject(json, Order.class).getWhen());
		Map<String, Order> orders = JsonUtil.parseObject("{\"a\":" + json + "}",
				new JsonUtil.LocalTypeReference<Map<String, Order>>() {
				});
		assertEquals(order.getWhen(), orders.get("a").getWhen());
	}

	@Test
	public void logUtilFillsPlaceholdersOnlyForEnabledLevels() {
		// The capture is attached before any logging, so every event under this logger name is
		// recorded. The INFO level makes debug calls disabled.
		LogCapture capture = LogCapture.attach("itaf.test.LogUtil");
		Logger logger = LoggerFactory.getLogger("itaf.test.LogUtil");
		((ch.qos.logback.classic.Logger) logger).setLevel(Level.INFO);
		// The {0} and {1} placeholders are filled in order, and a null argument prints as null.
		LogUtil.info(logger, "{0} can't reach {1}", "bob", null);
		// Debug is below INFO, so nothing is recorded. On the next line a null logger must be
		// ignored without throwing.
		LogUtil.debug(logger, "hidden {0}", "x");
		LogUtil.info(null, "nothing");
		// The exception is passed separately from the arguments, so only 42 fills {0}, giving
		// "failed 42".
		LogUtil.error(logger, "failed {0}", new IllegalStateException(), 42);
		assertEquals(Arrays.asList("bob can't reach null", "failed 42"), capture.lines);
	}
}
