/*
 * Starts a MinaServer on a free port, proves it accepts a connection, and then requires
 * MinaManager.shutdown to leave that port refusing connections.
 */
package net.rentatix.minacs.common;

import static org.junit.Assert.fail;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import net.rentatix.minacs.handler.ConfigHandler;

public class MinaManagerTest {

	@Test
	public void shutdownClosesTheServersPort() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		new MinaServer(port, new ConfigHandler<Object>() {}).listen();
		new Socket("localhost", port).close();
		MinaManager.shutdown("test");
		try {
			// A ConnectException means the port is closed; any other outcome fails.
			new Socket("localhost", port).close();
			fail("port " + port + " still open");
		} catch (ConnectException e) {
			// refused
		}
	}
}
