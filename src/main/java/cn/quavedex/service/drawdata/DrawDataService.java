/*
 * Serves time-series samples for charts, tables, downloads and spreadsheet exports. Methods that
 * take an int tmId read rows through the injected DAO, while methods that take a satCode or a
 * tmParams string query a dispatcher obtained from DispatcherFactory. Methods with no User
 * argument read the caller's identity from a per-thread slot that setQueryUser fills, so that call
 * has to come first on the same thread. Multi-series table methods split tmParams into per-series
 * ids, build exclusion rectangles from tiye strings and value limits, and query each series. They
 * then merge the series' timestamps with getTimeList and render one text row per timestamp through
 * getValue_Null. Some paging methods build their rows from Random rather than from a query, and
 * getExportFile writes supplied records to an .xlsx file with POI.
 */
package cn.quavedex.service.drawdata;

import cn.quavedex.model.Header;
import cn.quavedex.model.drawdata.StatsData;
import cn.quavedex.tmdao.drawdata.IDrawDataDao;

import com.alibaba.fastjson.JSONObject;
import com.cast.tmdb.clidriver.datastru.DownloadBasic;
import com.cast.tmdb.clidriver.datastru.DownloadMode;
import com.cast.tmdb.clidriver.datastru.DownloadOpt;
import com.cast.tmdb.clidriver.datastru.Value;
import com.cast.tmdb.clidriver.exception.TmDataTypeException;
import com.cast.tmdb.clidriver.order.QueryMode;
import com.cast.tmdb.clidriver.order.RectIncludes;
import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.query.auth.User;
import com.xpoplarsoft.query.dispatcher.DispatcherFactory;
import com.xpoplarsoft.query.dispatcher.IDispatcher;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.query_tools.EigenData;
import com.xpoplarsoft.query.query_tools.PageType;
import com.xpoplarsoft.query.query_tools.PointData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.sql.TIMESTAMP;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DrawDataService implements IDrawDataService {
	
	/**
	 * Used only by the overloads keyed by an int tmId; the dispatcher-based overloads never touch
	 * it.
	 */
	@Autowired
	private IDrawDataDao drawDataDao;
	
	/**
	 * Joda formatters are immutable, so this single static instance is shared across threads;
	 * begin and end strings must match it exactly, down to the milliseconds.
	 */
	private static DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
	
	/**
	 * Set by setQueryUser for the calling thread. Every dispatcher query that takes no user
	 * argument runs as the user that the current request stored.
	 */
	private ThreadLocal<User> queryUser = new ThreadLocal<User>();
	
	/**
	 * Filled once when the class loads. getFullData, getTextDataByTime, getVaryData,
	 * queryEigenData and queryPointData each declare a local dispatcher from the factory that
	 * shadows this field; the remaining dispatcher methods use this one.
	 */
	private static IDispatcher dispatcher;
	
	static {
		dispatcher = DispatcherFactory.getDispatcher();
	}
	
	/**
	 * Maps each DAO row to an EigenData holding its time and its max and min. A row whose max or
	 * min column is null keeps null on that side rather than 0.
	 */
	@Override
	public List<EigenData> getEigenData(int width, int tmId, String begin, String end, String tiye) {
		DBParameter param = new DBParameter();
		param.setObject("width", width);
		param.setObject("tmId", tmId);
		param.setObject("begin", begin);
		param.setObject("c", width);
		param.setObject("end", end);
		param.setObject("tiye", tiye);
		DBResult result = drawDataDao.getEigenData(param);
		List<EigenData> list = new ArrayList<EigenData>();
		Date time;
		Double max = null, min = null;
		for (int i = 0; i < result.getRows(); i ++) {
			max = null;
			min = null;
			// toDate casts the column to the driver's TIMESTAMP, so any other column type throws
			// ClassCastException here.
			time = toDate(result.getObject(i, "time"));
			if (result.getObject(i, "max") != null) {
				max = toDouble(result.getObject(i, "max"));
			}
			if (result.getObject(i, "min") != null) {
				min = toDouble(result.getObject(i, "min"));
			}
			list.add(new EigenData(time, max, min));
		}
		return list;
	}

	/**
	 * Turns each DAO row into a PointData; the val column is read as a string and must parse as a
	 * double.
	 */
	@Override
	public List<PointData> getPointData(int width, int tmId, String begin, String end, String tiye) {
		DBParameter param = new DBParameter();
		param.setObject("width", width);
		param.setObject("tmId", tmId);
		param.setObject("begin", begin);
		param.setObject("end", end);
		param.setObject("tiye", tiye);
		DBResult result = drawDataDao.getPointData(param);
		List<PointData> lis = new ArrayList<PointData>();
		Date time;
		double val;
		PointData data;
		for (int i = 0; i < result.getRows(); i ++) {
			time = toDate(result.getObject(i, "time"));
			// A null or non-numeric val makes Double.parseDouble throw, which aborts the whole
			// call rather than skipping the row.
			val = Double.parseDouble(result.get(i, "val"));
			data = new PointData();
			data.setTime(time);
			data.setVal(val);
			lis.add(data);
		}
		return lis;
	}

	/**
	 * Same row mapping as getPointData, but the rows come from the DAO's line query.
	 */
	@Override
	public List<PointData> getLineData(int width, int tmId, String begin, String end, String tiye) {
		List<PointData> list = new ArrayList<PointData>();
		DBParameter param = new DBParameter();
		param.setObject("width", width);
		param.setObject("tmId", tmId);
		param.setObject("begin", begin);
		param.setObject("end", end);
		param.setObject("tiye", tiye);
		DBResult result = drawDataDao.getLineData(param);
		Date time;
		double val;
		PointData data;
		for (int i = 0; i < result.getRows(); i ++) {
			time = toDate(result.getObject(i, "time"));
			val = Double.parseDouble(result.get(i, "val"));
			data = new PointData();
			data.setTime(time);
			data.setVal(val);
			list.add(data);
		}
		return list;
	}

	/**
	 * Looks up the samples within radius of the given time for one tmId and maps them like
	 * getPointData; the radius is passed to the DAO unchanged.
	 */
	@Override
	public List<PointData> getFrameData(int tmId, String time, int radius) {
		List<PointData> list = new ArrayList<PointData>();
		DBParameter param = new DBParameter();
		param.setObject("tmId", tmId);
		param.setObject("time", time);
		param.setObject("radius", radius);
		DBResult result = drawDataDao.getFrameData(param);
		Date dtime;
		double val;
		PointData data;
		for (int i = 0; i < result.getRows(); i ++) {
			dtime = toDate(result.getObject(i, "time"));
			val = Double.parseDouble(result.get(i, "val"));
			data = new PointData();
			data.setTime(dtime);
			data.setVal(val);
			list.add(data);
		}
		return list;
	}
	
	/**
	 * Builds text rows from Random between begin and end. Begin and end use minute precision here,
	 * while the rows carry milliseconds.
	 */
	@Override
	public PageType getTextData(String tmParams, String begin, String end, int pageNum, int pageSize) {
		List<String> items = new ArrayList<String>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long t1 = 0, t2 = 0;
		// A begin or end that does not parse fails the call.
		try {
			t1 = df.parse(begin).getTime();
			t2 = df.parse(end).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		Random rand = new Random();
		String item;
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// The total row count is random, from 100 to 299 inclusive, and is chosen anew on every
		// call, so repeated calls report different totals.
		int count = rand.nextInt(200) + 100;
		// Even spacing between rows, for example a one-hour range and count 200 gives 3600000 /
		// 200 = 18000 ms.
		long dt = (t2 - t1) / count;
		// Only the number of space-separated tokens and their text matter here; each token becomes
		// one value column.
		String[] tmIds = tmParams.split(" ");
		// A negative pageSize returns every row as tab-separated text; any other value returns one
		// page of rows in key:value form.
		if (pageSize < 0) {
			for (int i = 0; i < count; i ++) {
				// Each timestamp is shifted by rand.nextInt(2000) - 1000, so it lands between 1000
				// ms before and 999 ms after its even slot.
				item = df.format(t1 + dt * i + rand.nextInt(2000) - 1000);
				for (int j = 0; j < tmIds.length; j ++) {
					// Values run from 0 to 100 with two decimals, e.g. 0.12345 * 10000 rounds to
					// 1235 and gives 12.35.
					item += "\t" + Math.round(rand.nextDouble() * 10000) / 100.0f;
				}
				items.add(item);
			}
		} else {
			// pageNum is a row offset, not a page index. With count 300, pageNum 250 and pageSize
			// 100, 350 is not below 300, so 300 - 250 = 50 rows are produced; when pageNum exceeds
			// count the bound is negative and no rows come out.
			for (int i = 0; i < (pageNum + pageSize < count ? pageSize : count - pageNum); i ++) {
				item = "T:'" + df.format(t1 + dt * (pageNum + i) + rand.nextInt(2000) - 1000) + "'";
				for (String tmId : tmIds) {
					item += ",V" + tmId + ":" + Math.round(rand.nextDouble() * 10000) / 100.0f;
				}
				items.add(item);
			}
		}
		
		return new PageType(count, items);
	}

	@Override
	public PageType getTextDataByPipe(String tmParams, String begin, String end, String pipe, int pageNum, int pageSize) {
		return null;
	}

	/**
	 * Builds rows from Random with the same count, spacing and paging rules as getTextData, but
	 * without jitter; each row holds a timestamp and 150 characters.
	 */
	@Override
	public PageType getPrimitDataByParam(int satId, String begin, String end, int pageNum, int pageSize) {
		List<String> items = new ArrayList<String>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long t1 = 0, t2 = 0;
		try {
			t1 = df.parse(begin).getTime();
			t2 = df.parse(end).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		Random rand = new Random();
		String item;
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		int count = rand.nextInt(200) + 100;
		long dt = (t2 - t1) / count;
		if (pageSize < 0) {
			for (int i = 0; i < count; i ++) {
				item = df.format(t1 + dt * i) + "\t";
				for (int j = 0; j < 150; j ++) {
					// nextInt(10) > 2 holds for 7 of the 10 outcomes, giving a random digit;
					// otherwise the character is one of the letters A to F (65 through 70).
					item += rand.nextInt(10) > 2 ? String.valueOf(rand.nextInt(10)) : (char)(rand.nextInt(6) + 65);
				}
				items.add(item);
			}
		} else {
			for (int i = 0; i < (pageNum + pageSize < count ? pageSize : count - pageNum); i ++) {
				// Paged rows are wrapped as {T:'time',V:'chars'}, while full rows are the time, a
				// tab and the characters.
				item = "{T:'" + df.format(t1 + dt * (pageNum + i)) + "',V:'";
				for (int j = 0; j < 150; j ++) {
					item += rand.nextInt(10) > 2 ? String.valueOf(rand.nextInt(10)) : (char)(rand.nextInt(6) + 65);
				}
				items.add(item + "'}");
			}
		}
		return new PageType(count, items);
	}

	/**
	 * Delegates with only satId, the range and the paging arguments, so the package, frame, path,
	 * length and truncation arguments do not change the result.
	 */
	@Override
	public PageType getPrimitDataByFrame(int satId, String begin, String end, int pkgNum, int frameNum, int pathNum, int length,
			int leftTrunc, int rightTrunc, int pageNum, int pageSize) {
		return getPrimitDataByParam(satId, begin, end, pageNum, pageSize);
	}

	@Override
	public StatsData getStatsInfo(int tmId, String begin, String end) {
		Object object = null;
		DBParameter param = new DBParameter();
		param.setObject("tmId", tmId);
		param.setObject("begin", begin);
		param.setObject("end", end);
		return object != null ? (StatsData)object : null;
	}

	/**
	 * Asks the dispatcher for per-bucket left and right values over width buckets and returns them
	 * as EigenData without times. Position k of the list corresponds to bucket key k + 1.
	 */
	@Override
	public List<EigenData> getEigenData(String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye) {
		List<EigenData> eigenDatas = new ArrayList<EigenData>();
		RectIncludes includes = getIncludes(tiye);
		try {
			DateTime date_begin = DateTime.parse(begin, format);
			DateTime date_end = DateTime.parse(end, format);
			// Runs as the thread's stored user in the StepLines_Vary mode, with the exclusions
			// parsed from tiye.
			SortedMap<Integer, Pair<Value, Value>> rstMap = dispatcher.queryCharacteristic(queryUser.get(), Integer.parseInt(satCode), tmNum, date_begin,
					date_end, width, includes, QueryMode.StepLines_Vary);
			if (rstMap != null && rstMap.size() > 0) {
				Set entry =  rstMap.entrySet();
				// Pads the front so the first real bucket lands at index firstKey - 1; for
				// example, when firstKey is 4, three empty entries are added for keys 1 to 3.
				for (int j = 1; j < rstMap.firstKey(); j ++) {
					eigenDatas.add(new EigenData(null, null, null));
				}
				Iterator it = entry.iterator();
				while(it.hasNext()) {
					Map.Entry me = (Map.Entry) it.next();
					Pair<Value, Value> pair = (Pair<Value, Value>)me.getValue();
					// A bucket with no pair is logged and stored as an all-null entry, which keeps
					// the later buckets in position.
					if (pair == null) {
						System.out.println("ERR=>" + me.getKey());
						eigenDatas.add(new EigenData(null, null, null));
						continue;
					}
					// Long-typed series are read with getLong and widened to double; every other
					// type is read with getDouble.
					Double l_left = dataType == DataType.VALUE_TYPE_LONG ? (double)(pair.getLeft().getLong()) : pair.getLeft().getDouble();
					Double l_right = dataType == DataType.VALUE_TYPE_LONG ? (double)(pair.getRight().getLong()) : pair.getRight().getDouble();
					EigenData temp = new EigenData(null, l_left, l_right);
					eigenDatas.add(temp);
				}
				return eigenDatas;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eigenDatas;
	}

	
	/**
	 * tmParams holds space-separated tokens, each made of &-separated integers; for example
	 * "1&2&3&4 5&6&7&8" with index 2 yields [3, 7]. A token with too few fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] getIds(String tmParams, int index) {
		String[] ids = tmParams.split(" ");
		int[] xids = new int[ids.length];
		for (int i = 0; i < ids.length; i ++) {
			xids[i] = Integer.parseInt(ids[i].split("&")[index]);
		}
		return xids;
	}
	
	/**
	 * Token positions 0 to 3 feed the four getters. mids and nums address the dispatcher query,
	 * tmIds label the output columns and set the series count, and types choose between long and
	 * double reads.
	 */
	private static int[] getMIds(String tmParams) {
		return getIds(tmParams, 0);
	}
	
	private static int[] getNums(String tmParams) {
		return getIds(tmParams, 1);
	}

	private static int[] getTmIds(String tmParams) {
		return getIds(tmParams, 2);
	}
	
	private static int[] getTypes(String tmParams) {
		return getIds(tmParams, 3);
	}
	/**
	 * Queries the full samples of every series in tmParams and merges them into rows keyed by
	 * time, up to pageSize rows when pageSize is positive.
	 */
	@Override
	public PageType getFullData(String tmParams, String begin, String end, int pageSize, double limit1, double limit2, String tiyes) {
		int[] mids = getMIds(tmParams);
		int[] nums = getNums(tmParams);
		int[] tmIds = getTmIds(tmParams);
		int[] types = getTypes(tmParams);
		List<SortedMap<DateTime, Value>> list = new ArrayList<SortedMap<DateTime, Value>>();
		SortedMap<DateTime, Value> data; 
		DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		// Each series gets its own exclusions: the index-th space-separated group in tiyes, or
		// null when there is none.
		RectIncludes[] includes = new RectIncludes[tmIds.length];
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		for (int j = 0; j < tmIds.length; j ++) {
			includes[j] = getIncludes(tiyes, j);
			// Only when both limits are finite are two more rectangles added to addExcludeRect
			// across the whole begin to end span, one for values from negative infinity to limit1
			// and one for values from limit2 to positive infinity. A NaN or infinite limit on
			// either side skips both rectangles.
			if (!Double.isInfinite(limit1) && !Double.isNaN(limit1)
					&& !Double.isInfinite(limit2) && !Double.isNaN(limit2)) {
				if (includes[j] == null) {
					includes[j] = new RectIncludes();
				}
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), Double.NEGATIVE_INFINITY, limit1);
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), limit2, Double.POSITIVE_INFINITY);
			}
		}
		// list index i must stay aligned with tmIds[i] and types[i], because getValue_Null looks
		// series up by that position.
		data = dispatcher.queryFull(queryUser.get(), mids[0], nums[0], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), pageSize, includes[0]);
		list.add(data);
		for (int i = 1; i < tmIds.length; i ++) {
			data = dispatcher.queryFull(queryUser.get(), mids[i], nums[i], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), pageSize, includes[i]);
			list.add(data);
		}
		// The union of all series' timestamps, cut to the first pageSize when pageSize is
		// positive.
		SortedSet<DateTime> ts = getTimeList(list, pageSize);
		Iterator<DateTime> iterator = ts.iterator();
		List<String> items = new ArrayList<String>();
		while (iterator.hasNext()) {
			DateTime time = iterator.next();
			String item = null;
			// A positive pageSize gives rows of the form T:'time',V<tmId>:value; otherwise rows
			// are the time followed by tab-separated values in tmParams order.
			if (pageSize > 0) {
				item = "T:'" + time.toString(fmt) + "'";
				for (int i = 0; i < tmIds.length; i ++) {
					// A series with no sample at exactly this time shows the text null, with no
					// carry-forward of earlier values.
					Double v = getValue_Null(list, i, time, types[i]);
					item += ",V" + tmIds[i] + ":" + (v != null ? v : "null");
				}
			} else {
				item = time.toString(fmt);
				for (int i = 0; i < tmIds.length; i ++) {
					Double v = getValue_Null(list, i, time, types[i]);
					item += "\t" + (v != null ? v : "null");
				}
			}
			items.add(item);
		}
		// The total reported is the number of rows returned, not the number of timestamps in the
		// whole range.
		return new PageType(ts.size(), items);
	}

	/**
	 * Returns the series value at time, or else the value of the latest sample strictly before it;
	 * with samples at 10:00 and 10:05 and time 10:03, the 10:00 value is returned.
	 */
	private static Double getValue(List<SortedMap<DateTime, Value>> list, int index, DateTime time) {
		SortedMap<DateTime, Value> data = list.get(index);
		try {
			if (data.containsKey(time)) {
				return data.get(time).getDouble();
			} else {
				Object[] times = data.keySet().toArray();
				// The keys come from a SortedMap in ascending order, so scanning from the end
				// finds the nearest earlier sample first.
				for (int i = times.length - 1; i >= 0; i --) {
					if (((DateTime)times[i]).compareTo(time) < 0) {
						return data.get(times[i]).getDouble();
					}
				}
				return null;
			}
		} catch (TmDataTypeException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Matches only the exact timestamp and returns null otherwise; a type read error is printed
	 * and also yields null.
	 */
	private static Double getValue_Null(List<SortedMap<DateTime, Value>> list, int index, DateTime time, int type) {
		SortedMap<DateTime, Value> data = list.get(index);
		try {
			if (data.containsKey(time)) {
				return type == DataType.VALUE_TYPE_LONG ? (double)(data.get(time).getLong()) : data.get(time).getDouble();
			} else {
				return null;
			}
		} catch (TmDataTypeException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Merges the timestamps of all series into a sorted set; with a positive pageSize it keeps
	 * only the earliest pageSize of them.
	 */
	private static SortedSet<DateTime> getTimeList(List<SortedMap<DateTime, Value>> list, int pageSize) {
		SortedSet<DateTime> ts = new TreeSet<DateTime>();
		for (SortedMap<DateTime, Value> e : list) {
			for (DateTime t : e.keySet()) {
				if (!ts.contains(t)) {
					ts.add(t);
				}
			}
		}
		// Example: pageSize 2 and times t1 < t2 < t3. The loop stops at t3, and headSet(t3)
		// returns {t1, t2}.
		if (pageSize > 0) {
			if (ts.size() <= pageSize) {
				return ts;
			} else {
				// the (pageSize + 1)-th time is the exclusive upper bound of the page
				DateTime toEl = null;
				Iterator<DateTime> iterator = ts.iterator();
				for (int i = 0; i < pageSize + 1; i++) {
					toEl = iterator.next();
				}
				return ts.headSet(toEl);
			}
		} else {
			return ts;
		}
	}
	
	/**
	 * Fetches a min and max for one series over the range, read as long or double according to
	 * dataType.
	 */
	@Override
	public StatsData getStatsInfo(String satCode, int tmNum, int dataType, String begin, String end, String tiyes) {
		DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		StatsData stats = new StatsData();
		RectIncludes includes = getIncludes(tiyes);
		try {
			Value[] maxmin = dispatcher.queryMinMax(queryUser.get(), Integer.parseInt(satCode), tmNum, DateTime.parse(begin, fmt), DateTime.parse(end, fmt), includes);
			// queryMinMax returns min at index 0 and max at index 1. A TmDataTypeException leaves
			// the StatsData fields as they were after construction.
			stats.setMin(dataType == DataType.VALUE_TYPE_LONG ? maxmin[0].getLong() : maxmin[0].getDouble());
			stats.setMax(dataType == DataType.VALUE_TYPE_LONG ? maxmin[1].getLong() : maxmin[1].getDouble());
		} catch (TmDataTypeException e) {
			e.printStackTrace();
		}
		return stats;
	}

	
	@Override
	public List<EigenData> getEigenData(String satCode, int tmNum, String begin, double frequency, String tiye) {
		List<EigenData> eigenDatas = new ArrayList<EigenData>();
		try {
			SortedMap<Integer, Pair<Value, Value>> rstMap = null;
			if (rstMap != null) {
				Set entry = rstMap.entrySet();
				Iterator it = entry.iterator();
				while(it.hasNext()) {
					Map.Entry me = (Map.Entry) it.next();
					Pair<Value, Value> pair = (Pair<Value, Value>)me.getValue();
					eigenDatas.add(new EigenData(null, pair.getLeft().getDouble(), pair.getRight().getDouble()));
				}
				return eigenDatas;
			}
		} catch (TmDataTypeException e) {
			System.out.println("TmDataTypeException");
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Exception");
			e.printStackTrace();
		}
		
		return eigenDatas;
	}
	
	/**
	 * Same flow as getFullData, but each series comes from queryVaryByTime with timeSpan passed
	 * through.
	 */
	@Override
	public PageType getTextDataByTime(String tmParams, String begin, String end, int timeSpan, int pageSize, double limit1, double limit2, String tiyes) {
		int[] mids = getMIds(tmParams);
		int[] nums = getNums(tmParams);
		int[] tmIds = getTmIds(tmParams);
		int[] types = getTypes(tmParams);
		List<SortedMap<DateTime, Value>> list = new ArrayList<SortedMap<DateTime, Value>>();
		SortedMap<DateTime, Value> data; 
		DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		RectIncludes[] includes = new RectIncludes[tmIds.length];
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		for (int j = 0; j < tmIds.length; j ++) {
			includes[j] = getIncludes(tiyes, j);
			if (!Double.isInfinite(limit1) && !Double.isNaN(limit1)
					&& !Double.isInfinite(limit2) && !Double.isNaN(limit2)) {
				if (includes[j] == null) {
					includes[j] = new RectIncludes();
				}
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), Double.NEGATIVE_INFINITY, limit1);
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), limit2, Double.POSITIVE_INFINITY);
			}
		}
		data = dispatcher.queryVaryByTime(queryUser.get(), mids[0], nums[0], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), timeSpan, pageSize, includes[0]);
		list.add(data != null ? data : new TreeMap<DateTime, Value>());
		for (int i = 1; i < tmIds.length; i ++) {
			data = dispatcher.queryVaryByTime(queryUser.get(), mids[i], nums[i], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), timeSpan, pageSize, includes[i]);
			list.add(data != null ? data : new TreeMap<DateTime, Value>());
		}
		// A series whose query returned null counts as one without samples, so list positions
		// stay those of tmIds.
		SortedSet<DateTime> ts = getTimeList(list, pageSize);
		Iterator<DateTime> iterator = ts.iterator();
		List<String> items = new ArrayList<String>();
		while (iterator.hasNext()) {
			DateTime time = iterator.next();
			String item = null;
			if (pageSize > 0) {
				item = "T:'" + time.toString(fmt) + "'";
				for (int i = 0; i < tmIds.length; i ++) {
					Double v = getValue_Null(list, i, time, types[i]);
					item += ",V" + tmIds[i] + ":" + (v != null ? v : "null");
				}
			} else {
				item = time.toString(fmt);
				for (int i = 0; i < tmIds.length; i ++) {
					Double v = getValue_Null(list, i, time, types[i]);
					item += "\t" + (v != null ? v : "null");
				}
			}
			items.add(item);
		}
		return new PageType(ts.size(), items);
	}
	
	/**
	 * Same flow and output format as getFullData, but it queries through the static dispatcher
	 * field.
	 */
	@Override
	public PageType getPipeData(String tmParams, String begin, String end, int pageSize, double limit1, double limit2, String tiyes) {
		int[] mids = getMIds(tmParams);
		int[] nums = getNums(tmParams);
		int[] tmIds = getTmIds(tmParams);
		int[] types = getTypes(tmParams);
		List<SortedMap<DateTime, Value>> list = new ArrayList<SortedMap<DateTime, Value>>();
		SortedMap<DateTime, Value> data; 
		DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		RectIncludes[] includes = new RectIncludes[tmIds.length];
		for (int j = 0; j < tmIds.length; j ++) {
			includes[j] = getIncludes(tiyes, j);
			if (!Double.isInfinite(limit1) && !Double.isNaN(limit1)
					&& !Double.isInfinite(limit2) && !Double.isNaN(limit2)) {
				if (includes[j] == null) {
					includes[j] = new RectIncludes();
				}
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), Double.NEGATIVE_INFINITY, limit1);
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), limit2, Double.POSITIVE_INFINITY);
			}
		}
		data = dispatcher.queryFull(queryUser.get(), mids[0], nums[0], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), pageSize, includes[0]);
		list.add(data);
		for (int i = 1; i < tmIds.length; i ++) {
			data = dispatcher.queryFull(queryUser.get(), mids[i], nums[i], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), pageSize, includes[i]);
			list.add(data);
		}
		SortedSet<DateTime> ts = getTimeList(list, pageSize);
		Iterator<DateTime> iterator = ts.iterator();
		List<String> items = new ArrayList<String>();
		while (iterator.hasNext()) {
			DateTime time = iterator.next();
			String item = null;
			if (pageSize > 0) {
				item = "T:'" + time.toString(fmt) + "'";
				for (int i = 0; i < tmIds.length; i ++) {
					Double v = getValue_Null(list, i, time, types[i]);
					item += ",V" + tmIds[i] + ":" + (v != null ? v : "null");
				}
			} else {
				item = time.toString(fmt);
				for (int i = 0; i < tmIds.length; i ++) {
					Double v = getValue_Null(list, i, time, types[i]);
					item += "\t" + (v != null ? v : "null");
				}
			}
			items.add(item);
		}
		return new PageType(ts.size(), items);
	}
	
	/**
	 * Fetches up to width points for one series and converts each to a PointData with a
	 * java.util.Date time.
	 */
	@Override
	public List<PointData> getPointData(String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye) {
		List<PointData> pointDatas = new ArrayList<PointData>();
		// These parses sit outside the try, so a malformed begin or end propagates to the caller
		// instead of yielding an empty list.
		DateTime t1 = DateTime.parse(begin, format);
		DateTime t2 = DateTime.parse(end, format);
		RectIncludes includes = getIncludes(tiye);
		try {
			SortedMap<DateTime, Value> rst = dispatcher.queryPoints(queryUser.get(), Integer.parseInt(satCode), tmNum, t1, t2, width, includes);
			PointData data;
			Value v;
			for (DateTime dt : rst.keySet()) {
				data = new PointData();
				data.setTime(new Date(dt.getMillis()));
				v = rst.get(dt);
				// Long-typed series are widened to double so that every PointData holds a double.
				data.setVal(dataType == DataType.VALUE_TYPE_LONG ? (double)(v.getLong()) : v.getDouble());
				pointDatas.add(data);
			}
			return pointDatas;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointDatas;
	}
	
	/**
	 * Builds one DownloadBasic per series and asks the dispatcher to write the download; the
	 * string it returns is passed back unchanged.
	 */
	@Override
	public String getDownloadFile(String tmParams, int mode, int opt, int timeSpan, double limit1, double limit2) {
		DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
		List<DownloadBasic> dbs = new ArrayList<DownloadBasic>();
		// Series are separated by ";" and fields by "|": [0] and [1] are integers, [2] and [3] are
		// times in yyyyMMddHHmmssSSS, [4] is a tiye string, and [5] is an integer.
		String[] items = tmParams.split(";");
		for (String item : items) {
			String[] tms = item.split("\\|");
			DateTime t1 = DateTime.parse(tms[2], fmt);
			DateTime t2 = DateTime.parse(tms[3], fmt);
			RectIncludes includes = getIncludes(tms[4]);
			// The limit rectangles are added only in mode 3, and only over that series' own t1 to
			// t2 span.
			if (mode == 3) {
				if (!Double.isInfinite(limit1) && !Double.isNaN(limit1)
						&& !Double.isInfinite(limit2) && !Double.isNaN(limit2)) {
					if (includes == null) {
						includes = new RectIncludes();
					}
					includes.addExcludeRect(t1, t2, Double.NEGATIVE_INFINITY, limit1);
					includes.addExcludeRect(t1, t2, limit2, Double.POSITIVE_INFINITY);
				}
			}
			dbs.add(new DownloadBasic(Integer.parseInt(tms[0]), Integer.parseInt(tms[1]),
					t1, t2, timeSpan, Integer.parseInt(tms[5]), includes));
		}
		
		// mode and opt are enum ordinals; a value at or beyond the enum's size throws
		// ArrayIndexOutOfBoundsException.
		return dispatcher.queryFullFileDownload(queryUser.get(), dbs, DownloadMode.values()[mode], DownloadOpt.values()[opt]);
	}

	/**
	 * A tiye holds ~-separated rectangles, each written as start&end&low&high with times in
	 * yyyyMMddHHmmssSSS, and each is passed to addExcludeRect. A null or empty tiye returns null
	 * rather than an empty RectIncludes.
	 */
	private static RectIncludes getIncludes(String tiye) {
		RectIncludes includes = null;
		if (tiye != null && tiye.length() > 0) {
			includes = new RectIncludes();
			String[] tiyes = tiye.split("\\~");
			DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
			for (String s : tiyes) {
				String[] e = s.split("&");
				includes.addExcludeRect(DateTime.parse(e[0], fmt), DateTime.parse(e[1], fmt), Double.parseDouble(e[2]),
						Double.parseDouble(e[3]));
			}
		}
		return includes;
	}
	/**
	 * tiyes holds one tiye per series, separated by spaces and matched by position; a missing
	 * position or an empty tiyes returns null.
	 */
	private static RectIncludes getIncludes(String tiyes, int index) {
		if (tiyes != null && tiyes.length() > 0) {
			String[] tiyeArr = tiyes.split(" ");
			if (index < tiyeArr.length) {
				return getIncludes(tiyeArr[index]);
			}
		}
		return null;
	}
	
	/**
	 * Returns five fixed windows with ids 001 to 005 spread across yesterday and today, each with
	 * startTime, endTime and common values.
	 */
	@Override
	public List<Map<String, String>> searchResultTime() {
		List<Map<String, String>> res_list = new ArrayList<Map<String, String>>();
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		Date d = new Date();
		// Steps back a day to get yesterday's date string, then steps forward again to today's, so
		// window 003 runs from yesterday 23:30 to today 10:30.
		d.setDate(d.getDate() - 1);
		String day = df.format(d);
		
		d.setDate(d.getDate() + 1);
		String endDay = df.format(d);
		
		Map<String, String> m1 = new HashMap<String, String>();
		m1.put("id","001");
		m1.put("startTime",day + " 16:30");
		m1.put("endTime",day + " 18:30");
		m1.put("common", "0");
		res_list.add(m1);
		
		Map<String, String> m2 = new HashMap<String, String>();
		m2.put("id","002");
		m2.put("startTime",day + " 19:30");
		m2.put("endTime",day + " 22:30");
		m2.put("common", "3600");
		res_list.add(m2);
		
		Map<String, String> m3 = new HashMap<String, String>();
		m3.put("id","003");
		m3.put("startTime",day + " 23:30");
		m3.put("endTime",endDay + " 10:30");
		m3.put("common", "3600");
		res_list.add(m3);
		
		Map<String, String> m4 = new HashMap<String, String>();
		m4.put("id","004");
		m4.put("startTime",endDay + " 11:30");
		m4.put("endTime",endDay + " 12:30");
		m4.put("common", "3600");
		res_list.add(m4);
		
		Map<String, String> m5 = new HashMap<String, String>();
		m5.put("id","005");
		m5.put("startTime",endDay + " 13:00");
		m5.put("endTime",endDay + " 14:30");
		m5.put("common", "7200");
		res_list.add(m5);
		
		return res_list;
	}
	
	
	/**
	 * Same as the dispatcher overload of getEigenData, except that it runs as the given user
	 * instead of the thread's stored one and fetches its own dispatcher.
	 */
	@Override
	public List<EigenData> queryEigenData(User user, String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye) {
		List<EigenData> eigenDatas = new ArrayList<EigenData>();
		RectIncludes includes = getIncludes(tiye);
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		try {
			DateTime date_begin = DateTime.parse(begin, format);
			DateTime date_end = DateTime.parse(end, format);
			SortedMap<Integer, Pair<Value, Value>> rstMap = dispatcher.queryCharacteristic(user, Integer.parseInt(satCode), tmNum, date_begin,
					date_end, width, includes, QueryMode.StepLines_Vary);
			if (rstMap != null && rstMap.size() > 0) {
				Set entry =  rstMap.entrySet();
				for (int j = 1; j < rstMap.firstKey(); j ++) {
					eigenDatas.add(new EigenData(null, null, null));
				}
				Iterator it = entry.iterator();
				while(it.hasNext()) {
					Map.Entry me = (Map.Entry) it.next();
					Pair<Value, Value> pair = (Pair<Value, Value>)me.getValue();
					if (pair == null) {
						System.out.println("ERR=>" + me.getKey());
					}
					Double l_left = null;
					Double l_right = null;
					// When the pair or either side of it is null, both values stay null and the entry
					// is still added, so positions stay aligned.
					if (pair != null && pair.getLeft() != null&&pair.getRight()!= null) {
						l_left = dataType == DataType.VALUE_TYPE_LONG ? (double)(pair.getLeft().getLong()) : pair.getLeft().getDouble();
						l_right = dataType == DataType.VALUE_TYPE_LONG ? (double)(pair.getRight().getLong()) : pair.getRight().getDouble();
					}
					EigenData temp = new EigenData(null, l_left, l_right);
					eigenDatas.add(temp);
				}
				return eigenDatas;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eigenDatas;
	}
	
	/**
	 * Same as the dispatcher overload of getPointData, but it runs as the given user.
	 */
	@Override
	public List<PointData> queryPointData(User user, String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye) {
		List<PointData> pointDatas = new ArrayList<PointData>();
		DateTime t1 = DateTime.parse(begin, format);
		DateTime t2 = DateTime.parse(end, format);
		RectIncludes includes = getIncludes(tiye);
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		try {
			SortedMap<DateTime, Value> rst = dispatcher.queryPoints(user, Integer.parseInt(satCode), tmNum, t1, t2, width, includes);
			PointData data;
			Value v;
			for (DateTime dt : rst.keySet()) {
				data = new PointData();
				data.setTime(new Date(dt.getMillis()));
				v = rst.get(dt);
				data.setVal(dataType == DataType.VALUE_TYPE_LONG ? (double)(v.getLong()) : v.getDouble());
				pointDatas.add(data);
			}
			return pointDatas;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointDatas;
	}
	
	/**
	 * Same flow as getFullData, but each series comes from queryVary.
	 */
	@Override
	public PageType getVaryData(String tmParams, String begin, String end, int pageSize, double limit1, double limit2, String tiyes) {
		int[] mids = getMIds(tmParams);
		int[] nums = getNums(tmParams);
		int[] tmIds = getTmIds(tmParams);
		int[] types = getTypes(tmParams);
		List<SortedMap<DateTime, Value>> list = new ArrayList<SortedMap<DateTime, Value>>();
		SortedMap<DateTime, Value> data; 
		DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		RectIncludes[] includes = new RectIncludes[tmIds.length];
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		for (int j = 0; j < tmIds.length; j ++) {
			includes[j] = getIncludes(tiyes, j);
			if (!Double.isInfinite(limit1) && !Double.isNaN(limit1)
					&& !Double.isInfinite(limit2) && !Double.isNaN(limit2)) {
				if (includes[j] == null) {
					includes[j] = new RectIncludes();
				}
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), Double.NEGATIVE_INFINITY, limit1);
				includes[j].addExcludeRect(DateTime.parse(begin, fmt), DateTime.parse(end, fmt), limit2, Double.POSITIVE_INFINITY);
			}
		}
		data = dispatcher.queryVary(queryUser.get(), mids[0], nums[0], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), pageSize, includes[0]);
		list.add(data);
		for (int i = 1; i < tmIds.length; i ++) {
			data = dispatcher.queryVary(queryUser.get(), mids[i], nums[i], DateTime.parse(begin, fmt), DateTime.parse(end, fmt), pageSize, includes[i]);
			list.add(data);
		}
		SortedSet<DateTime> ts = getTimeList(list, pageSize);
		Iterator<DateTime> iterator = ts.iterator();
		List<String> items = new ArrayList<String>();
		while (iterator.hasNext()) {
			DateTime time = iterator.next();
			String item = null;
			if (pageSize > 0) {
				item = "T:'" + time.toString(fmt) + "'";
				for (int i = 0; i < tmIds.length; i ++) {
					Double v = getValue_Null(list, i, time, types[i]);
					item += ",V" + tmIds[i] + ":" + (v != null ? v : "null");
				}
			} else {
				item = time.toString(fmt);
				for (int i = 0; i < tmIds.length; i ++) {
					Double v = getValue_Null(list, i, time, types[i]);
					item += "\t" + (v != null ? v : "null");
				}
			}
			items.add(item);
		}
		return new PageType(ts.size(), items);
	}
	
	/**
	 * Must run on the same thread before any dispatcher method that takes no User; otherwise
	 * queryUser.get() passes null. The value stays on the thread until it is replaced.
	 */
	@Override
	public void setQueryUser(User queryUser) {
		this.queryUser.set(queryUser);
	}
	
	/**
	 * Writes one sheet with a header row built from headerList and one row per record, saves it to
	 * path, and returns only the file's name.
	 */
	@Override
	public String getExportFile(List<Map<String,String>> recordList,String headerList ,String path) throws IOException {
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet sheet = wb.createSheet("\u95ac\u30e6\u7974\u9359\u509b\u669f\u93c1\u7248\u5d41\u9352\u6944\u3003");
		XSSFRow header = sheet.createRow(0);
		//创建第一行表头
		List<Header> list = JSONObject.parseArray(headerList,Header.class);
		BigDecimal bg = null;
		
		XSSFCellStyle style = getTextStyle(wb);
		File outFile = new File(path);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Header h = list.get(i);
				XSSFCell cell = header.createCell(i);
				cell.setCellValue(h.getText());
				cell.setCellStyle(style);
				// POI column widths are in units of 1/256 of a character, so 8000 is about 31
				// characters.
				sheet.setColumnWidth(i, 16 * 500);
			}
		}
		XSSFRow row = null;
		for (int i = 0; i < recordList.size(); i++) {
			// Record i goes to sheet row i + 1, because row 0 holds the headers.
			Map map = recordList.get(i);
			row = sheet.createRow(i+1);
			XSSFCell cell = null;
			
			for (int j = 0; j < list.size(); j++) {
				cell = row.createCell(j);
				Header h = list.get(j);
				String value = (String) map.get(h.getDataIndex());
				// Every column other than time is parsed as a number and rounded half-up to its
				// precision; for example, "3.14159" at precision 2 becomes "3.14", and a missing
				// value becomes "0.00".
				if(!"time".equals(h.getDataIndex())){
					if (map.get(h.getDataIndex()) == null) {
						bg = new BigDecimal(0);
					} else {
						bg = new BigDecimal(Double.parseDouble(map.get(h.getDataIndex()).toString()));
					}
					value = bg.setScale(Integer.parseInt(h.getPrecision()), BigDecimal.ROUND_HALF_UP).toString();
					}
				cell.setCellValue(value);
				cell.setCellStyle(style);
				sheet.setColumnWidth(j, 16 * 500);
			}
		}
		// An existing file at path is overwritten.
		FileOutputStream fout = new FileOutputStream(outFile);
		wb.write(fout);
		fout.close();
		return outFile.getName();
	}

	/**
	 * Builds the single style used for both header and data cells: left-aligned, vertically
	 * centred, with thin borders on all four sides.
	 */
	public XSSFCellStyle getTextStyle(XSSFWorkbook wb) {

	    XSSFCellStyle headerStyle = wb.createCellStyle();
	    // Header style
	    headerStyle.setAlignment(XSSFCellStyle.ALIGN_LEFT);
	    headerStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
	    headerStyle.setBorderBottom(XSSFCellStyle.BORDER_THIN);
	    headerStyle.setBorderLeft(XSSFCellStyle.BORDER_THIN);
	    headerStyle.setBorderTop(XSSFCellStyle.BORDER_THIN);
	    headerStyle.setBorderRight(XSSFCellStyle.BORDER_THIN);
	    return headerStyle;
	}
	
	/* 辅助函数 */
	
	private static Date toDate(Object object) {
		// Expects the driver's TIMESTAMP object; on an SQLException it prints the error and
		// returns null.
		TIMESTAMP timestamp = (TIMESTAMP)object;
		Date time = null;
		try {
			time = new Date(timestamp.timestampValue().getTime());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * Parses the value's text form, so any Number or numeric string works; null yields null.
	 */
	private static Double toDouble(Object object) {
		Double v = null;
		if (object != null) {
			v = Double.parseDouble(object.toString());
		}
		return v;
	}
	
	/**
	 * Scans every row in order and returns the val of the first row whose time matches to the
	 * millisecond, or null when none does.
	 */
	private static Double getValByTime(DBResult result, Date time) {
		Double v = null;
		long ms = time.getTime();
		for (int i = 0; i < result.getRows(); i ++) {
			if (ms == toDate(result.getObject(i, "time")).getTime()) {
				v = Double.parseDouble(result.get(i, "val"));
				break;
			}
		}
		return v;
	}
}
