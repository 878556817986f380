/*
 * Serves two read-only log queries under /syslog: an operation-log page query and an online
 * query-log page query. Each one binds a filter bean and a page string from request parameters,
 * passes them to the injected ISysLogService, and returns the resulting list as fastjson text.
 */
package cn.quavedex.controller.syslog;

import cn.quavedex.model.OperatLogFindBean;
import cn.quavedex.model.QueryLogFindBean;
import cn.quavedex.service.syslog.ISysLogService;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 系统日志查询控制器
 */
@Controller
@RequestMapping("/syslog")
public class SysLogController {

	private static Log log = LogFactory.getLog(SysLogController.class);
	@Autowired
	private ISysLogService sysLogService;

	/**
	 * @Title: findOperateLogQueryPage
	 * @Description: 操作日志查询
	 * @param @param request
	 * @param @param page
	 * @param @param operateLogBean
	 * @return String 返回类型 JSON字符串
	 */
	@RequestMapping("findoperatelogquerypage")
	@ResponseBody
	public String findOperateLogQueryPage(HttpServletRequest request, String page, OperatLogFindBean operateLogBean) {

		if (log.isInfoEnabled()) {
			log.info("组件[SysLogController][findOperationLogQueryPage]开始执行");
		}
		// The service gets the filter bean under key u and the raw page text, unparsed and
		// possibly null, under key page, both in one map.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", operateLogBean);
		map.put("page", page);

		List<OperatLogFindBean> users = sysLogService.findOperateLogQueryPage(map);
		return JSONObject.toJSONString(users);
	}

	/**
	 * @Title:findGetStatisticsLogQueryPage
	 * @Description:在线查询日志
	 * @param @param request
	 * @param @param page
	 * @param @param queryLogFindBean
	 * @return String 返回类型 JSON字符串
	 */
	@RequestMapping("getstatisticslog")
	@ResponseBody
	public String findGetStatisticsLogQueryPage(HttpServletRequest request, String page, QueryLogFindBean queryLogFindBean) {

		if (log.isInfoEnabled()) {
			log.info("组件[SysLogController][findGetStatisticsLogQueryPage]开始执行");
		}

		// Unlike the operation-log query, this one passes the page and the filter as separate
		// arguments rather than as a map.
		List<QueryLogFindBean> users = sysLogService.findGetStatisticsLogQueryPage(page, queryLogFindBean);
		return JSONObject.toJSONString(users);
	}

}
