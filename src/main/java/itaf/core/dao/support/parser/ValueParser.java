/*
 * Builds a new map from every readable property, read-only ones included unlike EntityParser's
 * columns; properties whose value is null are kept as entries.
 */
package itaf.core.dao.support.parser;

import itaf.core.dao.ITAFDaoException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an entity's property values as SQL parameters.
 */
public class ValueParser {

	/**
	 * Property name to value for each readable property but "class".
	 */
	public static Map<String, Object> parser(Object entity) {
		Map<String, Object> values = new HashMap<String, Object>();
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(entity.getClass(), Object.class).getPropertyDescriptors()) {
				if (pd.getReadMethod() != null) {
					values.put(pd.getName(), pd.getReadMethod().invoke(entity));
				}
			}
		} catch (Exception e) {
			// Any failure inside the try becomes ITAFDaoException, whether it is a getter's
			// exception or the NullPointerException from a null entity, whose message then ends
			// "of null".
			throw new ITAFDaoException("can't read the values of " + entity, e);
		}
		return values;
	}
}
