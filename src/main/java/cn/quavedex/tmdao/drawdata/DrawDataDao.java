/*
 * Data access for the draw-data queries. Each method runs the statement of the same name in the
 * drawdatamapper namespace through SQLFactory's SQL component and returns the DBResult unchanged.
 * The caller's DBParameter is passed through as given, so the caller sets all filtering.
 */
package cn.quavedex.tmdao.drawdata;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

@Repository
public class DrawDataDao implements IDrawDataDao
{

	@Override
	public DBResult getEigenData(DBParameter dbParam) {
		// Mapper and statement ids are plain strings, so renaming a method here does not rename
		// its query.
		DBResult res = SQLFactory.getSqlComponent().queryInfo("drawdatamapper","getEigenData", dbParam);
		return res;
	}

	@Override
	public DBResult getPointData(DBParameter dbParam) {
		DBResult res = SQLFactory.getSqlComponent().queryInfo("drawdatamapper","getPointData", dbParam);
		return res;
	}

	@Override
	public DBResult getLineData(DBParameter dbParam) {
		DBResult res = SQLFactory.getSqlComponent().queryInfo("drawdatamapper","getLineData", dbParam);
		return res;
	}

	@Override
	public DBResult getFrameData(DBParameter dbParam) {
		DBResult res = SQLFactory.getSqlComponent().queryInfo("drawdatamapper","getFrameData", dbParam);
		return res;
	}

	@Override
	public DBResult getStatsInfo(DBParameter dbParam) {
		DBResult res = SQLFactory.getSqlComponent().queryInfo("drawdatamapper","getStatsInfo", dbParam);
		return res;
	}
}
