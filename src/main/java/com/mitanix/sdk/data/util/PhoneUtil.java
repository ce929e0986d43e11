/*
 * Looks up the device's region over HTTP and keeps the result in static fields shared with
 * SaveManager. init first replays the values cached in shared preferences, then a background
 * thread fetches fresh ones, stores them and calls the callback again. Statics mean every caller
 * sees the latest lookup, whichever instance reads them.
 */
package com.mitanix.sdk.data.util;

import android.app.Activity;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 通过ip得到地址,需要网络连接
 */
public class PhoneUtil {
	public static String sGetAddrUrl = "http://ip-api.com/json/";

	private static PhoneUtil instance;

	public static Activity m_activity;

	static Map<String, String> mapInfo;
	
	public GetRegionCallBackInterface m_callback;

	public static String m_province = "";
	public static String m_city = "";
	public static String m_provinceId = "";

	/**
	 * Lazily created, unsynchronized singleton.
	 */
	public static PhoneUtil getInstance() {
		if (null == instance)
			instance = new PhoneUtil();

		return instance;
	}

	/**
	 * m_activity must be set before SaveManager.read(), which opens preferences through it. The
	 * callback may therefore fire twice: synchronously with cached data, then later from the
	 * worker thread with fresh data.
	 */
	public void init(Activity activity, GetRegionCallBackInterface callback) {
		m_callback = callback;
		m_activity = activity;

		// 读取保存的本地数据
		SaveManager.getInstance().read();
		
		// 如果之前保存的数据合法
		if (!m_province.equals(""))
		{
			// 先回调已保存的数据
			m_callback.GetRegionCallBack(m_province, m_city, m_provinceId);
		}

		// 更新最新数据
		new Thread() {
			public void run() {
				try {
					// 子线程中准备Looper
					Looper.prepare();
					// 访问ip，得到地址结果
					mapInfo = getLocation("");
					// On a failed lookup, getLocation returns null and the cached values stay
					// untouched, with no second callback.
					if (null != mapInfo) {
						m_province = getProvince();
						m_city = getCity();
						// Stored as a decimal string, e.g. "Hubei" gives "12" and an unknown name
						// gives "-1".
						m_provinceId = "" + Tools.getIdByProvince(m_province);

						// 保存到本地
						SaveManager.getInstance().save();

						m_callback.GetRegionCallBack(m_province, m_city,
								m_provinceId);
					}
					// Blocks this thread in the message loop after the one lookup, so the thread
					// does not finish here.
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	public String getProvinceStr() {
		return m_province;
	}

	public String getCityStr() {
		return m_city;
	}

	public String getProvinceIdStr() {
		return m_provinceId;
	}

	// 获取省份和城市地址,失败时返回null
	public static Map<String, String> getLocation(String ipStr) {
		try {
			// HttpResponse对象,包含Header和Entity
			HttpResponse httpResponse = null;
			// 创建一个发起http请求的实例对象
			HttpClient httpClient = new DefaultHttpClient();
			// 创建一个Get方法,将url作为参数传给构造函数
			String urlStr = sGetAddrUrl + ipStr;
			HttpGet getRequest = new HttpGet(urlStr);

			// 请求url并将返回值存储在httpResponse中
			httpResponse = httpClient.execute(getRequest);

			String strResult = "";
			// 当返回码为200时,说明请求成功.可以通过getEntity()方法获取返回对象的内容
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获取返回对象的Entity
				HttpEntity entity = httpResponse.getEntity();
				strResult = EntityUtils.toString(entity);
				return HttpUtil.getMapParamsByString(strResult);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// 得到城市信息
	public static String getCity()
	{
		// Both getters read the map from the last successful lookup and need mapInfo to be
		// non-null.
		return mapInfo.get("city");
	}
	
	// 得到省份信息
	public static String getProvince()
	{
		return mapInfo.get("regionName");
	}

}
