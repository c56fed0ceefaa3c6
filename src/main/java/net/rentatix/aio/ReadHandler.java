/*
 * Reads length-prefixed frames from one client. It fills a 4-byte header, then a body buffer of
 * the size the header gives, and issues new reads until each buffer is full. A finished body
 * starts a new ReadHandler on the next header, is printed as text, and gets a numbered reply
 * through AioDataWriter. End of stream or an out-of-range length closes the client.
 */
package net.rentatix.aio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.CompletionHandler;

import net.rentatix.aio.codec.AioDataWriter;
import net.rentatix.minacs.util.HexaConversionUtil;

public class ReadHandler implements CompletionHandler<Integer, IoHandler> {
	
		 /**
		  * Shared by all connections to number the replies.
		  */
		 public static int i = 0;
		 
		 ByteBuffer lenBuffer ;
		 /**
		  * Null until the header is full; one handler instance serves exactly one frame.
		  */
		 ByteBuffer dataBuffer ;
		 private AsynchronousSocketChannel client;
		
		 public ReadHandler(ByteBuffer lenBuffer, AsynchronousSocketChannel client) {
			 this.lenBuffer = lenBuffer;
			 this.client=client;
		 }
	 
	    @Override  
	    public void completed(Integer len, IoHandler ioHandler) {  
	    	
	    	System.out.println("ReadHandler---"+Thread.currentThread().getName());
	    	
	    	if(len < 0) {//连接已关闭，不再继续读取
	    		try {
	    			client.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    		return;
	    	}
	 
            if(lenBuffer.hasRemaining()) {//长度头还没有读满
            	client.read(lenBuffer, ioHandler, this); //一次读取完后，需再次触发，因为我们只读取一部分 
            	return;//直到长度头中的字节全部读满
            }
            
            // Checked on every completion after the header is full, so the body buffer is
            // allocated only once.
            if (dataBuffer == null) {// if 而不是 else
            	int dataLen = HexaConversionUtil.byteArrayToInt(lenBuffer.array());
            	if (dataLen < 0 || dataLen > 1024 * 63) {//长度头超出 0~63K，关闭连接
            		failed(null, ioHandler);
            		return;
            	}
            	dataBuffer = ByteBuffer.allocate(dataLen);  
            }
            
            if(dataBuffer.hasRemaining()){ //数据体还没有读满
            	client.read(dataBuffer, ioHandler, this);//直到数据体中的字节全部读满，一次读取完后，需再次触发，因为我们只读取一部分 
            	return;
            }else { 
        	    //读取完成  可以在ioHandler中处理结果
            	
            	ByteBuffer lenBuffer = ByteBuffer.allocate(4); // 继续读取
        		// The next frame gets its own handler and buffers, since this handler's buffers
        		// are already full.
        		client.read(lenBuffer, ioHandler, new ReadHandler(lenBuffer, client));

        		System.out.println("--------onRead-------------"+new String(dataBuffer.array()));
        		
        		try {
					AioDataWriter.write(client, "-----i am server "+(++i));
				} catch (IOException e) {
 					e.printStackTrace();
				}
            }

	    }
	    
	    @Override
	    public void failed(Throwable exc, IoHandler ioHandler) {
	        try {
	            client.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
}
