/*
 * Loads settings from the classpath file /config.properties into a shared static map, then lets
 * "key=value" arguments override or add entries. Other classes read and change the settings
 * through getConfig and setConfig. A separate static heartbeat map is also kept here for callers
 * to share.
 */
package net.rentatix.minacs.common;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import net.rentatix.minacs.exception.MinacsException;

public class DataConfig {

	// 心跳包内容集合
	private static Map<String, Object> heartbeat = new HashMap<String, Object>();
	// 默认配置
	private static Map<String, String> defaultConfig = new HashMap<String, String>();

	public static void initData(String[] args) {
		config(args);
	}
	
	/**
	 * 配置信息加载
	 * @param args
	 */
	protected static void config(String[] args){
		// Any failure in this block, including a missing resource, is reported as a
		// MinacsException, so the file is mandatory.
		Properties prop = new Properties();
		// 读取指定的配置文件
		try {
			InputStream is = MinaClient.class.getResourceAsStream("/config.properties");
			prop.load(is);				
			is.close();
			Iterator<Map.Entry<Object, Object>> iterator =prop.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<Object, Object>entry=iterator.next();
				// File entries go in first so that the arguments below can overwrite them.
				defaultConfig.put((String)entry.getKey(), (String)entry.getValue());
			}
		} catch (Exception e) {
			throw new MinacsException("'/config.properties' load fail,file is require!");
		}

		// MinaClient passes null, so only the file values are loaded in that case.
		if(null == args){
			return;
		}
		// 加载参数
		String[] str;
		for(String param :args){
			// For "port=9000" the key port maps to 9000; a bare flag such as "debug" is stored
			// with itself as its value.
			if(param.contains("=")){
				str = param.split("=");
				defaultConfig.put(str[0], str[1]);
			}else{
				defaultConfig.put(param, param);
			}
		}
	}

	public static Map<String, Object> getHeartbeat() {
		return heartbeat;
	}

	public static void setHeartbeat(Map<String, Object> heartbeat) {
		DataConfig.heartbeat = heartbeat;
	}

	public static String getConfig(String key) {
		return defaultConfig.get(key);
	}
	
	public static void setConfig(String key, String value) {
		defaultConfig.put(key, value);
	}
	
}
