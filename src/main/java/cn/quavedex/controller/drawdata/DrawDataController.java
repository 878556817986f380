/*
 * Serves chart data to a drawing component, always answering with a string of the form
 * {'key':value} whose value is fastjson output. For stored elements, IDrawDataService fetches an
 * EigenData or PointData list, and ICoordTransService turns it into a DrawData of drawing
 * coordinates; the display type picks the pair of calls used. customData builds its own query text
 * from a time window and a formula, runs it through the query dispatcher, and loads the returned
 * time/value group into a QueryTMDataTool before the same coordinate transform. Each query first
 * hands the service a User through setQueryUser.
 */
package cn.quavedex.controller.drawdata;

import cn.quavedex.model.UserInfoView;
import cn.quavedex.model.drawdata.DrawData;
import cn.quavedex.model.drawdata.StatsData;
import cn.quavedex.service.drawdata.ICoordTransService;
import cn.quavedex.service.drawdata.IDrawDataService;

import com.alibaba.fastjson.JSONObject;
import com.xpoplarsoft.query.auth.User;
import com.xpoplarsoft.query.data.SdoData;
import com.xpoplarsoft.query.dataobj.DataObj;
import com.xpoplarsoft.query.dataobj.ResultGroupObj;
import com.xpoplarsoft.query.dispatcher.DispatcherFactory;
import com.xpoplarsoft.query.dispatcher.IDispatcher;
import com.xpoplarsoft.query.engine.data.SingleResultObj;
import com.xpoplarsoft.query.engine.data.TMBean;
import com.xpoplarsoft.query.engine.data.TMResult;
import com.xpoplarsoft.query.query_tools.EigenData;
import com.xpoplarsoft.query.query_tools.PointData;
import com.xpoplarsoft.query.query_tools.QueryTMDataTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能：	绘图组件的Action
 */
@Controller
@Scope("prototype")
@RequestMapping("/drawdata")
public class DrawDataController
{
	//绘图查询超时时间
	private static final int timeOut = 30;
	private static Log log = LogFactory.getLog(DrawDataController.class);
	
	@Autowired
	private IDrawDataService	drawDataService;
	
	@Autowired
	private ICoordTransService	coordTransService;
	
	/**
	 * 功能：	绘图组件获取绘图数据
	 * @param request
	 * @param type：	//显示类型  0-阶梯线 1-实线 2-点
	 * @param width:	//图形宽度
	 * @param tmId:		//要素ID
	 * @param begin:	//起始时间
	 * @param end:		//截止时间
	 * @param Begins:	//台站编号
	 * @param tiye:		//要素编号
	 * @param dataType:	//数据类型
	 * @param mid		//设备id
	 * @param start		//正午最早时间
	 * @return 返回数据格式	{'drawData':xxx}
	*/
	@RequestMapping("getdrawdata")
	@ResponseBody
	public String drawData( HttpServletRequest request, int type,int width,int tmId,String begin,String end,String Begins,String tiye,int dataType,String mid,String start)
	{
		if (log.isInfoEnabled())
		{
			log.info("组件[DrawDataController][drawdatanew]开始执行");
		}
		
		// This User is created empty, unlike customData, which copies the session login into its
		// User; it is passed both to setQueryUser and directly to the eigen and point queries.
		User user = new User();
		drawDataService.setQueryUser(user);
		DrawData drawData = null;
		
		//0-阶梯线 //1-实线 //2-点
		switch (type)
		{
			case 0:
			{
				List<EigenData> eigenData = drawDataService.queryEigenData(user, mid, tmId, dataType, width, begin, end, tiye);
				
				// size() is called with no null check, so the service must return a list; an empty
				// list leaves drawData null and the reply becomes {'drawData':null}.
				if (eigenData.size() > 0)
				{
					drawData = coordTransService.getLadderLine(eigenData);
				}
			}
			break;
			
			case 1:
			{
				List<PointData> pointData = drawDataService.getLineData(width, tmId, begin, end, tiye);
				
				// The line case tests for null rather than emptiness, so an empty list still
				// reaches getLine.
				if (pointData != null)
				{
					drawData = coordTransService.getLine(pointData);
				}
			}
			break;
			
			case 2:
			{
				List<PointData> pointData = drawDataService.queryPointData(user, mid, tmId, dataType, width, begin, end, tiye);
				
				if (pointData.size() > 0)
				{
					// The point transform gets start, not begin, as its lower time bound, together
					// with the pixel width.
					drawData = coordTransService.getPoint(pointData, width, start, end);
				}
			}
			// A type other than 0, 1 or 2 matches no case and returns {'drawData':null}.
			break;
		}
		
		return "{'drawData':" + JSONObject.toJSONString(drawData) + "}";
	}
	
	/**
	 * 功能：	获取统计区间的统计信息
	 * @param request
	 * @param mid：drawdata的mid
	 * @param tmId：要素信息
	 * @return 
	*/
	@RequestMapping("statsinfo")
	@ResponseBody
	public String statsInfo( HttpServletRequest request, String mid, int tmId, int dataType, String begin, String end, String tiyes)
	{
		if (log.isInfoEnabled())
		{
			log.info("组件[DrawDataController][statsInfo]开始执行");
		}
		
		// No user id or password is set here either; the statistics query runs under a blank User.
		drawDataService.setQueryUser(new User());
		StatsData stats = drawDataService.getStatsInfo(mid, tmId, dataType, begin, end, tiyes);
		
		return "{'stats':" + JSONObject.toJSONString(stats) + "}";
	}
	
