package net.rentatix.nio.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.junit.Test;

import net.rentatix.nio.core.ProcessHandle;

/**
 * The frame rules of DataReader and DataReaderSafe, on a loopback channel pair.
 */
public class FrameRulesTest {

	/**
	 * Sends a head of the given length and order, then body, and reads it with DataReader (order) or DataReaderSafe (safe).
	 */
	private static byte[] read(int length, ByteOrder order, byte[] body, boolean safe) throws Exception {
		ServerSocketChannel server = ServerSocketChannel.open();
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		SocketChannel writer = SocketChannel.open(server.getLocalAddress());
		SocketChannel reader = server.accept();
		Selector selector = Selector.open();
		try {
			ByteBuffer frame = ByteBuffer.allocate(4 + body.length).order(order);
			frame.putInt(length).put(body).flip();
			writer.write(frame);
			reader.configureBlocking(false);
			SelectionKey key = reader.register(selector, SelectionKey.OP_READ);
			byte[] data = null;
			while (data == null && selector.select(5000) > 0) {
				selector.selectedKeys().clear();
				data = safe ? DataReaderSafe.read(key, reader) : DataReader.read(key, reader, order);
			}
			return data;
		} finally {
			selector.close();
			reader.close();
			writer.close();
			server.close();
		}
	}

	@Test
	public void lengthOver63KOrUnder1IsRefused() throws Exception {
		for (boolean safe : new boolean[] { false, true }) {
			for (int length : new int[] { 1024 * 63 + 1, 0 }) {
				try {
					read(length, ByteOrder.LITTLE_ENDIAN, new byte[0], safe);
					fail((safe ? "DataReaderSafe" : "DataReader") + " took length " + length);
				} catch (Exception e) {
					// refused
				}
			}
		}
		assertEquals("ok", new String(read(2, ByteOrder.LITTLE_ENDIAN, "ok".getBytes("UTF-8"), true), "UTF-8"));
	}

	@Test
	public void headIsReadInTheHandlesOrder() throws Exception {
		ProcessHandle handle = new ProcessHandle();
		handle.setOrder(ByteOrder.BIG_ENDIAN);
		assertEquals("hello", new String(read(5, handle.getOrder(), "hello".getBytes("UTF-8"), false), "UTF-8"));
	}
}
