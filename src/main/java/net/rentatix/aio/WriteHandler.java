/*
 * Holds a client channel so it can act as a write completion handler. Both its completed and
 * failed callbacks are empty, so neither outcome triggers any action.
 */
package net.rentatix.aio;

import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.CompletionHandler;

public class WriteHandler implements CompletionHandler<AsynchronousSocketChannel, Object> {
	
	 private AsynchronousSocketChannel client;
	 
	 public WriteHandler(AsynchronousSocketChannel client) {
			this.client=client;
		}
		
		@Override
		public void completed(AsynchronousSocketChannel result, Object attachment) {
			
		}
	
		@Override
		public void failed(Throwable exc, Object attachment) {
			
		}
}
