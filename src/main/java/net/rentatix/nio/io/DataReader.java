/*
 * Reads one length-prefixed frame from a non-blocking channel across as many read events as it
 * takes: a 4-byte length head, then a body of that many bytes. Progress is kept in a two-slot
 * buffer array attached to the selection key and cleared once a frame is complete.
 */
package net.rentatix.nio.io;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import net.rentatix.minacs.util.HexaConversionUtil;

public class DataReader {
	/**
	 * Frame bodies may hold from 1 to 64512 bytes.
	 */
	private static final int MAX_LEN = 1024 * 63;
	
	public static byte[] read(SelectionKey key, SocketChannel channel) throws Exception {
		return read(key, channel, null);
	}

	public static byte[] read(SelectionKey key, SocketChannel channel, ByteOrder order) throws Exception {
		ByteBuffer[] buffers = (ByteBuffer[]) key.attachment();// length head and data body of the frame in progress
		if (buffers == null) {
			buffers = new ByteBuffer[] { ByteBuffer.allocate(4), null };
			key.attach(buffers);
		}
		ByteBuffer dataBuffer = buffers[1];
		if (dataBuffer==null) {
			ByteBuffer lenBuffer = buffers[0];
			// A result of -1 means the peer closed the stream.
			if (channel.read(lenBuffer) < 0) {
				throw new IOException("read length error: no data receive");
			}
			if (lenBuffer.hasRemaining()) {
				return null;// the rest of the head comes with a later read
			}
			// The length is decoded with the given order.
			int len = HexaConversionUtil.byteArrayToInt(lenBuffer.array(), order);
			if (len > MAX_LEN||len<1) {
				throw new RuntimeException("SocketChannel io error: " + channel + " length greater than MAX_LEN 1024*63 or less than 1");
			}
			dataBuffer = ByteBuffer.allocate(len);
			buffers[1] = dataBuffer;
		}
		// Example: with a head of 10 and 6 bytes available, 4 remain, so null is returned and the
		// next event continues the same body.
		if (channel.read(dataBuffer) < 0) {
			throw new IOException("read data error: no data receive");
		}
		if (dataBuffer.hasRemaining()) {
			return null;
		} else {
			// Detaching resets the state so the next event starts a new head.
			key.attach(null);
			dataBuffer.flip();
			return dataBuffer.array();
		}
	}
}
