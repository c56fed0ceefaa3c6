/*
 * No-op IoHandler; subclasses override messageReceived and whichever completion callbacks they
 * need, and unhandled failures are silently ignored.
 */
package net.rentatix.aio;

import net.rentatix.aio.session.IoSession;

public class IoHandlerAdapter implements IoHandler {

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		
		
	}

	@Override
	public void completed(IoSession result, Object attachment) {
		
		
	}

	@Override
	public void failed(Throwable exc, Object attachment) {
 
	
	}

}
