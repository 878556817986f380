// Stand-in for the maker's SQL framework (not served anywhere): the named values bound into a statement.
package com.xpoplarsoft.framework.db;

import java.util.HashMap;
import java.util.Map;

public class DBParameter {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void setObject(String name, Object value) {
		values.put(name, value);
	}

	public Object getObject(String name) {
		return values.get(name);
	}

	Map<String, Object> values() {
		return values;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
