package net.rentatix.nio.pool;

import java.io.IOException;
import java.util.Map;

/**
 * session意欲实现对tcp会话的 抽象
 */
public interface ISession {
	
	/**
	 * 读取应答数据
	 * @return
	 * @throws IOException
	 */
	byte[] read() throws IOException;
	
	/**
	 * 终止连接
	 */
	void close();
	
	/**
	 * 销毁连接
	 */
	void destroy();
	
	/**
	 * Both implementations destroy their connection when writing fails.
	 */
	void write(String message) throws IOException;
	
	void write(Map<String,Object> data) throws IOException;
	
	
}
