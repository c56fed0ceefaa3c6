/*
 * Does the same frame reading as DataReader, with progress kept in a map attached to the selection
 * key under the keys lenBuffer and dataBuffer. The length is decoded by the conversion helper
 * without a byte order argument.
 */
package net.rentatix.nio.io;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Map;

import net.rentatix.minacs.util.HexaConversionUtil;

public class DataReaderSafe {
	/**
	 * Bodies from 1 to 64512 bytes are accepted.
	 */
	private static final int MAX_LEN = 1024 * 63;

	public static byte[] read(SelectionKey key, SocketChannel channel) throws Exception {
		Map<String, ByteBuffer> bufferMap = (Map<String, ByteBuffer>) key.attachment();
		if (bufferMap==null) {
			ByteBuffer lenBuffer = ByteBuffer.allocate(4);
			bufferMap = new HashMap<String, ByteBuffer>();
			bufferMap.put("lenBuffer", lenBuffer);
			key.attach(bufferMap);
		}
		ByteBuffer lenBuffer = bufferMap.get("lenBuffer");
		// Once the head is full it is skipped on later events, so only the body is read.
		if (lenBuffer.hasRemaining()) {
			if (channel.read(lenBuffer) < 0) {
				throw new IOException("read length error: no data receive");
			}
			if (lenBuffer.hasRemaining()) {
				return null;
			}
		}
		ByteBuffer dataBuffer = bufferMap.get("dataBuffer");
		// The body buffer is made once per frame, the first time the head is complete.
		if (dataBuffer == null) {
			lenBuffer.flip();
			int len = HexaConversionUtil.byteArrayToInt(lenBuffer.array());
			if (len > MAX_LEN||len<1) {
				throw new IOException("length error: greater than MAX_LEN 1024*63 or less than 1");
			}
			dataBuffer = ByteBuffer.allocate(len);
			bufferMap.put("dataBuffer", dataBuffer);
		}
		if(channel.read(dataBuffer) < 0){
			throw new IOException("read data error: no data receive");
		}
		if (dataBuffer.hasRemaining()) {
			return null;
		}else{
			// Clearing the attachment drops both buffers, so the next frame allocates new ones.
			key.attach(null);
			dataBuffer.flip();
			return dataBuffer.array();
		}
	}
}
