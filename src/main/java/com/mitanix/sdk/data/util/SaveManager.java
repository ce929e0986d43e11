/*
 * Persists and restores PhoneUtil's static province, city and province id through Android shared
 * preferences. The file name comes from init, and the Activity used to open it is
 * PhoneUtil.m_activity.
 */
package com.mitanix.sdk.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/*
 * 保存本地数据的类
 */
public class SaveManager {

	private static SaveManager instance;

	public static String m_saveName = "";

	public String data_province = "province";
	public String data_city = "city";
	public String provinceId = "provinceId";

	public static SaveManager getInstance() {
		if (null == instance) {
			instance = new SaveManager();
		}

		return instance;
	}

	/**
	 * Sets the preferences file name used by save and read; until then it is "".
	 */
	public static void init(Activity activity, String dataName) {
		PhoneUtil.m_activity = activity;
		m_saveName = dataName;
	}

	/**
	 * Copies the three PhoneUtil statics into preferences; commit writes synchronously.
	 */
	public void save() {
		SharedPreferences.Editor editor = PhoneUtil.m_activity
				.getSharedPreferences(m_saveName, Context.MODE_PRIVATE).edit();
		editor.putString(data_province, PhoneUtil.m_province);
		editor.putString(data_city, PhoneUtil.m_city);
		editor.putString(provinceId, PhoneUtil.m_provinceId);
		editor.commit();
	}

	public void read() {
		SharedPreferences pref = PhoneUtil.m_activity.getSharedPreferences(
				m_saveName, Context.MODE_PRIVATE);
		PhoneUtil.m_province = pref.getString(data_province, "");
		PhoneUtil.m_city = pref.getString(data_city, "");
		// Missing values default to "" for names and "-1" for the id, so PhoneUtil skips the early
		// callback on a first run.
		PhoneUtil.m_provinceId = pref.getString(provinceId,
				Constants.PROVINCE_OTHER[0]);
	}
}
