package cn.quavedex.service.basicconfig.engineregistration;

import cn.quavedex.model.EngineRegistrationBean;

import java.util.List;
import java.util.Map;

/**
 * 引擎注册信息业务逻辑处理类接口
 */
public interface IEngineRegistrationService {
	
	
	/**
	 * 具体描述： 引擎注册信息分页查询
	 * 
	 * 
	 * @param condition
	 *            查询条件集
	 * @return 引擎注册信息集合
	 */
	public List<EngineRegistrationBean> engineRegistrationQueryPage(Map condition);

	
	/**
	 * 具体描述： 新增引擎注册信息
	 * 
	 * 
	 * @param engineRegistrationBean
	 *            新增的引擎信息
	 * @return 新增条数，失败返回-1
	 */
	public int engineRegistrationAdd(EngineRegistrationBean engineRegistrationBean);

	/**
	 * 具体描述： 修改引擎注册信息
	 * 
	 * 
	 * @param engineRegistrationBean
	 *            修改的引擎信息
	 * @return 0为更新成功，-1为更新失败
	 */
	public int engineRegistrationUpdate(EngineRegistrationBean engineRegistrationBean);

	/**
	 * 具体描述： 删除引擎注册信息 
	 * 
	 * 
	 * @param ids
	 *            删除条件集(引擎主键)
	 * @return 删除条数，失败返回-1
	 */
	public int engineRegistrationDelete(String ids);
	
	/**
	 * 刷新引擎
	 * 
	 * @param engineId
	 * @return
	 */
	public boolean engineRefresh(String engineId);
	
	/**
	 * 刷新多个引擎
	 * 
	 * @param engineIds
	 * @return
	 */
	public boolean engineListRefresh(String[] engineIds);
}
