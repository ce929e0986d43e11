/*
 * Receives a resolved province, city and numeric province id as strings.
 */
package com.mitanix.sdk.data.util;

public interface  GetRegionCallBackInterface {
	public void GetRegionCallBack(String province, String city, String provinceId);
	
}
