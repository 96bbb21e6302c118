package itaf.core.util;

import java.math.BigInteger;

/**
 * 将浮点型数据转成中文大写金额
 */
public class ChineseMoneyUtils {
	/**
	 * 中文大写数字
	 */
	private static final String[] digits = { "零", "壹", "贰", "叁", "肆",
		"伍", "陆", "柒", "捌", "玖" };
	/**
	 * 个十百千的大写
	 */
	private static final String[] radices = { "", "拾", "佰", "仟" };
	/**
	 * 万以上单位 元,万,亿...
	 */
	private static final String[] bigRadices = { "圆", "万", "亿", "万", "亿" };
	/**
	 * 角分单位
	 */
	private static final String[] decimals = { "角", "分" };
	/**
	 * 大写零
	 */
	private static final String CN_ZERO = "零";
	/**
	 * 大写元
	 */
	private static final String CN_DOLLAR = "圆";
	/**
	 * 大写整
	 */
	private static final String CN_INTEGER = "整";

	/**
	 * 将浮点型数据转成中文大写金额
	 * 
	 * @param amountStr
	 *            浮点型字符串，如：123.45
	 * @return 大写金额，如：壹佰贰拾叁圆肆角伍分
	 */
	public static String toChineseAmount(String amountStr) {
		Amount amount = normalAmount(amountStr);
		StringBuffer buf = new StringBuffer();
		// 是否处于连续的零之中（零已输出）
		boolean startZeroGroup = false;
		// Non-numeric text throws NumberFormatException here.
		int intValue = new BigInteger(amount.intPart).signum();
		int dec = Integer.valueOf(amount.decPart);
		if (intValue == 0 && dec == 0) {
			return buf.append(CN_ZERO).append(CN_DOLLAR).append(CN_INTEGER).toString();
		}
		if (intValue != 0) {
			// Splits the integer digits into groups of four from the right; "123456" gives "12"
			// and "3456".
			int groupLen = amount.intPart.length() / 4;
			int tail = amount.intPart.length() % 4;
			String[] group = new String[groupLen + (tail == 0 ? 0 : 1)];
			int i = 0;
			if (tail != 0) {
				group[i] = amount.intPart.substring(0, tail);
				i++;
			}
			for (int j = 0; j < groupLen; j++) {
				group[j + i] = amount.intPart.substring(tail + j * 4, tail
						+ (j + 1) * 4);
			}

			// startZeroGroup means a 零 has already been written and no nonzero digit has followed,
			// which keeps runs of zeros to one 零.
			for (int j = 0; j < group.length; j++) {
				boolean startZero = startZeroGroup;
				for (int m = 0; m < group[j].length(); m++) {
					char c = group[j].charAt(m);
					if (c < '0' || c > '9') {
						throw new IllegalArgumentException(
								"amount must be digits.");
					}
					if (c != '0') {
						if (startZero && !startZeroGroup) {
							buf.append(CN_ZERO);
						}
						buf.append(digits[c - '0']);
						buf.append(radices[group[j].length() - m - 1]);
						startZeroGroup = false;
						startZero = false;
					} else {
						// A zero opening a group writes 零 at once; zeros inside a group are only
						// marked and written before the next nonzero digit.
						if (m == 0) {
							if (!startZeroGroup) {
								buf.append(CN_ZERO);
								startZeroGroup = true;
								startZero = true;
							}
						} else {
							startZero = true;
						}
					}
				}
				// An all-zero 亿 group under a nonzero higher group keeps its 亿 before the 零 already
				// written, so 1000000000005 gives 壹万亿零伍圆.
				if (group.length - j - 1 == 2 && "0000".equals(group[j]) && buf.length() > 1) {
					buf.insert(buf.length() - 1, bigRadices[2]);
				}
				// Any other group of all zeros gets no unit. The unit index counts from the right, so for
				// "123456" the first group takes 万 and the last takes 圆.
				if (!startZeroGroup) {
					if (j == group.length - 1 && startZero) {
						startZeroGroup = true;
					}
					String unit = bigRadices[group.length - j - 1];
					buf.append(unit);
					// Trailing zeros write 零 after the unit: "1203456" gives 壹佰贰拾万零叁仟肆佰伍拾陆圆.
					if (!startZeroGroup && startZero) {
						buf.append(CN_ZERO);
						startZeroGroup = true;
					}
				}
			}
			// An integer part ending in four zeros gets no unit in its last group: its trailing 零
			// becomes 圆, so 10000 gives 壹万圆.
			if (!buf.toString().endsWith(CN_DOLLAR)) {
				buf.setCharAt(buf.length() - 1, CN_DOLLAR.charAt(0));
			}
		}
		if (dec == 0) {
			buf.append(CN_INTEGER);
		} else {
			// Zeros ending the integer part get a 零 before the jiao and fen.
			if (startZeroGroup) {
				buf.append(CN_ZERO);
			}
			for (int n = 0; n < decimals.length && n < amount.decPart.length(); n++) {
				char c = amount.decPart.charAt(n);
				if (c != '0') {
					buf.append(digits[c - '0']);
					buf.append(decimals[n]);
				} else {
					// Zero jiao with nonzero fen: "1.05" gives 壹圆零伍分.
					if (n == 0) {
						if (amount.decPart.charAt(1) != '0' && intValue != 0
								&& !startZeroGroup) {
							buf.append(CN_ZERO);
						}
					}
				}
			}
		}
		return buf.toString();
	}

	// 格式化金额，保证小数点前后有值，小数点后只取前两位
	private static Amount normalAmount(String amountStr) {
		int index = amountStr.indexOf(".");
		Amount amount = new Amount();
		amount.intPart = amountStr;
		if (index >= 0) {
			amount.intPart = amountStr.substring(0, index);
			amount.decPart = amountStr.substring(index + 1);
		}
		// The limit of 20 digits gives at most 5 groups, one for each bigRadices entry.
		if (amount.intPart.length() > 20) {
			throw new IllegalArgumentException(
					"amount's integer part can't exceed 20 digits.");
		}
		// ".5" becomes integer "0" and decimal "5", giving 伍角.
		if (amount.intPart.length() == 0) {
			amount.intPart = "0";
		}
		if (amount.decPart == null || amount.decPart.length() == 0) {
			amount.decPart = "00";
		}
		// Extra decimal digits are cut, not rounded: "1.239" keeps "23".
		if (amount.decPart.length() > 2) {
			amount.decPart = amount.decPart.substring(0, 2);
		}
		return amount;
	}

	/**
	 * 浮点型设置
	 */
	private static class Amount {
		public String intPart;
		public String decPart;
	}
}
