/*
 * Connects ClientTcpNio to the shared AioServer, writes one frame when the connection opens, and
 * queues the first answer from onRead. The test waits up to 10 s for that answer and checks its "i
 * am server" form.
 */
package net.rentatix.nio.core;

import static org.junit.Assert.assertNotNull;

import java.nio.channels.SocketChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import net.rentatix.aio.AioServerTest;
import net.rentatix.nio.io.DataWriter;

public class ClientTcpNioTest {

	@Test
	public void writesOnConnectAndReadsTheAnswer() throws Exception {
		final BlockingQueue<byte[]> answers = new ArrayBlockingQueue<byte[]>(1);
		ClientTcpNio client = new ClientTcpNio(AioServerTest.startServer(), new ProcessHandle() {
			public void onConnected(SocketChannel socket) {
				DataWriter.write(socket, "hello");
			}

			public void onRead(byte[] data, SocketChannel channel) throws Exception {
				answers.add(data);
				// Closing after the first answer ends the exchange, and the daemon thread does not
				// keep the JVM alive.
				channel.close();
			}
		});
		client.setDaemon(true);
		client.start();
		byte[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer", answer);
		AioServerTest.serverCount(answer);
	}
}
