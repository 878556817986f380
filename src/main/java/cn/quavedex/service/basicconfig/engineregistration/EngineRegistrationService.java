/*
 * Registers, refreshes and removes query engines. The caller names an engine class, which is
 * instantiated by reflection and asked for its version and devices. The results are written
 * through the DAO in a chain: registDevice, then registCommonData for each device, then
 * registDataFields for each data type. After that chain the engine is handed to RegisterManager.
 * Add inserts the engine row first and deletes it again if device registration fails. Failures
 * come back as -1 or false rather than as exceptions.
 */
package cn.quavedex.service.basicconfig.engineregistration;

import cn.quavedex.dao.basicconfig.engineregistration.IEngineRegistrationDao;
import cn.quavedex.model.EngineRegistrationBean;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.query.engine.IEngine;
import com.xpoplarsoft.query.engine.data.CommonField;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.Device;
import com.xpoplarsoft.query.engine.register.RegisterManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 引擎注册信息业务逻辑处理类
 */
@Service
public class EngineRegistrationService implements IEngineRegistrationService {

	private static Log log = LogFactory.getLog(EngineRegistrationService.class);
	
	/**
	 * Shared failure result of add, update and delete, so callers test for a negative value.
	 */
	private static final int FAILURE = -1;

	/* 注入DAO */
	@Autowired
	private IEngineRegistrationDao engineRegistrationDao;

	// 定义当前注册引擎的版本
	private String engine_version;
	
	
	private ExecutorService executor = Executors.newFixedThreadPool(30);	

	/**
	 * Copies every map entry into a DBParameter under its key's toString(); a null map sends an
	 * empty parameter set to the paged query.
	 */
	@Override
	public List<EngineRegistrationBean> engineRegistrationQueryPage(Map condition) {
		DBParameter param = new DBParameter();
		if (condition != null) {
			for (Object key : condition.keySet()) {
				param.setObject(key.toString(), condition.get(key));
			}
		}
		List<EngineRegistrationBean> result = engineRegistrationDao
				.engineRegistrationQueryPage(param);
		return result;
	}

	/**
	 * Steps run in order, each failing one returning -1: duplicate check, new id, reflective
	 * instantiation, engine insert, device registration, RegisterManager registration. Success
	 * returns the insert's row count.
	 */
	@Override
	public int engineRegistrationAdd(
			EngineRegistrationBean engineRegistrationBean) {

		if (log.isInfoEnabled()) {
			log.info("组件[EngineRegistrationService][engineRegistrationAdd]开始执行");
		}
		// A null name or class throws NullPointerException at trim(), before the emptiness checks
		// below are reached.
		String engineName = engineRegistrationBean.getEngine_name().trim();
		String engineClass = engineRegistrationBean.getEngine_class().trim();
		String creater_user = engineRegistrationBean.getCreate_user();
		String creater_time = engineRegistrationBean.getCreate_time();

		// 判断引擎是否已经存在
		String engine_id = "";
		DBParameter param = new DBParameter();
		param.setObject("engine_name", engineName);
		param.setObject("engine_class", engineClass);

		if (log.isDebugEnabled()) {
			log.debug("engineName=[" + engineName + "]engineClass=["
					+ engineClass + "]");
		}

		// Any existing row with the same trimmed name and class stops the add before an id is
		// taken.
		int findCount = engineRegistrationDao.engineRegistrationFind(param);
		if (findCount > 0) {
			if (log.isWarnEnabled()) {
				log.warn("待注册引擎已经存在不能重复注册");
			}
			return FAILURE;
		}
		// The id is set on the bean and reused for the engine insert, every device row and the
		// rollback delete.
		engine_id = String.valueOf(engineRegistrationDao.findSeqId());
		engineRegistrationBean.setEngine_id(engine_id);

		if (engineName != null && !"".equals(engineName)) {

			if(engineClass != null && !"".equals(engineClass)) {
				//判断添加引擎前，是否同开发框架引擎类一致
				IEngine engine = null;
				try {
					// The class must be loadable, have a no-argument constructor and implement
					// IEngine; any failure, including the cast, returns -1 before the engine row
					// is inserted.
					engine = (IEngine)Class.forName(engineClass).newInstance();
					this.engine_version = engine.getVersion();
				} catch (Exception e) {
					if(log.isErrorEnabled()) {
						log.error("引擎注册失败",e);
					}
					return FAILURE;
				}
				
				engineRegistrationBean.setEngine_version(this.engine_version);
	
				String engine_comment = engineRegistrationBean.getEngine_comment()
						.trim();
				String create_user = engineRegistrationBean.getCreate_user().trim();
				String create_user_name = engineRegistrationBean
						.getCreate_user_name().trim();
	
				DBParameter para = new DBParameter();
				para.setObject("engine_id", engine_id);
				para.setObject("engine_class", engineClass);
				para.setObject("engine_name", engineName);
				para.setObject("engine_comment", engine_comment);
				para.setObject("engine_version", this.engine_version);
				para.setObject("create_user", create_user);
				para.setObject("create_user_name", create_user_name);
	
				// rownu is the value returned if both registration steps below succeed.
				int rownu = engineRegistrationDao.engineRegistrationAdd(para);
				
				//注册设备
				boolean status = registDevice(engine_id,engine,creater_user,creater_time);
				if(!status) {
					//撤销已添加的引擎记录
					para.setObject("ids", engine_id);
					engineRegistrationDao.engineRegistrationDelete(para);
					return FAILURE;
				}
				
				//注册引擎
				if(registEngine(engine)) {
					return rownu;
				}else {
					return FAILURE;
				}
			}else {
				log.error("待注册的引擎类全名不能为空！");
				return FAILURE;	
			}
			
		} else {
			log.error("待注册的引擎名称不能为空！");
			return FAILURE;
		}
	}

