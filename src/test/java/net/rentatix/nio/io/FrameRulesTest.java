package net.rentatix.nio.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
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
 * The frame rules of DataReader and DataReaderSafe, on a loopback channel pair, and of SocketDataReader.
 */
public class FrameRulesTest {

	/**
	 * Sends a head of the given length and order, then body, and reads it with DataReader (order) or DataReaderSafe (safe).
	 * The head's first byte comes alone, and the rest after the first read.
	 */
	private static byte[] read(int length, ByteOrder order, byte[] body, boolean safe) throws Exception {
		ServerSocketChannel server = ServerSocketChannel.open();
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		SocketChannel writer = SocketChannel.open(server.getLocalAddress());
		SocketChannel reader = server.accept();
		Selector selector = Selector.open();
		try {
			ByteBuffer frame = ByteBuffer.allocate(4 + body.length).order(order);
			// Only the head's first byte is sent at first, so the reader has to keep a partial
			// head across calls.
			frame.putInt(length).put(body).flip().limit(1);
			writer.write(frame);
			reader.configureBlocking(false);
			SelectionKey key = reader.register(selector, SelectionKey.OP_READ);
			byte[] data = null;
			// select returns 0 after 5 s without data, which ends the loop and returns null.
			while (data == null && selector.select(5000) > 0) {
				selector.selectedKeys().clear();
				data = safe ? DataReaderSafe.read(key, reader) : DataReader.read(key, reader, order);
				// Sends the rest after the first read. Later writes send nothing, since the buffer
				// has no bytes left.
				frame.limit(frame.capacity());
				writer.write(frame);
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
			// 63 KiB is 64512, so 64513 is one over the limit, and 0 is under the minimum of 1.
			for (int length : new int[] { 1024 * 63 + 1, 0 }) {
				try {
					// An empty body is enough, since the length is refused from the head alone.
					read(length, ByteOrder.LITTLE_ENDIAN, new byte[0], safe);
					// fail throws an AssertionError, which the catch below does not take.
					fail((safe ? "DataReaderSafe" : "DataReader") + " took length " + length);
				} catch (Exception e) {
					// refused
				}
			}
		}
		// The safe reader takes no order, and reads this little-endian head of 2 as 2.
		assertEquals("ok", new String(read(2, ByteOrder.LITTLE_ENDIAN, "ok".getBytes("UTF-8"), true), "UTF-8"));
	}

	@Test
	public void headIsReadInTheHandlesOrder() throws Exception {
		ProcessHandle handle = new ProcessHandle();
		// A big-endian head of 5 would read as a length far above 63 KiB in the other order.
		handle.setOrder(ByteOrder.BIG_ENDIAN);
		assertEquals("hello", new String(read(5, handle.getOrder(), "hello".getBytes("UTF-8"), false), "UTF-8"));
	}

	@Test
	public void socketReaderJoinsASplitFrameAndRefusesAShortOne() throws Exception {
		byte[] part = { 5, 0, 0, 0, 'h', 'e' };// a head of 5 and the body's first 2 bytes
		// The body comes from two streams, so the reader has to keep reading until all 5 bytes are
		// in.
		assertEquals("hello", new String(SocketDataReader.read(new SequenceInputStream(new ByteArrayInputStream(part),
				new ByteArrayInputStream("llo".getBytes("UTF-8")))), "UTF-8"));
		// An empty stream and a frame cut short must both throw, not give a short array.
		for (byte[] frame : new byte[][] { {}, part }) {
			try {
				SocketDataReader.read(new ByteArrayInputStream(frame));
				fail("read " + frame.length + " bytes as a frame");
			} catch (IOException e) {
				// the stream ended
			}
		}
	}
}
