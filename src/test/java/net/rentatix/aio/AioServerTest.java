/*
 * Starts one AioServer, with an IoHandlerAdapter, for the whole JVM, and shares it with other test
 * classes through the cached static address. Tests talk to it over plain sockets in length-headed
 * frames written by SocketDataWriter and read by SocketDataReader. Each answer must read "-----i
 * am server N", and answers on one connection must come back in order with counts one apart. A
 * burst of frames must be answered in full, and a negative head must make the server close the
 * connection.
 */
package net.rentatix.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;

import org.junit.Test;

import net.rentatix.minacs.util.HexaConversionUtil;
import net.rentatix.nio.io.SocketDataReader;
import net.rentatix.nio.io.SocketDataWriter;

public class AioServerTest {

	/**
	 * Null until a probe connect to the started server succeeds; reads and writes happen only
	 * inside the synchronized startServer.
	 */
	private static InetSocketAddress address;

	/**
	 * Starts TestServer's AioServer once, on the loopback port of the test device.properties.
	 */
	public static synchronized InetSocketAddress startServer() throws Exception {
		// Only the first successful call starts a server; later calls return the cached address at
		// once.
		if (address == null) {
			Properties properties = new Properties();
			properties.load(AioServerTest.class.getResourceAsStream("/device.properties"));
			final InetSocketAddress sa = new InetSocketAddress(properties.getProperty("server-host"), Integer.parseInt(properties.getProperty("server-ip")));
			// The bind runs on its own thread so the caller is not held by it; a bind failure is
			// only printed, and it shows up as the probe below giving up.
			Thread thread = new Thread() {
				public void run() {
					AioServer server = new AioServer();
					server.setIoHandler(new IoHandlerAdapter());
					try {
						server.bind(sa);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			// A daemon thread, so the running server does not keep the JVM alive after the tests.
			thread.setDaemon(true);
			thread.start();
			// Probes with a throwaway connection up to 101 times, 50 ms apart (about 5 s), and
			// rethrows the last failure at try 100.
			for (int i = 0; ; i++) {
				try {
					new Socket(sa.getAddress(), sa.getPort()).close();
					break;
				} catch (IOException e) {
					if (i == 100) {
						throw e;
					}
					Thread.sleep(50L);
				}
			}
			// Cached only after a probe succeeded, so a failed start leaves it null and the next
			// call starts again.
			address = sa;
		}
		return address;
	}

	/**
	 * The number N of "-----i am server N".
	 */
	public static int serverCount(byte[] answer) throws Exception {
		// The whole text goes into the assertion message; a suffix that is not an integer throws
		// NumberFormatException.
		String text = new String(answer, "UTF-8");
		assertTrue(text, text.startsWith("-----i am server "));
		return Integer.parseInt(text.substring("-----i am server ".length()));
	}

	@Test
	public void answersTwoFramesOnOneConnectionInOrder() throws Exception {
		InetSocketAddress sa = startServer();
		Socket socket = new Socket(sa.getAddress(), sa.getPort());
		try {
			socket.setSoTimeout(10000);
			// Both frames are sent before either answer is read, so the server must queue the
			// second request behind the first.
			SocketDataWriter.write(socket.getOutputStream(), "first");
			SocketDataWriter.write(socket.getOutputStream(), "second");
			int first = serverCount(SocketDataReader.read(socket.getInputStream()));
			assertEquals(first + 1, serverCount(SocketDataReader.read(socket.getInputStream())));
		} finally {
			socket.close();
		}
	}

	@Test
	public void answersEveryFrameOfABurstThenClosesOnANegativeHead() throws Exception {
		InetSocketAddress sa = startServer();
		Socket socket = new Socket(sa.getAddress(), sa.getPort());
		try {
			socket.setSoTimeout(10000);
			// Built in memory so all 200 frames go out in one write and arrive together.
			ByteArrayOutputStream burst = new ByteArrayOutputStream();
			for (int i = 0; i < 200; i++) {
				SocketDataWriter.write(burst, "frame " + i);
			}
			socket.getOutputStream().write(burst.toByteArray());// the next frames come before an answer is written
			for (int i = 0; i < 200; i++) {
				serverCount(SocketDataReader.read(socket.getInputStream()));
			}
			// Read returning -1 below means end of stream, so the server closed its side.
			socket.getOutputStream().write(HexaConversionUtil.intToByteArray(-1));
			assertEquals(-1, socket.getInputStream().read());// closed, not left waiting
		} finally {
			socket.close();
		}
	}
}
