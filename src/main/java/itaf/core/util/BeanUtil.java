/*
 * Copies from orig into dest, in commons' argument order, and turns any checked failure into
 * ItafException with BEAN_CONVERT_ERROR.
 */
package itaf.core.util;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * commons-beanutils BeanUtils 的扩展，不抛出受检异常
 */
public class BeanUtil extends BeanUtils {

	public static void copyProperties(Object dest, Object orig) {
		try {
			BeanUtils.copyProperties(dest, orig);
		} catch (Exception e) {
			throw new ItafException(CoreExceptionEnum.BEAN_CONVERT_ERROR, e);
		}
	}
}
