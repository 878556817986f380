// Stand-in for the maker's query engine (not served anywhere): one field of a common-data row; time fields hold a Date.
package com.xpoplarsoft.query.engine.data;

import java.util.Date;

import org.joda.time.DateTime;

public class CommonDataBean {
	private final Object value;

	public CommonDataBean(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public String getBeanValueString() {
		if (value instanceof Date) {
			return new DateTime(value).toString("yyyy-MM-dd HH:mm:ss.SSS");
		}
		return value == null ? "" : value.toString();
	}
}
