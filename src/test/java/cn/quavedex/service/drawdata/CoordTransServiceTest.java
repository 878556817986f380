/*
 * Unit-tests CoordTransService's shape building directly. shapes() prints max, min and the shapes'
 * JSON with quotes and trailing .0 removed, so 5.0 reads 5 while 0.5 stays.
 */
package cn.quavedex.service.drawdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.quavedex.model.drawdata.DrawData;

import com.alibaba.fastjson.JSONObject;
import com.xpoplarsoft.query.query_tools.EigenData;
import com.xpoplarsoft.query.query_tools.PointData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CoordTransServiceTest {
	private final CoordTransService service = new CoordTransService();

	private static EigenData e(Double max, Double min) {
		// The first constructor argument is left null; the assertions depend only on max and min.
		return new EigenData(null, max, min);
	}

	private static PointData p(long time, Double val) {
		PointData p = new PointData();
		p.setTime(new Date(time));
		// A null val leaves the value unset, giving a sample with no value.
		if (val != null) {
			p.setVal(val);
		}
		return p;
	}

	private static String shapes(DrawData data) {
		return (data.getMax() + " " + data.getMin() + " " + JSONObject.toJSONString(data.getShapes())).replaceAll("\"|\\.0\\b", "");
	}

	@Test
	public void ladderLineMergesRunsOfEqualEntries() {
		// a leading empty slice, a run of one value, a run of one range, a last single value
		List<EigenData> data = Arrays.asList(e(null, null), e(5.0, 5.0), e(5.0, 5.0), e(5.0, 5.0), e(3.0, 1.0), e(3.0, 1.0), e(7.0, 7.0));
		// Slice 1 is empty and skipped. Slices 2 to 4 merge into a flat line from x 2 to 5, slices
		// 5 and 6 become a rect, and slice 7 stays a point.
		assertEquals("7 1 [{type:line,x1:2,x2:5,y1:5,y2:5},{type:rect,x1:5,x2:6,y1:3,y2:1},{type:point,x:7,y:7}]",
				shapes(service.getLadderLine(data)));
	}

	@Test
	public void ladderLineOfOneSliceAndOfNoData() {
		assertEquals("4 2 [{type:line,x1:1,x2:1,y1:2,y2:4}]", shapes(service.getLadderLine(Arrays.asList(e(4.0, 2.0)))));
		// No slice with data, or no slices at all, yields null instead of an empty DrawData.
		assertNull(service.getLadderLine(Arrays.asList(e(null, null))));
		assertNull(service.getLadderLine(new ArrayList<EigenData>()));
	}

	@Test
	public void lineDrawsGroupsOfFourAtOneTimeAndSpansNullValues() {
		// the group at time 20: first value, min, max, the value the next line starts from
		List<PointData> data = Arrays.asList(p(10, 1.0), p(20, 0.5), p(20, -1.0), p(20, 4.0), p(20, 2.0), p(30, null), p(40, 9.0));
		// Distinct times map to x 1 to 4, so the null at time 30 still takes x 3 and the last line
		// spans from x 2 to 4.
		assertEquals("9 -1 [{type:line,x1:1,x2:2,y1:1,y2:0.5},{type:line,x1:2,x2:2,y1:-1,y2:4},{type:line,x1:2,x2:4,y1:2,y2:9}]",
				shapes(service.getLine(data)));
	}

	@Test
	public void lineAndPointsOfNegativeValues() {
		// Max and min follow the data even when both are negative.
		assertEquals("-1 -3 [{type:line,x1:1,x2:2,y1:-3,y2:-1}]", shapes(service.getLine(Arrays.asList(p(10, -3.0), p(20, -1.0)))));
		assertEquals("-1 -3 [{type:point,x:1,y:-3},{type:point,x:2,y:-1}]", shapes(service.getPoint(Arrays.asList(p(10, -3.0), p(20, -1.0)))));
	}
}
