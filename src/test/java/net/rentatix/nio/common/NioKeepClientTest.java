/*
 * Runs NioKeepClient against a blocking echo server that the test can close and bind again. The
 * callbacks run on the client's thread and hand connects, answers and closes to the test thread
 * through two semaphores and a queue. The test checks an answer, then the close callback, then a
 * reconnect to the same port once it listens again, and another answer.
 */
package net.rentatix.nio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import net.rentatix.nio.core.ProcessHandle;
import net.rentatix.nio.io.SocketDataReader;
import net.rentatix.nio.io.SocketDataWriter;

public class NioKeepClientTest {

	/**
	 * A server that the test can close: answers each frame of its one connection with "echo:" and the frame.
	 */
	private static ServerSocket echoServer(int port, final Socket[] accepted) throws IOException {
		// Reuse-address lets the same port be bound again while the earlier connection may still
		// linger.
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread thread = new Thread() {
			public void run() {
				try {
					Socket socket = server.accept();
					accepted[0] = socket;
					// The loop ends only when a read or write throws, as it does once the test
					// closes the socket.
					while (true) {
						String frame = new String(SocketDataReader.read(socket.getInputStream()), "UTF-8");
						SocketDataWriter.write(socket.getOutputStream(), "echo:" + frame);
					}
				} catch (IOException e) {
					// closed by the test
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	@Test
	public void answeredThenClosedThenRefusedThenConnectedAgain() throws Exception {
		final Semaphore connected = new Semaphore(0);
		final Semaphore closed = new Semaphore(0);
		// Capacity 2 is enough for both answers; add throws if the queue is ever full.
		final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(2);
		Socket[] accepted = new Socket[1];
		// Port 0 is used here, and the chosen port is kept for binding again later.
		ServerSocket server = echoServer(0, accepted);
		int port = server.getLocalPort();
		NioKeepClient client = new NioKeepClient(server.getLocalSocketAddress(), new ProcessHandle() {
			public void onConnected(SocketChannel socket) {
				connected.release();
			}

			public void onRead(byte[] data, SocketChannel channel) throws Exception {
				answers.add(new String(data, "UTF-8"));
			}

			public void onSocketClosed() {
				closed.release();
			}
		});
		client.setDaemon(true);
		client.start();
		try {
			assertTrue(connected.tryAcquire(10, TimeUnit.SECONDS));
			client.writer("one");
			assertEquals("echo:one", answers.poll(10, TimeUnit.SECONDS));

			// Closing the listener and the accepted connection makes the client see end of stream
			// with nothing to reconnect to.
			server.close();
			accepted[0].close();
			assertTrue("onSocketClosed not called", closed.tryAcquire(10, TimeUnit.SECONDS));

			Thread.sleep(12000L);// the reconnect 10 s after the close is refused
			// The same port is bound again, so the client's next reconnect attempt must reach it
			// and release connected a second time.
			server = echoServer(port, accepted);
			assertTrue("not connected again", connected.tryAcquire(20, TimeUnit.SECONDS));
			client.writer("two");
			assertEquals("echo:two", answers.poll(10, TimeUnit.SECONDS));
		} finally {
			// Disposes the client before closing whichever server is current, so no reconnect loop
			// outlives the test.
			client.dispose();
			server.close();
		}
	}
}
