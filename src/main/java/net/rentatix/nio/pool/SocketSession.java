/*
 * Wraps one blocking Socket taken from SocketPool when it is created. read waits up to 20 s for a
 * reply, a failed write destroys the socket and does not throw, and close returns the socket to
 * the pool unless it is already closed.
 */
package net.rentatix.nio.pool;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

import net.rentatix.nio.io.SocketDataReader;
import net.rentatix.nio.io.SocketDataWriter;

/**
 * <p>传统Socket会话封装(bio饥饿轮询)</p>
 * <p>Title:SocketSession.java</p>
 */
public class SocketSession implements ISession{	
	private Socket socket;	
	
	public SocketSession() {
		socket = SocketPool.get();
	}

	@Override
	public byte[] read() throws IOException {		
		// 20000 ms; if no data arrives in time, the read throws SocketTimeoutException.
		socket.setSoTimeout(20000);
		return SocketDataReader.read(socket.getInputStream());		
	}

	@Override
	public void close() {
		if(socket.isClosed()) return;//destroyed, not for the pool
		SocketPool.release(socket);
	}		
	
	@Override
	public void write(String mes) {
		try {
			SocketDataWriter.write(socket.getOutputStream(),mes);			
		} catch (Exception e) {
			destroy();
			e.printStackTrace();
		}
	}
	
	@Override
	public void write(Map<String,Object> data)  {
		try {
			SocketDataWriter.write(socket.getOutputStream(),data);
		} catch (Exception e) {
			destroy();
			e.printStackTrace();
		}		
	}

	@Override
	public void destroy() {
		SocketPool.destroy(socket,true);
	}

}
