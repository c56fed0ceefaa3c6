/*
 * Writes one frame to a socket channel. A map becomes JSON and anything else becomes its
 * toString(), encoded as UTF-8 behind a 4-byte little-endian length, which matches the default
 * order in ProcessHandle.
 */
package net.rentatix.nio.io;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.util.Map;

import net.rentatix.minacs.util.Json;

public class DataWriter {
	private static void write(SocketChannel channel, ByteBuffer buffer) throws IOException {
		// Sleeps in 10 ms steps while a connect is still pending.
		while (!channel.isConnected() && channel.isOpen()) {// a closed channel is not waited for
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		buffer.flip();
		while (buffer.hasRemaining()) {// a non-blocking write may take only a part
			channel.write(buffer);
		}
	}

	/**
	 * Encoding and write failures are printed, not thrown, so the caller sees no error.
	 */
	private static void write(SocketChannel channel, String str) {
		try {
			byte[] bytes = str.getBytes("UTF-8");
			// Example: "ok" is 2 bytes, giving a 6-byte buffer that holds the length 2 and then
			// the text.
			ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 4);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.putInt(bytes.length);
			buffer.put(bytes);
			write(channel, buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void write(SocketChannel channel, Map<String, Object> map) {
		write(channel, Json.toJsonString(map));
	}
	
	/**
	 * Any Map implementation takes the JSON path; obj must be non-null because getClass() is
	 * called on it.
	 */
	public static void write(SocketChannel channel,Object obj){
		if(Map.class.isAssignableFrom(obj.getClass())){
			write(channel,(Map)obj);
		}else{
			write(channel,obj.toString());
		}
	}
}
