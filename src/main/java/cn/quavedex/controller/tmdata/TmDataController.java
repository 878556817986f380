/*
 * Answers telemetry queries and builds downloadable files from them. tmData splits a
 * space-separated parameter list, asks IDrawDataService for one page per parameter, and merges the
 * pages row by row into one JSON-like string. download and export_bak page through the query
 * dispatcher with getOutputOfTMMap, each time moving the start past the last kept record. They cut
 * the rows into files of at most 10000 records, write the files under a timestamped folder from
 * getSavePath, then zip that folder and stream the zip. download_bak lets the service build the
 * file and only streams it.
 */
package cn.quavedex.controller.tmdata;

import cn.quavedex.controller.drawdata.DrawDataController;
import cn.quavedex.model.Header;
import cn.quavedex.model.TimeBean;
import cn.quavedex.model.UserInfoView;
import cn.quavedex.model.drawdata.TmDataQuery;
import cn.quavedex.service.drawdata.IDrawDataService;
import cn.quavedex.service.export.IExportFileService;
import cn.quavedex.util.FileUploadUtil;

import com.alibaba.fastjson.JSONObject;
import com.cast.tmdb.clidriver.datastru.Value;
import com.cast.tmdb.clidriver.order.RectIncludes;
import com.xpoplarsoft.query.auth.User;
import com.xpoplarsoft.query.data.SdoData;
import com.xpoplarsoft.query.dataobj.DataObj;
import com.xpoplarsoft.query.dataobj.ResultGroupObj;
import com.xpoplarsoft.query.dispatcher.DispatcherFactory;
import com.xpoplarsoft.query.dispatcher.IDispatcher;
import com.xpoplarsoft.query.display_tools.MutilTMMapDisplayTool;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.SingleResultObj;
import com.xpoplarsoft.query.engine.data.TMBean;
import com.xpoplarsoft.query.engine.data.TMResult;
import com.xpoplarsoft.query.query_tools.PageType;
import com.xpoplarsoft.query.query_tools.QueryTMDataTool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 遥测数据查询与下载控制器
 */
@Controller
@RequestMapping("/tmdata")
public class TmDataController {

	private static Log log = LogFactory.getLog(DrawDataController.class);
	// 查询超时时间
	private final static int timeOut = 20;
	@Autowired
	private IDrawDataService drawDataService;
	@Autowired
	private IExportFileService exportFileService;
	/**
	 * Query bounds are rendered with this pattern and record time values are parsed with it, so
	 * the paging logic relies on both sides using this exact millisecond format.
	 */
	DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
	DateTimeFormatter download_fmt = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");

