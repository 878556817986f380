/*
 * Spring repository implementing IEngineRegistrationDao for engine registrations and the resource,
 * device, telemetry-parameter and orbit records tied to them. Four method bodies reach the
 * database: findEngineId, engineRegistrationFind, engineRegistrationAdd and
 * engineRegistrationUpdate. Each runs a named statement of the engineregistrationmapper namespace
 * through SQLFactory's shared SQL component, passing the caller's DBParameter unchanged. The page
 * query builds its list in memory, and the remaining bodies return 0, null or nothing.
 */
package cn.quavedex.dao.basicconfig.engineregistration;

import cn.quavedex.model.EngineRegistrationBean;
import cn.quavedex.model.OrbitRelatedBean;
import cn.quavedex.model.SatInfoDetail;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.framework.db.SQLFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.springframework.stereotype.Repository;

@Repository
public class EngineRegistrationDao implements IEngineRegistrationDao {

    public EngineRegistrationDao() {
    }

    /**
     * Ignores dbp and returns a new list built by a loop that runs once, so the list holds a
     * single bean naming TMEngine and its class; raising the loop bound would add identical beans.
     */
    public List<EngineRegistrationBean> engineRegistrationQueryPage(DBParameter dbp) {
        List<EngineRegistrationBean> object = new ArrayList<>();
        EngineRegistrationBean bean = null;
        for(int i=0;i<1;i++){
            bean = new EngineRegistrationBean();
            bean.setEngine_class("com.xpoplarsoft.query.engine.TMEngine");
            bean.setEngine_name("TMEngine");
            object.add(bean);
        }
        return object;
    }

    /**
     * 查询序列
     * 
     * @return
     */
    public int findSeqId() {
        // Returns 0 in every case, so each caller sees the same sequence value.
        return 0;
    }

    /**
     * 查询引擎ID
     * 
     * @param paramIn
     * @return
     */
    public int findEngineId(DBParameter paramIn) {
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("engineregistrationmapper", "findEngineId", paramIn);
        // Reads engine_id from the row whose index equals the value getRows() reports.
        // Integer.parseInt throws NumberFormatException if that value is null or is not a decimal
        // integer.
        return Integer.parseInt(dbResult.getValue(dbResult.getRows(), "engine_id"));
    }

    /**
     * 查询引擎注册信息
     * 
     * @param paramIn
     * @return
     */
    public int engineRegistrationFind(DBParameter paramIn) {
        // Runs the same findEngineId statement as findEngineId but returns only the result's
        // getTotal(), so no engine_id value is parsed here.
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("engineregistrationmapper", "findEngineId", paramIn);
        return dbResult.getTotal();
    }

    /**
     * 添加引擎注册信息
     * 
     * @param paramIn
     * @return
     */
    public int engineRegistrationAdd(DBParameter paramIn) {
        // The write goes through queryInfo like a read. The DBResult is not inspected, and 0 is
        // returned however many rows changed.
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("engineregistrationmapper", "engineRegistrationAdd", paramIn);
        return 0;
    }

    /**
     * 更新引擎注册信息
     * 
     * @param paramIn
     * @return
     */
    public int engineRegistrationUpdate(DBParameter paramIn) {
        // As in engineRegistrationAdd, the statement's result is discarded and 0 is returned.
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("engineregistrationmapper", "engineRegistrationUpdate", paramIn);
        return 0;
    }

    /**
     * 查询引擎,某一条记录
     * 
     * @param paramIn
     * @return
     */
    public EngineRegistrationBean engineFind(DBParameter paramIn) {
        // Returns null without querying, so callers must null-check before using the bean.
        return null;
    }

    /**
     * 删除引擎
     * 
     * @param paramIn
     * @return
     */
    public int engineRegistrationDelete(DBParameter paramIn) {
        // Returns 0 without deleting anything; the two relation deletes and the relation add below
        // behave the same way.
        return 0;
    }

    /**
     * 删除引擎资源关联表中该引擎ID的所有记录
     * 
     * @param paramIn
     * @return
     */
    public int engineResourceRelationDelete(DBParameter paramIn) {
        return 0;
    }

    /**
     * 删除引擎资源关联表中该引擎ID的所有记录
     * 
     * @param paramIn
     * @return
     */
    public int engineResourceRelationDeleteByEngineName(DBParameter paramIn) {
        return 0;
    }

    /**
     * 添加引擎资源关联表
     * 
     * @param paramIn
     * @return
     */
    public int engineResourceRelationAdd(DBParameter paramIn) {
        return 0;
    }

    @Override
    @Insert("insert into sys_resource(sys_resource_id,owner_id) values(#{sys_resource_id},#{owner_id})\t")
    public int resourceAdd(DBParameter paramIn){
        return 0;
    }

    @Override
    public void registDevice(DBParameter paramIn){
        
    }

    @Override
    public void tmParamAdd(DBParameter paramIn){
        
    }

    @Override
    public List<OrbitRelatedBean> findAuthorizeNoOrbitRelated(DBParameter paramIn){
        // Returns null rather than an empty list, so iterating the result needs a null check.
        return null;
    }

    @Override
    public void orbitRelatedAdd(DBParameter paramIn){
        
    }

    @Override
    public int jsjgSatAdd(DBParameter paramIn){
        return 0;
    }

    @Override
    public void orbitRelatedFieldAdd(DBParameter paramIn){
        
    }

    @Override
    @Delete("delete jsjg_fields where jsjg_id = #{jsjg_id}")
    public int orbitRelatedFieldDelete(DBParameter paramIn){
        return 0;
    }

    @Override
    public List<SatInfoDetail> findLocalDevice(DBParameter paramIn) {
        // Returns null, not an empty list.
        return null;
    }

}
