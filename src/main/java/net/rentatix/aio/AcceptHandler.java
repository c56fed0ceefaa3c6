/*
 * Accepts TCP clients on an asynchronous server channel, one accept at a time. Each completed
 * accept first registers the next accept, then starts reading a 4-byte length header from the new
 * client through a ReadHandler. A failed accept is logged and registered again while the server is
 * still open.
 */
package net.rentatix.aio;

import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousServerSocketChannel;
import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.CompletionHandler;

public class AcceptHandler implements CompletionHandler<AsynchronousSocketChannel, IoHandler> {
	
	private AsynchronousServerSocketChannel server;
	
	/**
	 * Running total of accepted connections, printed on each accept.
	 */
	static int count = 0;
	
	public AcceptHandler(AsynchronousServerSocketChannel server) {
		
	   this.server = server;
	}

	@Override
	public void completed(AsynchronousSocketChannel client, IoHandler ioHandler) {
		System.out.println((++count)+"-----AcceptHandler---"+Thread.currentThread().getName());
        server.accept(ioHandler, this);//处理完这个Accepts之后，需再次启动server.accept，因为我们只接收一个请求
        
        ByteBuffer lenBuffer = ByteBuffer.allocate(4);
        client.read(lenBuffer, ioHandler, new ReadHandler(lenBuffer, client));
	
	}

	@Override
	public void failed(Throwable exc, IoHandler ioHandler) {
		exc.printStackTrace();
		if (server.isOpen()) {
			server.accept(ioHandler, this);//一次accept失败后继续接收
		}
	}

}
