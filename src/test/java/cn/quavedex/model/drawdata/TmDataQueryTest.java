/*
 * Checks how TmDataQuery splits its string: begin|end|series joined by ~|exclusions joined by #.
 * Its 17-digit timestamps are turned into yyyy-MM-dd HH:mm:ss.SSS text, milliseconds included.
 */
package cn.quavedex.model.drawdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class TmDataQueryTest {

	@Test
	public void parsesPeriodSeriesAndExclusionsOfEachSeries() {
		TmDataQuery q = new TmDataQuery("20261214100000000|20261214120000500|182&1&501&2~182&2&502&1|a&b&1&2#c&d&3&4");
		assertEquals("2026-12-14 10:00:00.000", q.getBegin());
		assertEquals("2026-12-14 12:00:00.500", q.getEnd());
		assertEquals(Arrays.asList("182&1&501&2", "182&2&502&1"), q.getTmIdList());
		// The list forms are rejoined with spaces in the string getters.
		assertEquals("182&1&501&2 182&2&502&1", q.getTmIdStr());
		assertEquals("a&b&1&2 c&d&3&4", q.getTiyes());
		assertNull(q.getHeader());
	}

	@Test
	public void withoutExclusionsOrWithAHeader() {
		assertEquals("", new TmDataQuery("20261214100000000|20261214120000000|182&1&501&2").getTiyes());
		// With a fifth field, the fourth is read as the header and the exclusions stay empty.
		TmDataQuery q = new TmDataQuery("20261214100000000|20261214120000000|182&1&501&2|H|x");
		assertEquals("H", q.getHeader());
		assertEquals("", q.getTiyes());
	}
}
