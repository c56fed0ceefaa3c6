/*
 * MINA codec factory that hands out one shared encoder and decoder for all sessions, both built
 * from the given charset. The no-argument constructor leaves both null, so a subclass using it
 * must assign the protected fields itself, as MapCodecFactory does.
 */
package net.rentatix.minacs.codec;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class ByteCodecFactory implements ProtocolCodecFactory {

	protected ByteEncoder encoder;

	protected ByteDecoder decoder;
	
	public ByteCodecFactory() { 
	} 
	
	public ByteCodecFactory(Charset charset) {
		decoder = new ByteDecoder(charset);
		encoder = new ByteEncoder(charset);
	}

	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}

	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

}
