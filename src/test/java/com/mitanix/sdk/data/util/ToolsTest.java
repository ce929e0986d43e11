/*
 * Checks Tools' province-id table, setArg's fixed-width padding and HttpUtil's flat JSON parsing.
 */
package com.mitanix.sdk.data.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void provinceIdsComeFromTheTableAndOthersAreMinusOne() {
		assertEquals(16, Tools.getIdByProvince("Jiangsu Sheng"));
		// A name not in the table gives -1.
		assertEquals(-1, Tools.getIdByProvince("Taipei"));
		assertTrue(Tools.isEquiProvince("16", "江苏"));
		assertFalse(Tools.isEquiProvince("16", "浙江"));
	}

	@Test
	public void setArgPadsWithZeroOrCuts() {
		// setArg pads on the right with '0' up to the width, so "12" at width 5 becomes "12000",
		// while a longer input is cut to "123".
		assertEquals("12000", Tools.setArg("12", 5));
		assertEquals("123", Tools.setArg("12345", 3));
	}

	@Test
	public void flatJsonKeepsPairsAndSkipsOtherItems() {
		Map<String, String> map = HttpUtil.getMapParamsByString(
				"{\"status\":\"success\",\"city\":\"Hangzhou\",\"time\":\"10:20\"}");
		assertEquals("success", map.get("status"));
		assertEquals("Hangzhou", map.get("city"));
		// Only two entries remain: the time pair, whose value holds a colon, is left out.
		assertEquals(2, map.size());
	}
}
