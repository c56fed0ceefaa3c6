/*
 * No-op NioProcess adapter, so subclasses override only the callbacks they need. It also holds the
 * byte order the clients pass to DataReader for frame lengths, which is little-endian unless
 * setOrder changes it.
 */
package net.rentatix.nio.core;

import java.nio.ByteOrder;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SocketChannel;

public class ProcessHandle implements NioProcess {
	private ByteOrder order = ByteOrder.LITTLE_ENDIAN;

	public void setOrder(ByteOrder order) {
		this.order = order;
	}

	public ByteOrder getOrder() {
		return order;
	}
	
	public void onConnected(SocketChannel socket) {
	}

	public void onRead(byte[] data, SocketChannel channel) throws Exception {
	}

	public void send(DatagramChannel channel) throws Exception {
	}

	public void onReceive(DatagramChannel channel) throws Exception {
	}

	public void onSocketClosed() {
	}

}
