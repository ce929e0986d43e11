/*
 * Round-trips PhoneUtil's static region fields through SaveManager under the name "region". A read
 * before any save gives the defaults "", "" and "-1". Values that are saved, then blanked, come
 * back after read.
 */
package com.mitanix.sdk.data.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveManagerTest {

	@Test
	public void readGivesBackWhatSaveWroteOrTheDefaults() {
		SaveManager.init(Robolectric.buildActivity(Activity.class).setup().get(), "region");
		PhoneUtil phone = PhoneUtil.getInstance();
		SaveManager.getInstance().read();
		assertEquals("", phone.getProvinceStr());
		assertEquals("", phone.getCityStr());
		assertEquals("-1", phone.getProvinceIdStr());

		PhoneUtil.m_province = "Hubei";
		PhoneUtil.m_city = "Wuhan";
		PhoneUtil.m_provinceId = "12";
		SaveManager.getInstance().save();
		// Clearing the fields first makes the asserts depend on read() alone.
		PhoneUtil.m_province = PhoneUtil.m_city = PhoneUtil.m_provinceId = "";
		SaveManager.getInstance().read();
		assertEquals("Hubei", phone.getProvinceStr());
		assertEquals("Wuhan", phone.getCityStr());
		assertEquals("12", phone.getProvinceIdStr());
	}
}
