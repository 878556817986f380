/*
 * Builds timeline items for one device data type and returns them as {'pointData':...} or
 * {'viewData':...}. Each request rebuilds a query User from the session "LoginUser", resolves mid
 * to a device code through the registry component, and queries common data through the
 * controller's dispatcher. Every row's display-flagged fields are joined into one comma-separated
 * string. pointdata also maps timestamps to x positions across the given width, producing single
 * points for type 3 and start/end spans for every other type.
 */
package cn.quavedex.controller.drawdata;

import cn.quavedex.model.UserInfoView;
import cn.quavedex.model.drawdata.CommonPoint;
import cn.quavedex.model.drawdata.CommonUnit;

import com.alibaba.fastjson.JSONObject;
import com.xpoplarsoft.query.auth.User;
import com.xpoplarsoft.query.dispatcher.DispatcherFactory;
import com.xpoplarsoft.query.dispatcher.IDispatcher;
import com.xpoplarsoft.query.engine.data.CommonDataBean;
import com.xpoplarsoft.query.engine.data.CommonField;
import com.xpoplarsoft.query.engine.data.MutilResultObj;
import com.xpoplarsoft.query.engine.internal.IDeviceInternal;
import com.xpoplarsoft.query.engine.register.RegisterManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Scope("prototype")
@RequestMapping("/pointdata")
public class PointDataController
{
	private static Log log = LogFactory
			.getLog(PointDataController.class);
	
	/**
	 * The dispatcher is fetched once, when each controller instance is created, and both handlers
	 * share it.
	 */
	IDispatcher disp = DispatcherFactory.getDispatcher();
	
	@RequestMapping("pointdata")
	@ResponseBody
	public String pointdata(HttpServletRequest request, int width, int type , String mid, String dataTypeId, String begin, String end, String startCol, String endCol, String viewCol,String typeName)
	{
		if (log.isInfoEnabled())
		{
			log.info("组件[PointDataController][pointdata]开始执行");
		}

		UserInfoView userInfo = ((UserInfoView) request.getSession().getAttribute("LoginUser"));
		
		User user = new User();
		user.setUserId(userInfo.getUser_id());
		user.setPwd(userInfo.getPassword());
		user.setOrganName(userInfo.getOrg_name());
		user.setClientIp(request.getRemoteAddr());
		
		IDeviceInternal deviceInternal = (IDeviceInternal) RegisterManager.getRegisterComponent();
		// mid must be integer text; anything else throws NumberFormatException before any query
		// runs.
		String sat_code = deviceInternal.getDeviceByMID(Integer.parseInt(mid)).getDeviceCode();
		
		// The base time column is upper-cased, as startCol and endCol are, before it is used as a
		// row key.
		String TimeColumn = deviceInternal.getDataType(sat_code,dataTypeId).getBaseTimeFieldCode().toUpperCase();
		
		long t0;
		double dt;
		
		try
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			t0 = df.parse(begin).getTime();
			// dt is milliseconds per pixel. For a window of 1,000,000 ms and width 500, dt is
			// 2000, so a time 300,000 ms after begin lands at x = 150. A width of 0 makes dt
			// infinite or NaN instead of throwing.
			dt = ((df.parse(end).getTime()) - t0) / (double) width;
			
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			// An unparseable begin or end gives a null response body.
			return null;
		}
		
		List<CommonField> fields = deviceInternal.getCommonFieldList(sat_code, dataTypeId);
				
