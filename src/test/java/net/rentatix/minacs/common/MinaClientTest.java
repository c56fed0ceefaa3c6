/*
 * Starts one MinaServer per class, on the port read from DataConfig, with a handler that writes
 * back each decoded JSONObject with its session id added. MinaSimpleClient sends one message per
 * call, while MinaKeepClient is started, written to and disposed around one session. The tests
 * also check the handler's error result on a refused connection and DataConfig's argument
 * overrides.
 */
package net.rentatix.minacs.common;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.session.IoSession;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import net.rentatix.minacs.handler.ConfigHandler;

/**
 * The minacs clients against a MinaServer on the loopback port of the test config.properties.
 */
public class MinaClientTest {

	@BeforeClass
	public static void startServer() {
		// A null argument loads config.properties alone, which supplies the port.
		DataConfig.initData(null);
		new MinaServer(Integer.parseInt(DataConfig.getConfig("server-ip")), new ConfigHandler<Object>() {
			@Override
			public void messageReceived(IoSession session, Object message) throws Exception {
				JSONObject answer = (JSONObject) message;
				// The session id lets a test tell whether two answers came over one connection.
				answer.put("session", session.getId());
				session.write(answer);
			}
		}).listen();
	}

	private static Map<String, Object> message(int id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		return map;
	}

	@Test
	public void simpleClientIsAnswered() {
		// send blocks and returns the decoded answer, which is why the map can be read at once.
		Map<?, ?> answer = (Map<?, ?>) new MinaSimpleClient<Object>(new ConfigHandler<Object>() {}).send(message(1));
		assertEquals(1, answer.get("id"));
	}

	@Test
	public void keepClientIsAnsweredTwiceOnOneSession() {
		MinaKeepClient<Object> client = new MinaKeepClient<Object>(new ConfigHandler<Object>() {});
		client.start();
		try {
			Map<?, ?> first = (Map<?, ?>) client.write(message(1));
			Map<?, ?> second = (Map<?, ?>) client.write(message(2));
			assertEquals(2, second.get("id"));
			// Equal ids show that both writes used one server session.
			assertEquals(first.get("session"), second.get("session"));
		} finally {
			client.dispose();
		}
	}

	@Test
	public void errorResultWhenNothingListens() throws Exception {
		// Port 0 picks a free port, and closing it at once leaves nothing listening there.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		ConfigHandler<Object> handler = new ConfigHandler<Object>() {};
		Object answer = new MinaSimpleClient<Object>(handler).send(message(1), new InetSocketAddress("localhost", port));
		// A refused connection yields the handler's error result rather than an exception.
		assertEquals(handler.getErrorResult(), answer);
	}

	@Test
	public void argumentsOverrideConfigProperties() {
		try {
			// A key=value argument overrides the file, a bare word maps to itself, and other keys
			// still come from config.properties.
			DataConfig.initData(new String[] { "server-ip=1", "debug" });
			assertEquals("1", DataConfig.getConfig("server-ip"));
			assertEquals("localhost", DataConfig.getConfig("server-host"));
			assertEquals("debug", DataConfig.getConfig("debug"));
		} finally {
			DataConfig.initData(null);// config.properties again, for the other tests
		}
		assertEquals("19989", DataConfig.getConfig("server-ip"));
	}
}
