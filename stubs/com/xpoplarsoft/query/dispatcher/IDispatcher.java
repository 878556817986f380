// Stand-in for the maker's query engine (not served anywhere): runs queries and scripts over the registered engines.
package com.xpoplarsoft.query.dispatcher;

import com.cast.tmdb.clidriver.datastru.DownloadBasic;
import com.cast.tmdb.clidriver.datastru.DownloadMode;
import com.cast.tmdb.clidriver.datastru.DownloadOpt;
import com.cast.tmdb.clidriver.datastru.Value;
import com.cast.tmdb.clidriver.order.QueryMode;
import com.cast.tmdb.clidriver.order.RectIncludes;
import com.xpoplarsoft.query.auth.User;
import com.xpoplarsoft.query.data.SdoData;
import com.xpoplarsoft.query.engine.data.MutilResultObj;

import java.util.List;
import java.util.SortedMap;

import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.DateTime;

public interface IDispatcher {
	SdoData dispatch(User user, SdoData sdo);

	SortedMap<DateTime, Value> queryFull(User user, int mid, int num, DateTime begin, DateTime end, int pageSize, RectIncludes includes);

	SortedMap<DateTime, Value> queryVary(User user, int mid, int num, DateTime begin, DateTime end, int pageSize, RectIncludes includes);

	SortedMap<DateTime, Value> queryVaryByTime(User user, int mid, int num, DateTime begin, DateTime end, int timeSpan, int pageSize,
			RectIncludes includes);

	SortedMap<DateTime, Value> queryPoints(User user, int mid, int num, DateTime begin, DateTime end, int width, RectIncludes includes);

	Value[] queryMinMax(User user, int mid, int num, DateTime begin, DateTime end, RectIncludes includes);

	SortedMap<Integer, Pair<Value, Value>> queryCharacteristic(User user, int mid, int num, DateTime begin, DateTime end, int width,
			RectIncludes includes, QueryMode mode);

	MutilResultObj queryCommonData(User user, String deviceCode, String dataTypeCode, String begin, String end, Object condition,
			Object order, int pageNum, int pageSize);

	String queryFullFileDownload(User user, List<DownloadBasic> basics, DownloadMode mode, DownloadOpt opt);
}
