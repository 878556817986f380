/*
 * Simple XML element for one status value: Cap, Mask, JudgeCount and Valid are read from
 * attributes, and its Unit children appear inline and are required. With no name given, the
 * serializer uses these capitalised field names as the attribute and element names. Renaming a
 * field therefore changes the XML it reads and writes.
 */
package cn.quavedex.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Value {
	@Attribute
	private String Cap;
	@Attribute
	private String Mask;
	@Attribute
	private String JudgeCount;
	@Attribute
	private String Valid;
	/**
	 * Required, so reading XML with no Unit child fails.
	 */
	@ElementList(required = true, inline = true)
	private List<Unit> Unit;

	public String getCap() {
		return Cap;
	}

	public void setCap(String cap) {
		this.Cap = cap;
	}

	public String getMask() {
		return Mask;
	}

	public void setMask(String mask) {
		this.Mask = mask;
	}

	public String getJudgeCount() {
		return JudgeCount;
	}

	public void setJudgeCount(String judgeCount) {
		this.JudgeCount = judgeCount;
	}

	public String getValid() {
		return Valid;
	}

	public void setValid(String valid) {
		this.Valid = valid;
	}

	public List<Unit> getUnit() {
		return Unit;
	}

	public void setUnit(List<Unit> unit) {
		this.Unit = unit;
	}

}
