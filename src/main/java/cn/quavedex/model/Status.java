/*
 * Simple XML root element status, whose Value children are listed inline with no wrapper element
 * and are required when reading.
 */
package cn.quavedex.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "status")
public class Status {

	@ElementList(required = true, inline = true)
	private List<Value> Value;

	public List<Value> getValue() {
		return Value;
	}

	public void setValue(List<Value> Value) {
		this.Value = Value;
	}

}
