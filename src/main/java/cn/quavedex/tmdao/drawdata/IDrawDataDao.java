package cn.quavedex.tmdao.drawdata;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;

/**
 * Queries for thematic display data: features, points, lines, areas and statistics. Each takes a
 * DBParameter of conditions and returns the raw DBResult without mapping it to beans.
 */
public interface IDrawDataDao
{
	/**
	 * 功   能：根据查询条件获取专题展示特征信息
	 * 输入参数: DBParameter dbParam 查询条件
	 * 输出参数： 查询结果
	 */
    DBResult getEigenData(DBParameter dbParam);
    
    /**
	 * 功   能：根据查询条件获取专题展示点信息
	 * 输入参数: DBParameter dbParam 查询条件
	 * 输出参数： 查询结果
     */
    DBResult getPointData(DBParameter dbParam);
    
    /**
	 * 功   能：根据查询条件获取专题展示线信息
	 * 输入参数: DBParameter dbParam 查询条件
	 * 输出参数： 查询结果
     */
    DBResult getLineData(DBParameter dbParam);
    
    /**
	 * 功   能：根据查询条件获取专题展示面信息
	 * 输入参数: DBParameter dbParam 查询条件
	 * 输出参数： 查询结果
     */
    DBResult getFrameData(DBParameter dbParam);
    
    /**
	 * 功   能：根据查询条件获取专题展示统计信息
	 * 输入参数: DBParameter dbParam 查询条件
	 * 输出参数： 查询结果
     */
    DBResult getStatsInfo(DBParameter dbParam);
}
