/*
 * Encodes any non-null message as its fastjson JSON string in the configured charset. A null
 * message yields null, so nothing is sent.
 */
package net.rentatix.minacs.codec;

import java.nio.charset.Charset;

import com.alibaba.fastjson.JSON;

public class MapEncoder extends ByteEncoder {

	public MapEncoder(Charset charset) {
		super(charset);
	}

	/**
	 * convert message object into byte type
	 */
	@Override
	protected byte[] convert(Object message) {
		byte[] bs = null;
		if(message != null) {
			String json = JSON.toJSONString(message);
			bs = json.getBytes(charset);
		}
		return bs;
	}

}
