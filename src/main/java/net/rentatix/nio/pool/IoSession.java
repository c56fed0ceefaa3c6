package net.rentatix.nio.pool;

import java.io.IOException;
import java.nio.channels.SocketChannel;
import java.util.Map;

import net.rentatix.minacs.util.Json;
import net.rentatix.nio.core.ProcessHandle;
import net.rentatix.nio.io.DataWriter;

/**
 * <p>基于nio的异步session封装</p>
 * <p>Title:IoSession.java</p>
 */
public class IoSession extends ProcessHandle implements ISession {	
	private SocketChannel sc; 
	private byte[] data;//response
	
	public IoSession() {
		// Registers this session as the handle for the channel, so the listener delivers responses
		// to onRead.
		this.sc = ChannelPool.get(this);
	}	

	@Override
	public void onRead(byte[] bytes, SocketChannel channel) throws Exception {		
		// Runs on the ChannelPool listener thread; read() polls this field.
		data = bytes;
	}
	
	@Override
	public byte[] read() throws IOException {
		int timeout = 2000;//2000 polls of 10ms, 20s		
		while(data == null && timeout-- > 0) {
			try {
				Thread.sleep(10L);//wait for data reading
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The channel is destroyed on timeout, which also drops its handle, so a late reply is not
		// routed anywhere.
		if(data == null || timeout < 1) {
				destroy();
				throw new IOException(data + " io error:socket read timeout 20s!"); 		
		}
		byte[] bytes = data;
		// Clearing the field makes the next request wait for its own answer.
		data = null;//the next request waits for its own answer
		return bytes;
	}

	@Override
	public void close() {
		if(!sc.isOpen()) return;//destroyed, not for the pool
		ChannelPool.release(sc);
	}

	@Override
	public void write(String mes) throws IOException {
		try {
			DataWriter.write(sc,mes);			
		} catch (Exception e) {
			//if callback or encoder happened an exception,destroy the socketChannel
			destroy();
			throw new RuntimeException("io error:socket maybe closed!");
		}
	}
	
	@Override
	public void write(Map<String,Object> data) throws IOException {
		// A map is sent as its JSON string.
		write(Json.toJsonString(data));
	}

	@Override
	public void destroy() {
		ChannelPool.destroy(sc,true);		
	}

}
