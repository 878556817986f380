// Stand-in for the maker's SQL framework (not served anywhere): hands out the one SQL component,
// built from the database settings that DBSourceConfigLoad read.
package com.xpoplarsoft.framework.db;

import java.util.Properties;

public class SQLFactory {
	private static SQLComponent component;

	public static void configure(Properties settings) {
		component = new SQLComponent(settings);
	}

	public static SQLComponent getSqlComponent() {
		return component;
	}
}
