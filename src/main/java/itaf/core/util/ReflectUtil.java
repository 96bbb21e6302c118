/*
 * Renders an object's fields by reflection in short-prefix style: the simple class name followed
 * by field=value pairs in brackets.
 */
package itaf.core.util;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 反射工具类
 * 
 */
public class ReflectUtil {

	public static String toString(Object obj) {

		return ReflectionToStringBuilder.toString(obj, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
