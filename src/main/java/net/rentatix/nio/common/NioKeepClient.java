/*
 * Keeps a non-blocking TCP connection open on one selector thread and reconnects after it closes.
 * run() starts the first connect and a reconnect thread, then loops on select(). A finished
 * connect switches the key to read interest and tells the handle, and each whole frame from
 * DataReader goes to onRead. A failed connect or read closes the channel and notifies closeFuture.
 * The reconnect thread waits on closeFuture until the channel is closed, sleeps ten seconds and
 * calls connect(), which replaces the shared channel field. dispose() closes the channel and the
 * selector.
 */
package net.rentatix.nio.common;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

import net.rentatix.minacs.exception.MinacsException;
import net.rentatix.nio.core.ProcessHandle;
import net.rentatix.nio.io.DataReader;
import net.rentatix.nio.io.DataWriter;

public class NioKeepClient extends Thread {
	private SocketAddress sa;
	private ProcessHandle handle;
	private Selector selector;
	private SocketChannel channel;
	/**
	 * Monitor the selector thread notifies after it closes a channel; waitChannelClose() waits on
	 * it.
	 */
	private Object closeFuture = new Object();
	private Object registerGuard = new Object();// held by connect() while it registers

	public NioKeepClient(SocketAddress sa, ProcessHandle handle) {
		this.sa = sa;
		this.handle = handle;
		try {
			selector = Selector.open();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		try {
			connect();
			listen();
			while (selector.isOpen()) {
				synchronized (registerGuard) {// let a register in progress end before select()
				}
				if (selector.select() == 0) {
					continue;
				}
				
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();

				while (it.hasNext()) {
					SelectionKey key = it.next();
					it.remove();
					SocketChannel channel = (SocketChannel) key.channel();
					// Connect readiness is handled only while the connection is still pending;
					// otherwise the key falls through to the read branch.
					if (key.isConnectable() && channel.isConnectionPending()) {
						try {
							channel.finishConnect();
						} catch (IOException e) {// refused: the reconnect thread tries again
							channel.close();
							synchronized (closeFuture) {
								closeFuture.notify();
							}
							continue;
						}
						channel.register(selector, SelectionKey.OP_READ);
						handle.onConnected(channel);
					} else if (key.isReadable()) {
						try {
							// Returns null until a whole length-prefixed frame has arrived;
							// partial progress stays attached to the key.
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
							// wake the reconnect thread started by listen()
							synchronized (closeFuture) {
								closeFuture.notify();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void connect() {
		try {
			channel = SocketChannel.open();
			channel.configureBlocking(false);
			synchronized (registerGuard) {
				selector.wakeup();// select() returns and waits on the guard, so register does not wait on select()
				channel.register(selector, SelectionKey.OP_CONNECT);
			}
			channel.connect(sa);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closing the selector makes isOpen() false, which the select loop and the reconnect loop both
	 * test.
	 */
	public void dispose() {
		if(channel!=null){
			try {
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(selector!=null){
			try {
				selector.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Frames obj through DataWriter. Throws MinacsException when obj is null or the current
	 * channel is missing or not connected, for example during the ten-second wait before a
	 * reconnect.
	 */
	public void writer(Object obj) {
		if(obj!=null&&channel!=null&&channel.isConnected()){
			DataWriter.write(channel, obj);
		}else{
			throw new MinacsException("socket io exception!");
		}
	}

	public void listen() {
		new Thread() {
			public void run() {
				while (selector.isOpen()) {
					try {
						waitChannelClose();
						// Pause of 10000 ms between a close and the next connect attempt.
						Thread.sleep(10000L);
						connect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private void waitChannelClose() {
		try {
			synchronized (closeFuture) {
				while (channel.isOpen()) {// a refused connect has closed it already
					closeFuture.wait();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
