/*
 * Callback contract for datagram receive and send, socket connect and close, and delivery of a
 * read message body with its socket channel.
 */
package net.rentatix.aio;

import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.DatagramChannel;

public interface AioProcess {
	
    public void onReceive(DatagramChannel channel) throws Exception ;
	
	public void onSocketClosed();
	
	public void send(DatagramChannel channel) throws Exception ;
	
	public boolean onConnected(AsynchronousSocketChannel channel); 
	
	public void onRead(byte[] body, AsynchronousSocketChannel channel); 

}
