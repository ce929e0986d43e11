/*
 * Tests XlcwGetConfig against two local servers: IpApiStub for the region lookup and PayStub,
 * which echoes the posted form fields as JSON, so each answer shows what Link2Network sent. Before
 * each test the pay URL points at PayStub and the test pay URL points at a dead address. Both
 * servers are stopped after each test.
 */
package com.mitanix.support;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitanix.sdk.data.util.HttpUtil;
import com.mitanix.sdk.data.util.PhoneUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import stubs.IpApiStub;
import stubs.PayStub;

@RunWith(RobolectricTestRunner.class)
public class XlcwGetConfigTest {
    // 没有服务监听的地址
    private static final String NOTHING_LISTENING = "http://127.0.0.1:1/pay";

    private IpApiStub ipApi;
    private PayStub pay;
    private Activity activity;

    @Before
    public void startStubs() throws Exception {
        ipApi = new IpApiStub(Paths.get("stubs/ip-table.csv"), 0);
        pay = new PayStub(0);
        PhoneUtil.sGetAddrUrl = ipApi.url();
        XlcwGetConfig.sPayUrl = pay.url();
        // Keeping the test URL dead means a request sent there gets no echo; the test that swaps
        // the two URLs relies on this.
        XlcwGetConfig.sTestPayUrl = NOTHING_LISTENING;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopStubs() {
        ipApi.server.stop(0);
        pay.server.stop(0);
    }

    @Test
    public void startCopiesDefaultConfigOnceAndMissingAssetThrows() {
        XlcwGetConfig config = XlcwGetConfig.getInstance(activity);
        String stored = XlcwDataUtil.getLocalData(activity, "defalutconfig.cfg");
        // Constructing the instance copies the asset defaultconfig.cfg into local data under
        // "defalutconfig.cfg".
        assertEquals(config.getFromAssets("defaultconfig.cfg"), stored);
        assertTrue(stored.contains("\"regionIdentify\":\"-1\""));

        XlcwDataUtil.save2Local(activity, "defalutconfig.cfg", "{\"gameId\":\"old\"}");
        // Stored data is already present here, so constructing again leaves it unchanged; the copy
        // happens only when nothing is stored.
        new XlcwGetConfig(activity);
        assertEquals("{\"gameId\":\"old\"}", XlcwDataUtil.getLocalData(activity, "defalutconfig.cfg"));

        // A missing asset throws NullPointerException rather than returning null or "".
        assertThrows(NullPointerException.class, () -> config.getFromAssets("missing.cfg"));
    }

    @Test
    public void link2NetworkPostsProvinceIdAndStoresAnswer() throws Exception {
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // The four-argument form posts the ids as given, plus a regionIdentify taken from the
        // region lookup, which is 14 for the stub's table row.
        new XlcwGetConfig(activity).Link2Network("1001", "1.0", "7", results::add);
        String answer = results.poll(15, SECONDS);
        Map<String, String> fields = HttpUtil.getMapParamsByString(answer);
        assertEquals("1001", fields.get("gameId"));
        assertEquals("1.0", fields.get("gameVersion"));
        assertEquals("7", fields.get("channelId"));
        assertEquals("14", fields.get("regionIdentify"));
        // The echoed answer is also stored as the local config, replacing the copied default.
        assertEquals(answer, XlcwDataUtil.getLocalData(activity, "defalutconfig.cfg"));
    }

    @Test
    public void link2NetworkWithRegionGoesToTestServer() throws Exception {
        XlcwGetConfig.sTestPayUrl = pay.url();
        XlcwGetConfig.sPayUrl = NOTHING_LISTENING;
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Getting an answer proves that the true flag sent the post to sTestPayUrl, because
        // sPayUrl is dead here. The region 5 is posted as given instead of being looked up.
        new XlcwGetConfig(activity).Link2Network("1001", "1.0", "7", 5, true, results::add);
        assertEquals("5", HttpUtil.getMapParamsByString(results.poll(15, SECONDS)).get("regionIdentify"));
    }

    @Test
    public void link2NetworkWithoutAnswerGivesStoredConfig() throws Exception {
        XlcwGetConfig.sPayUrl = NOTHING_LISTENING;
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        XlcwGetConfig config = new XlcwGetConfig(activity);
        config.Link2Network("1001", "1.0", "7", results::add);
        // When the pay server cannot be reached, the callback still receives the stored config,
        // which here is the copied asset default.
        assertEquals(config.getFromAssets("defaultconfig.cfg"), results.poll(15, SECONDS));
    }
}