	/**
	 * 功能：	查询数据的内容以及时间范围
	 * @param request
	 * @return 
	*/
	@RequestMapping("searchresulttime")
	@ResponseBody
	public String searchResultTime( HttpServletRequest request)
	{
		if (log.isInfoEnabled())
		{
			log.info("组件[DrawDataController][searchResultTime]开始执行");
		}
		
		// Unlike the other handlers, this one sets no query user before calling the service.
		List<Map<String, String>> result = drawDataService.searchResultTime();
		
		return "{'result':" + JSONObject.toJSONString(result) + "}";
	}
	
	/**
	 * 功能：	动态运算定制数据
	 * @param request
	 * @param type：获取定制数据的类型：0 阶梯线 2 点
	 * @param width：前端展示的窗口宽度
	 * @param formula 公式
	 * @param begin 开始时间
	 * @param end 结束时间
	 * @return 
	*/
	@RequestMapping("customdata")
	@ResponseBody
	public String customData( HttpServletRequest request, int type, int width, String formula,String begin, String end, String tiye)
	{
		if (log.isInfoEnabled())
		{
			log.info("组件[DrawDataController][customData]开始执行");
		}
		
		DrawData drawData = null;
		
		//获取到登录用户
		UserInfoView userInfo = ((UserInfoView) request.getSession().getAttribute("LoginUser"));
		
		User user = new User();
		user.setUserId(userInfo.getUser_id());
		user.setPwd(userInfo.getPassword());
		user.setClientIp(request.getRemoteAddr());
		user.setOrganName(userInfo.getOrg_name());

		//时间按格式重新写出, 公式只能是一条语句
		Date beginTime = Str2Date(begin), endTime = Str2Date(end);
		// A ';' in the formula would end the SELECT and start another statement, so such formulas
		// are refused with {'drawData':false}, as are unparseable times.
		if (beginTime == null || endTime == null || formula.indexOf(';') >= 0) {
			return "{'drawData':false}";
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// For formula A+B this yields BETWEEN "<begin>" AND "<end>";SELECT A+B; which is two
		// statements: the time range, then the expression.
		StringBuilder sql = new StringBuilder();
		sql.append("BETWEEN \"");
		sql.append(df.format(beginTime)+"\"");
		sql.append(" AND \"");
		sql.append(df.format(endTime)+"\"");
		sql.append(";");
		sql.append("SELECT ");
		sql.append(formula);
		sql.append(";");
		
		System.out.println("************customData begin："+sql);
		//SQL封装
		SdoData sdo = new SdoData();
		sdo.setSql(sql.toString());
		// 30 minutes × 60 × 1000 gives 1,800,000 ms; the 1000L literal makes the product a long.
		sdo.setQueryTimeOut(timeOut * 60 * 1000L);
		
		//调用查询方法
		IDispatcher disp = DispatcherFactory.getDispatcher();
		sdo = disp.dispatch(user, sdo);
		// The upper-cased formula is the key under which the results are stored in queryTool and
		// read back by both draw cases.
		String ParamID = formula.toUpperCase();
		List<TMBean> expResultList = null;
		QueryTMDataTool queryTool = new QueryTMDataTool();
		if(sdo.isSuccess()){
			//将查询的数据存入list中
			ResultGroupObj ResultGroup = (ResultGroupObj) ((Map) sdo.getData()).get("1");
			if(ResultGroup.getValue().size()>0){
				// A data type of 20 is read as a TMResult and 24 as a SingleResultObj; any other
				// type returns {'drawData':false} at once.
				if(((DataObj) ResultGroup.getValue().get(0)).getDataType() == 20){
					expResultList = ((TMResult)  ResultGroup.getValue().get(0)).getGroup();//参数组对象(时间，值)
				}else if(((DataObj) ResultGroup.getValue().get(0)).getDataType() == 24){
					expResultList = ((SingleResultObj) ResultGroup.getValue().get(0)).getGroup();
				}else{
					return "{'drawData':false}";
				}
				
				queryTool.addParam(ParamID,expResultList);
				
				// Only ladder (0) and point (2) are handled; any other type, including 1, leaves
				// drawData null.
				switch (type)
				{
					case 0:{
						List<EigenData> eigenData = queryTool.getCharacteristicList(ParamID, beginTime, endTime, width);
						
						if (eigenData.size() > 0){
							drawData = coordTransService.getLadderLine(eigenData);
						}
					}break;
					
					case 2:{
						List<PointData> pointData = queryTool.getPointList(ParamID, beginTime, endTime, width);
						if (pointData.size() > 0)
						{
							// getPoint gets the raw begin and end strings, not the reformatted
							// times.
							drawData = coordTransService.getPoint(pointData, width, begin, end);
						}
					}break;
				}
			}
			queryTool.clear();
		}
		// sdo is cleared even when the query failed, but only after its result has been read.
		sdo.clear();
		System.out.println("************customData end："+sql);
		return "{'drawData':" + JSONObject.toJSONString(drawData) + "}";
	}
	
	/**
	 * 功能：字符串转为Date
	 * @param str
	 * @return
	 */
	private static Date Str2Date(String str){
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date date;
		try {
			date = formate.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		} 
		return date;
	}
}
