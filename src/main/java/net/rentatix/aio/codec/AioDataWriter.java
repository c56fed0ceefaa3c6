/*
 * Frames each outgoing message as a 4-byte length header plus the UTF-8 body and writes it
 * synchronously to an asynchronous socket channel. A map is first turned into a JSON string.
 */
package net.rentatix.aio.codec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousSocketChannel;
import java.util.Map;

import net.rentatix.minacs.util.HexaConversionUtil;
import net.rentatix.minacs.util.Json;

public class AioDataWriter {

    private static void write(AsynchronousSocketChannel channel, ByteBuffer buffer) throws IOException {

		// The callers' puts leave the position at the end of the data. Flipping makes the buffer
		// readable from the header onwards.
		buffer.flip();
		
		synchronized (channel) {//一次只写一个，写完为止
			try {
				while (buffer.hasRemaining()) {
					channel.write(buffer).get();
				}
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		
	}
    
    public static void write(AsynchronousSocketChannel channel, String message) throws IOException {
		
    	byte[] bytes = message.getBytes("UTF-8"); //长度头按字节计数
    	
    	ByteBuffer buffer = ByteBuffer.allocate(bytes.length+4);
		
		buffer.put(HexaConversionUtil.intToByteArray(bytes.length));
		
		buffer.put(bytes);
		
		write(channel, buffer);
		
	}

	public static void write(AsynchronousSocketChannel channel, Map<String, Object> map) throws IOException {
		
		String message = Json.toJsonString(map); 
		
		write(channel, message);
	}
	
}
