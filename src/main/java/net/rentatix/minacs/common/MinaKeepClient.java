/*
 * Keeps one long-lived session to the server. The constructor puts the handler in keep mode so
 * that idle sessions send heartbeats. When started as a thread, run checks every 10 seconds and
 * reconnects if the session is missing or closed. write reconnects the same way before sending and
 * leaves the session open by default. dispose stops the loop and the connector.
 */
package net.rentatix.minacs.common;

import java.net.SocketAddress;

import net.rentatix.minacs.codec.MapCodecFactory;
import net.rentatix.minacs.handler.ConfigHandler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;

/**
 * <b>function:</b>维持性连接，使用此连接会鉴权，所以需要重写ConfigHandler
 */
public class MinaKeepClient<T> extends MinaClient<T>{

	// 业务处理类
	private ConfigHandler<T> handler;
	// socket server 地址
	private SocketAddress socketAddress;
	// 缓存session
	private IoSession session;
	// 设定是否断开连接，true是不断开
	protected boolean isListen;
	
	/**
	 * 默认Java历史编码
	 * @param handler
	 */
	public MinaKeepClient(ConfigHandler<T> handler) {
		this(handler, new MapCodecFactory());
	}
	
	/**
	 * 指定历史编码
	 * @param handler
	 * @param factory
	 */
	public MinaKeepClient(ConfigHandler<T> handler,ProtocolCodecFactory factory) {
		this(handler, factory, null);
	}
	
	/**
	 * 指定socket服务器地址、历史编码
	 * @param handler
	 * @param factory
	 * @param socketAddress
	 */
	public MinaKeepClient(ConfigHandler<T> handler,ProtocolCodecFactory factory,SocketAddress socketAddress) {
		this.handler = handler;
		this.socketAddress = socketAddress;
		// Keep mode makes sessionIdle in MinaClient write the handler's heartbeat.
		handler.setKeep(true);
		isListen = true;
		init(factory);
	}
	
	/**
	 * 断开连接
	 */
	public void dispose() {
		isListen = false;
		// The flag is cleared first, so run exits at its next loop check, after its current sleep.
		connector.dispose();
	}
	
	public void dispose(Boolean isWriteTermination) {
		isListen = false;
		connector.dispose(isWriteTermination);
	}
	
	@Override
	public void run() {
		while(isListen){
			listen();
			try {
				// The reconnect check runs every 10000 ms.
				Thread.sleep(10000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 长连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T write(Object msg) {
		return write(msg, false);
	}
	
	/**
	 * 若socket不存在则重新连接
	 */
	private void listen(){
		// Synchronizing stops run and write callers from opening two sessions at once.
		synchronized(this){
			if(session == null || !session.isConnected()){
				// connect may return null here; the next call to listen tries again.
				session = connect();
			}
		}
	}
	
	public T write(Object msg,boolean autoClose) {
		listen();
		// If reconnecting failed, the session is null and send returns the handler's error result.
		return send(msg, session, autoClose);
	}
	
	@Override
	public ConfigHandler<T> getHandler() {
		return handler;
	}

	@Override
	public SocketAddress getSocketAddress() {
		return socketAddress;
	}
	
}
