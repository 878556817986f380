/*
 * Reads paged operation logs and query-statistics logs and forwards log inserts to the DAOs. Both
 * paged finders build their DBParameter through pageParameter, which copies the filter's non-empty
 * fields and adds the first row and page size. Each DAO result is then read row by row into beans
 * by column name. PAGE_SIZE is shared by both paged queries, so changing it moves every page
 * offset.
 */
package cn.quavedex.service.syslog;

import cn.quavedex.dao.syslog.IOperateLogDao;
import cn.quavedex.dao.syslog.IStatisticsLogDao;
import cn.quavedex.dao.syslog.ISysLogDao;
import cn.quavedex.model.OperatLogFindBean;
import cn.quavedex.model.QueryLogFindBean;
import cn.quavedex.model.SysLogBean;

import com.alibaba.fastjson.JSONObject;
import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.query.logger.bean.OperateLogBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysLogService implements ISysLogService
{
    /**
     * 日志查询每页条数
     */
    private static final int PAGE_SIZE = 20;
    
    @Autowired
    private ISysLogDao sysLogDao;
    
    @Autowired
    private IOperateLogDao operateLogDao;
    
    @Autowired
    private IStatisticsLogDao iStatisticsLogDao;
    
    @Override
    public void sysLogAdd(SysLogBean sysLogBean)
    {
        // The DAO gets an empty DBParameter; no field of the bean is copied into it.
        DBParameter param = new DBParameter();
        sysLogDao.sysLogAdd(param);
    }
    
    @Override
    public List<SysLogBean> findOperationLogQueryPage(Map queryparam)
    {
        DBParameter param = new DBParameter();
        
        sysLogDao.findOperationLogQueryPage(param);
        
        return null;
    }
    
    @Override
    public void operateLogAdd(OperateLogBean operateLogBean)
    {
        DBParameter param = new DBParameter();
        operateLogDao.operateLogAdd(param);
    }
    
    @Override
    public List<OperatLogFindBean> findOperateLogQueryPage(Map queryparam)
    {
        // The page entry is cast to String, so any other type there throws ClassCastException; the
        // object under key "u" is the filter.
        DBParameter param = pageParameter((String) queryparam.get("page"), queryparam.get("u"));
        
        DBResult result = operateLogDao.findOperationLogQueryPage(param);
        
        List<OperatLogFindBean> list = new ArrayList<OperatLogFindBean>();
        // getRows bounds the loop, so an empty result gives an empty list, not null.
        for (int i = 0; i < result.getRows(); i++)
        {
            OperatLogFindBean bean = new OperatLogFindBean();
            // Each setter takes the value of the same-named column in row i.
            bean.setOp_log_id(result.getValue(i, "op_log_id"));
            bean.setUser_id(result.getValue(i, "user_id"));
            bean.setUser_name(result.getValue(i, "user_name"));
            bean.setSysfu_name(result.getValue(i, "sysfu_name"));
            bean.setApp_ip(result.getValue(i, "app_ip"));
            bean.setSys_log_result(result.getValue(i, "sys_log_result"));
            bean.setOp_log_time(result.getValue(i, "op_log_time"));
            list.add(bean);
        }
        return list;
    }
    
    @Override
    public List<QueryLogFindBean> findGetStatisticsLogQueryPage(String page,
        QueryLogFindBean ql)
    {
        // The statistics bean itself serves as the filter, so its non-empty properties become
        // query parameters.
        DBParameter param = pageParameter(page, ql);
        
        DBResult result = iStatisticsLogDao.findQueryLogQueryPage(param);
        
        List<QueryLogFindBean> list = new ArrayList<QueryLogFindBean>();
        for (int i = 0; i < result.getRows(); i++)
        {
            QueryLogFindBean bean = new QueryLogFindBean();
            bean.setUser_id(result.getValue(i, "user_id"));
            bean.setUser_name(result.getValue(i, "user_name"));
            bean.setApp_type(result.getValue(i, "app_type"));
            bean.setQuery_text(result.getValue(i, "query_text"));
            bean.setQuery_time(result.getValue(i, "query_time"));
            bean.setQuery_used_time(result.getValue(i, "query_used_time"));
            list.add(bean);
        }
        return list;
    }
    
    /**
     * 分页查询参数: 过滤bean中非空的字段, 以及页码(从1开始, 为空时取第一页)对应的起始行和每页条数
     */
    private static DBParameter pageParameter(String page, Object filter)
    {
        DBParameter param = new DBParameter();
        if (filter != null)
        {
            // fastjson's toJSON turns the filter into a map of property name to value, which the
            // loop walks.
            Map<String, Object> fields = (Map<String, Object>) JSONObject.toJSON(filter);
            for (Map.Entry<String, Object> field : fields.entrySet())
            {
                // Only values equal to the empty string are skipped; any other value is copied
                // under its property name.
                if (!"".equals(field.getValue()))
                {
                    param.setObject(field.getKey(), field.getValue());
                }
            }
        }
        // A null or blank page means page 1; other text is trimmed and must parse as an int, or
        // NumberFormatException is thrown. For page "3", first_row is (3-1)*20 = 40 and page_size
        // is 20.
        int pageNo = page == null || page.trim().length() == 0 ? 1 : Integer.parseInt(page.trim());
        param.setObject("first_row", (pageNo - 1) * PAGE_SIZE);
        param.setObject("page_size", PAGE_SIZE);
        return param;
    }
    
}