	/**
	 * Re-registers an existing engine found by name. It instantiates the class, clears the
	 * engine's resource relations, looks up the engine id by name and writes its devices again.
	 * Finally it asks RegisterManager to update the in-memory engine, returning 0 or -1.
	 */
	@Override
	public int engineRegistrationUpdate(
			EngineRegistrationBean engineRegistrationBean) {
		
		if(log.isInfoEnabled()) {
			log.info("组件[EngineRegistrationService][engineRegistrationUpdate]开始执行");
		}
		
		String engineName = engineRegistrationBean.getEngine_name().trim();
		String engineClass = engineRegistrationBean.getEngine_class().trim();
		String creater_user = engineRegistrationBean.getCreate_user();
		String creater_time = engineRegistrationBean.getCreate_time();
		
		String engine_id  = "";

		if (engineName != null && !"".equals(engineName)) {

			if (engineClass != null && !"".equals(engineClass)) {
				
				//判断添加引擎前，是否同开发框架引擎类一致
				IEngine engine = null;
				try {
					engine = (IEngine)Class.forName(engineClass).newInstance();
					this.engine_version = engine.getVersion();
				} catch (Exception e) {
					if(log.isErrorEnabled()) {
						log.error("引擎注册失败",e);
					}
					return FAILURE;
				}
				
				DBParameter param = new DBParameter();
				param.setObject("engineName", engineName);

				if (log.isDebugEnabled()) {
					log.debug("engineName=[" + engineName + "]");
				}

				// 清空当前引擎与临时数据表关联信息
				int deleteFlag = engineRegistrationDao
						.engineResourceRelationDeleteByEngineName(param);
				
				// Only a negative count fails; deleting zero relations is accepted.
				if(deleteFlag < 0) {
					if(log.isErrorEnabled()) {
						log.error("删除引擎和资源之间的关系出错");
					}
					return FAILURE;
				}

				// The id is looked up with the same engineName parameter and stamped on every
				// device row written next.
				engine_id = String.valueOf(engineRegistrationDao
						.findEngineId(param));

				boolean status = registDevice(engine_id, engine, creater_user,
						creater_time);

				if (!status) {
					return FAILURE;
				}
				
				// Runs only after all devices registered; its boolean maps to 0 or -1.
				status = RegisterManager.getRegisterComponent().engineUpdate(engine);
				
				return status ? 0 : FAILURE;
			} else {
				if(log.isWarnEnabled()) {
					log.warn("引擎类路径不能为空！");
				}
				return FAILURE;
			}
		} else {
			if(log.isWarnEnabled()) {
				log.warn("引擎名称不能为空！");
			}
			return FAILURE;
		}
	}