	/**
	 * @Title: tmData
	 * @Description: 遥测数据查询公用接口，通过type指定查询方式 (0）全采数据 1）变化数据 2）按时间精度查询 3）变化数据)
	 * @param @param request
	 * @param @param type
	 *            查询类型
	 * @param @param limit 最大数量
	 * @param @param timeSpan 时间精度
	 * @param @param tmParamStr 遥测数据查询参数字符串
	 * @param @param v1 数值下限
	 * @param @param v2 数值上限
	 * @return String 返回类型 JSON字符串
	 */
	@RequestMapping("getTmdata")
	@ResponseBody
	public String tmData(HttpServletRequest request, int type, int limit, int timeSpan, String tmParamStr, String v1, String v2) {
		// 参数转换
		List<TmDataQuery> tmParam = getTmParam(tmParamStr);
		// An empty v1 or v2 means no bound and gives negative or positive infinity; any other text
		// must parse as a double.
		double limit1 = getLimit1(v1);
		double limit2 = getLimit2(v2);
		if (log.isInfoEnabled()) {
			log.info("组件[TmDataController][tmData]开始执行");
		}
		// The query user is a fresh User with no identity set before it is handed to the service.
		User user = new User();
		drawDataService.setQueryUser(user);

		List<PageType> rstList = new ArrayList<PageType>();
		PageType rst = null;
		// Results stay index-aligned with tmParam: an empty token yields a null slot, and the
		// position j is later used to tag that parameter's fields.
		for (int i = 0; i < tmParam.size(); i++) {
			TmDataQuery tm = tmParam.get(i);
			if (tm == null) {
				rstList.add(null);
				continue;
			}
			// Types 1 and 3 issue the same vary-data call; only type 2 uses timeSpan.
			switch (type) {
			case 0: // 全采遥测数据查询
				rst = drawDataService.getFullData(tm.getTmIdStr(), tm.getBegin(), tm.getEnd(), limit, limit1, limit2, tm.getTiyes());
				break;
			case 1: // 变化遥测数据查询
				rst = drawDataService.getVaryData(tm.getTmIdStr(), tm.getBegin(), tm.getEnd(), limit, limit1, limit2, tm.getTiyes());
				break;
			case 2: // 按时间精度查询遥测数据
				rst = drawDataService.getTextDataByTime(tm.getTmIdStr(), tm.getBegin(), tm.getEnd(), timeSpan, limit, limit1, limit2, tm.getTiyes());
				break;
			case 3: // 变化遥测数据查询
				rst = drawDataService.getVaryData(tm.getTmIdStr(), tm.getBegin(), tm.getEnd(), limit, limit1, limit2, tm.getTiyes());
				break;
			}
			rstList.add(rst);
		}

		// This can happen only when tmParamStr splits into no tokens, since every token, even an
		// empty one, adds an entry.
		if (rstList.size() == 0) {
			return "{count:0,items:[]}";
		}

		// 获取返回数据条数
		int count = 0;
		// count is the largest count among the non-null results, not their sum; for example,
		// counts 120 and 80 report 120.
		for (int i = 0; i < rstList.size(); i++) {
			rst = rstList.get(i);
			if (rst != null) {
				if (count < rst.getCount()) {
					count = rst.getCount();
				}
			}
		}
		// 合并数据
		String json = "";
		String item = "";
		// Row i joins the i-th item of every result that has one; rows past the length of every
		// result add nothing to the output.
		for (int i = 0; i < limit; i++) {
			item = "";
			for (int j = 0; j < rstList.size(); j++) {
				rst = rstList.get(j);
				if (rst == null) {
					continue;
				}
				List<String> items = rst.getItems();
				if (i < items.size()) {
					// Every T and V in the item gets the result index appended, so with j = 2 each
					// T becomes T2 and each V becomes V2. This keeps fields from different
					// parameters apart inside one merged object, and substring(1) later drops the
					// leading comma.
					item += "," + items.get(i).replace("T", "T" + j).replace("V", "V" + j);
				}
			}
			if (item.length() > 0) {
				json += ",{" + item.substring(1) + "}";
			}
		}
		if (json.length() > 0) {
			return "{count:" + count + ",items:[" + json.substring(1) + "]}";
		} else {
			return "{count:0,items:[]}";
		}

	}

