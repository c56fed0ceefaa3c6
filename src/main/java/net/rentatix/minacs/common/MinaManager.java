package net.rentatix.minacs.common;

import java.util.Set;

public class MinaManager {

	private static Set<Object> set;
	
	public MinaManager() {
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import org.apache cannot be resolved\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n");
	}

	/**
	 * 缓存对象
	 * @param caller
	 */
	public static void deposit(Object caller){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * shutdown正在运行的实例
	 * @param id
	 */
	public static void shutdown(String id){
		throw new Error("Unresolved compilation problems: \n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketAcceptor cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n\tNioSocketConnector cannot be resolved to a type\n");
	}
	
	private static void startNewInstance(){
		throw new Error("Unresolved compilation problem: \n");
	}
	
}
