/*
 * Hands out operation-log ids from the DAO and records the outcome of an operation against such an
 * id. updateLogResultByID turns a plain result string into the stored result text and passes it to
 * operateLogUpdateResult. That method copies two map entries into a DBParameter for the DAO and
 * returns the DAO's total. The constructor loads conf/operate.properties into prop when the bean
 * is created.
 */
package cn.quavedex.service.syslog;

import cn.quavedex.dao.syslog.IOperateLogDao;
import cn.quavedex.model.OperatLogFindBean;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.query.logger.bean.OperateLogBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperateLogService implements IOperateLogService
{
    @Autowired
    private IOperateLogDao operateLogDao;
    
    /**
     * Filled once in the constructor from the classpath resource; an IOException while loading is
     * printed and construction goes on.
     */
    Properties prop = new Properties();
    
    public OperateLogService()
    {
        try (InputStream in = OperateLogService.class.getClassLoader()
                .getResourceAsStream("conf/operate.properties"))
        {
            prop.load(in);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public List<OperatLogFindBean> findOperationLogQueryPage(Map queryparam)
    {
        DBParameter param = new DBParameter();
        
        operateLogDao.findOperationLogQueryPage(param);
        List<OperatLogFindBean> arrList = new ArrayList<OperatLogFindBean>();
        
        return null;
    }
    
    @Override
    public String operateLogAdd(OperateLogBean operateLogBean)
    {
        // The id comes from getLogUId on the DAO; the bean's fields are not read here.
        String loguid = operateLogDao.getLogUId();
        return loguid;
    }
    
    @Override
    public int operateLogUpdateResult(Map queryparam)
    {
        DBParameter param = new DBParameter();
        // Only these two keys are copied into the parameter; a key absent from the map is passed
        // on as null.
        param.setObject("op_log_id", queryparam.get("op_log_id"));
        param.setObject("sys_log_result", queryparam.get("sys_log_result"));
        
        return operateLogDao.operateLogUpdateResult(param).getTotal();
    }
    
    @Override
    public String operateLogAdd(String user_name, String user_id,
        String funcId, String funcCode, String sysfu_name,
        String func_children_id, String func_children_children_id,
        String func_children_children_name, String app_ip)
    {
        String uid = operateLogDao.getLogUId();
        
        return uid;
    }
    
    @Override
    public String operateLimitLogAdd(OperateLogBean operateLogBean)
    {
        String loguid = operateLogDao.getLogUId();
        
        return loguid;
    }
    
    @Override
    public int updateLogResultByID(String loguid, String resultString)
    {
        Map queryparam = new HashMap();
        queryparam.put("op_log_id", loguid);
        // The case-insensitive comparison needs a non-null resultString, or it throws
        // NullPointerException. "成功" is stored as is; anything else gets the failure prefix, so
        // "timeout" becomes "失败：timeout".
        if (resultString.compareToIgnoreCase("成功") == 0)
        {
            queryparam.put("sys_log_result", "成功");
        }
        else
        {
            queryparam.put("sys_log_result", "失败：" + resultString);
        }
        int result = operateLogUpdateResult(queryparam);
        return result;
    }
    
}
