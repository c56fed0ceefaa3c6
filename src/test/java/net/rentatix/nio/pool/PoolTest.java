package net.rentatix.nio.pool;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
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
}
