/*
 * Holds the Spring ApplicationContext in a static field: SingleWebDispatcher sets it during init,
 * and any later caller can then look up beans by name.
 */
package cn.zalmelor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

public class SpringBeanFactory {
	private static Log log = LogFactory.getLog(SpringBeanFactory.class);
	private static ApplicationContext context;
	
	/**
	 * 获取bean对象
	 * @param beanName bean名称
	 * @return 结果
	 */
	public  static Object getBean(String beanName ){
		// Any exception, whether an unknown bean name or a context that was never set, is logged
		// and turned into a null return, so callers must check for null.
		Object obj=null;
		try{
			obj=context.getBean(beanName);
		}catch(Exception e){
			log.error("获取bean对象发生异常",e);
		}
		return obj;
	}
	
	/**
	 * 设置Spring的上下文对象
	 * @param ac
	 */
	public static void setApplicationContext(ApplicationContext ac){
		//初始化spring上下文
		context=ac;
	}
}
