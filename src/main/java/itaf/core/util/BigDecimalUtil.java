/*
 * Static BigDecimal helpers: three division overloads that differ in how the scale and rounding
 * mode are chosen, and a sum that starts from zero.
 */
package itaf.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

	public final static int SCALE = 4;
	public final static String BIGDECIMAL_NEGATIVE_1 = "-1";
	public final static String BIGDECIMAL_0 = "0";

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字按roundMode舍入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static BigDecimal divide(BigDecimal v1, BigDecimal v2, int scale, int roundMode) {
		// A negative scale is refused here before BigDecimal sees it; a zero scale gives a
		// whole-number quotient.
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		return v1.divide(v2, scale, roundMode);
	}

	/**
	 * major/assist
	 * 
	 * @param major
	 * @param assist
	 * @return
	 */
	public static BigDecimal divide(BigDecimal major, BigDecimal assist) {
		// Uses the default scale of four places, so 1/3 gives 0.3333.
		return divide(major, assist, SCALE);
	}

	/**
	 * major/assist
	 * 
	 * @param major
	 * @param assist
	 * @return
	 */
	public static BigDecimal divide(BigDecimal major, BigDecimal assist, int pre) {
		// With HALF_UP at scale 4, 2/3 gives 0.6667.
		return major.divide(assist, pre, RoundingMode.HALF_UP);
	}

	public static BigDecimal sum(BigDecimal... bs) {

		BigDecimal ret = BigDecimal.valueOf(0);

		// A null or empty array skips the loop and returns zero.
		if (null != bs && bs.length > 0) {
			for (BigDecimal b : bs) {
				ret = ret.add(b);
			}
		}

		return ret;
	}
}
