/*
 * Declares the coordinate conversions that turn series and interval data into DrawData; the two
 * getPoint overloads differ in placing points by item order or by time across a given width.
 */
package cn.quavedex.service.drawdata;

import cn.quavedex.model.drawdata.DrawData;

import com.xpoplarsoft.query.query_tools.EigenData;
import com.xpoplarsoft.query.query_tools.PointData;

import java.util.List;

public interface ICoordTransService {
	/**
	 * 阶梯图
	 */
	public DrawData getLadderLine(List<EigenData> data);
	
	/**
	 * 点图
	 */
	public DrawData getPoint(List<PointData> data);
	
	/**
	 * 点图, 按时间映射到给定宽度
	 */
	public DrawData getPoint(List<PointData> data, int width, String begin, String end);
	
	/**
	 * 线图
	 */
	public DrawData getLine(List<PointData> data);
}
