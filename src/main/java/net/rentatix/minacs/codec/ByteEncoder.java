/*
 * Writes a message as a 4-byte big-endian length followed by the bytes from convert. When convert
 * returns null, nothing is written. The base convert always returns null, so subclasses such as
 * MapEncoder supply the byte form.
 */
package net.rentatix.minacs.codec;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ByteEncoder extends ProtocolEncoderAdapter {

	protected Charset charset;

	
	public ByteEncoder() {
		this(Charset.forName("UTF-8"));
	}
	
	public ByteEncoder(Charset charset) {
		this.charset = charset;
	}

	public void encode(IoSession session, Object message, ProtocolEncoderOutput output) throws Exception {
		byte messageA[] = convert(message);
		if(messageA != null) {
			// Example: a 5-byte body gives a 9-byte buffer whose header is 00 00 00 05.
			int dataL = messageA.length + 4;
			IoBuffer buff = IoBuffer.allocate(dataL);

			buff.put((byte)((messageA.length>>24) & 0xff));
			buff.put((byte)((messageA.length>>16) & 0xff));
			buff.put((byte)((messageA.length>>8) & 0xff));
			buff.put((byte)(messageA.length & 0xff));

			buff.put(messageA);

			buff.flip();

			output.write( buff );
		}
	}

	protected byte[] convert(Object message) {
		return null;
	}

}
