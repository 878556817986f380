package cn.quavedex.service.syslog;

import cn.quavedex.model.OperatLogFindBean;

import com.xpoplarsoft.query.logger.bean.OperateLogBean;

import java.util.List;
import java.util.Map;

/**
 * Contract for operation logs. Each add method returns the id of the new entry, and
 * updateLogResultByID takes that id to record the outcome of the logged operation on the same
 * entry.
 */
public interface IOperateLogService
{
    /**
     * 功   能：根据查询条件查询操作日志
     * 输入参数: Map queryparam 查询条件
     */
    List<OperatLogFindBean> findOperationLogQueryPage(Map queryparam);
    
    /**
     * 功   能：操作日志信息添加
     * 输入参数: OperateLogBean oplog 存放操作日志的bean
     * 输出参数：该条日志信息的id
     */
    String operateLogAdd(OperateLogBean oplog);
    
    
    /**
     * 功   能：限定时间段内的操作日志添加
     * 输入参数: OperateLogBean oplog 存放操作日志的bean
     * 输出参数：该条日志信息的id
     */
    String operateLimitLogAdd(OperateLogBean oplog);
    
    /**
     * 功   能：操作日志更新
     * 输入参数: Map queryparam 查询条件
     */
    int operateLogUpdateResult(Map queryparam);
    
    /**
     * 功   能：更新操作日志结果信息
     * 输入参数: String loguid,String resultString
     */
    int updateLogResultByID(String loguid,String resultString);
    
    /**
     * 功   能：操作日志信息添加
     * 输入参数: 各详情
     * 输出参数：该条日志信息的id
     */
    String operateLogAdd(String user_name,String user_id,String funcId,
        String funcCode,String sysfu_name,String func_children_id,
        String func_children_children_id,
        String func_children_children_name,String app_ip);
    
}
