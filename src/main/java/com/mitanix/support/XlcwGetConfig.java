/*
 * Fetches the game's payment configuration from a backend and falls back to a locally cached copy.
 * Construction seeds the cache file from a bundled asset on first run and starts the region
 * lookup, whose callback fills province. Each Link2Network call starts a thread that waits up to
 * about 8 seconds for province, then posts the game details and region id. A successful response
 * overwrites the cache and is passed to the callback; otherwise the cached text is passed instead.
 * The callback always runs on that worker thread.
 */
package com.mitanix.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mitanix.sdk.data.util.GetRegionCallBackInterface;
import com.mitanix.sdk.data.util.PhoneUtil;
import com.mitanix.sdk.data.util.Tools;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class XlcwGetConfig {
    /**
     * Created by the first getInstance call; later calls ignore their activity argument.
     */
    private static XlcwGetConfig instance = null;
    private String province = "";
    private Context mContext;
    private NetworkCallBack mCallBack;

    /**
     * Internal cache file name; it differs from the asset name read in getDefaultJson.
     */
    private String filename = "defalutconfig.cfg";
    private static final String TAG = "XlcwGetConfig";
    // 支付配置 后端服务器 地址
    public static String sPayUrl = "http://203.0.113.10:9100/pay";
    // 测试 后端服务器 地址
    public static String sTestPayUrl = "http://192.168.1.249:9100/pay";


    public static XlcwGetConfig getInstance(Activity activity) {
        if (instance == null) {
            instance = new XlcwGetConfig(activity);
        }
        return instance;
    }

    /**
     * Runs once from PhoneUtil.init if cached data exists and again after each fresh lookup; only
     * province is kept.
     */
    private GetRegionCallBackInterface regionCallBack = new GetRegionCallBackInterface() {
        @Override
        public void GetRegionCallBack(String province, String city, String provinceId) {
            XlcwGetConfig.this.province = province;
            Log.i(TAG, province);
        }
    };

    /**
     * 联网请求支付配置
     * @param gameId
     * @param gameVersion
     * @param channelId
     * @param callBack
     */
    public void Link2Network(String gameId, String gameVersion, String channelId, NetworkCallBack callBack) {
        this.mCallBack = callBack;

        // 间断性去 DoPost
        new Thread() {
            @Override
            public void run() {
                // 间断性 判断 等待定位
                int i = 0;
                // 未获取到省份时需要轮询8次（8s）
                while ("".equals(province) && i < 8) {
                    try {
                        sleep(1000);
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String urlStr = sPayUrl;
                // If no province arrived in time, "" maps to id -1 through Tools.getIdByProvince.
                doPost(gameId, gameVersion, channelId,
                        Tools.getIdByProvince(province), urlStr);
            }
        }.start();
    }

    /**
     * 联网请求支付配置
     *
     * @param gameId
     * @param gameVersion
     * @param channelId
     * @param regionIdentify
     * @param isTest 是否使用测试服务器
     * @param callBack
     */
    public void Link2Network(String gameId, String gameVersion, String channelId, int regionIdentify, boolean isTest, NetworkCallBack callBack) {
        this.mCallBack = callBack;

        new Thread() {
            @Override
            public void run() {
                int i = 0;
                // 未获取到省份时需要轮询8次（8s）
                while ("".equals(province) && i < 8) {
                    try {
                        sleep(1000);
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 测试 后端服务器 地址
                String urlStr = isTest ? sTestPayUrl : sPayUrl;
                doPost(gameId, gameVersion, channelId, regionIdentify, urlStr);
            }
        }.start();
    }

    /**
     * 构造方法
     *
     * @param mContext
     */
    public XlcwGetConfig(Activity mContext) {
        // The context must be set before the file checks, which use it for both storage and
        // assets.
        this.mContext = mContext;

        // Seeding only when the file is absent keeps any configuration saved by an earlier doPost.
        if (!new File(mContext.getFilesDir().getPath() + "/" + filename).exists()) {
            // 创建内部存储文件defalutconfig.cfg,并初始化defalutconfig.cfg
            XlcwDataUtil.save2Local(this.mContext, filename, getDefaultJson());
        }
        // 初始化定位服务
        if ("".equals(province)) {
            // province is still "" here from its initializer, so the lookup always starts; cached
            // region data may set province before this returns.
            PhoneUtil.getInstance().init(mContext, regionCallBack);
        }
    }


    /**
     * 返回读取的  默认计费点的实体
     *
     * @return
     */
    private String getDefaultJson() {
        return getFromAssets("defaultconfig.cfg");
    }

    /**
     * 读取asset下的文件
     *
     * @param assetName
     * @return
     */
    public String getFromAssets(String assetName) {
        // Lines are joined with no separators, so the result has no line breaks.
        String res = "";
        try {
            InputStreamReader reader = new InputStreamReader(
                    this.mContext.getResources().getAssets()
                            .open(assetName));
            BufferedReader bufferedReader = new BufferedReader(reader);
            for (; ; ) {
                String line = bufferedReader.readLine();
                if (line == null)
                    break;
                res += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An unreadable or empty asset throws here, which aborts construction on first run.
        if ("".equals(res)) throw new NullPointerException("Can't find the defaultconfig.cfg files!");


        Log.i(TAG, "getFromAssets:" + res);
        return res;
    }


    /**
     * post请求
     *
     * @param gameId
     * @param gameVersion
     * @param channelId
     * @param regionIdentify
     * @param url
     * @return 始终返回null
     */
    private String doPost(String gameId, String gameVersion, String channelId, int regionIdentify, String url) {
        // Sends the four values as a UTF-8 form-encoded POST. The callback receives exactly one
        // result per call.
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost postRequest = new HttpPost(url);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("gameId", gameId));
            params.add(new BasicNameValuePair("gameVersion", gameVersion));
            params.add(new BasicNameValuePair("channelId", channelId));
            // The id is sent as decimal text, e.g. -1 becomes "-1".
            params.add(new BasicNameValuePair("regionIdentify", "" + regionIdentify));
            postRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

            HttpResponse httpResponse = httpClient.execute(postRequest);
            // 返回码为200时,保存并回调最新的计费点信息
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // Caching before the callback means a later failed request returns this response.
                XlcwDataUtil.save2Local(mContext, filename, result);
                mCallBack.onResult(result);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 联网失败时回调本地保存的计费点信息
        mCallBack.onResult(XlcwDataUtil.getLocalData(mContext, filename));
        return null;
    }


    /**
     * Receives the configuration text on the background thread, never on the UI thread.
     */
    public interface NetworkCallBack {
        public void onResult(String result);
    }

}
