/*
 * Converts an int to a four-byte array and back using ByteBuffer; encoding and then decoding in
 * little-endian returns the original int.
 */
package net.rentatix.minacs.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 4字节长度头的转换，默认小端
 */
public class HexaConversionUtil {

	public static byte[] intToByteArray(int value) {
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
	}

	public static int byteArrayToInt(byte[] bytes) {
		return byteArrayToInt(bytes, null);
	}

	public static int byteArrayToInt(byte[] bytes, ByteOrder order) {
		// Reads only the first four bytes, so longer arrays ignore the rest and shorter ones throw
		// BufferUnderflowException.
		return ByteBuffer.wrap(bytes).order(order == null ? ByteOrder.LITTLE_ENDIAN : order).getInt();
	}

}
