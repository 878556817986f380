/*
 * start() writes the telemetry data file, then creates and initialises the servlet and filter that
 * web.xml declares, and keeps them in static fields. call() and text() push a POST request through
 * that filter and then the servlet. sql() runs statements against the database named in
 * conf/db.properties. Every public method calls start() first, and start() returns at once when
 * servlet is already set, so one app instance is shared by every caller.
 */
package cn.zalmelor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.Servlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.joda.time.DateTime;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The webapp as web.xml joins it: the sign-in filter in front of SingleWebDispatcher, started
 * once. Its telemetry data is the sample of stubs/ plus series 182/3 (TM003), 1500 samples one
 * second apart from 2026-12-14 00:00:00, values 0 to 1499.
 */
public final class TestWebApp {
	/**
	 * Set by start() and used as its guard: once it is non-null, later start() calls do nothing.
	 */
	private static Servlet servlet;
	private static Filter filter;

	/**
	 * Synchronized so that two callers cannot write the data file and build the servlet at the
	 * same time.
	 */
	public static synchronized void start() throws Exception {
		if (servlet != null) {
			return;
		}
		// The sample file is read as the base data. All relative paths here (stubs/, target/,
		// src/main/webapp) resolve against the working directory, so the project root must be the
		// working directory.
		JSONObject data = JSONObject.parseObject(new String(Files.readAllBytes(Paths.get("stubs/tmdb-sample.json")), StandardCharsets.UTF_8));
		JSONArray samples = new JSONArray();
		// Each sample is a [time, value] pair one second apart. For example, i = 0 gives time
		// 00:00:00.000 with value 0, and i = 1499 falls 24:59 later with value 1499.
		for (int i = 0; i < 1500; i++) {
			samples.add(new JSONArray().fluentAdd(new DateTime(2026, 12, 14, 0, 0).plusSeconds(i).toString("yyyy-MM-dd HH:mm:ss.SSS")).fluentAdd(i));
		}
		// Appends series mid 182, num 3, code TM003 to the sample's own series list; valueType 1
		// goes into the data file unchanged.
		data.getJSONArray("series").add(new JSONObject().fluentPut("mid", 182).fluentPut("num", 3).fluentPut("valueType", 1)
				.fluentPut("code", "TM003").fluentPut("samples", samples));
		// The merged data goes to target/ and its path is published as tmdb.data.
		// TmdbStandIn.load() reads that property, so it must be set before the servlet is
		// initialised below.
		File file = new File("target/tmdb-test.json");
		Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("tmdb.data", file.getPath());

		// Only the first servlet element and the first filter element of web.xml are used. Their
		// names and init-params are copied into mock configs that share one MockServletContext.
		Element web = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml")).getDocumentElement();
		MockServletContext context = new MockServletContext();
		Element s = (Element) web.getElementsByTagName("servlet").item(0);
		MockServletConfig servletConfig = new MockServletConfig(context, child(s, "servlet-name"));
		NodeList params = s.getElementsByTagName("init-param");
		for (int i = 0; i < params.getLength(); i++) {
			servletConfig.addInitParameter(child(params.item(i), "param-name"), child(params.item(i), "param-value"));
		}
		Element f = (Element) web.getElementsByTagName("filter").item(0);
		MockFilterConfig filterConfig = new MockFilterConfig(context, child(f, "filter-name"));
		params = f.getElementsByTagName("init-param");
		for (int i = 0; i < params.getLength(); i++) {
			filterConfig.addInitParameter(child(params.item(i), "param-name"), child(params.item(i), "param-value"));
		}
		// The servlet is created and initialised before the filter. Both classes are loaded by the
		// names given in web.xml, so a missing class makes start() fail with
		// ClassNotFoundException.
		servlet = (Servlet) Class.forName(child(s, "servlet-class")).newInstance();
		servlet.init(servletConfig);
		filter = (Filter) Class.forName(child(f, "filter-class")).newInstance();
		filter.init(filterConfig);
	}

	/**
	 * Returns the trimmed text of the first descendant with the given tag. If the tag is missing,
	 * item(0) is null and a NullPointerException follows.
	 */
	private static String child(Object element, String tag) {
		return ((Element) element).getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/** Calls uri with the given name, value, name, value... request parameters. */
	public static MockHttpServletResponse call(String uri, String... params) throws Exception {
		start();
		MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
		// Parameters are read as name/value pairs. An odd count leaves the last name without a
		// value and raises ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// MockFilterChain runs the filter first and the servlet last, so every request passes the
		// sign-in filter before it is dispatched.
		new MockFilterChain(servlet, filter).doFilter(request, response);
		return response;
	}

	public static String text(String uri, String... params) throws Exception {
		// The body is decoded as UTF-8 whatever encoding the response declares.
		return call(uri, params).getContentAsString(StandardCharsets.UTF_8);
	}

	/** Runs SQL statements on the database of conf/db.properties. */
	public static void sql(String... statements) throws Exception {
		// start() runs first so the app's own startup is done before the database is touched.
		start();
		Properties db = new Properties();
		// conf/db.properties is loaded from the classpath and must hold url, user and password. If
		// the resource is missing, load() receives null and throws NullPointerException.
		db.load(TestWebApp.class.getClassLoader().getResourceAsStream("conf/db.properties"));
		// Statements run in the given order and the connection is closed afterwards. A failing
		// statement stops the rest, while earlier ones stay applied under JDBC's default
		// auto-commit.
		try (Connection c = DriverManager.getConnection(db.getProperty("url"), db.getProperty("user"), db.getProperty("password"));
				Statement st = c.createStatement()) {
			for (String sql : statements) {
				st.execute(sql);
			}
		}
	}
}
