// Stand-in for the telemetry database server, which can't be had here: its whole content is one
// JSON data file, named by the system property tmdb.data (default stubs/tmdb-sample.json):
// devices with their common-data types (fields and rows), and telemetry series (mid, num, value
// type, formula code, samples of time and value). Time fields are yyyy-MM-dd HH:mm:ss.SSS.
package com.cast.tmdb.clidriver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cast.tmdb.clidriver.datastru.Value;
import com.xpoplarsoft.query.engine.data.CommonField;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.Device;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TmdbStandIn {
	public static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");

	private String engineName;
	private String version;
	private List<Device> devices = new ArrayList<Device>();
	private List<Series> series = new ArrayList<Series>();

	public static TmdbStandIn load() {
		String file = System.getProperty("tmdb.data", "stubs/tmdb-sample.json");
		TmdbStandIn data;
		try {
			data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), TmdbStandIn.class,
					Feature.SupportNonPublicField);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Device device : data.devices) {
			for (DataType type : device.getDataTypes()) {
				for (Map<String, Object> row : type.getRows()) {
					for (CommonField field : type.getFields()) {
						if ("DATE".equals(field.getFieldValueType()) && row.get(field.getFieldCode()) != null) {
							row.put(field.getFieldCode(), DateTime.parse(row.get(field.getFieldCode()).toString(), FORMAT).toDate());
						}
					}
				}
			}
		}
		for (Series s : data.series) {
			for (List<Object> sample : s.samples) {
				s.data.put(DateTime.parse(sample.get(0).toString(), FORMAT), new Value(sample.get(1)));
			}
		}
		return data;
	}

	public String getEngineName() {
		return engineName;
	}

	public String getVersion() {
		return version;
	}

	public List<Device> getDevices() {
		return devices;
	}

	public List<Series> getSeries() {
		return series;
	}

	public Series findSeries(int mid, int num) {
		for (Series s : series) {
			if (s.mid == mid && s.num == num) {
				return s;
			}
		}
		return null;
	}

	public static class Series {
		private int mid;
		private int num;
		private int valueType;
		private String code;
		private List<List<Object>> samples = new ArrayList<List<Object>>();
		private final TreeMap<DateTime, Value> data = new TreeMap<DateTime, Value>();

		public int getValueType() {
			return valueType;
		}

		public String getCode() {
			return code;
		}

		public TreeMap<DateTime, Value> getData() {
			return data;
		}
	}
}
