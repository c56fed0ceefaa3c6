package net.rentatix.minacs.common;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFactory;

public class MinaServer {
	
	private int port;
	private int idleTime;
	private IoHandler handler;
	private ProtocolCodecFactory factory;
	
	public MinaServer(int port, IoHandler handler) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tProtocolCodecFilter cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tExecutorFilter cannot be resolved to a type\n\tIdleStatus cannot be resolved to a variable\n\tIoHandler cannot be resolved to a type\n");
	}

	public MinaServer(int port, IoHandler handler,int idleTime) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tProtocolCodecFilter cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tExecutorFilter cannot be resolved to a type\n\tIdleStatus cannot be resolved to a variable\n\tIoHandler cannot be resolved to a type\n");
	}
	
	public MinaServer(int port, IoHandler handler, ProtocolCodecFactory factory, int idleTime) {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tIoHandler cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tProtocolCodecFilter cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tExecutorFilter cannot be resolved to a type\n\tIdleStatus cannot be resolved to a variable\n\tIoHandler cannot be resolved to a type\n");
	}

	public void listen(){
		throw new Error("Unresolved compilation problems: \n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tProtocolCodecFilter cannot be resolved to a type\n\tProtocolCodecFactory cannot be resolved to a type\n\tExecutorFilter cannot be resolved to a type\n\tIdleStatus cannot be resolved to a variable\n\tIoHandler cannot be resolved to a type\n");
	}


}
