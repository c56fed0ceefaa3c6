package net.rentatix.minacs.codec;

import java.nio.charset.Charset;

public class MapCodecFactory extends ByteCodecFactory {

	public MapCodecFactory() {
		super();
	}

	public MapCodecFactory(Charset charset) {
		super();
	}

}
