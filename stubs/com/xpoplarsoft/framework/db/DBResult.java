// Stand-in for the maker's SQL framework (not served anywhere): the rows a statement returned,
// counted from 0, columns found whatever their case; TIMESTAMP columns come back as
// oracle.sql.TIMESTAMP, as the Oracle driver hands them to the framework. The total of a write is
// the count of rows it changed.
package com.xpoplarsoft.framework.db;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import oracle.sql.TIMESTAMP;

public class DBResult {
	private final List<Map<String, Object>> rows;
	private final int total;

	DBResult(List<Map<String, Object>> rows) {
		this(rows, rows.size());
	}

	DBResult(List<Map<String, Object>> rows, int total) {
		this.rows = rows;
		this.total = total;
	}

	public int getRows() {
		return rows.size();
	}

	public int getTotal() {
		return total;
	}

	public Object getObject(int row, String column) {
		Object value = raw(row, column);
		return value instanceof Timestamp ? new TIMESTAMP((Timestamp) value) : value;
	}

	public String get(int row, String column) {
		Object value = raw(row, column);
		return value == null ? null : value.toString();
	}

	public String getValue(int row, String column) {
		return get(row, column);
	}

	private Object raw(int row, String column) {
		for (Map.Entry<String, Object> e : rows.get(row).entrySet()) {
			if (e.getKey().equalsIgnoreCase(column)) {
				return e.getValue();
			}
		}
		return null;
	}
}
