/*
 * Exercises the telemetry data endpoints: paged table data, changes only, changes per time span, a
 * tab-separated download, and zipped CSV and Excel exports. Series 501 has samples every ten
 * minutes from 10:00: 20.5, 20.5, 21.0, 22.5, 22.5, 19.0 and so on. tmParamStr packs
 * begin|end|series, with series joined by ~ and separate queries divided by spaces.
 */
package cn.quavedex.controller.tmdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.zalmelor.TestWebApp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class TmDataControllerTest {
	/**
	 * Two series joined by ~; their third fields, 501 and 502, are the ids row() uses in the V
	 * keys.
	 */
	private static final String SERIES = "182&1&501&2~182&2&502&1";

	private static JSONObject tmData(String type, String limit, String timeSpan, String tmParamStr, String v1, String v2) throws Exception {
		return JSONObject.parseObject(TestWebApp.text("/tmdata/getTmdata", "type", type, "limit", limit, "timeSpan", timeSpan, "tmParamStr",
				tmParamStr, "v1", v1, "v2", v2));
	}

	private static String row(JSONObject item, int query, String... ids) {
		// Items key the time by T plus the query index, and values by V plus the query index plus
		// the series id, for example V0501.
		String row = item.getString("T" + query);
		for (String id : ids) {
			row += " " + item.get("V" + query + id);
		}
		return row;
	}

	@Test
	public void fullDataMergesTheSeriesByTimeAndPages() throws Exception {
		// The second query, after the space, asks for series 503 from 11:30; limit 3 keeps three
		// merged rows.
		JSONObject data = tmData("0", "3", "0", "20261214100000000|20261214120000000|" + SERIES + " 20261214113000000|20261214120000000|182&3&503&1",
				"", "");
		JSONArray items = data.getJSONArray("items");
		assertEquals(3, data.getIntValue("count"));
		assertEquals(3, items.size());
		assertEquals("2026-12-14 10:00:00.000 20.5 3.0", row(items.getJSONObject(0), 0, "501", "502"));
		// At 10:10 series 502 has no sample, so its value is null.
		assertEquals("2026-12-14 10:10:00.000 20.5 null", row(items.getJSONObject(1), 0, "501", "502"));
		// the second query of the string has no sample in its period
		assertNull(items.getJSONObject(0).get("T1"));
	}

	@Test
	public void varyDataAnswersTheChangesOfEachSeries() throws Exception {
		// Only rows where a value changes appear: 501 moves to 21.0 at 10:20 while 502 is null
		// there, and 502 changes to 4.0 at 10:40.
		JSONArray items = tmData("1", "20", "0", "20261214100000000|20261214120000000|" + SERIES, "", "").getJSONArray("items");
		assertEquals(9, items.size());
		assertEquals("2026-12-14 10:20:00.000 21.0 null", row(items.getJSONObject(1), 0, "501", "502"));
		assertEquals("2026-12-14 10:40:00.000 null 4.0", row(items.getJSONObject(3), 0, "501", "502"));
	}

	@Test
	public void dataByTimePrecisionAnswersAtMostOneChangePerTimeSpan() throws Exception {
		// A timeSpan of 1800000 ms is 30 minutes, so two hours allow at most four rows, the last
		// at 11:30.
		JSONArray items = tmData("2", "20", "1800000", "20261214100000000|20261214120000000|182&1&501&2", "", "").getJSONArray("items");
		assertEquals(4, items.size());
		assertEquals("2026-12-14 11:30:00.000 24.0", row(items.getJSONObject(3), 0, "501"));
	}

	@Test
	public void valueBandAndExclusionRectLeaveSamplesOut() throws Exception {
		// The exclusion drops the two 20.5 samples before 10:20, and the band 19 to 24 filters the
		// rest, so 21.0 at 10:20 comes first.
		JSONArray items = tmData("0", "20", "0", "20261214100000000|20261214120000000|182&1&501&2|20261214100000000&20261214103000000&20&21", "19",
				"24").getJSONArray("items");
		assertEquals(7, items.size());
		assertEquals("2026-12-14 10:20:00.000 21.0", row(items.getJSONObject(0), 0, "501"));
		assertEquals("2026-12-14 10:50:00.000 19.0", row(items.getJSONObject(3), 0, "501"));
	}

	@Test
	public void downloadWritesTheSamplesWithinTheBand() throws Exception {
		// Mode 3 with v1 19 and v2 22 keeps 20.5, 20.5, 21.0 and 19.0 between 10:00 and 11:00.
		// Each line holds tab-separated mid, id, time and value, with no header line.
		MockHttpServletResponse response = TestWebApp.call("/tmdata/download_bak", "tmParamStr", "182|1|20261214100000000|20261214110000000||2|2",
				"mode", "3", "opt", "0", "timeSpan", "0", "v1", "19", "v2", "22");
		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment"));
		List<String> lines = Arrays.asList(response.getContentAsString().split("\r?\n"));
		assertEquals(4, lines.size());
		assertEquals("182\t1\t2026-12-14 10:50:00.000\t19.0", lines.get(3));
	}

	private static Map<String, byte[]> unzip(MockHttpServletResponse response) throws Exception {
		// A TreeMap keeps entries sorted by name, which excel() relies on when it picks the .xls
		// entry.
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = zip.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				files.put(e.getName(), out.toByteArray());
			}
		}
		return files;
	}

	/** The lines of the CSV file of the window, named by its start and end to the second. */
	private static List<String> csv(String start, String end, String colList, String headerList) throws Exception {
		Map<String, byte[]> files = unzip(TestWebApp.call("/tmdata/export_bak", "times", "[{start:'" + start + ".000',end:'" + end + ".000'}]",
				"colList", colList, "headerList", headerList));
		// Colons become underscores in the folder and file names, so 10:00:00 appears as 10_00_00.
		String name = (start + "__" + end).replace(":", "_");
		// The bytes are decoded as GBK before splitting on line ends.
		return Arrays.asList(new String(files.get(name + "/" + name + "_1.csv"), "GBK").split("\r?\n"));
	}

	@Test
	public void csvExportWritesTheSeriesAndFormulaColumns() throws Exception {
		// colList names series 182_1 and the formula TM001*2 as column F1. At 10:30 the formula
		// gives 2 × 22.5 = 45.0, while at 10:10 its cell is empty.
		List<String> lines = csv("2026-12-14 10:00:00", "2026-12-14 10:35:00", "182_1_2_0;TM001*2_F1_0",
				"[{text:'Time',dataIndex:'time'},{text:'TM001',dataIndex:'182_1',precision:'1'},{text:'2xTM001',dataIndex:'F1',precision:'1'}]");
		assertEquals("Time,TM001,2xTM001", lines.get(0));
		assertEquals("2026-12-14 10:10:00.000,20.5,", lines.get(2));
		assertEquals("2026-12-14 10:30:00.000,22.5,45.0", lines.get(4));
		// the last row is the end of the period
		assertEquals("2026-12-14 10:35:00.000,,", lines.get(5));
		assertEquals(6, lines.size());
	}

	@Test(timeout = 60000)
	public void csvExportGoesOnPastTheRowsOfOneQueryToTheEnd() throws Exception {
		// TM003 has one sample per second, each valued by its second count. So 1500 samples plus a
		// header and an end row make 1502 lines, and 1000 s is 00:16:40. The timeout makes a hang
		// fail the test.
		List<String> lines = csv("2026-12-14 00:00:00", "2026-12-14 00:30:00", "182_3_1_0",
				"[{text:'Time',dataIndex:'time'},{text:'TM003',dataIndex:'182_3'}]");
		assertEquals(1502, lines.size());
		assertEquals("2026-12-14 00:16:40.000,1000", lines.get(1001));
		assertEquals("2026-12-14 00:24:59.000,1499", lines.get(1500));
	}

	private static HSSFSheet excel(String tmParamStr, String mode, String v1, String v2, String headerList) throws Exception {
		Map<String, byte[]> files = unzip(TestWebApp.call("/tmdata/download", "tmParamStr", tmParamStr, "mode", mode, "opt", "0", "timeSpan", "0",
				"v1", v1, "v2", v2, "headerList", headerList));
		byte[] xls = null;
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			// The last .xls entry in name order wins; entries with other names keep the previous
			// choice.
			xls = e.getKey().endsWith(".xls") ? e.getValue() : xls;
		}
		return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
	}

	@Test
	public void excelExportWritesTheSeries() throws Exception {
		// Two parameter sets are joined by ;, one per series.
		HSSFSheet sheet = excel("182|1|20261214100000000|20261214110000000||2|2;182|2|20261214100000000|20261214110000000||1|1", "0", "", "",
				"[{header:'No.'},{header:'Time'},{header:'TM001'},{header:'TM002'}]");
		assertEquals("TM002", sheet.getRow(0).getCell(2).getStringCellValue());
		// getLastRowNum is zero-based, so 7 means eight rows including the header.
		assertEquals(7, sheet.getLastRowNum());
		assertEquals("2026-12-14 10:40:00.000", sheet.getRow(5).getCell(0).getStringCellValue());
		assertEquals("22.5", sheet.getRow(5).getCell(1).getStringCellValue());
		assertEquals("4", sheet.getRow(5).getCell(2).getStringCellValue());
	}

	@Test
	public void excelExportOfMode3KeepsTheSamplesWithinTheBand() throws Exception {
		HSSFSheet sheet = excel("182|1|20261214100000000|20261214110000000||2|2", "3", "19", "22", "[{header:'No.'},{header:'Time'},{header:'TM001'}]");
		// 20.5, 20.5, 21.0 and 19.0, then the end of the period
		assertEquals(5, sheet.getLastRowNum());
		assertEquals("2026-12-14 10:50:00.000", sheet.getRow(4).getCell(0).getStringCellValue());
		assertEquals("19.0", sheet.getRow(4).getCell(1).getStringCellValue());
	}
}
