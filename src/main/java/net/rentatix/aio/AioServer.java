/*
 * Opens an asynchronous server socket, binds it and registers an AcceptHandler with the configured
 * IoHandler as attachment, then blocks the calling thread. setIoHandler must be called before
 * bind, because the handler is read when the first accept is registered and then passed on to
 * every later accept and read.
 */
package net.rentatix.aio;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.channels.AsynchronousServerSocketChannel;

public class AioServer {
	
	private SessionConfig sessionConfig = new SessionConfig();
	
	private IoHandler ioHandler;
	
	public void bind(SocketAddress localAddress) throws IOException{
		
		AsynchronousServerSocketChannel assc = AsynchronousServerSocketChannel.open();//建立AsynchronousServerSocketChannel  
		
        assc.bind(localAddress);//指定hostname和端口号  
        System.out.println("----------------------------"+localAddress);
        assc.accept(ioHandler, new AcceptHandler(assc));  //注册事件和事件完成后的处理器
        
        synchronized(assc) {// 阻塞
        	 try {
				assc.wait();
			} catch (InterruptedException e) { 
				e.printStackTrace();
			}
        }
           
	}

	public SessionConfig getSessionConfig() {
		return sessionConfig;
	}

	public void setIoHandler(IoHandler ioHandler) {
		this.ioHandler = ioHandler;
	}
	

}
