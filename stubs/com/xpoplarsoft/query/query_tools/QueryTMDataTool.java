// Stand-in for the maker's query engine (not served anywhere): draws the result of a script (see Dispatcher).
package com.xpoplarsoft.query.query_tools;

import com.cast.tmdb.clidriver.datastru.Value;
import com.xpoplarsoft.query.dispatcher.Dispatcher;
import com.xpoplarsoft.query.engine.data.TMBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.DateTime;

public class QueryTMDataTool {
	private final Map<String, SortedMap<DateTime, Value>> params = new HashMap<String, SortedMap<DateTime, Value>>();

	public void addParam(String name, List<TMBean> beans) {
		SortedMap<DateTime, Value> samples = new TreeMap<DateTime, Value>();
		for (TMBean bean : beans) {
			samples.put(bean.getTime(), bean.getValue());
		}
		params.put(name, samples);
	}

	private SortedMap<DateTime, Value> select(String name, DateTime begin, DateTime end) {
		return Dispatcher.select(params.get(name), begin, end, null);
	}

	/** Leading empty slices as empty EigenData, then one per slice with samples. */
	public List<EigenData> getCharacteristicList(String name, Date begin, Date end, int width) {
		SortedMap<Integer, Pair<Value, Value>> slices = Dispatcher.characteristic(select(name, new DateTime(begin), new DateTime(end)),
				begin.getTime(), end.getTime(), width);
		List<EigenData> list = new ArrayList<EigenData>();
		if (slices.isEmpty()) {
			return list;
		}
		for (int j = 1; j < slices.firstKey(); j++) {
			list.add(new EigenData(null, null, null));
		}
		for (Pair<Value, Value> p : slices.values()) {
			list.add(new EigenData(null, Dispatcher.num(p.getLeft()), Dispatcher.num(p.getRight())));
		}
		return list;
	}

	public List<PointData> getPointList(String name, Date begin, Date end, int width) {
		List<PointData> list = new ArrayList<PointData>();
		for (Map.Entry<DateTime, Value> e : select(name, new DateTime(begin), new DateTime(end)).entrySet()) {
			PointData data = new PointData();
			data.setTime(e.getKey().toDate());
			data.setVal(Dispatcher.num(e.getValue()));
			list.add(data);
		}
		return list;
	}

	public SortedMap<DateTime, Value> getVaryData(String name, DateTime begin, DateTime end, int max) {
		return Dispatcher.vary(select(name, begin, end), 0, max);
	}

	public void clear() {
		params.clear();
	}
}
