/*
 * Starts the AIO server on port 9988 on all local addresses, with an anonymous handler whose
 * messageReceived does nothing. bind blocks main while accepts are served on pool threads.
 */
package net.rentatix.aio;

import java.io.IOException;
import java.net.InetSocketAddress;

import net.rentatix.aio.session.IoSession;

public class TestServer  extends IoHandlerAdapter{

	public static void main(String[] args) {
		
		AioServer server = new AioServer();
		
		server.setIoHandler(new TestServer() {
			
			@Override
			public void messageReceived(IoSession session, Object message) throws Exception
			{
			 
				
			}
		});
		
		try {
			server.bind(new InetSocketAddress(9988));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
