/*
 * Tests PhoneUtil's region lookup against a local IpApiStub that answers from stubs/ip-table.csv.
 * Before each test PhoneUtil.sGetAddrUrl is pointed at the stub, and after each test the stub is
 * stopped. One test checks that init reports the looked-up region, that the region is saved, and
 * that the saved region is still reported when no server answers. The other checks what
 * getLocation gives for an unmatched ip and when no server is listening.
 */
package com.mitanix.sdk.data.util;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.IpApiStub;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {
	// 没有服务监听的地址
	static final String NOTHING_LISTENING = "http://127.0.0.1:1/json/";

	private IpApiStub ipApi;

	@Before
	public void startStub() throws Exception {
		ipApi = new IpApiStub(Paths.get("stubs/ip-table.csv"), 0);
		// The URL is a static field, so every PhoneUtil lookup goes here until a test reassigns
		// it; this method sets it again before each test.
		PhoneUtil.sGetAddrUrl = ipApi.url();
	}

	@After
	public void stopStub() {
		ipApi.server.stop(0);
	}

	@Test
	public void initCallsBackLookedUpRegionThenSavedRegionFirst() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// SaveManager is set up on this activity first so the region that init looks up has a
		// store, and the later read() can load it back.
		SaveManager.init(activity, "region");
		BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
		GetRegionCallBackInterface callback = (province, city, id) -> calls.add(province + "|" + city + "|" + id);

		PhoneUtil.getInstance().init(activity, callback);
		// The timed poll lets the callback arrive from another thread; a timeout gives null and
		// fails the assert.
		assertEquals("Zhejiang Sheng|Hangzhou|14", calls.poll(10, SECONDS));
		// Blanking the static fields before read() means the assert can only pass if the values
		// came back from saved storage.
		PhoneUtil.m_province = PhoneUtil.m_city = PhoneUtil.m_provinceId = "";
		SaveManager.getInstance().read();
		assertEquals("Zhejiang Sheng|Hangzhou|14", PhoneUtil.m_province + "|" + PhoneUtil.m_city + "|" + PhoneUtil.m_provinceId);

		// 无法联网时仍先回调已保存的数据
		PhoneUtil.sGetAddrUrl = NOTHING_LISTENING;
		PhoneUtil.getInstance().init(activity, callback);
		// An untimed poll passes only if the saved region was already queued when init returned,
		// before any network attempt could succeed.
		assertEquals("Zhejiang Sheng|Hangzhou|14", calls.poll());
	}

	@Test
	public void getLocationGivesFailStatusForUnknownIpAndNullWithoutServer() {
		assertEquals("fail", PhoneUtil.getLocation("8.8.8.8").get("status"));
		PhoneUtil.sGetAddrUrl = NOTHING_LISTENING;
		// With nothing listening, getLocation gives null rather than a map.
		assertNull(PhoneUtil.getLocation("36.110.1.1"));
	}
}
