package cn.quavedex.service.syslog;

import cn.quavedex.dao.syslog.IOperateLogDao;
import cn.quavedex.dao.syslog.IStatisticsLogDao;
import cn.quavedex.dao.syslog.ISysLogDao;
import cn.quavedex.model.OperatLogFindBean;
import cn.quavedex.model.QueryLogFindBean;
import cn.quavedex.model.SysLogBean;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.query.logger.bean.OperateLogBean;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implements ISysLogService by delegating to three DAOs: system log, operation log and statistics
 * log. Each method builds a new DBParameter per call.
 */
@Service
public class SysLogService implements ISysLogService
{
    @Autowired
    private ISysLogDao sysLogDao;
    
    @Autowired
    private IOperateLogDao operateLogDao;
    
    @Autowired
    private IStatisticsLogDao iStatisticsLogDao;
    
    @Override
    public void sysLogAdd(SysLogBean sysLogBean)
    {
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
        // Operation logs are written through the same IOperateLogDao that OperateLogService uses.
        operateLogDao.operateLogAdd(param);
    }
    
    @Override
    public List<OperatLogFindBean> findOperateLogQueryPage(Map queryparam)
    {
        DBParameter param = new DBParameter();
        
        operateLogDao.findOperationLogQueryPage(param);
        
        return null;
    }
    
    /**
     * ziduan takes the role of appType in the interface declaration.
     */
    @Override
    public List<QueryLogFindBean> findGetStatisticsLogQueryPage(String ziduan,
        QueryLogFindBean ql)
    {
        DBParameter param = new DBParameter();
        
        iStatisticsLogDao.findQueryLogQueryPage(param);
        
        return null;
    }
    
}
