/*
 * Fetches the real-time data of one information-source resource between two times. It packs its
 * arguments into a DBParameter and runs select_source_data of originDataMapper through
 * SQLFactory's shared SQL component. The DBResult is returned unchanged.
 */
package cn.quavedex.dao.basicconfig.origindata;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

/**
 * 信息源管理
 */
@Repository
public class OriginDataDao implements IOriginDataDao {
	public OriginDataDao() {
	}

	/**
	 * 查询信息源实时数据
	 * 
	 * @param pagesize
	 *            每页行数
	 * @param sys_resource_id
	 *            信息源资源ID
	 * @param beginTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	@Override
	public DBResult originDataQuery(String sys_resource_id,String beginTime,String endTime, int pagesize) {
		DBParameter dbp = new DBParameter();
		// The resource id is bound under the key mid, not sys_resource_id, and the statement reads
		// it by that key.
		dbp.setObject("mid", sys_resource_id);
		dbp.setObject("beginTime", beginTime);
		dbp.setObject("endTime", endTime);
		// The page size is bound under the key totalRecords.
		dbp.setObject("totalRecords", pagesize);
		DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("originDataMapper", "select_source_data", dbp);
		return dbResult;
	}

}
