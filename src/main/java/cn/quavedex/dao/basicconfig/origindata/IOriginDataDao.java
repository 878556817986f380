package cn.quavedex.dao.basicconfig.origindata;

import com.xpoplarsoft.framework.db.DBResult;

/**
 * Paged real-time data query for one resource, returned as a raw DBResult.
 */
public interface IOriginDataDao {
    /**
     * 查询信息源资源实时数据
     * 
     * @param sys_resource_id
     *            信息源资源ID
	 * @param beginTime
	            开始时间
	 * @param endTime
	            结束时间
     * @param pagesize
     *            每页行数
     */
    DBResult originDataQuery(String sys_resource_id,String beginTime,String endTime, int pagesize);
 }
