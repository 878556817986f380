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
 * overloaded, taking mid either as an int or as a String together with extra sid and type
 * arguments.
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
	public List<EigenData> getEigenData(int mid, int tmid, String beginTime, String endTime, String path);
	
	/**
	 * This overload takes mid as a String and adds sid and type; getPointData and getStatsInfo
	 * follow the same pattern.
	 */
	public List<EigenData> getEigenData(String mid, int tmid, int sid, int type, String time, String time2, String path);

	/**
	 * This overload takes a single time string plus a double instead of a begin and end time.
	 */
	public List<EigenData> getEigenData(String mid, int tmid, String time, double dbTmid, String path);

	/**
	 * 点数据
	 */
	public List<PointData> getPointData(int mid, int tmid, String time, String time2, String path);

	public List<PointData> getPointData(String mid, int tmid, int sid, int type, String time, String time2, String path);

	/**
	 * 线数据
	 */
	public List<PointData> getLineData(int mid, int tmid, String time, String time2, String path);

	/**
	 * 帧数据
	 */
	public List<PointData> getFrameData(int mid, String time, int time2);

	/**
	 * 文本数据
	 */
	public PageType getTextData(String time1, String time2, String time3, int a_lReqPage, int a_lReqRows);
	
	/**
	 * 管道数据
	 */
	public PageType getPipeData(String time1, String time2,String paramName, int a_lReqPage, double time3, double FileTime, String flag);
	
	/**
	 * 从文本中查找数据
	 */
	public PageType getTextDataByPipe(String time1, String time2, String keyword, String startTime, int a_lReqPage, int a_lReqRows);
	
	/**
	 * 根据公共参数取出炮识别数据
	 */
	public PageType getPrimitDataByParam(int mid, String time, String time2, int a_lReqPage, int a_lReqRows);
	
	/**
	 * 根据帧参数取出炮识别数据
	 */
	public PageType getPrimitDataByFrame(int mid,String startTime,String endTime,int a_lReqPage,int a_lReqRows, int phase,int wave,int time1,int time2,int depth1,int depth2);

	/**
	 * 获取统计信息
	 */
	public StatsData getStatsInfo(int mid, String time, String time2);

	/**
	 * 获取统计信息
	 */
	public StatsData getStatsInfo(String mid, int tmid, int type, String time, String time2, String path);
	
	/**
	 * 获取下载文件
	 */
	public String getDownloadFile(String mid, int type, int sType, int a_lReqPage, double beginTimeNs, double breakFileTimeNs);
	
	/**
	 * 查询输出结果时间
	 */
	public List<Map<String, String>> searchResultTime();
	
	/**
	 * 特征数据, 比getEigenData去掉了地址参数
	 */
	public List<EigenData> queryEigenData(User user, String mid, int tmid, int sid, int type, String beginTime, String endTime, String dieTime);

	/**
	 * 点数据, 比getPointData去掉了地址参数
	 */
	public List<PointData> queryPointData(User user, String mid, int tmid, int sid, int type, String beginTime, String endTime, String dieTime);


	/**
	 * 根据公共参数取出文本数据
	 */
	public PageType getTextDataByTime(String time1, String time2, String startTime, int a_lReqPage, int a_lReqRows, double time3, double time4, String time5);
	
	/**
	 * 全波数据
	 */
	public PageType getFullData(String timer,String channel,String depth,int a_lReqPage,double time1, double time2, String channel2);
	
	/**
	 * 根据公共参数取出变密度数据
	 */
	public PageType getVaryData(String timer,String depth,String value,int a_lReqPage,double time1, double time2, String starttime);
	
	/**
	 * 生成文件
	 * @param list
	 * @param outputPath
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public String getExportFile(List<Map<String, String>> list, String outputPath, String fileName) throws IOException;
}
