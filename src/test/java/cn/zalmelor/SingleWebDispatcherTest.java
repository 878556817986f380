/*
 * JUnit tests that drive the webapp through TestWebApp. Two tests start it and then inspect the
 * engine registry and the Spring beans it leaves behind. One sends a URI through the filter and
 * servlet and checks the JSON that comes back. Because start() does its work only when no servlet
 * is set yet, all tests share one started app, whatever order JUnit runs them in.
 */
package cn.zalmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.quavedex.service.basicconfig.engineregistration.IEngineRegistrationService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xpoplarsoft.query.engine.TMEngine;
import com.xpoplarsoft.query.engine.register.RegisterManager;

import org.joda.time.LocalDate;
import org.junit.Test;

public class SingleWebDispatcherTest {

	@Test
	public void startRegistersTheListedEngine() throws Exception {
		TestWebApp.start();
		// Exactly one engine is expected, and it must be a TMEngine, with mid 182 mapped to device
		// SAT182. Registering another engine at start would break this test.
		assertEquals(1, RegisterManager.getRegisterComponent().getEngines().size());
		assertTrue(RegisterManager.getRegisterComponent().getEngines().get(0) instanceof TMEngine);
		assertEquals("SAT182", RegisterManager.getRegisterComponent().getDeviceByMID(182).getDeviceCode());
		assertNotNull(SpringBeanFactory.getBean("drawDataService"));
	}

	@Test
	public void refreshOfAnEngineThatIsNotRegisteredFails() throws Exception {
		TestWebApp.start();
		// Engine id 99 is expected to be unregistered, so engineRefresh must answer false for it.
		assertFalse(((IEngineRegistrationService) SpringBeanFactory.getBean("engineRegistrationService")).engineRefresh("99"));
	}

	@Test
	public void searchResultTimeAnswersFiveWindowsAroundYesterdayAndToday() throws Exception {
		// text() calls start() itself, so this test needs no separate start() call.
		JSONArray result = JSONObject.parseObject(TestWebApp.text("/drawdata/searchresulttime")).getJSONArray("result");
		assertEquals(5, result.size());
		// The expected strings are built from the run day, so the test does not depend on a fixed
		// calendar date. Window 0 starts yesterday at 16:30, window 2 spans yesterday 23:30 to
		// today 10:30, and window 4 ends today at 14:30.
		String yesterday = LocalDate.now().minusDays(1).toString();
		String today = LocalDate.now().toString();
		assertEquals("001", result.getJSONObject(0).getString("id"));
		assertEquals(yesterday + " 16:30", result.getJSONObject(0).getString("startTime"));
		assertEquals(yesterday + " 23:30", result.getJSONObject(2).getString("startTime"));
		assertEquals(today + " 10:30", result.getJSONObject(2).getString("endTime"));
		assertEquals(today + " 14:30", result.getJSONObject(4).getString("endTime"));
	}
}
