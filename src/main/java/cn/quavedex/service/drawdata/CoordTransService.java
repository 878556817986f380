/*
 * Turns query results into drawable shapes on an integer x axis, one slot per input item, and
 * tracks the value range for scaling. getLadderLine merges runs of equal single values into
 * horizontal lines and runs of equal intervals into rectangles. getPoint and getLine place each
 * non-null value as a point or as a connected line, and the width-taking getPoint places points by
 * timestamp instead. Each method returns max, min and the shapes in a DrawData and keeps no state
 * between calls.
 */
package cn.quavedex.service.drawdata;

import cn.quavedex.model.drawdata.DrawData;
import cn.quavedex.model.drawdata.Line;
import cn.quavedex.model.drawdata.Point;
import cn.quavedex.model.drawdata.Rect;
import cn.quavedex.model.drawdata.Shape;

import com.xpoplarsoft.query.query_tools.EigenData;
import com.xpoplarsoft.query.query_tools.PointData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @category 获得坐标
 */
@Service
public class CoordTransService implements ICoordTransService{
	
	/**
	 * 阶梯线的坐标转换
	 * data: 批量获取从服务端得到的数据
	 * rtv: 包括2部分: 1)纵坐标最大值和最小值, 2) shape形状列表.
	 */
	public DrawData getLadderLine(List<EigenData> data){		
		List<Shape> shapes = new ArrayList<Shape>();
		
		// w is the width of one slot; positions start at w, so the first item sits at x=1.
		int w = 1;
		int t;
		int curx = w;
		double y1, y2, lstMin, max = 0, min = 0, x;

		try{			
			int i=0, n = data.size();
			
			// Leading items with no max still take an x slot but draw nothing; if every item is
			// empty the method returns null.
			while(i<n && data.get(i).getObjMax()==null){ // 前面无数据点
				curx++;
				i++;
			}
			
			if(i>=n) return null; // 没有数据
			
			EigenData val = data.get(i++);

			max = val.getMax();
			min = val.getMin();

			for(;;){
				// Example, items [5,5], [5,5], [3,7]: the first opens a run at x=1, the second
				// matches so t becomes 1, and the third breaks the run at x=3, adding
				// Line(1,5,3,5); the interval branch then adds Line(3,3,3,7) and returns at the
				// end of the data.
				if(val.getMax() == val.getMin()){
					// 单值: 相同的值连成水平线
					t = 0;
					x = curx;
					y1 = val.getMin();
					
					for(;;){
						if(i>=n){ // 如果到了末尾，就不比较，直接输出
							switch(t){
								case 0:
									shapes.add(new Point(x, y1));
									break;
								case 1:
									shapes.add(new Line(x, y1, curx, y1));
									break;
							}
							return new DrawData(max, min, shapes);
						}

						val = data.get(i++);

						curx++;

						if(val.getMax() > max) max = val.getMax();
						if(val.getMin() < min) min = val.getMin();

						if(val.getMax() != val.getMin() || val.getMax() != y1){
							break;
						}

						t = 1;
					}

					// t is 0 for a lone value, drawn as a point, and 1 once an equal value
					// followed; the line ends at curx, the slot of the item that broke the run, so
					// it meets the next shape.
					switch(t){
						case 0:
							shapes.add(new Point(x, y1));
							break;
						case 1:
							shapes.add(new Line(x, y1, curx, y1));
							break;
					}
				}else {
					// 区间: 相同的区间连成矩形
					t = 1;
					x = curx;
					y1 = val.getMin();
					y2 = val.getMax();

					for(;;){
						lstMin = val.getMin();

						if(i>=n){ // 如果到了末尾，就不比较，直接输出
							switch(t){
								case 1:
									shapes.add(new Line(x, y1, x, y2));
									break;
								case 2:
									shapes.add(new Rect(x, y2, curx, lstMin));
									break;
							}
							return new DrawData(max, min, shapes);
						}

						val = data.get(i++); // 比较下一个数组

						curx++;

						if(val.getMax() > max) max = val.getMax();
						if(val.getMin() < min) min = val.getMin();
						
						if(val.getMin() != y1 || val.getMax() != y2){
							break;
						}

						t = 2;
					}

					switch(t){
						case 1:
							shapes.add(new Line(x, y1, x, y2));
							break;
						case 2:
							// curx has already moved on to the breaking item, so curx-w ends the
							// rectangle at the last matching item, whereas at the end of the data
							// curx already is the last item.
							shapes.add(new Rect(x, y2, curx-w, lstMin));
							break;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			
			return null;
		}
	}
	
	
	/**
	 * 点的坐标转换: 空值只占一个横坐标位置, 时间相同的点共用一个横坐标
	 */
	public DrawData getPoint(List<PointData> data){
		List<Shape> shape = new ArrayList<Shape>();
		double max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
		int x = 0;
				
		// An empty list gives a range with max far above min, unlike the float extremes kept when
		// every item is null.
		if(data.size() == 0) return new DrawData(9.5E299, -9.5E299, shape);
		
		for(int i=0;i<data.size();i++){		
			if(data.get(i).getObjVal() == null){
				x ++;
				continue;
			}
			
			if(data.get(i).getVal() > max) max = data.get(i).getVal();
			if(data.get(i).getVal() < min) min = data.get(i).getVal();
				
			if(i==0){
				x ++;
			}else{
				// Items with equal time share one x: times t, t, u give x values 1, 1, 2.
				if(data.get(i-1).getTime() != data.get(i).getTime()){ // 时间有间隔
					x ++;
				}
			}
			
			shape.add(new Point(x,data.get(i).getVal()));
		}
		
		return new DrawData(max,min,shape);
	}
	
	
	/**
	 * 画线条中所有线条的坐标转换
	 */
	public DrawData getLine(List<PointData> data){
		List<Shape> shape = new ArrayList<Shape>();
		double max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
		int x = 0;
		int lx = -1;
		double ly = Float.NaN;
		
		int i=0, n = data.size();
		
		PointData curVal;
		
		while(i < n){	
			curVal = data.get(i);
			
			// An lx of -1 means there is no earlier point; null items advance x without clearing
			// lx, so the next line bridges the gap.
			if(curVal.getObjVal() == null){
				x ++;
				i++;
				continue;
			}
			
			x++;
			
			if(lx > -1){
				shape.add(new Line(lx,ly,x,curVal.getVal()));
			}
			
			// When the next item has the same time, four items are taken as a group: the values at
			// i+1 and i+2 form a vertical line at x and feed min and max, and the value at i+3
			// starts the next connecting line.
			if(i+1 < n && curVal.getTime() == data.get(i+1).getTime()){
				if(data.get(i+2).getVal() > max) max = data.get(i+2).getVal();
				if(data.get(i+1).getVal() < min) min = data.get(i+1).getVal();
										
				shape.add(new Line(x,data.get(i+1).getVal(),x,data.get(i+2).getVal()));
				
				lx = x;
				ly = data.get(i+3).getVal();
				
				i += 4;
			}else{
				if(curVal.getVal() > max) max = curVal.getVal();
				if(curVal.getVal() < min) min = curVal.getVal();
				
				lx = x;
				ly = curVal.getVal();				
				i++;
			}
		}
		
		return new DrawData(max,min,shape);
	}


	
	
	/**
	 * 按时间把点映射到宽度为width的横坐标上, 点中保留数据时间
	 */
	public DrawData getPoint(List<PointData> data, int width, String begin, String end){
		List<Shape> shape = new ArrayList<Shape>();
		double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
		
		try{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			
			long t0 = df.parse(begin).getTime();
			// dt is milliseconds per x unit, so begin maps to 0 and end to width; with a 10,000 ms
			// span and width 500, dt is 20, and a point 3,000 ms after begin lands at x=150.
			double dt = (double)(df.parse(end).getTime() - t0)/width;
					
			for(int i=0;i<data.size();i++){	
				long t = data.get(i).getTime();			
				double v = data.get(i).getVal();
				
				if(v > max) max = v;
				if(v < min) min = v;
				
				shape.add(new Point((t-t0)/dt, v, t));
			}
		}catch(ParseException e){
			e.printStackTrace();
			return null;
		}

		return new DrawData(max, min, shape);
	}
}
