/*
 * Callback contract the NIO clients call when a connection is made, a whole frame is read or the
 * socket closes, plus two UDP hooks that take a DatagramChannel.
 */
package net.rentatix.nio.core;

import java.nio.channels.DatagramChannel;
import java.nio.channels.SocketChannel;

public interface NioProcess {
	public void onConnected(SocketChannel socket);

	public void onRead(byte[] data, SocketChannel channel) throws Exception;

	public void send(DatagramChannel channel) throws Exception;

	public void onReceive(DatagramChannel channel) throws Exception;

	public void onSocketClosed();
}