		if(type == 3){
			List<CommonPoint> pl = new ArrayList<CommonPoint>();
			// Every point list starts with a bare CommonPoint of type 1 that has no coordinates,
			// placed ahead of the data rows.
			CommonPoint cp1 = new CommonPoint();
			cp1.setType(1);
			pl.add(cp1);
			MutilResultObj mrs = disp.queryCommonData(user, sat_code, dataTypeId, begin, end, null, null, -1, -1);
			mrs.setBaseTimeFieldCode(TimeColumn);
			for (Map<String, CommonDataBean> row : mrs.getDataContext())
			{
				// A point's x and t both come from startCol, not from the base time column.
				Date d = (Date) row.get(startCol.toUpperCase()).getValue();
				
				CommonPoint cp = new CommonPoint();
				cp.setX((d.getTime() - t0) / dt);
				cp.setType(type);
				cp.setT(d.getTime());
				
				// With displayed values 1 and 2, v builds up as ",1,2" and substring(1) gives
				// "1,2"; with no displayed fields it stays "".
				String v = "";
				for(CommonField col:fields){
					if(col.isDisplayFlag()){
						v += "," + row.get(col.getFieldCode()).getBeanValueString();
					}
				}
				if(v.length() > 0){
					v = v.substring(1);
				}
				cp.setV(v);
				cp.setTypeName(typeName);
				pl.add(cp);
			}
			return "{'pointData':" + JSONObject.toJSONString(pl) + "}";
		}else{
			List<CommonUnit> ul = new ArrayList<CommonUnit>();
			// Span lists likewise start with a bare CommonUnit of type 1.
			CommonUnit cu = new CommonUnit();
			cu.setType(1);
			ul.add(cu);
			MutilResultObj mrs = disp.queryCommonData(user, sat_code, dataTypeId, begin, end, null, null, -1, -1);
			mrs.setBaseTimeFieldCode(TimeColumn);
			for (Map<String, CommonDataBean> row : mrs.getDataContext())
			{
				cu = new CommonUnit();
				// In a span, t comes from the base time column, while x1 and x2 come from startCol
				// and endCol.
				Date d = (Date) row.get(TimeColumn).getValue();
				
				Date start = (Date) row.get(startCol.toUpperCase()).getValue();
				Date tend = (Date) row.get(endCol.toUpperCase()).getValue();
				cu.setX1((start.getTime() - t0) / dt);
				cu.setX2((tend.getTime() - t0) / dt);
				cu.setType(type);
				cu.setT(d.getTime());
				
				String v = "";
				for(CommonField col:fields){
					if(col.isDisplayFlag()){
						v += "," + row.get(col.getFieldCode()).getBeanValueString();
					}
				}
				if(v.length() > 0){
					v = v.substring(1);
				}
				cu.setV(v);
				cu.setTypeName(typeName);
				ul.add(cu);
			}
			return "{'pointData':" + JSONObject.toJSONString(ul) + "}";
		}
	}
	
	@RequestMapping("getViewData")
	@ResponseBody
	public String getViewData(HttpServletRequest request, String mid, String dataTypeId, String time, String viewCol)
	{
		UserInfoView userInfo = ((UserInfoView) request.getSession().getAttribute("LoginUser"));
		
				User user = new User();
				user.setUserId(userInfo.getUser_id());
				user.setPwd(userInfo.getPassword());
				user.setOrganName(userInfo.getOrg_name());
				user.setClientIp(request.getRemoteAddr());
		
		IDeviceInternal deviceInternal = (IDeviceInternal) RegisterManager.getRegisterComponent();
		String sat_code = deviceInternal.getDeviceByMID(Integer.parseInt(mid)).getDeviceCode();
		
		List<CommonField> fields = deviceInternal.getCommonFieldList(sat_code, dataTypeId);
		
		List<String> values = new ArrayList<String>();
		// time is passed as both the start and the end of the window, and only the joined display
		// strings are returned, with no coordinates.
		MutilResultObj mrs = disp.queryCommonData(user, sat_code, dataTypeId, time, time, null, null, -1, -1);
		for (Map<String, CommonDataBean> row : mrs.getDataContext())
		{
			String v = "";
			for(CommonField col:fields){
				if(col.isDisplayFlag()){
					v += "," + row.get(col.getFieldCode()).getBeanValueString();
				}
			}
			if(v.length() > 0){
				v = v.substring(1);
			}
			values.add(v);
		}
		return "{'viewData':" + JSONObject.toJSONString(values) + "}";
	}
}
