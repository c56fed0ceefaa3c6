package net.rentatix.nio.pool;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import net.rentatix.aio.AioServerTest;

/**
 * SocketPool and ChannelPool against the AioServer that the test device.properties points at.
 */
public class PoolTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AioServerTest.startServer();// before the pools connect in their static init
	}

	private static void stringThenMap(ISession session) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", 1);
		session.write("hello");
		// The second count must directly follow the first, so both requests were answered in
		// order.
		int first = AioServerTest.serverCount(session.read());
		session.write(map);
		assertEquals(first + 1, AioServerTest.serverCount(session.read()));
		session.close();
	}

	@Test
	public void socketSessionAnswersEachRequest() throws Exception {
		stringThenMap(new SocketSession());
	}

	@Test
	public void ioSessionAnswersEachRequest() throws Exception {
		stringThenMap(new IoSession());
	}

	/**
	 * A session destroyed, as a failed write does, then written and closed: its connection goes back to no pool,
	 * and every session taken after it, from the pool or newly connected, is answered.
	 */
	private static void destroyedThenTaken(boolean socket) throws Exception {
		// destroy stands in for what a failed write does to the session.
		ISession destroyed = socket ? new SocketSession() : new IoSession();
		destroyed.destroy();
		destroyed.write("hello");// fails on the closed connection, and returns
		destroyed.close();
		List<ISession> taken = new ArrayList<ISession>();
		// All 15 stay open until the loop ends, so none of them can get a connection freed by
		// another. Every one must still be answered.
		for (int i = 0; i < 15; i++) {
			ISession session = socket ? new SocketSession() : new IoSession();
			taken.add(session);
			session.write("hello");
			AioServerTest.serverCount(session.read());
		}
		for (ISession session : taken) {
			session.close();
		}
	}

	/**
	 * The timeout turns a session waiting forever on the destroyed connection into a failure.
	 */
	@Test(timeout = 60000)
	public void destroyedConnectionIsNotPooledAgain() throws Exception {
		destroyedThenTaken(true);
		destroyedThenTaken(false);
	}
}
