/*
 * Gives empty defaults for every AioProcess callback, so a subclass overrides only the events it
 * handles; onConnected returns true unless overridden.
 */
package net.rentatix.aio;

import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.DatagramChannel;

public abstract class AioProcessHandle implements AioProcess {
    
	@Override 
	public void onReceive(DatagramChannel channel) throws Exception {  
		
	}

	@Override
	public void onSocketClosed() {}

	@Override
	public void send(DatagramChannel channel) throws Exception {

	}

	@Override
	public boolean onConnected(AsynchronousSocketChannel channel) {
		return true;
	}

	@Override
	public void onRead(byte[] body, AsynchronousSocketChannel channel) {}

}
