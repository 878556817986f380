package cn.quavedex.service.syslog;

import cn.quavedex.model.OperatLogFindBean;
import cn.quavedex.model.QueryLogFindBean;
import cn.quavedex.model.SysLogBean;

import com.xpoplarsoft.query.logger.bean.OperateLogBean;

import java.util.List;
import java.util.Map;

/**
 * Contract covering system logs, operation logs and query statistics. Unlike IOperateLogService,
 * operateLogAdd here returns nothing, so the caller gets no id for a later result update.
 */
public interface ISysLogService
{
    /**
     * 功   能：日志信息添加
     * 输入参数: SysLogBean syslog 存放日志的bean
     * 输出参数： 无
     */
    void sysLogAdd(SysLogBean syslog);
    
    /**
     * 功   能：根据查询条件查询系统日志
     * 输入参数: Map queryparam 查询条件
     */
    List<SysLogBean> findOperationLogQueryPage(Map queryparam);
    
    /**
     * 功   能：操作日志信息添加
     * 输入参数: OperateLogBean oplog 存放操作日志的bean
     * 输出参数： 无
     */
    void operateLogAdd(OperateLogBean oplog);
    
    /**
     * 功   能：根据查询条件查询操作日志
     * 输入参数: Map queryparam 查询条件
     */
    List<OperatLogFindBean> findOperateLogQueryPage(Map queryparam);
    
    /**
     * 功   能：根据条件获取查询统计信息
     * 输入参数: String page 页码,QueryLogFindBean fbean 查询条件信息
     */
    List<QueryLogFindBean> findGetStatisticsLogQueryPage(String page,
        QueryLogFindBean fbean);
    
}
