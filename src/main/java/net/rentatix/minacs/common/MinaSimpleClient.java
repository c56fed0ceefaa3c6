package net.rentatix.minacs.common;

import java.net.SocketAddress;
import java.util.Map;

import net.rentatix.minacs.codec.MapCodecFactory;
import net.rentatix.minacs.handler.ConfigHandler;

import org.apache.mina.filter.codec.ProtocolCodecFactory;

/**
 * <b>function:</b>短连接连接，使用此连接会鉴权，所以需要重写ConfigHandler
 */
public class MinaSimpleClient<T> extends MinaClient<T>{

	// 业务处理类
	private ConfigHandler<T> handler;
	// socket server 地址
	private SocketAddress socketAddress;
	
	/**
	 * 默认Java历史编码
	 * @param handler
	 */
	public MinaSimpleClient(ConfigHandler<T> handler) {
		this(handler, new MapCodecFactory());
	}
	
	/**
	 * 指定历史编码
	 * @param handler
	 * @param factory
	 */
	public MinaSimpleClient(ConfigHandler<T> handler,ProtocolCodecFactory factory) {
		this(handler, factory, null);
	}
	
	/**
	 * 指定socket服务器地址、历史编码
	 * @param handler
	 * @param factory
	 * @param socketAddress
	 */
	public MinaSimpleClient(ConfigHandler<T> handler,ProtocolCodecFactory factory,SocketAddress socketAddress) {
		this.handler = handler;
		this.socketAddress = socketAddress;
		init(factory);
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg) {
		// Each call opens a new connection and closes it after the reply.
		return send(msg, true);
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg,boolean autoClose) {
		// connect() may return null; send() then returns the handler's error result.
		return send(msg, connect(), autoClose);
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg,SocketAddress socketAddress) {
		return send(msg, socketAddress, true);
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg,SocketAddress socketAddress,boolean autoClose) {
		// The address stays on the instance, so later send(msg) calls reuse it; null falls back to
		// the configured host and port.
		this.socketAddress = socketAddress;// connect() 读取 getSocketAddress()
		return send(msg, connect(), autoClose);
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
