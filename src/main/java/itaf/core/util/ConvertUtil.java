/*
 * Subclasses Commons BeanUtils ConvertUtils so its static conversions can be called through this
 * name.
 */
package itaf.core.util;

import org.apache.commons.beanutils.ConvertUtils;

public class ConvertUtil extends ConvertUtils {

}
