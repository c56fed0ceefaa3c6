/*
 * Blocking frame writer for streams. A string, or a map turned into JSON, is sent as UTF-8 bytes
 * behind a length head from HexaConversionUtil.
 */
package net.rentatix.nio.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import net.rentatix.minacs.util.HexaConversionUtil;
import net.rentatix.minacs.util.Json;

public class SocketDataWriter {
	public static void write(OutputStream out, String str) throws IOException {
		byte[] bytes = str.getBytes("UTF-8");
		out.write(HexaConversionUtil.intToByteArray(bytes.length));
		out.write(bytes);
		// Flushing pushes the whole frame out of any buffered stream at once.
		out.flush();
	}

	public static void write(OutputStream out, Map<String, Object> map) throws IOException {
		write(out, Json.toJsonString(map));
	}
}
