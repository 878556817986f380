// Stand-in for the maker's query engine (not served anywhere): keeps the registered engines, one per engine
// name, and answers for their devices.
package com.xpoplarsoft.query.engine.register;

import com.xpoplarsoft.query.engine.IEngine;
import com.xpoplarsoft.query.engine.data.CommonField;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.Device;
import com.xpoplarsoft.query.engine.internal.IDeviceInternal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegisterManager implements IDeviceInternal {
	private static final RegisterManager component = new RegisterManager();

	private final List<IEngine> engines = new CopyOnWriteArrayList<IEngine>();

	public static RegisterManager getRegisterComponent() {
		return component;
	}

	public List<IEngine> getEngines() {
		return engines;
	}

	public synchronized boolean engineRegister(IEngine engine) {
		return find(engine.getEngineName()) == null && engines.add(engine);
	}

	public synchronized boolean engineUpdate(IEngine engine) {
		IEngine old = find(engine.getEngineName());
		return old != null && engines.set(engines.indexOf(old), engine) != null;
	}

	public synchronized boolean engineDelete(IEngine engine) {
		return engines.remove(find(engine.getEngineName()));
	}

	private IEngine find(String engineName) {
		for (IEngine e : engines) {
			if (e.getEngineName().equals(engineName)) {
				return e;
			}
		}
		return null;
	}

	@Override
	public Device getDeviceByMID(int mid) {
		for (IEngine e : engines) {
			for (Device device : e.getDeviceList()) {
				if (device.getMid() == mid) {
					return device;
				}
			}
		}
		return null;
	}

	private Device getDevice(String deviceCode) {
		for (IEngine e : engines) {
			for (Device device : e.getDeviceList()) {
				if (device.getDeviceCode().equals(deviceCode)) {
					return device;
				}
			}
		}
		return null;
	}

	@Override
	public DataType getDataType(String deviceCode, String dataTypeCode) {
		Device device = getDevice(deviceCode);
		if (device != null) {
			for (DataType type : device.getDataTypes()) {
				if (type.getDataTypeCode().equals(dataTypeCode)) {
					return type;
				}
			}
		}
		return null;
	}

	@Override
	public List<CommonField> getCommonFieldList(String deviceCode, String dataTypeCode) {
		DataType type = getDataType(deviceCode, dataTypeCode);
		return type == null ? null : type.getFields();
	}
}
