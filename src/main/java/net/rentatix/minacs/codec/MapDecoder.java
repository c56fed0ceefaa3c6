/*
 * Decodes each frame body as JSON text in the configured charset, producing a fastjson JSON value
 * that ByteDecoder then emits as the message.
 */
package net.rentatix.minacs.codec;

import java.nio.charset.Charset;

import com.alibaba.fastjson.JSON;

import org.apache.mina.core.session.IoSession;

public class MapDecoder extends ByteDecoder {

	public MapDecoder(Charset charset) {
		super(charset);
	}

	/**
	 * convert raw message into Object type
	 */
	@Override
	protected Object convert(byte[] bs, IoSession session) {
		Object message = null;
		if(bs != null) {
			String string = new String(bs, charset); 
			message = (JSON)JSON.parse(string);
		}
		return message;
	}

}
