package cn.quavedex.service.drawdata;

import cn.quavedex.model.drawdata.StatsData;

import com.xpoplarsoft.query.auth.User;
import com.xpoplarsoft.query.query_tools.EigenData;
import com.xpoplarsoft.query.query_tools.PageType;
import com.xpoplarsoft.query.query_tools.PointData;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Query facade for chart series, paged tables, statistics and export files. Several methods are
 * overloaded, taking either the width and tmId of a database series or the satCode and tmNum of
 * an engine series together with its dataType.
 */
public interface IDrawDataService {
	/**
	 * 设置查询用户
	 * @param user
	 */
	public void setQueryUser(User user);
	
	/**
	 * 特征数据
	 */
	public List<EigenData> getEigenData(int width, int tmId, String begin, String end, String tiye);
	
	/**
	 * This overload takes the device's satCode as a String and adds dataType and width;
	 * getPointData and getStatsInfo follow the same pattern.
	 */
	public List<EigenData> getEigenData(String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye);

	/**
	 * This overload takes a single time string plus a double instead of a begin and end time.
	 */
	public List<EigenData> getEigenData(String satCode, int tmNum, String begin, double frequency, String tiye);

	/**
	 * 点数据
	 */
	public List<PointData> getPointData(int width, int tmId, String begin, String end, String tiye);

	public List<PointData> getPointData(String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye);

	/**
	 * 线数据
	 */
	public List<PointData> getLineData(int width, int tmId, String begin, String end, String tiye);

	/**
	 * 帧数据
	 */
	public List<PointData> getFrameData(int tmId, String time, int radius);

	/**
	 * 文本数据
	 */
	public PageType getTextData(String tmParams, String begin, String end, int pageNum, int pageSize);
	
	/**
	 * 管道数据
	 */
	public PageType getPipeData(String tmParams, String begin, String end, int pageSize, double limit1, double limit2, String tiyes);
	
	/**
	 * 从文本中查找数据
	 */
	public PageType getTextDataByPipe(String tmParams, String begin, String end, String pipe, int pageNum, int pageSize);
	
	/**
	 * 根据公共参数取出原始数据
	 */
	public PageType getPrimitDataByParam(int satId, String begin, String end, int pageNum, int pageSize);
	
	/**
	 * 根据帧参数取出原始数据
	 */
	public PageType getPrimitDataByFrame(int satId, String begin, String end, int pkgNum, int frameNum, int pathNum, int length,
			int leftTrunc, int rightTrunc, int pageNum, int pageSize);

	/**
	 * 获取统计信息
	 */
	public StatsData getStatsInfo(int tmId, String begin, String end);

	/**
	 * 获取统计信息
	 */
	public StatsData getStatsInfo(String satCode, int tmNum, int dataType, String begin, String end, String tiyes);
	
	/**
	 * 获取下载文件
	 */
	public String getDownloadFile(String tmParams, int mode, int opt, int timeSpan, double limit1, double limit2);
	
	/**
	 * 查询输出结果时间
	 */
	public List<Map<String, String>> searchResultTime();
	
	/**
	 * 特征数据, 比getEigenData多了查询用户参数
	 */
	public List<EigenData> queryEigenData(User user, String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye);

	/**
	 * 点数据, 比getPointData多了查询用户参数
	 */
	public List<PointData> queryPointData(User user, String satCode, int tmNum, int dataType, int width, String begin, String end, String tiye);


	/**
	 * 按时间精度查询遥测数据
	 */
	public PageType getTextDataByTime(String tmParams, String begin, String end, int timeSpan, int pageSize, double limit1, double limit2, String tiyes);
	
	/**
	 * 全采遥测数据
	 */
	public PageType getFullData(String tmParams, String begin, String end, int pageSize, double limit1, double limit2, String tiyes);
	
	/**
	 * 变化遥测数据
	 */
	public PageType getVaryData(String tmParams, String begin, String end, int pageSize, double limit1, double limit2, String tiyes);
	
	/**
	 * 生成文件
	 * @param recordList
	 * @param headerList
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public String getExportFile(List<Map<String, String>> recordList, String headerList, String path) throws IOException;
}
