// Stand-in for the maker's query engine (not served anywhere): answers each query from the data of
// the engines registered at the time of the call. A sample counts when its time lies in
// [begin, end] and no exclusion rect holds it. Scripts are `BETWEEN "begin" AND "end";SELECT formula;`
// where the formula is arithmetic over series codes, evaluated with exp4j.
package com.xpoplarsoft.query.dispatcher;

import com.cast.tmdb.clidriver.TmdbStandIn;
import com.cast.tmdb.clidriver.datastru.DownloadBasic;
import com.cast.tmdb.clidriver.datastru.DownloadMode;
import com.cast.tmdb.clidriver.datastru.DownloadOpt;
import com.cast.tmdb.clidriver.datastru.Value;
import com.cast.tmdb.clidriver.exception.TmDataTypeException;
import com.cast.tmdb.clidriver.order.QueryMode;
import com.cast.tmdb.clidriver.order.RectIncludes;
import com.xpoplarsoft.query.auth.User;
import com.xpoplarsoft.query.data.SdoData;
import com.xpoplarsoft.query.dataobj.DataObj;
import com.xpoplarsoft.query.dataobj.ResultGroupObj;
import com.xpoplarsoft.query.engine.IEngine;
import com.xpoplarsoft.query.engine.TMEngine;
import com.xpoplarsoft.query.engine.data.CommonDataBean;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.MutilResultObj;
import com.xpoplarsoft.query.engine.data.TMBean;
import com.xpoplarsoft.query.engine.data.TMResult;
import com.xpoplarsoft.query.engine.register.RegisterManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.DateTime;

public class Dispatcher implements IDispatcher {
	private static final Pattern SCRIPT = Pattern.compile("\\s*BETWEEN\\s+\"([^\"]*)\"\\s+AND\\s+\"([^\"]*)\"\\s*;\\s*SELECT\\s+(.+?)\\s*;\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private static List<TmdbStandIn.Series> allSeries() {
		List<TmdbStandIn.Series> list = new ArrayList<TmdbStandIn.Series>();
		for (IEngine e : RegisterManager.getRegisterComponent().getEngines()) {
			if (e instanceof TMEngine) {
				list.addAll(((TMEngine) e).getData().getSeries());
			}
		}
		return list;
	}

	private static SortedMap<DateTime, Value> samples(int mid, int num) {
		for (IEngine e : RegisterManager.getRegisterComponent().getEngines()) {
			TmdbStandIn.Series s = e instanceof TMEngine ? ((TMEngine) e).getData().findSeries(mid, num) : null;
			if (s != null) {
				return s.getData();
			}
		}
		return new TreeMap<DateTime, Value>();
	}

	public static double num(Value v) {
		try {
			return v.getDouble();
		} catch (TmDataTypeException e) {
			return Double.NaN;
		}
	}

	/** The samples that count: time in [begin, end] and not in an exclusion rect. */
	public static TreeMap<DateTime, Value> select(SortedMap<DateTime, Value> samples, DateTime begin, DateTime end, RectIncludes includes) {
		TreeMap<DateTime, Value> out = new TreeMap<DateTime, Value>();
		for (Map.Entry<DateTime, Value> e : samples.entrySet()) {
			DateTime t = e.getKey();
			if (!t.isBefore(begin) && !t.isAfter(end) && (includes == null || !includes.excludes(t, num(e.getValue())))) {
				out.put(t, e.getValue());
			}
		}
		return out;
	}

	private static TreeMap<DateTime, Value> first(TreeMap<DateTime, Value> samples, int limit) {
		while (limit > 0 && samples.size() > limit) {
			samples.pollLastEntry();
		}
		return samples;
	}

	/**
	 * The samples whose value differs from the last one kept; with timeSpan > 0 at most one per
	 * timeSpan milliseconds; at most limit of them when limit > 0.
	 */
	public static TreeMap<DateTime, Value> vary(SortedMap<DateTime, Value> samples, int timeSpan, int limit) {
		TreeMap<DateTime, Value> out = new TreeMap<DateTime, Value>();
		for (Map.Entry<DateTime, Value> e : samples.entrySet()) {
			if (limit > 0 && out.size() >= limit) {
				break;
			}
			if (out.isEmpty() || Double.compare(num(e.getValue()), num(out.lastEntry().getValue())) != 0
					&& (timeSpan <= 0 || e.getKey().getMillis() - out.lastKey().getMillis() >= timeSpan)) {
				out.put(e.getKey(), e.getValue());
			}
		}
		return out;
	}

	/** [begin, end] cut into width slices numbered from 1: each slice with samples to (max, min). */
	public static SortedMap<Integer, Pair<Value, Value>> characteristic(SortedMap<DateTime, Value> samples, long begin, long end, int width) {
		SortedMap<Integer, Pair<Value, Value>> slices = new TreeMap<Integer, Pair<Value, Value>>();
		double span = (double) (end - begin) / width;
		for (Map.Entry<DateTime, Value> e : samples.entrySet()) {
			int slice = Math.min(width, (int) ((e.getKey().getMillis() - begin) / span) + 1);
			Value v = e.getValue();
			Pair<Value, Value> p = slices.get(slice);
			if (p == null) {
				slices.put(slice, Pair.of(v, v));
			} else {
				slices.put(slice, Pair.of(num(v) > num(p.getLeft()) ? v : p.getLeft(), num(v) < num(p.getRight()) ? v : p.getRight()));
			}
		}
		return slices;
	}

	@Override
	public SortedMap<DateTime, Value> queryFull(User user, int mid, int num, DateTime begin, DateTime end, int pageSize, RectIncludes includes) {
		return first(select(samples(mid, num), begin, end, includes), pageSize);
	}