	/**
	 * @Title: downloadFile_bak
	 * @Description: 遥测数据下载
	 * @param @param request
	 * @param @param response
	 * @param @param tmParamStr
	 * @return void 返回类型
	 */
	@RequestMapping("download_bak")
	public void downloadFile_bak(HttpServletRequest request, HttpServletResponse response, String tmParamStr, int mode, int opt, int timeSpan, String v1, String v2) {
		double limit1 = getLimit1(v1);
		double limit2 = getLimit2(v2);
		if (log.isInfoEnabled()) {
			log.info("组件[TmDataController][downloadFile]开始执行");
		}
		drawDataService.setQueryUser(new User());
		// The service builds the whole file from the raw parameter string and returns its path,
		// which is opened here and also sent, re-encoded, as the attachment name.
		String fileName = drawDataService.getDownloadFile(tmParamStr, mode, opt, timeSpan, limit1, limit2);
		try (FileInputStream in = new FileInputStream(fileName)) {
			response.setHeader("Content-Disposition", "attachment; filename=\"" + encode(fileName) + "\"");
			response.setContentType("application/octet-stream;charset=UTF-8");
			ServletOutputStream outputStream = response.getOutputStream();
			byte[] buf = new byte[1024];
			int i;
			// Copies the file to the response in 1024-byte chunks until read reports end of
			// stream; IO errors are printed and not rethrown.
			while ((i = in.read(buf)) > 0) {
				outputStream.write(buf, 0, i);
			}
			outputStream.flush();
			outputStream.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String encode(String str) {
		try {
			// The name's GBK bytes are read back one-to-one as ISO-8859-1 characters, so the
			// header carries the raw GBK bytes; the method returns null if the charset is
			// unavailable.
			return new String(str.getBytes("gbk"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String getSavePath() {
		Properties prop = new Properties();
		// Reads savepath from conf/download.properties on the classpath on every call; an
		// IOException yields null.
		try (InputStream in = TmDataController.class.getClassLoader().getResourceAsStream("conf/download.properties")) {
			prop.load(in);
			return prop.getProperty("savepath");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static List<TmDataQuery> getTmParam(String tmParam) {
		List<TmDataQuery> tmList = new ArrayList<TmDataQuery>();
		// Splitting on single spaces keeps the empty tokens between adjacent spaces: "a  b" gives
		// a, empty, b, which become query, null, query. split drops trailing empty tokens.
		String[] args = tmParam.split(" ");
		for (String arg : args) {
			tmList.add(arg.equals("") ? null : new TmDataQuery(arg));
		}
		return tmList;
	}

	private static double getLimit1(String v1) {
		return v1.equals("") ? Double.NEGATIVE_INFINITY : Double.parseDouble(v1);
	}

	private static double getLimit2(String v2) {
		return v2.equals("") ? Double.POSITIVE_INFINITY : Double.parseDouble(v2);
	}

	@RequestMapping("export_bak")
	public void exportFile_bak(HttpServletRequest request, HttpServletResponse response, String times, String colList, String headerList) throws IOException {
		if (log.isInfoEnabled()) {
			log.info("组件[RelationSearchController][findTmListSearch]开始执行");
		}
		// Requires a logged-in session: the LoginUser attribute supplies the id, password and
		// organization for the dispatcher user, and the caller's address becomes the client IP.
		UserInfoView userInfo = (UserInfoView) request.getSession().getAttribute("LoginUser");
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		// headerList and times are JSON arrays of Header and TimeBean; colList holds
		// semicolon-separated column keys that are passed unchanged to getOutputOfTMMap.
		List<Header> list = JSONObject.parseArray(headerList, Header.class);
		List<TimeBean> timeList = JSONObject.parseArray(times, TimeBean.class);
		String[] col = colList.split(";");

		// 设置用户信息
		User user = new User();
		user.setUserId(userInfo.getUser_id());
		user.setPwd(userInfo.getPassword());
		user.setOrganName(userInfo.getOrg_name());
		user.setClientIp(request.getRemoteAddr());
		
		// 输出文件存放在配置的保存目录下，使用时间戳命名输出文件
		String outFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// All files of one request go into a folder named by the second-level timestamp, which is
		// also the zip name; fileIndex keeps counting across all time ranges.
		String outPutPath = getSavePath() + "/" + outFileName;
		String oldEndTime = "";
		int fileIndex = 1;
		// 遍历时间段
		for (TimeBean tb : timeList) {
			String startTime = tb.getStart();
			String endTime = tb.getEnd();
			// 默认情况下，startTime,endTime是按格式读取的
			DateTime begin = DateTime.parse(startTime, format);
			DateTime end = DateTime.parse(endTime, format);
			boolean isend = false;
			// 如果查询结果超过10000条，则按照原查询条件继续查询下面的10000条记录输出到下一个文件
			while (!isend) {
				records = new ArrayList<Map<String, String>>();
				// 文件名称
				String path = outPutPath + "/" + startTime.replace(":", "_").substring(0, startTime.lastIndexOf(".")) + "__" + endTime.replace(":", "_").substring(0, startTime.lastIndexOf("."));
				// The name keeps the leading slash from path, so the third file is named
				// /<start>__<end>_3.csv.
				String fileName = path.substring(path.lastIndexOf("/")) + "_" + fileIndex + ".csv";
				while (records.size() < 10000) {
					// 查询条件
					List<Map<String, String>> tempRecords = getOutputOfTMMap(col, begin, end, user, 0, 0, new RectIncludes[col.length]);
					// 没有更多数据, 本时间段结束
					if (tempRecords.isEmpty()) {
						isend = true;
						break;
					}
					int num = records.size() + tempRecords.size();
					// When a page would overflow the file, only enough rows to reach 10000 are
					// taken; for example, 9500 held plus a page of 1000 adds 500.
					if (num >= 10000) {
						for (int i = 0; i < 10000 - records.size(); i++) {
							records.add(tempRecords.get(i));
						}
					} else {
						records.addAll(tempRecords);
					}

					// The next start comes from the last row kept, not the last row returned, so
					// the rows dropped from an overflowing page are queried again for the next
					// file.
					oldEndTime = records.get(records.size() - 1).get("time");
					DateTime tmp = DateTime.parse(oldEndTime, format);
					// Reaching or passing end closes this range; otherwise the next page starts 1
					// ms after the last kept time.
					if (end.getMillis() <= tmp.getMillis()) {
						isend = true;
						break;
					}
					begin = new DateTime(tmp.getMillis() + 1);
				}
				// CSV文件写入
				exportFileService.creatFileOfCSV(records, list, path, fileName);
				fileIndex++;
			}
		}

		// 文件打包
		String outFullName = FileUploadUtil.zipFiles(outPutPath, outFileName);
		try (FileInputStream in = new FileInputStream(outFullName)) {
			response.setHeader("Content-Disposition", "attachment; filename=\"" + outFileName + ".zip\"");
			response.setContentType("application/octet-stream;charset=UTF-8");
			ServletOutputStream outputStream = response.getOutputStream();
			byte[] buf = new byte[1024];
			int i;
			while ((i = in.read(buf)) > 0) {
				outputStream.write(buf, 0, i);
			}
			outputStream.flush();
			outputStream.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@RequestMapping("download")
	public void downloadFile(HttpServletRequest request, HttpServletResponse response, String tmParamStr, int mode, int opt, int timeSpan, String v1, String v2, String headerList) {
		double limit1 = getLimit1(v1);
		double limit2 = getLimit2(v2);
		if (log.isInfoEnabled()) {
			log.info("组件[TmDataController][downloadFile]开始执行");
		}
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		DateTime begin = null;
		DateTime end = null;
		List<Header> list = JSONObject.parseArray(headerList, Header.class);
		// The first header is dropped and the new first header becomes the time column. The header
		// at i + 1 is then bound to item i, so headerList needs at least two more entries than
		// there are items.
		if (list != null && list.size() > 0) {
			list.remove(0);
			list.get(0).setDataIndex("time");
			list.get(0).setText(list.get(0).getHeader());
		}

		// tmParamStr holds semicolon-separated items, each split on pipes. Fields 0 and 1 are
		// integer ids, 2 and 3 are the range in download_fmt, 4 holds the exclusion rectangles for
		// getIncludes, and 6 is an integer that becomes the third key part.
		String[] items = tmParamStr.split(";");
		String[] col = new String[items.length];
		RectIncludes[] colIncludes = new RectIncludes[items.length];
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			String[] tms = item.split("\\|");
			// begin and end are overwritten for each item, so the whole download uses the range of
			// the last item.
			begin = DateTime.parse(tms[2], download_fmt);
			end = DateTime.parse(tms[3], download_fmt);
			// 数值筛选
			RectIncludes includes = getIncludes(tms[4]);
			// In mode 3 with both limits finite, values below limit1 and above limit2 over this
			// item's range become exclusion rectangles, added to any that come from field 4.
			if (mode == 3 && !Double.isInfinite(limit1) && !Double.isNaN(limit1) && !Double.isInfinite(limit2) && !Double.isNaN(limit2)) {
				// 数值剔除
				if (includes == null) {
					includes = new RectIncludes();
				}
				includes.addExcludeRect(begin, end, Double.NEGATIVE_INFINITY, limit1);
				includes.addExcludeRect(begin, end, limit2, Double.POSITIVE_INFINITY);
			}
			colIncludes[i] = includes;
			// 参数的查询条件
			col[i] = Integer.parseInt(tms[0]) + "_" + Integer.parseInt(tms[1]) + "_" + Integer.parseInt(tms[6])+"_0";
			list.get(i + 1).setText(list.get(i + 1).getHeader());
			// The data index is ids 0 and 1 joined by an underscore, the same key under which
			// getOutputOfTMMap registers the column.
			list.get(i + 1).setDataIndex(Integer.parseInt(tms[0]) + "_" + Integer.parseInt(tms[1]));
		}

		User user = new User();
		// 输出文件存放在配置的保存目录下，使用时间戳命名输出文件
		String outFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String outPutPath = getSavePath() + "/" + outFileName;
		String oldEndTime = "";
		int fileIndex = 1;
		String startTime = begin.toString(format);
		String endTime = end.toString(format);
		boolean isend = false;
		// 如果查询结果超过10000条，则按照原查询条件继续查询下面的10000条记录输出到下一个文件
		while (!isend) {
			records = new ArrayList<Map<String, String>>();
			String path = outPutPath + "/" + startTime.replace(":", "_").substring(0, startTime.lastIndexOf(".")) + "__" + endTime.replace(":", "_").substring(0, startTime.lastIndexOf("."));
			String fileName = path.substring(path.lastIndexOf("/")) + "_" + fileIndex + ".xls";
			while (records.size() < 10000) {
				// Paging uses the request mode, timeSpan and the per-column exclusions; the
				// 10000-row file split and the restart 1 ms after the last kept row work as in
				// export_bak.
				List<Map<String, String>> tempRecords = getOutputOfTMMap(col, begin, end, user, mode, timeSpan, colIncludes);
				// 没有更多数据, 本时间段结束
				if (tempRecords.isEmpty()) {
					isend = true;
					break;
				}
				int num = records.size() + tempRecords.size();
				if (num >= 10000) {
					for (int i = 0; i < 10000 - records.size(); i++) {
						records.add(tempRecords.get(i));
					}
				} else {
					records.addAll(tempRecords);
				}

				oldEndTime = records.get(records.size() - 1).get("time");
				DateTime tmp = DateTime.parse(oldEndTime, format);
				if (end.getMillis() <= tmp.getMillis()) {
					isend = true;
					break;
				}
				begin = new DateTime(tmp.getMillis() + 1);
			}
			// Excel文件写入
			exportFileService.creatFileOfExcel(records, list, outPutPath, fileName);
			fileIndex++;
		}

		// 文件打包
		String outFullName = FileUploadUtil.zipFiles(outPutPath, outFileName);
		try (FileInputStream in = new FileInputStream(outFullName)) {
			response.setHeader("Content-Disposition", "attachment; filename=\"" + outFileName + ".zip\"");
			response.setContentType("application/octet-stream;charset=UTF-8");
			ServletOutputStream outputStream = response.getOutputStream();
			byte[] buf = new byte[1024];
			int i;
			while ((i = in.read(buf)) > 0) {
				outputStream.write(buf, 0, i);
			}
			outputStream.flush();
			outputStream.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The session flag is set only after the zip has been streamed or an IO error has been
		// printed.
		request.getSession().setAttribute("download_complected", true);
	}

	/**
	 * Parses exclusion rectangles separated by ~, each written as start&end&low&high with times in
	 * yyyyMMddHHmmssSSS; null or empty text means no filter and returns null.
	 */
	private static RectIncludes getIncludes(String tiye) {
		RectIncludes includes = null;
		if (tiye != null && tiye.length() > 0) {
			includes = new RectIncludes();
			String[] tiyes = tiye.split("\\~");
			DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
			for (String s : tiyes) {
				String[] e = s.split("&");
				includes.addExcludeRect(DateTime.parse(e[0], fmt), DateTime.parse(e[1], fmt), Double.parseDouble(e[2]), Double.parseDouble(e[3]));
			}
		}
		return includes;
	}

	/**
	 * @Title: getOutputOfTMMap
	 * @Description: MutilTMData tool
	 * @param @param col
	 * @param @param begin
	 * @param @param end
	 * @param @param user
	 * @param @param queryType
	 * @param @param timeSpan
	 * @param @param includes 每列的数值剔除条件
	 * @return List<Map<String,String>> 返回类型
	 */
	private List<Map<String, String>> getOutputOfTMMap(String[] col, DateTime begin, DateTime end, User user, int queryType, int timeSpan, RectIncludes[] includes) {
		// Builds one merged page: each column's points from begin to end, capped at 1000, are
		// registered in MutilTMMapDisplayTool, which then merges them into rows keyed by column.
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		MutilTMMapDisplayTool output = new MutilTMMapDisplayTool();
		for (int i = 0; i < col.length; i++) {
			// The number of underscore parts picks the branch: four parts mean a telemetry
			// parameter and three mean a formula; any other count adds nothing.
			int length = col[i].split("_").length;
			if(length == 4){
				SortedMap<DateTime, Value> map = null;

				// Type 3 reuses the full-data query, with the value filter arriving through
				// includes[i]; types other than 0 to 3 leave map null.
				if (queryType == 0 || queryType == 3) { // 全采遥测数据查询 (3: 数值筛选后的全采数据)
					map = dispatcher.queryFull(user, Integer.parseInt(col[i].split("_")[0]), Integer.parseInt(col[i].split("_")[1]), begin, end, 1000, includes[i]);
				} else if (queryType == 1) {// 变化遥测数据查询
					map = dispatcher.queryVary(user, Integer.parseInt(col[i].split("_")[0]), Integer.parseInt(col[i].split("_")[1]), begin, end, 1000, includes[i]);
				} else if (queryType == 2) {// 按时间精度查询变化遥测数据
					map = dispatcher.queryVaryByTime(user, Integer.parseInt(col[i].split("_")[0]), Integer.parseInt(col[i].split("_")[1]), begin, end, timeSpan, 1000, includes[i]);
				}
				// The column is registered under ids 0_1, with part 2 as its data type, which
				// matches the header data index set in download.
				output.AddTMDataMap(col[i].split("_")[0] + "_" + col[i].split("_")[1], Integer.parseInt(col[i].split("_")[2]), map);
			}else if(length == 3){
				String formula = col[i].split("_")[0];
				
				// The formula is sent as query text of the form BETWEEN "begin" AND "end";SELECT
				// formula; with both bounds in format.
				StringBuilder sql = new StringBuilder();
				sql.append("BETWEEN \"");
				sql.append(begin.toString(format) +"\"");
				sql.append(" AND \"");
				sql.append(end.toString(format) +"\"");
				sql.append(";");
				sql.append("SELECT ");
				sql.append(formula);
				sql.append(";");
				SdoData sdo = new SdoData();
				sdo.setSql(sql.toString());
				// timeOut is in minutes, so 20 × 60 × 1000 gives 1,200,000 ms.
				sdo.setQueryTimeOut(timeOut * 60 * 1000L);
				IDispatcher disp = DispatcherFactory.getDispatcher();
				sdo = disp.dispatch(user, sdo);
				String ParamID = col[i].split("_")[0].toUpperCase();
				List<TMBean> expResultList = null;
				QueryTMDataTool queryTool = new QueryTMDataTool();
				if(sdo.isSuccess()){
					// Only the first value of result group 1 is read: type 20 holds a TMResult and
					// type 24 a SingleResultObj, and any other type leaves the list null.
					ResultGroupObj ResultGroup = (ResultGroupObj) ((Map)(sdo.getData())).get("1");
					if(ResultGroup.getValue().size() > 0){
						// 数据类型 20 为 TMResult，24 为 SingleResultObj
						if(((DataObj) ResultGroup.getValue().get(0)).getDataType() == 20){
							expResultList = ((TMResult)ResultGroup.getValue().get(0)).getGroup();
						}else if(((DataObj) ResultGroup.getValue().get(0)).getDataType() == 24){
						
								expResultList = ((SingleResultObj)ResultGroup.getValue().get(0)).getGroup();
							
						}
						queryTool.addParam(ParamID, expResultList);
						// The formula's points are reduced to vary data within the range, at most
						// 1000, and registered under part 1 as double values.
						SortedMap<DateTime, Value> map = queryTool.getVaryData(ParamID, begin, end, 1000);
						output.AddTMDataMap(col[i].split("_")[1], DataType.VALUE_TYPE_DOUBLE, map);
					}
				}
				queryTool.clear();
				sdo.clear();
			}
		}
		// Rows are merged, up to 1000, with end as the cutoff date, and the tool is cleared before
		// returning.
		records = output.GetOutputOfTMMap(1000, Str2Date(end.toString(format)));
		output.clear();
		return records;
	}

	private static Date Str2Date(String str) {

		// A new SimpleDateFormat is made on every call because that class is not thread-safe; a
		// parse failure is printed and returns null.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date date;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;

	}
}
