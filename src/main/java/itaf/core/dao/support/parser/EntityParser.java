/*
 * Builds all entity SQL once in the constructor from bean introspection, so each getter returns a
 * fixed string; only getSelect adds the id clause on each call. Introspecting up to Object leaves
 * out getClass, and a property needs both a getter and a setter to become a column, so read-only
 * properties are left out.
 */
package itaf.core.dao.support.parser;

import itaf.core.dao.ITAFDaoException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity SQL for a class: the table is the class's simple name, the columns are its properties
 * with getter and setter, under their property names, and the id property is "id". Values are
 * always ":name" parameters.
 */
public class EntityParser {
	private static final String ID = "id";

	private final String selectNoPK;
	private final String insert;
	private final String update;
	private final String delete;
	private final String countSQL;

	public EntityParser(Class<?> clazz) {
		String table = clazz.getSimpleName();
		List<String> columns = new ArrayList<String>();
		try {
			// The ":name" parameters take the property names, the same keys ValueParser produces
			// for an entity of this class.
			for (PropertyDescriptor pd : Introspector.getBeanInfo(clazz, Object.class).getPropertyDescriptors()) {
				if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
					columns.add(pd.getName());
				}
			}
		} catch (Exception e) {
			// Introspection failures are rethrown as ITAFDaoException naming the class.
			throw new ITAFDaoException("can't read the properties of " + clazz, e);
		}
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		StringBuilder sets = new StringBuilder();
		// The length check puts a separator before every name but the first: for columns a and b,
		// names becomes "a,b" and values ":a,:b".
		for (String column : columns) {
			names.append(names.length() == 0 ? "" : ",").append(column);
			values.append(values.length() == 0 ? ":" : ",:").append(column);
			// id is kept out of SET because WHERE uses it: for id, name and age, sets holds
			// name=:name and age=:age, and the row is chosen by id=:id.
			if (!ID.equals(column)) {
				sets.append(sets.length() == 0 ? "" : ",").append(column).append("=:").append(column);
			}
		}
		selectNoPK = "SELECT " + names + " FROM " + table;
		insert = "INSERT INTO " + table + " (" + names + ") VALUES (" + values + ")";
		update = "UPDATE " + table + " SET " + sets + whereId();
		delete = "DELETE FROM " + table + whereId();
		countSQL = "SELECT COUNT(*) FROM " + table;
	}

	private static String whereId() {
		return " WHERE " + ID + "=:" + ID;
	}

	public String getSelectNoPK() {
		return selectNoPK;
	}

	public String getSelect() {
		return selectNoPK + whereId();
	}

	public String getInsert() {
		return insert;
	}

	public String getUpdate() {
		return update;
	}

	public String getDelete() {
		return delete;
	}

	public String getCountSQL() {
		return countSQL;
	}

	public String getId() {
		return ID;
	}
}
