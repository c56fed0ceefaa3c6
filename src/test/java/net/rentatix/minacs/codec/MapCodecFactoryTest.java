/*
 * Drives MapCodecFactory's encoder and decoder directly through a MINA ProtocolCodecSession, with
 * no network. A frame is a 4-byte big-endian length head followed by a JSON body. The decoder must
 * hold partial input across calls and split several frames out of one buffer. The factory's
 * charset must govern both the body bytes and the head's length.
 */
package net.rentatix.minacs.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.junit.Test;

public class MapCodecFactoryTest {

	/**
	 * IoBuffer is big-endian by default and is sized exactly, so array() is the whole frame; for
	 * {"id":1} that is 8 body bytes behind a head of 0,0,0,8, 12 bytes in all.
	 */
	private static byte[] frame(String json) throws Exception {
		byte[] body = json.getBytes("UTF-8");
		return IoBuffer.allocate(4 + body.length).putInt(body.length).put(body).array();// big-endian head
	}

	private static ProtocolCodecSession session() {
		ProtocolCodecSession session = new ProtocolCodecSession();
		// Marks the transport as connection-based and able to fragment, which a MINA decoder can
		// consult when deciding whether to keep partial bytes between calls.
		session.setTransportMetadata(new DefaultTransportMetadata("test", "socket", false, true, SocketAddress.class, IoSessionConfig.class, Object.class));
		return session;
	}

	@Test
	public void decoderJoinsASplitFrameAndSplitsTwoFrames() throws Exception {
		ProtocolCodecSession session = session();
		ProtocolDecoder decoder = new MapCodecFactory().getDecoder(session);

		byte[] one = frame("{\"id\":1}");
		decoder.decode(session, IoBuffer.wrap(one, 0, 2), session.getDecoderOutput());// half the head
		// With the 12-byte frame the pieces are 2, 5 and 5 bytes: the rest of the head plus 3 body
		// bytes here, so nothing may be emitted until the last piece.
		decoder.decode(session, IoBuffer.wrap(one, 2, 5), session.getDecoderOutput());
		assertTrue(session.getDecoderOutputQueue().isEmpty());
		decoder.decode(session, IoBuffer.wrap(one, 7, one.length - 7), session.getDecoderOutput());
		// The JSON number decodes as an Integer, so it equals the boxed 1.
		assertEquals(1, ((Map<?, ?>) session.getDecoderOutputQueue().poll()).get("id"));

		byte[] two = frame("{\"id\":2}");
		byte[] three = frame("{\"id\":3}");
		// flip leaves 24 readable bytes, two whole frames, and both must come out in order.
		decoder.decode(session, IoBuffer.allocate(two.length + three.length).put(two).put(three).flip(), session.getDecoderOutput());
		assertEquals(2, ((Map<?, ?>) session.getDecoderOutputQueue().poll()).get("id"));
		assertEquals(3, ((Map<?, ?>) session.getDecoderOutputQueue().poll()).get("id"));
	}

	@Test
	public void codecUsesItsCharset() throws Exception {
		ProtocolCodecSession session = session();
		MapCodecFactory factory = new MapCodecFactory(Charset.forName("ISO-8859-1"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "caf\u00e9");
		factory.getEncoder(session).encode(session, map, session.getEncoderOutput());
		IoBuffer frame = (IoBuffer) session.getEncoderOutputQueue().poll();
		// In ISO-8859-1 {"name":"café"} is 15 bytes, but 16 in UTF-8, so a head of 15 shows the
		// factory's charset was used; this also relies on compact JSON with no spaces.
		assertEquals("{\"name\":\"caf\u00e9\"}".getBytes("ISO-8859-1").length, frame.getInt(0));
		// Decoding the same frame back must restore the é, so the decoder uses that charset too.
		factory.getDecoder(session).decode(session, frame, session.getDecoderOutput());
		assertEquals("caf\u00e9", ((Map<?, ?>) session.getDecoderOutputQueue().poll()).get("name"));
	}
}
