/*
 * Turns a string-keyed map into JSON text by passing it to fastjson's JSON.toJSONString.
 */
package net.rentatix.minacs.util;

import java.util.Map;

import com.alibaba.fastjson.JSON;

public class Json {

	public static String toJsonString(Map<String, Object> map) {
		return JSON.toJSONString(map);
	}

}
