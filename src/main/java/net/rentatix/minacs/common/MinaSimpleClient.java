package net.rentatix.minacs.common;

import java.net.SocketAddress;
import java.util.Map;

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
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe constructor MinaSimpleClient<T>(ConfigHandler<T>, ProtocolCodecFactory) refers to the missing type ProtocolCodecFactory\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n");
	}
	
	/**
	 * 指定历史编码
	 * @param handler
	 * @param factory
	 */
	public MinaSimpleClient(ConfigHandler<T> handler,ProtocolCodecFactory factory) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe constructor MinaSimpleClient<T>(ConfigHandler<T>, ProtocolCodecFactory) refers to the missing type ProtocolCodecFactory\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n");
	}
	
	/**
	 * 指定socket服务器地址、历史编码
	 * @param handler
	 * @param factory
	 * @param socketAddress
	 */
	public MinaSimpleClient(ConfigHandler<T> handler,ProtocolCodecFactory factory,SocketAddress socketAddress) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe constructor MinaSimpleClient<T>(ConfigHandler<T>, ProtocolCodecFactory) refers to the missing type ProtocolCodecFactory\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n");
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg,boolean autoClose) {
		throw new Error("Unresolved compilation problem: \n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n");
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg,SocketAddress socketAddress) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * 短连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T send(Map<String, Object> msg,SocketAddress socketAddress,boolean autoClose) {
		throw new Error("Unresolved compilation problem: \n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n");
	}
	
	@Override
	public ConfigHandler<T> getHandler() {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public SocketAddress getSocketAddress() {
		throw new Error("Unresolved compilation problem: \n");
	}
	
}
