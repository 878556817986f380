/*
 * Base type of drawn shapes; each subclass returns a constant type name.
 */
package cn.quavedex.model.drawdata;

/**
 * 图形; type 在 JSON 中标明图形的种类 (point, line, rect)
 */
public abstract class Shape {
	public abstract String getType();
}
