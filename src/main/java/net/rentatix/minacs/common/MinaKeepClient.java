package net.rentatix.minacs.common;

import java.net.SocketAddress;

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
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tIoSession cannot be resolved to a type\n\tThe constructor MinaKeepClient<T>(ConfigHandler<T>, ProtocolCodecFactory) refers to the missing type ProtocolCodecFactory\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tIoSession cannot be resolved to a type\n");
	}
	
	/**
	 * 指定历史编码
	 * @param handler
	 * @param factory
	 */
	public MinaKeepClient(ConfigHandler<T> handler,ProtocolCodecFactory factory) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tIoSession cannot be resolved to a type\n\tThe constructor MinaKeepClient<T>(ConfigHandler<T>, ProtocolCodecFactory) refers to the missing type ProtocolCodecFactory\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tIoSession cannot be resolved to a type\n");
	}
	
	/**
	 * 指定socket服务器地址、历史编码
	 * @param handler
	 * @param factory
	 * @param socketAddress
	 */
	public MinaKeepClient(ConfigHandler<T> handler,ProtocolCodecFactory factory,SocketAddress socketAddress) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tIoSession cannot be resolved to a type\n\tThe constructor MinaKeepClient<T>(ConfigHandler<T>, ProtocolCodecFactory) refers to the missing type ProtocolCodecFactory\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tIoSession cannot be resolved to a type\n");
	}
	
	/**
	 * 断开连接
	 */
	public void dispose() {
		throw new Error("Unresolved compilation problem: \n\tNioSocketConnector cannot be resolved to a type\n");
	}
	
	public void dispose(Boolean isWriteTermination) {
		throw new Error("Unresolved compilation problem: \n\tNioSocketConnector cannot be resolved to a type\n");
	}
	
	@Override
	public void run() {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * 长连接方式传输数据
	 * @param msg
	 * @return
	 */
	public T write(Object msg) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * 若socket不存在则重新连接
	 */
	private void listen(){
		throw new Error("Unresolved compilation problems: \n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tThe method connect() from the type MinaClient<T> refers to the missing type IoSession\n");
	}
	
	public T write(Object msg,boolean autoClose) {
		throw new Error("Unresolved compilation problem: \n\tIoSession cannot be resolved to a type\n");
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
