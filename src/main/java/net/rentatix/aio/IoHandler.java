/*
 * Application callback for decoded messages, which also serves as the completion handler for
 * asynchronous operations that yield an IoSession.
 */
package net.rentatix.aio;

import java.nio.channels.CompletionHandler;

import net.rentatix.aio.session.IoSession;

public interface IoHandler extends CompletionHandler<IoSession, Object> {
	 
	public void messageReceived(IoSession session,Object message) throws Exception ;
	 
}