	/**
	 * The engine row is read first to get its class. The in-memory engine is then removed through
	 * RegisterManager, and only then are relations and the engine row deleted. Failing at any of
	 * the first three steps returns -1 with no rows deleted; otherwise the engine delete's row
	 * count is returned.
	 */
	@Override
	public int engineRegistrationDelete(String ids) {

		if(log.isInfoEnabled()) {
			log.info("组件[EngineRegistrationService][engineRegistrationDelete]开始执行");
		}
		
		if(log.isDebugEnabled()) {
			log.debug("engine_id=[" + ids + "]");
		}
		
		DBParameter param = new DBParameter();
		param.setObject("ids", ids);
		
		//通过引擎编号查询引擎信息
		EngineRegistrationBean engineBean = engineRegistrationDao.engineFind(param);
		
		if(engineBean == null) {
			if(log.isErrorEnabled()) {
				log.error("通过引擎编号查询引擎信息失败,engineRegistrationDelete失败");
			}
			return FAILURE;
		}
		
		//实例化引擎组件
		if(log.isDebugEnabled()) {
			log.debug("开始引擎组件实例化");
		}
		
		IEngine engine = null;
		try {
			engine = (IEngine)Class.forName(engineBean.getEngine_class()).newInstance();
		} catch (Exception e) {
			if(log.isErrorEnabled()) {
				log.error("引擎删除失败",e);
			}
			return FAILURE;
		}
		
		if(log.isDebugEnabled()) {
			log.debug("开始引擎管理组件[RegisterManager]执行engineDelete");
		}
		//执行删除引擎组件
		boolean status = RegisterManager.getRegisterComponent().engineDelete(engine);
		
		if(!status) {
			if(log.isErrorEnabled()) {
				log.error("删除内存引擎数据失败");
			}
			return FAILURE;
		}
		
		//先删除引擎关联资源
		engineRegistrationDao.engineResourceRelationDelete(param);
		
		int ret = engineRegistrationDao.engineRegistrationDelete(param);
		
		return ret;
	}
	
	
	/**
	 * Returns RegisterManager's verdict unchanged.
	 */
	private boolean registEngine(IEngine engine) {
		if(log.isInfoEnabled()) {
			log.info("开始加载["+engine.getEngineName()+"]引擎");
		}
		// 加载引擎
		boolean isSuccess = RegisterManager.getRegisterComponent().engineRegister(engine);
		if(log.isInfoEnabled()) {
			log.info("引擎["+engine.getEngineName()+"]加载完成");
		}
		return isSuccess;
		
	}
	
	
	/**
	 * Catches Throwable, so any failure in device, data-type or field registration becomes false
	 * for the caller. That includes a null device list or a missing generated id.
	 */
	private boolean registDevice(String engine_id,IEngine engine,String creater_user,String creater_time) {
		if(log.isInfoEnabled()) {
			log.info("开始注册引擎提供的设备！");
		}
		try {
			// 从引擎获取可支持的卫星列表
			List<Device> engine_devices = engine.getDeviceList();
			
			for(Device device : engine_devices) {
				String deviceCode = device.getDeviceCode();
				int mid = device.getMid();
				
				DBParameter param = new DBParameter();
				param.setObject("sat_name", device.getDeviceName());
				param.setObject("sat_code", deviceCode);
				param.setObject("create_user", creater_user);
				param.setObject("mid", mid);
				param.setObject("engine_id", engine_id);
				
				// After the DAO call, sat_id is read back from this same param; if the DAO left it
				// unset, toString() throws and this method returns false.
				if(log.isDebugEnabled()) {
					log.debug("satBasicInfoAdd执行,param=["+param+"]");
				}
				
				//保存引擎提供的设备信息
				engineRegistrationDao.registDevice(param);
				
				//拿到计算引擎内部的设备编号
				String sat_id = param.getObject("sat_id").toString();
				
				if(log.isDebugEnabled()) {
					log.debug("设备注册成功,sat_id=["+sat_id+"]");
				}
				
				// mid is passed on as the device id the engine uses for its data-type and field
				// lookups.
				registCommonData(engine_id,engine,sat_id,mid,creater_user,creater_time);
			}
			if(log.isInfoEnabled()) {
				log.info("设备注册完成！");
			}
			return true;
		}catch(Throwable e) {
			if(log.isErrorEnabled()) {
				log.error("registDevice执行异常,设备注册失败",e);
			}
			return false;
		}
	}
	
