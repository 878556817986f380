/*
 * Contract for engine registration data access: paging engine beans, looking up and counting
 * engines, and adding, updating and deleting registrations and their engine–resource links. It
 * also covers writing resource, device, telemetry-parameter and orbit records. Every method except
 * findSeqId takes a DBParameter carrying the named values the statements read.
 */
package cn.quavedex.dao.basicconfig.engineregistration;

import cn.quavedex.model.EngineRegistrationBean;
import cn.quavedex.model.OrbitRelatedBean;
import cn.quavedex.model.SatInfoDetail;

import com.xpoplarsoft.framework.db.DBParameter;

import java.util.List;

public interface IEngineRegistrationDao {
    public List<EngineRegistrationBean> engineRegistrationQueryPage(DBParameter dbp);
    
    public int findSeqId();
    
    /**
     * Returns the engine id as an int; the implementation parses it from the engine_id column.
     */
    public int findEngineId(DBParameter dbp);

    /**
     * Returns a record count, not an id.
     */
    public int engineRegistrationFind(DBParameter dbp);
    
    public int engineRegistrationAdd(DBParameter dbp);
    
    public int engineRegistrationUpdate(DBParameter dbp);
    
    public EngineRegistrationBean engineFind(DBParameter dbp);
    
    public int engineRegistrationDelete(DBParameter dbp);
    
    public int engineResourceRelationDelete(DBParameter dbp);
    
    public int engineResourceRelationDeleteByEngineName(DBParameter paramIn);
    
    public int engineResourceRelationAdd(DBParameter dbp);

    public int resourceAdd(DBParameter paramIn);

    public void registDevice(DBParameter paramIn);

    public void tmParamAdd(DBParameter paramIn);

    public List<OrbitRelatedBean> findAuthorizeNoOrbitRelated(DBParameter paramIn);

    public void orbitRelatedAdd(DBParameter paramIn);

    public int jsjgSatAdd(DBParameter paramIn);

    public void orbitRelatedFieldAdd(DBParameter paramIn);

    public int orbitRelatedFieldDelete(DBParameter paramIn);

    public List<SatInfoDetail> findLocalDevice(DBParameter paramIn);
}
