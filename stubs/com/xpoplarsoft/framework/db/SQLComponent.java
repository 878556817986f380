// Stand-in for the maker's SQL framework (not served anywhere): runs statement statementId of the
// MyBatis mapper mapper/<namespace>.xml on the classpath, loaded on first use, with the
// parameter's values bound as MyBatis parameters.
package com.xpoplarsoft.framework.db;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

public class SQLComponent {
	private final Configuration configuration;
	private final SqlSessionFactory factory;

	SQLComponent(Properties settings) {
		PooledDataSource dataSource = new PooledDataSource(settings.getProperty("driver"), settings.getProperty("url"),
				settings.getProperty("user"), settings.getProperty("password"));
		configuration = new Configuration(new Environment("default", new JdbcTransactionFactory(), dataSource));
		factory = new SqlSessionFactoryBuilder().build(configuration);
	}

	public DBResult queryInfo(String namespace, String statementId, DBParameter param) {
		loadMapper(namespace);
		String id = namespace + "." + statementId;
		try (SqlSession session = factory.openSession(true)) {
			if (configuration.getMappedStatement(id).getSqlCommandType() != SqlCommandType.SELECT) {
				return new DBResult(Collections.<Map<String, Object>>emptyList(), session.update(id, param.values()));
			}
			return new DBResult(session.<Map<String, Object>>selectList(id, param.values()));
		}
	}

	private synchronized void loadMapper(String namespace) {
		String resource = "mapper/" + namespace + ".xml";
		if (configuration.isResourceLoaded(resource)) {
			return;
		}
		try (InputStream in = SQLComponent.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalArgumentException("no mapper " + resource);
			}
			new XMLMapperBuilder(in, configuration, resource, configuration.getSqlFragments()).parse();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
