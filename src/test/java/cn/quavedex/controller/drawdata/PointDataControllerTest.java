/*
 * Calls the point-data endpoints for the ORBIT_EVENT data type over a two-hour period of width
 * 120, so x counts minutes from the start. Type 3 returns single-time points and type 1 returns
 * spans; getViewData returns the display text of the rows at one instant.
 */
package cn.quavedex.controller.drawdata;

import static org.junit.Assert.assertEquals;

import cn.zalmelor.TestWebApp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.joda.time.DateTime;
import org.junit.Test;

public class PointDataControllerTest {

	private static JSONArray pointData(String type) throws Exception {
		// The typeName sent here is echoed back on every element.
		return JSONObject.parseObject(TestWebApp.text("/pointdata/pointdata", "width", "120", "type", type, "mid", "182", "dataTypeId", "ORBIT_EVENT",
				"begin", "2026-12-14 10:00:00.000", "end", "2026-12-14 12:00:00.000", "startCol", "start_time", "endCol", "end_time", "typeName", "ev"))
				.getJSONArray("pointData");
	}

	@Test
	public void commonDataPointsOfThePeriod() throws Exception {
		JSONArray points = pointData("3");
		assertEquals(3, points.size());
		assertEquals(1, points.getJSONObject(0).getIntValue("type"));
		JSONObject pass = points.getJSONObject(2);
		// 11:00 is 60 minutes into the period, hence x 60.
		assertEquals(60.0, pass.getDoubleValue("x"), 1e-9);
		assertEquals(new DateTime(2026, 12, 14, 11, 0).getMillis(), pass.getLongValue("t"));
		assertEquals("pass,1202", pass.getString("v"));
		assertEquals("ev", pass.getString("typeName"));
	}

	@Test
	public void commonDataSpansOfThePeriod() throws Exception {
		JSONArray spans = pointData("1");
		assertEquals(3, spans.size());
		// A span from 10:00 to 10:20 maps to x1 0 and x2 20.
		assertEquals(0.0, spans.getJSONObject(1).getDoubleValue("x1"), 1e-9);
		assertEquals(20.0, spans.getJSONObject(1).getDoubleValue("x2"), 1e-9);
		assertEquals("eclipse,1201", spans.getJSONObject(1).getString("v"));
	}

	@Test
	public void viewDataAnswersTheDisplayFieldsOfTheRowsAtThatTime() throws Exception {
		JSONArray values = JSONObject.parseObject(TestWebApp.text("/pointdata/getViewData", "mid", "182", "dataTypeId", "ORBIT_EVENT", "time",
				"2026-12-14 11:00:00.000")).getJSONArray("viewData");
		assertEquals(1, values.size());
		// This is the same comma-joined text as the v of the point at that time.
		assertEquals("pass,1202", values.getString(0));
	}
}
