/*
 * Seeds both log tables once, then exercises the operation-log page query, the result update and
 * the query-log statistics endpoint. Operation row i is written i minutes after 10:00. Even ids
 * get user_id u0 and one user name; odd ids get u1 and the other name.
 */
package cn.quavedex.controller.syslog;

import static org.junit.Assert.assertEquals;

import cn.quavedex.service.syslog.IOperateLogService;
import cn.zalmelor.SpringBeanFactory;
import cn.zalmelor.TestWebApp;

import com.alibaba.fastjson.JSONArray;

import org.junit.BeforeClass;
import org.junit.Test;

public class SysLogControllerTest {

	/**
	 * Runs once before all tests. The update test changes only row 3's result, which no other
	 * assertion reads, so test order doesn't matter.
	 */
	@BeforeClass
	public static void rows() throws Exception {
		TestWebApp.sql("DELETE FROM sys_operate_log", "DELETE FROM sys_query_log");
		for (int i = 1; i <= 25; i++) {
			TestWebApp.sql("INSERT INTO sys_operate_log VALUES ('" + i + "', 'u" + (i % 2) + "', '" + (i % 2 == 0 ? "alice" : "bob")
					+ "', 'export', '10.0.0.1', 'ok', TIMESTAMP '2026-12-14 10:00:00' + INTERVAL '" + i + "' MINUTE)");
		}
		TestWebApp.sql("INSERT INTO sys_query_log VALUES ('u1', 'alice', 'web', 'SELECT TM001;', TIMESTAMP '2026-12-14 10:05:00', 120)",
				"INSERT INTO sys_query_log VALUES ('u2', 'bob', 'client', 'SELECT TM002;', TIMESTAMP '2026-12-14 11:05:00', 80)",
				"INSERT INTO sys_query_log VALUES ('u1', 'alice', 'web', 'SELECT TM003;', TIMESTAMP '2026-12-15 09:00:00', 30)");
	}

	private static JSONArray operateLog(String... params) throws Exception {
		return JSONArray.parseArray(TestWebApp.text("/syslog/findoperatelogquerypage", params));
	}

	@Test
	public void operationLogAnswersTheRowsOfTheFilterAndPeriod() throws Exception {
		// The matching even ids between 10:05 and 10:10 are 6, 8 and 10; both bounds are inclusive
		// and rows come newest first.
		JSONArray rows = operateLog("user_name", "alice", "op_log_time_start", "2026-12-14 10:05:00", "op_log_time_end", "2026-12-14 10:10:00");
		assertEquals(3, rows.size());
		assertEquals("10", rows.getJSONObject(0).getString("op_log_id"));
		assertEquals("2026-12-14 10:10:00", rows.getJSONObject(0).getString("op_log_time"));
		assertEquals("export", rows.getJSONObject(0).getString("sysfu_name"));
		assertEquals("6", rows.getJSONObject(2).getString("op_log_id"));
	}

	@Test
	public void operationLogPages() throws Exception {
		// Pages hold 20 rows, newest first: page 1 is ids 25 down to 6, page 2 is ids 5 to 1, and
		// page 3 is empty.
		assertEquals(20, operateLog().size());
		assertEquals("25", operateLog().getJSONObject(0).getString("op_log_id"));
		assertEquals(5, operateLog("page", "2").size());
		assertEquals("5", operateLog("page", "2").getJSONObject(0).getString("op_log_id"));
		assertEquals(0, operateLog("page", "3").size());
		// empty fields of the form do not filter
		assertEquals(20, operateLog("user_name", "", "page", "").size());
	}

	@Test
	public void updateLogResultByIdRecordsTheOutcomeOnTheEntry() throws Exception {
		IOperateLogService service = (IOperateLogService) SpringBeanFactory.getBean("operateLogService");
		// One row is updated, and the stored result is the given reason behind a fixed failure
		// prefix.
		assertEquals(1, service.updateLogResultByID("3", "超时"));
		assertEquals("失败：超时", operateLog("op_log_id", "3").getJSONObject(0).getString("sys_log_result"));
	}

	@Test
	public void queryLogStatisticsAnswersTheRowsOfTheFilterAndPeriod() throws Exception {
		// Of the two web rows, only the first falls before the end bound; with no filters all
		// three rows return.
		JSONArray rows = JSONArray.parseArray(TestWebApp.text("/syslog/getstatisticslog", "app_type", "web", "query_time_end",
				"2026-12-14 23:59:59"));
		assertEquals(1, rows.size());
		assertEquals("SELECT TM001;", rows.getJSONObject(0).getString("query_text"));
		assertEquals("120", rows.getJSONObject(0).getString("query_used_time"));
		assertEquals(3, JSONArray.parseArray(TestWebApp.text("/syslog/getstatisticslog")).size());
	}
}
