package net.rentatix.minacs.common;

import java.net.SocketAddress;
import java.util.concurrent.locks.Lock;

import net.rentatix.minacs.handler.ConfigHandler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.apache.mina.filter.codec.ProtocolCodecFactory;

/**
 * <b>function:</b>Mina客户端接口
 */
public abstract class MinaClient<T> extends Thread{
	
	// 设置信息
	protected NioSocketConnector connector;
	// 定义从连接状态
	protected boolean isRunning;
	// 多线程请求锁，同一时间只允许一次请求，多余请求阻塞在这
	private Lock lock;
	// 协议工厂
	protected ProtocolCodecFactory factory; 

	public MinaClient() {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tNioSocketConnector cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tProtocolCodecFilter cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tExecutorFilter cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tIoHandlerAdapter cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIdleStatus cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tConnectFuture cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n");
	}

	/**
	 * 初始化
	 */
	public void init(final ProtocolCodecFactory factory){
		throw new Error("Unresolved compilation problems: \n\tProtocolCodecFactory cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n");
	}
	
	/**
	 * 设置默认参数
	 */
	private void setDefaultValue(){
		throw new Error("Unresolved compilation problem: \n");
	}

	private void listen(){
		throw new Error("Unresolved compilation problems: \n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tProtocolCodecFilter cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tExecutorFilter cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tIoHandlerAdapter cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIoSession cannot be resolved to a type\n\tIdleStatus cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n");
	}


	/**
	 * 重连机制
	 */
	protected IoSession connect() {
		throw new Error("Unresolved compilation problems: \n\tIoSession cannot be resolved to a type\n\tConnectFuture cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n");
	}

	/**
	 * 实现对发送、接收锁的设备
	 */
	private void getLock() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * 释放锁
	 */
	private void unlock() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * 创建链接
	 * @param socketAddress
	 * @return
	 */
	protected SocketAddress createSocketAddress(SocketAddress socketAddress) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * 发送数据
	 * @param msg
	 * @return
	 */
	protected T send(Object msg,IoSession session,boolean autoClose){
		throw new Error("Unresolved compilation problem: \n\tIoSession cannot be resolved to a type\n");
	}

	/**
	 * 业务处理handler
	 * @return
	 */
	abstract public ConfigHandler<T> getHandler();
	
	/**
	 * 建立实例时get或set链接
	 * @return
	 */
	abstract public SocketAddress getSocketAddress();

}
