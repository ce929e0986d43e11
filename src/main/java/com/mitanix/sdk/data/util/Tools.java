/*
 * Helpers that map province names to ids through Constants and pad or trim strings.
 */
package com.mitanix.sdk.data.util;

public class Tools {
	
	// string转int
	public static int StringToInt(String str)
	{
		return Integer.parseInt(str);
	}
	
	// 根据省份字符串得到省份id
	public static int getIdByProvince(String province) {
		for(int i = 0; i < Constants.PROVINCE_ALL.length; i++)
		{
			if(Constants.PROVINCE_ALL[i][1].equals(province))
			{
				return StringToInt(Constants.PROVINCE_ALL[i][0]);
			}
		}
		
		return StringToInt(Constants.PROVINCE_OTHER[0]);
	}
	
	// 判断id和name是否相等
	public static boolean isEquiProvince(String id, String name)
	{
		// Checks the id column against the Chinese-name column and scans every row even after a
		// match.
		boolean bRet = false;
		for(int i = 0; i < Constants.PROVINCE_ALL.length; i++)
		{
			if(Constants.PROVINCE_ALL[i][0].equals(id) &&
					Constants.PROVINCE_ALL[i][2].equals(name))
			{
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	// 将string的某个字符替换
	public static String replace(String str, char oldChar, char newChar)
	{
        return str.replace(oldChar, newChar);
    }
	
	// 将string补0后截取到len位
	public static String setArg(String str, int len) {
		String strReturn = str;
		if(str.length() < len)
		{
			strReturn += "0000000000000000";
		}				
		strReturn = strReturn.substring(0, len);
		return strReturn;
	}
	
}
