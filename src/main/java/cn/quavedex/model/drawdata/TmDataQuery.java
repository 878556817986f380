/*
 * Parses a pipe-separated query string into a time window, an id list and optional trailing text,
 * all inside the constructor. The first two fields are yyyyMMddHHmmssSSS timestamps, re-rendered
 * as yyyy-MM-dd HH:mm:ss.SSS. The third field is split on '~' into ids. A bad timestamp becomes an
 * IllegalArgumentException.
 */
package cn.quavedex.model.drawdata;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TmDataQuery {
	private String begin;
	private String end;
	private List<String> tmIdList;
	private String header;
	private String tiyes;
	
	public TmDataQuery(String tmStr) {
		String[] strs = tmStr.split("\\|");
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date t1 = null;
		Date t2 = null;
		try {
			t1 = df.parse(strs[0]);
			t2 = df.parse(strs[1]);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		this.begin = df.format(t1);
		this.end = df.format(t2);
		this.tmIdList = new ArrayList<String>();
		for(String id : strs[2].split("\\~")) {
			this.tmIdList.add(id);
		}
		// With exactly four fields, the fourth becomes tiyes with each '#' turned into a space.
		// With more than four, tiyes stays empty and the fourth field becomes header, which is
		// otherwise null.
		this.tiyes = strs.length == 4 ? strs[3].replace("#", " ") : "";
		if(strs.length > 4) {
			this.header = strs[3];
		}
	}

	public String getBegin() {
		return begin;
	}

	public String getEnd() {
		return end;
	}

	public List<String> getTmIdList() {
		return tmIdList;
	}
	
	/**
	 * Joins ids with single spaces, e.g. a~b~c gives "a b c".
	 */
	public String getTmIdStr() {
		String ret = "";
		for(String id : this.tmIdList) {
			ret = ret + id + " ";
		}
		return ret.trim();
	}

	public String getHeader() {
		return header;
	}

	public String getTiyes() {
		return tiyes;
	}
	
}
