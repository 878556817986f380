// Stand-in for the query engine's database-source loader: reads the database settings
// (driver, url, user, password) from conf/db.properties on the classpath for the SQL component.
package com.xpoplarsoft.query.engine.db;

import com.xpoplarsoft.framework.db.SQLFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class DBSourceConfigLoad {

	public static void loadProxoolFileconfig() {
		Properties settings = new Properties();
		try (InputStream in = DBSourceConfigLoad.class.getClassLoader().getResourceAsStream("conf/db.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		SQLFactory.configure(settings);
	}
}
