/*
 * Blocking counterpart of DataReader. It reads a 4-byte length from the stream, checks that it
 * lies between 0 and 64512, and returns exactly that many following bytes.
 */
package net.rentatix.nio.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.rentatix.minacs.util.HexaConversionUtil;

public class SocketDataReader {
	private static final int MAX_LEN = 1024 * 63;

	public static byte[] read(InputStream in) throws IOException {
		DataInputStream stream = new DataInputStream(in);// reads each part whole, or throws at the end of the stream
		byte[] lenByte = new byte[4];
		stream.readFully(lenByte);
		// Decoded by the helper without a byte order argument, unlike DataReader, which passes
		// one.
		int len = HexaConversionUtil.byteArrayToInt(lenByte);
		if (len > MAX_LEN || len < 0) {
			throw new IOException("length error: greater than MAX_LEN 1024*63 or less than 0");
		}
		// A length of 0 yields an empty array without reading further.
		byte[] dataByte = new byte[len];
		stream.readFully(dataByte);
		return dataByte;
	}
}
