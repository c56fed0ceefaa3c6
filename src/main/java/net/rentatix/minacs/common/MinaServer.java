/*
 * Starts a MINA TCP server. listen builds an acceptor with a codec filter, then an executor
 * filter, sets the session idle time, attaches the given handler, and binds the port on all local
 * addresses. If the bind succeeds, it registers the acceptor with MinaManager for shutdown. By
 * default the server uses MapCodecFactory and an idle time of 10 seconds.
 */
package net.rentatix.minacs.common;

import java.io.IOException;
import java.net.InetSocketAddress;

import net.rentatix.minacs.codec.MapCodecFactory;
import net.rentatix.minacs.exception.MinacsException;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class MinaServer {
	
	private int port;
	private int idleTime;
	private IoHandler handler;
	private ProtocolCodecFactory factory;
	
	public MinaServer(int port, IoHandler handler) {
		this(port, handler, 10);
	}

	public MinaServer(int port, IoHandler handler,int idleTime) {
		this(port, handler, new MapCodecFactory(), idleTime);
	}
	
	public MinaServer(int port, IoHandler handler, ProtocolCodecFactory factory, int idleTime) {
		this.port = port;
		this.handler = handler;
		this.factory = factory;
		this.idleTime = idleTime;
	}

	public void listen(){
		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(factory));
		acceptor.getFilterChain().addLast("threadPool", new ExecutorFilter());
		// BOTH_IDLE fires the handler's sessionIdle after idleTime seconds with no reads and no
		// writes.
		acceptor.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, idleTime);
		acceptor.setHandler(handler);
		try {
			acceptor.bind(new InetSocketAddress(port));
		} catch (IOException e) {
			// A bind failure, for example a port already in use, is rethrown with the port number
			// and the original cause.
			throw new MinacsException("mina server bind port " + port + " fail", e);
		}
		// Registration happens only after a successful bind, so shutdown never sees an unbound
		// acceptor from this method.
		MinaManager.deposit(acceptor);
	}


}
