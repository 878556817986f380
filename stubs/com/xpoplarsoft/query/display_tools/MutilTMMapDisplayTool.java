// Stand-in for the maker's query engine (not served anywhere): merges series by time into rows of "time" plus
// one column per series key.
package com.xpoplarsoft.query.display_tools;

import com.cast.tmdb.clidriver.TmdbStandIn;
import com.cast.tmdb.clidriver.datastru.Value;
import com.cast.tmdb.clidriver.exception.TmDataTypeException;
import com.xpoplarsoft.query.engine.data.DataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.joda.time.DateTime;

public class MutilTMMapDisplayTool {
	private final Map<String, SortedMap<DateTime, Value>> maps = new LinkedHashMap<String, SortedMap<DateTime, Value>>();
	private final Map<String, Integer> valueTypes = new HashMap<String, Integer>();

	public void AddTMDataMap(String key, int valueType, SortedMap<DateTime, Value> map) {
		maps.put(key, map == null ? new TreeMap<DateTime, Value>() : map);
		valueTypes.put(key, valueType);
	}

	/** At most max rows; when fewer, the last row is at end. */
	public List<Map<String, String>> GetOutputOfTMMap(int max, Date end) {
		SortedSet<DateTime> times = new TreeSet<DateTime>();
		for (SortedMap<DateTime, Value> map : maps.values()) {
			times.addAll(map.keySet());
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (DateTime t : times) {
			if (rows.size() >= max) {
				break;
			}
			Map<String, String> row = new HashMap<String, String>();
			row.put("time", t.toString(TmdbStandIn.FORMAT));
			for (Map.Entry<String, SortedMap<DateTime, Value>> map : maps.entrySet()) {
				Value v = map.getValue().get(t);
				if (v != null) {
					row.put(map.getKey(), text(v, valueTypes.get(map.getKey())));
				}
			}
			rows.add(row);
		}
		String endTime = new DateTime(end).toString(TmdbStandIn.FORMAT);
		if (rows.size() < max && (rows.isEmpty() || !rows.get(rows.size() - 1).get("time").equals(endTime))) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("time", endTime);
			rows.add(row);
		}
		return rows;
	}

	private static String text(Value v, int valueType) {
		try {
			return valueType == DataType.VALUE_TYPE_LONG ? String.valueOf(v.getLong()) : String.valueOf(v.getDouble());
		} catch (TmDataTypeException e) {
			return v.toString();
		}
	}

	public void clear() {
		maps.clear();
		valueTypes.clear();
	}
}
