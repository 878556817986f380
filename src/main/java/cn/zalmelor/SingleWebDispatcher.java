/*
 * On startup, this servlet runs the framework WebDispatcher's init and then prepares the query
 * engines. It publishes the web application context to SpringBeanFactory so that code outside
 * Spring can look up beans. It then loads the engine data-source configuration and creates and
 * registers every engine class listed by engineRegistrationService. Finally it constructs a
 * StatementRegister.
 */
package cn.zalmelor;

import cn.quavedex.model.EngineRegistrationBean;
import cn.quavedex.service.basicconfig.engineregistration.IEngineRegistrationService;

import com.xpoplarsoft.framework.servlet.WebDispatcher;
import com.xpoplarsoft.query.engine.IEngine;
import com.xpoplarsoft.query.engine.db.DBSourceConfigLoad;
import com.xpoplarsoft.query.engine.register.RegisterManager;
import com.xpoplarsoft.query.statement.StatementRegister;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SingleWebDispatcher extends WebDispatcher {
	
	private static Log log = LogFactory.getLog(SingleWebDispatcher.class);
	@Override
    public void init(ServletConfig config) throws ServletException
    {
		super.init(config);
		// This must run before the getBean call below; otherwise the context is null and getBean
		// logs an error and returns null.
		SpringBeanFactory.setApplicationContext(getWebApplicationContext());
		
		//加载引擎配置文件
        DBSourceConfigLoad.loadProxoolFileconfig();
		
        //注册引擎
        IEngineRegistrationService iEngineRegistrationService=(IEngineRegistrationService)SpringBeanFactory.getBean("engineRegistrationService");
        //获取引擎列表
        List<EngineRegistrationBean> ll= iEngineRegistrationService.engineRegistrationQueryPage(null);
        for(EngineRegistrationBean b: ll)
		{
        	String engineClass = b.getEngine_class();
			try
			{
				// Each engine class needs an accessible no-argument constructor; a failure is
				// logged and the loop goes on to the next engine.
				IEngine engine = (IEngine)Class.forName(engineClass).newInstance();
				RegisterManager.getRegisterComponent().engineRegister(engine);
				if (log.isInfoEnabled())
				{
					log.info("引擎["+ engineClass +"]加载完成");
				}
			}
			catch (Exception e)
			{
				if (log.isErrorEnabled())
				{
					log.error("引擎["+ engineClass +"]加载失败！", e);
				}
			}
		}
        
        //统计产生注册任务
        new StatementRegister();
	}
	

}
