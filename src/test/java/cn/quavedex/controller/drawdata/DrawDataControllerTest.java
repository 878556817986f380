/*
 * Drives the draw-data endpoints through TestWebApp and checks the JSON shapes they return.
 * drawData requests one chart of a series over the same two-hour period. Width is 6, giving six
 * slices of twenty minutes, for most types and 120 for the point chart. shape renders each shape
 * as type(x,y) or type(x1,y1,x2,y2) so that assertions read compactly.
 */
package cn.quavedex.controller.drawdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.quavedex.service.drawdata.IDrawDataService;
import cn.zalmelor.SpringBeanFactory;
import cn.zalmelor.TestWebApp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xpoplarsoft.query.query_tools.EigenData;

import org.joda.time.DateTime;
import org.junit.Test;

public class DrawDataControllerTest {
	private static final String BEGIN = "2026-12-14 10:00:00.000";
	private static final String END = "2026-12-14 12:00:00.000";

	private static JSONObject drawData(String type, String tmId, String tiye) throws Exception {
		// Only type and width vary with the chart kind; tiye carries optional exclusions and is
		// empty for none.
		return JSONObject.parseObject(TestWebApp.text("/drawdata/getdrawdata", "type", type, "width", type.equals("2") ? "120" : "6", "tmId", tmId,
				"begin", BEGIN, "end", END, "dataType", "2", "mid", "182", "tiye", tiye, "start", BEGIN, "Begins", "")).getJSONObject("drawData");
	}

	private static String shape(JSONArray shapes, int i) {
		JSONObject s = shapes.getJSONObject(i);
		return s.getString("type") + (s.containsKey("x") ? "(" + s.get("x") + "," + s.get("y") + ")"
				: "(" + s.get("x1") + "," + s.get("y1") + "," + s.get("x2") + "," + s.get("y2") + ")");
	}

	@Test
	public void ladderLineDrawsEachSliceOfTheSeries() throws Exception {
		// Slice one (10:00 to 10:20) holds only 20.5, so it becomes a point. Slice two ranges from
		// 21.0 to 22.5, so it becomes a vertical line at x 2.
		JSONObject data = drawData("0", "1", "");
		JSONArray shapes = data.getJSONArray("shapes");
		assertEquals(6, shapes.size());
		assertEquals("point(1.0,20.5)", shape(shapes, 0));
		assertEquals("line(2.0,21.0,2.0,22.5)", shape(shapes, 1));
		assertEquals("line(5.0,24.0,5.0,25.0)", shape(shapes, 4));
		assertEquals("point(6.0,23.5)", shape(shapes, 5));
		assertEquals(25.0, data.getDoubleValue("max"), 0);
		assertEquals(18.5, data.getDoubleValue("min"), 0);
	}

	@Test
	public void ladderLineKeepsTheSlicePositionsWhenTheFirstSliceIsExcluded() throws Exception {
		// An exclusion over 10:00 to 10:15 and values 20 to 21 removes slice one's shape, yet the
		// next shape still sits at x 2. Positions come from the slice index, not from the count of
		// drawn shapes.
		JSONArray shapes = drawData("0", "1", "20261214100000000&20261214101500000&20&21").getJSONArray("shapes");
		assertEquals("line(2.0,21.0,2.0,22.5)", shape(shapes, 0));
		assertEquals(5, shapes.size());
	}

	@Test
	public void eigenDataWithoutAUserArgumentKeepsMaxAndMin() throws Exception {
		TestWebApp.start();
		// Index 1 is the second twenty-minute slice, whose samples range from 21.0 to 22.5; the
		// call passes an empty last argument.
		EigenData slice = ((IDrawDataService) SpringBeanFactory.getBean("drawDataService")).getEigenData("182", 1, 2, 6, BEGIN, END, "").get(1);
		assertEquals(22.5, slice.getMax(), 0);
		assertEquals(21.0, slice.getMin(), 0);
	}

	@Test
	public void lineChartDrawsTheDatabaseRowsOfThePeriod() throws Exception {
		// The 13:00 row lies outside the period and the 602 row belongs to another tmId, so three
		// rows remain. Although they are inserted out of order, they are drawn in time order at x
		// 1, 2 and 3.
		TestWebApp.sql("DELETE FROM tm_line_data", "INSERT INTO tm_line_data VALUES (601, TIMESTAMP '2026-12-14 10:10:00', -2.5)",
				"INSERT INTO tm_line_data VALUES (601, TIMESTAMP '2026-12-14 10:00:00', 1.5)",
				"INSERT INTO tm_line_data VALUES (601, TIMESTAMP '2026-12-14 10:20:00', 3)",
				"INSERT INTO tm_line_data VALUES (601, TIMESTAMP '2026-12-14 13:00:00', 9)",
				"INSERT INTO tm_line_data VALUES (602, TIMESTAMP '2026-12-14 10:20:00', 7)");
		JSONObject data = drawData("1", "601", "");
		JSONArray shapes = data.getJSONArray("shapes");
		assertEquals(2, shapes.size());
		assertEquals("line(1.0,1.5,2.0,-2.5)", shape(shapes, 0));
		assertEquals("line(2.0,-2.5,3.0,3.0)", shape(shapes, 1));
		assertEquals(3.0, data.getDoubleValue("max"), 0);
		assertEquals(-2.5, data.getDoubleValue("min"), 0);
	}

	@Test
	public void pointChartMapsTheSamplesByTimeOntoTheWidth() throws Exception {
		// Width 120 over 120 minutes gives one unit per minute, so the sample at 10:30 lands at x
		// 30 and carries its time in t.
		JSONArray shapes = drawData("2", "1", "").getJSONArray("shapes");
		assertEquals(12, shapes.size());
		assertEquals("point(30.0,22.5)", shape(shapes, 3));
		assertEquals(new DateTime(2026, 12, 14, 10, 30).getMillis(), shapes.getJSONObject(3).getLongValue("t"));
	}

	@Test
	public void statsInfoAnswersMinAndMaxOfThePeriod() throws Exception {
		JSONObject stats = JSONObject.parseObject(TestWebApp.text("/drawdata/statsinfo", "mid", "182", "tmId", "2", "dataType", "1", "begin", BEGIN,
				"end", END, "tiyes", "")).getJSONObject("stats");
		assertEquals(2.0, stats.getDoubleValue("min"), 0);
		assertEquals(5.0, stats.getDoubleValue("max"), 0);
	}

	@Test
	public void customDataDrawsTheFormulaWhereAllItsSeriesHaveSamples() throws Exception {
		JSONObject data = JSONObject.parseObject(TestWebApp.text("/drawdata/customdata", "type", "0", "width", "6", "formula", "TM001+TM002",
				"begin", BEGIN, "end", END)).getJSONObject("drawData");
		JSONArray shapes = data.getJSONArray("shapes");
		assertEquals(6, shapes.size());
		// 23.5 is 20.5 from TM001 plus 3.0 from TM002, the samples both series have at 10:00.
		assertEquals("point(1.0,23.5)", shape(shapes, 0));
		assertEquals("point(6.0,25.5)", shape(shapes, 5));
		assertEquals(30.0, data.getDoubleValue("max"), 0);
	}

	@Test
	public void customDataOfAnUnreadableFormulaDrawsNothing() throws Exception {
		// A formula naming an unknown series leaves drawData out of the response.
		assertNull(JSONObject.parseObject(TestWebApp.text("/drawdata/customdata", "type", "0", "width", "6", "formula", "TM001+NOSUCH",
				"begin", BEGIN, "end", END)).get("drawData"));
	}
}
