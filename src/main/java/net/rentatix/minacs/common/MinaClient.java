/*
 * Base client thread that builds a MINA NIO connector and sends one request at a time, waiting for
 * its reply. init stores the codec and loads the settings if they are not yet loaded. It then
 * builds the connector with a codec filter followed by an executor filter, forwarding session
 * events to the subclass's ConfigHandler. Subclasses supply the handler and address, obtain a
 * session through connect, and pass it to send, which is guarded by a lock.
 */
package net.rentatix.minacs.common;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.rentatix.minacs.handler.ConfigHandler;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;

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
		lock = new ReentrantLock();
	}

	/**
	 * 初始化
	 */
	public void init(final ProtocolCodecFactory factory){
		this.factory = factory;
		setDefaultValue();
		listen();
	}
	
	/**
	 * 设置默认参数
	 */
	private void setDefaultValue(){
		// A missing "server-host" value is taken to mean that the settings have not been loaded
		// yet, so values set earlier are left in place.
		if(DataConfig.getConfig("server-host") == null){// 程序未加载过配置时才加载
			DataConfig.initData(null);
		}
	}

	private void listen(){
		connector = new NioSocketConnector();
		// The codec is added before the thread pool, so messages are decoded before they are
		// handed to executor threads.
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(factory));
		connector.getFilterChain().addLast("threadPool", new ExecutorFilter());
		// With this enabled, session.read() returns futures for incoming messages, which send
		// waits on.
		connector.getSessionConfig().setUseReadOperation(true);// send() 等待应答
		connector.setHandler(new IoHandlerAdapter() {
			@Override
			public void sessionOpened(IoSession session) throws Exception {
				getHandler().sessionOpened(session);
			}

			@Override
			public void messageReceived(IoSession session, Object message) throws Exception {
				getHandler().messageReceived(session, message);
			}

			@Override
			public void sessionClosed(IoSession session) throws Exception {
				getHandler().sessionClosed(session);
			}

			@Override
			public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
				// Heartbeats are written only for clients in keep mode that have a heartbeat
				// object.
				if(getHandler().isKeep() && getHandler().getHeartbeat() != null){
					session.write(getHandler().getHeartbeat());
				}
			}
		});
		// The connector is registered so that MinaManager.shutdown can dispose of it.
		MinaManager.deposit(connector);
	}


	/**
	 * 重连机制
	 */
	protected IoSession connect() {
		// This blocks until the attempt succeeds or fails; on failure it returns null, and send
		// then returns the handler's error result.
		ConnectFuture future = connector.connect(createSocketAddress(getSocketAddress()));
		future.awaitUninterruptibly();
		if(!future.isConnected()){
			return null;
		}
		return future.getSession();
	}

	/**
	 * 实现对发送、接收锁的设备
	 */
	private void getLock() {
		lock.lock();
	}

	/**
	 * 释放锁
	 */
	private void unlock() {
		lock.unlock();
	}

	/**
	 * 创建链接
	 * @param socketAddress
	 * @return
	 */
	protected SocketAddress createSocketAddress(SocketAddress socketAddress) {
		if(socketAddress == null){
			socketAddress = new InetSocketAddress(DataConfig.getConfig("server-host"), Integer.parseInt(DataConfig.getConfig("server-ip")));
		}
		return socketAddress;
	}
	
	/**
	 * 发送数据
	 * @param msg
	 * @return
	 */
	protected T send(Object msg,IoSession session,boolean autoClose){
		// The lock keeps write and read paired, so the message read belongs to this request and
		// not to another thread's.
		getLock();
		try {
			// The error result is kept if the session is null, the write fails, or no reply
			// arrives in time.
			Object result = getHandler().getErrorResult();
			if(session != null && session.write(msg).awaitUninterruptibly().isWritten()){
				ReadFuture readFuture = session.read();
				// The wait is 20000 ms, which is 20 seconds.
				if(readFuture.awaitUninterruptibly(20000L) && readFuture.isRead()){// 最多等待20s
					result = readFuture.getMessage();
				}
			}
			if(autoClose && session != null){
				session.closeNow();
			}
			// Both a real reply and the error result pass through convertResult before the
			// unchecked cast to T.
			return (T)getHandler().convertResult(result);
		} finally {
			// Releasing the lock in finally keeps later senders from blocking forever if an
			// exception is thrown.
			unlock();
		}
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
