/*
 * Example: a game using the SDK, run under Robolectric (its Android host) by
 *   mvn -q -Pexample test -DgameId=1001 -DgameVersion=1.0 -DchannelId=7
 * The ip-api.com lookup and the pay server are the stand-ins from stubs/, on 127.0.0.1.
 */
import static java.util.concurrent.TimeUnit.SECONDS;

import android.app.Activity;

import com.mitanix.sdk.data.util.PhoneUtil;
import com.mitanix.support.XlcwGetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import stubs.IpApiStub;
import stubs.PayStub;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        IpApiStub ipApi = new IpApiStub(Paths.get("stubs/ip-table.csv"), 0);
        PayStub pay = new PayStub(0);
        // Set before Link2Network so the region lookup and the pay request both go to the local
        // stubs on free ports.
        PhoneUtil.sGetAddrUrl = ipApi.url();
        XlcwGetConfig.sPayUrl = pay.url();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlockingQueue<String> config = new LinkedBlockingQueue<>();
        XlcwGetConfig.getInstance(activity).Link2Network(System.getProperty("gameId"),
                System.getProperty("gameVersion"), System.getProperty("channelId"), config::add);
        // Waits at most 15 seconds. On timeout result is null and prints as "null".
        String result = config.poll(15, SECONDS);

        PhoneUtil phone = PhoneUtil.getInstance();
        System.out.println("province: " + phone.getProvinceStr() + ", city: " + phone.getCityStr()
                + ", province id: " + phone.getProvinceIdStr());
        System.out.println("pay config: " + result);
        // A delay of 0 stops the servers without waiting for open exchanges to finish.
        ipApi.server.stop(0);
        pay.server.stop(0);
    }
}
