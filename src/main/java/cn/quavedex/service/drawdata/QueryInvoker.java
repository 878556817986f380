/*
 * Keeps one shared static query client and looks up the data category of a table through it; the
 * one-argument getType passes the fixed mid.
 */
package cn.quavedex.service.drawdata;

import com.cast.tmdb.clidriver.CliInvoker;
import com.cast.tmdb.clidriver.inf.CliQueryInf;

/**
 * TMDB 查询客户端
 */
public class QueryInvoker{
    private static final int tmdbServPort = 8081;
    private static final String tmdbServ = "10.64.37.189";
    			
    public static final int mid = 182;
    
    public static CliQueryInf CliQuery = new CliInvoker(tmdbServ, tmdbServPort);
    
    public static int getType(int tab_id){ // 返回 这个数据属于什么数据大类
    	return CliQuery.qryDataType(mid, tab_id);
    }
    
    public static int getType(int mid, int tab_id){ // 返回 这个数据属于什么数据大类
    	return CliQuery.qryDataType(mid, tab_id);
    }
}
