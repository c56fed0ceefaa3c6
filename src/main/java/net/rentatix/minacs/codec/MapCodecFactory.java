/*
 * Codec factory pairing the JSON MapEncoder and MapDecoder, using UTF-8 when no charset is given.
 */
package net.rentatix.minacs.codec;

import java.nio.charset.Charset;

public class MapCodecFactory extends ByteCodecFactory {

	public MapCodecFactory() {
		this(Charset.forName("UTF-8"));
	}

	public MapCodecFactory(Charset charset) {
		super();
		encoder = new MapEncoder(charset);
		decoder = new MapDecoder(charset);
	}

}
