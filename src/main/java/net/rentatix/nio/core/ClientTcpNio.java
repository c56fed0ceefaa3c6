/*
 * Single-connection, non-blocking TCP client that runs on its own thread. It opens a selector and
 * a channel and starts a connect, then handles ready keys. It finishes the connect, switches to
 * read interest and passes each whole frame from DataReader to the handle. A read failure closes
 * the channel and calls onSocketClosed, and nothing reconnects.
 */
package net.rentatix.nio.core;

import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

import net.rentatix.nio.io.DataReader;

public class ClientTcpNio extends Thread {
	private SocketAddress sa;
	private ProcessHandle handle;

	public ClientTcpNio(SocketAddress sa, ProcessHandle handle) {
		this.sa = sa;
		this.handle = handle;
	}

	public void run() {
		try {
			Selector selector = Selector.open();
			SocketChannel socket = SocketChannel.open();
			socket.configureBlocking(false);
			socket.register(selector, SelectionKey.OP_CONNECT);
			socket.connect(sa);
			// The loop runs only while select() reports at least one ready key.
			while (selector.select() > 0) {
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					it.remove();
					if (key.isConnectable() && socket.isConnectionPending()) {
						socket.finishConnect();
						// Registering again on the same selector changes the existing key's
						// interest from connect to read.
						socket.register(selector, SelectionKey.OP_READ);
						System.out.println("tcp client is connected to " + sa);
						handle.onConnected(socket);
					} else if (key.isReadable()) {
						System.out.println("-------key.isReadable()-------");
						// The key's own channel is read here, not the local socket variable.
						SocketChannel channel = (SocketChannel) key.channel();
						try {
							byte[] data = DataReader.read(key, channel, handle.getOrder());
							if (data != null) {
								handle.onRead(data, channel);
							}
						} catch (Exception e) {
							try {
								if (channel != null) {
									channel.close();
								}
								handle.onSocketClosed();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