	@Override
	public SortedMap<DateTime, Value> queryVary(User user, int mid, int num, DateTime begin, DateTime end, int pageSize, RectIncludes includes) {
		return vary(select(samples(mid, num), begin, end, includes), 0, pageSize);
	}

	@Override
	public SortedMap<DateTime, Value> queryVaryByTime(User user, int mid, int num, DateTime begin, DateTime end, int timeSpan, int pageSize,
			RectIncludes includes) {
		return vary(select(samples(mid, num), begin, end, includes), timeSpan, pageSize);
	}

	@Override
	public SortedMap<DateTime, Value> queryPoints(User user, int mid, int num, DateTime begin, DateTime end, int width, RectIncludes includes) {
		return select(samples(mid, num), begin, end, includes);
	}

	@Override
	public Value[] queryMinMax(User user, int mid, int num, DateTime begin, DateTime end, RectIncludes includes) {
		Value min = null;
		Value max = null;
		for (Value v : select(samples(mid, num), begin, end, includes).values()) {
			if (min == null || num(v) < num(min)) {
				min = v;
			}
			if (max == null || num(v) > num(max)) {
				max = v;
			}
		}
		// no sample: values that cannot be read
		return new Value[] {min == null ? new Value(null) : min, max == null ? new Value(null) : max};
	}

	@Override
	public SortedMap<Integer, Pair<Value, Value>> queryCharacteristic(User user, int mid, int num, DateTime begin, DateTime end, int width,
			RectIncludes includes, QueryMode mode) {
		return characteristic(select(samples(mid, num), begin, end, includes), begin.getMillis(), end.getMillis(), width);
	}

	@Override
	public MutilResultObj queryCommonData(User user, String deviceCode, String dataTypeCode, String begin, String end, Object condition,
			Object order, int pageNum, int pageSize) {
		List<Map<String, CommonDataBean>> rows = new ArrayList<Map<String, CommonDataBean>>();
		DataType type = RegisterManager.getRegisterComponent().getDataType(deviceCode, dataTypeCode);
		if (type != null) {
			Date t1 = DateTime.parse(begin, TmdbStandIn.FORMAT).toDate();
			Date t2 = DateTime.parse(end, TmdbStandIn.FORMAT).toDate();
			for (Map<String, Object> row : type.getRows()) {
				Date t = (Date) row.get(type.getBaseTimeFieldCode().toUpperCase());
				if (t != null && !t.before(t1) && !t.after(t2)) {
					Map<String, CommonDataBean> beans = new HashMap<String, CommonDataBean>();
					for (Map.Entry<String, Object> field : row.entrySet()) {
						beans.put(field.getKey(), new CommonDataBean(field.getValue()));
					}
					rows.add(beans);
				}
			}
		}
		return new MutilResultObj(rows);
	}

	@Override
	public String queryFullFileDownload(User user, List<DownloadBasic> basics, DownloadMode mode, DownloadOpt opt) {
		String sep = opt.getSeparator();
		try {
			File file = File.createTempFile("tmdata_", ".txt");
			try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
				for (DownloadBasic b : basics) {
					SortedMap<DateTime, Value> s = select(samples(b.getMid(), b.getNum()), b.getBegin(), b.getEnd(), b.getIncludes());
					if (mode == DownloadMode.VARY || mode == DownloadMode.VARY_BY_TIME) {
						s = vary(s, mode == DownloadMode.VARY ? 0 : b.getTimeSpan(), 0);
					}
					for (Map.Entry<DateTime, Value> e : s.entrySet()) {
						out.println(b.getMid() + sep + b.getNum() + sep + e.getKey().toString(TmdbStandIn.FORMAT) + sep + e.getValue());
					}
				}
			}
			return file.getPath();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public SdoData dispatch(User user, SdoData sdo) {
		sdo.setSuccess(false);
		Matcher script = SCRIPT.matcher(sdo.getSql());
		if (!script.matches()) {
			return sdo;
		}
		try {
			DateTime begin = DateTime.parse(script.group(1), TmdbStandIn.FORMAT);
			DateTime end = DateTime.parse(script.group(2), TmdbStandIn.FORMAT);
			String formula = script.group(3);
			Map<String, SortedMap<DateTime, Value>> used = new LinkedHashMap<String, SortedMap<DateTime, Value>>();
			for (Matcher name = NAME.matcher(formula); name.find();) {
				for (TmdbStandIn.Series s : allSeries()) {
					if (name.group().equals(s.getCode())) {
						used.put(s.getCode(), select(s.getData(), begin, end, null));
					}
				}
			}
			Expression expression = new ExpressionBuilder(formula).variables(used.keySet()).build();
			SortedSet<DateTime> times = null;
			for (SortedMap<DateTime, Value> samples : used.values()) {
				if (times == null) {
					times = new TreeSet<DateTime>(samples.keySet());
				} else {
					times.retainAll(samples.keySet());
				}
			}
			if (times == null) {
				times = new TreeSet<DateTime>();
			}
			List<TMBean> group = new ArrayList<TMBean>();
			for (DateTime t : times) {
				for (Map.Entry<String, SortedMap<DateTime, Value>> series : used.entrySet()) {
					expression.setVariable(series.getKey(), num(series.getValue().get(t)));
				}
				group.add(new TMBean(t, new Value(expression.evaluate())));
			}
			Map<String, ResultGroupObj> data = new HashMap<String, ResultGroupObj>();
			data.put("1", new ResultGroupObj(Collections.<DataObj>singletonList(new TMResult(group))));
			sdo.setData(data);
			sdo.setSuccess(true);
		} catch (RuntimeException e) {
			sdo.setData(null);
		}
		return sdo;
	}
}
