/*
 * Turns a flat one-level JSON object string into a string-to-string map by plain splitting,
 * without a JSON parser.
 */
package com.mitanix.sdk.data.util;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

	/**
	 * 根据返回的json格式数据，获取key/value
	 * @param params
	 * @return
	 */
	public static Map<String, String> getMapParamsByString(String params){
		// Drops the outer braces, e.g. {"city":"Lyon"} becomes "city":"Lyon", which then yields
		// key city and value Lyon.
		params = params.substring(1, params.length()-1);
		String[] paramsStr = null;
		Map<String, String> map = new HashMap<String, String>(0);
		paramsStr = params.split(",");
		for(int i=0; i<paramsStr.length; i++){
			String[] item = paramsStr[i].split(":");
			// A pair whose key or value holds a comma or colon splits into other than two pieces
			// and is skipped.
			if(item.length==2) {
				item[0] = item[0].substring(1, item[0].length()-1);
				item[1] = item[1].substring(1, item[1].length()-1);
				map.put(item[0], item[1]);
			}
		}
		return map;
		
	}
	
	
}
