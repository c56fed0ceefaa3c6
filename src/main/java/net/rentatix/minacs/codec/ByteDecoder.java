/*
 * Splits MINA's accumulated input into frames, each a 4-byte big-endian length followed by a body.
 * Each body goes to convert, and any non-null result is emitted. Returning true makes the
 * cumulative decoder call again while bytes remain; returning false waits for more data.
 */
package net.rentatix.minacs.codec;

import java.nio.InvalidMarkException;
import java.nio.charset.Charset;

import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ByteDecoder extends CumulativeProtocolDecoder {

	protected Charset charset;

	public ByteDecoder(Charset charset) {
		this.charset = charset;
	}
	protected boolean doDecode( IoSession session, IoBuffer buff, ProtocolDecoderOutput output ) throws Exception {

		byte buffLenA[] = new byte[4];

		int buffLenVal = 0;

		if (buff.remaining() < 4) {//长度头还没有收全
			return false;
		}
		buff.mark(); 
		buff.get(buffLenA);

		//4字节长度头（大端）
		buffLenVal = 
				((buffLenA[0] << 24) & 0xff000000) +
				((buffLenA[1] << 16) & 0x00ff0000) +
				((buffLenA[2] << 8) & 0x0000ff00) +
				(buffLenA[3] & 0x000000ff); 

		// Example: header bytes 00 00 01 02 give length 258, so the body is taken only once 258
		// bytes follow. Otherwise the position rewinds to the mark before the header and the
		// header is read again later.
		if( buff.remaining() >= buffLenVal ) {
			byte byteBuff[] = new byte[buffLenVal];
			buff.get(byteBuff); 

			Object out = convert(byteBuff, session);
			if(out!=null)
				output.write( out );

			return buff.remaining() > 0;
		}
		else {
			try {
				buff.reset();
			} catch( InvalidMarkException imEx ) {
				return false;
			}
			return false;
		}
		
	}

	protected Object convert(byte[] bs, IoSession session) {
		 
		return null;
	}

}