	/**
	 * Writes one row per data type the engine reports for the device, then its fields. A null list
	 * means nothing is written and no error is raised.
	 */
	private void registCommonData(String engine_id,IEngine engine,String sat_id,int deviceId,String creater_user,String creater_time) {
		if(log.isInfoEnabled()) {
			log.info("registCommonData开始执行");
		}
		
		//获取在轨相关的数据集合
		List<DataType> dataTypes = engine.getCommonDataList(deviceId);
		if(dataTypes == null) return;
		for(DataType dt: dataTypes) {
			DBParameter param = new DBParameter();
			param.setObject("jsjg_name", dt.getDataTypeName());
			param.setObject("jsjg_code", dt.getDataTypeCode());
			param.setObject("create_user", creater_user);
			// Stores 0 when isTimeRange() is true and 1 otherwise. start_time takes the base time
			// field code for time-range types and the start time field code for the rest. Null
			// codes become empty strings.
			param.setObject("is_time_range", dt.isTimeRange() ? 0 : 1);
			param.setObject("sat_id", sat_id);
			param.setObject("engine_id", engine_id);
			if(dt.isTimeRange()) {
				param.setObject("start_time", dt.getBaseTimeFieldCode() == null ? "" : dt.getBaseTimeFieldCode());
			}else {
				param.setObject("start_time", dt.getStartTimeFieldCode() == null ? "" : dt.getStartTimeFieldCode());
			}
			param.setObject("end_time", dt.getEndTimeFieldCode() == null ? "" : dt.getEndTimeFieldCode());
			
			if(log.isDebugEnabled()) {
				log.debug("param=[" + param + "]");
			}
			
			//保存在轨相关数据
			engineRegistrationDao.orbitRelatedAdd(param);
			
			// jsjg_id must have been filled into param by orbitRelatedAdd; a missing value throws
			// and ends the whole device registration with false.
			String jsjg_id = param.getObject("jsjg_id").toString();
			String jsjg_code = param.getObject("jsjg_code").toString();
			
			registDataFields(engine,deviceId,jsjg_id,jsjg_code,creater_user,creater_time);
		}
	}
	
	
	/**
	 * Existing field rows for the data type are deleted before the engine is asked for fields, so
	 * a null field list leaves the type with none. A failed field insert is only logged and never
	 * propagated.
	 */
	private void registDataFields(IEngine engine,int deviceId,String dataTypeId,String dataTypeCode,String creater_user,String creater_time) {
		if(log.isInfoEnabled()) {
			log.info("registDataFields开始执行");
		}
		//清空原有数据
		DBParameter param = new DBParameter();
		param.setObject("jsjg_id", dataTypeId);
		engineRegistrationDao.orbitRelatedFieldDelete(param);
		List<CommonField> commonFields = engine.getDataFieldsList(deviceId, dataTypeCode);
		
		//通过引擎获取在轨信息集合下的属性值
		if(commonFields == null) return;
		for(CommonField f : commonFields) {
			boolean isFailed = false;
			
			//获取当前属性
			DBParameter para = new DBParameter();
			para.setObject("jsjg_id", dataTypeId);
			para.setObject("field_name", f.getFieldCode());
			para.setObject("field_type", f.getFieldValueType());
			para.setObject("field_length", f.getFieldLength());
			para.setObject("field_scale", f.getFieldScale());
			para.setObject("is_display_flag", f.isDisplayFlag() ? 1 : 0);
			para.setObject("field_comment", f.getFieldName());
			para.setObject("create_user", creater_user);
			
			engineRegistrationDao.orbitRelatedFieldAdd(para);
			
			// True when rows ≤ 0. For example, rows "0" gives 0 >= 0, which is logged as failed,
			// while rows "1" gives false.
			isFailed = this.assertLeftBiggish(0, para.getObject("rows"));
			if(isFailed) {
				log.error("设备["+deviceId+"]的在轨相关信息["+dataTypeId+"]的属性["+f.getFieldCode()+"]注册失败！");
			}
		}
	}
	
	/**
	 * 比较threshold值是否不小于value
	 * @param threshold
	 * @param value
	 * @return
	 */
	private boolean assertLeftBiggish(int threshold,Object value) {
		// Null and non-numeric values return false, the same as a value above the threshold, so
		// they are never logged as failures.
		if(value == null)return false;
		try {
			if(threshold >= Integer.parseInt(value.toString())) {
				return true;
			}else {
				return false;
			}
		}catch(NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Loads the engine row by id and reruns engineRegistrationUpdate on it, mapping a negative
	 * result to false. Blank ids and unknown engines return false without any update.
	 */
	@Override
	public boolean engineRefresh(String engineId) {
		if(log.isDebugEnabled()) {
			log.debug("engineId=["+engineId+"]");
		}
		if(engineId == null || "".equals(engineId)) {
			return false;
		}
		DBParameter param = new DBParameter();
		// The id is wrapped in single quotes with embedded quotes doubled, e.g. ab'c becomes
		// 'ab''c'.
		param.setObject("engineId", "'" + engineId.replace("'", "''") + "'");
		EngineRegistrationBean engineBean = this.engineRegistrationDao.engineFind(param);
		if(engineBean == null) {
			return false;
		}
		int flag = this.engineRegistrationUpdate(engineBean);
		if(flag < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Refreshes every id even after a failure and returns true only if all succeeded. An empty
	 * array returns false because isSuccess starts false. A null array throws
	 * NullPointerException.
	 */
	@Override
	public boolean engineListRefresh(String[] engineIds) {
		boolean isSuccess = false;
		boolean allSuccess = true;
		for(String tempId : engineIds) {
			isSuccess = engineRefresh(tempId);
			if(isSuccess) {
				log.info("引擎["+tempId+"]更新成功！");
			}else {
				allSuccess = false;
				log.error("引擎["+tempId+"]更新失败！");
			}
		}
		return isSuccess && allSuccess;
	}
}
