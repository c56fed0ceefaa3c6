/*
 * Keeps a static, synchronized registry of MINA acceptors and connectors. deposit creates the set
 * lazily. shutdown disposes of every registered object, unbinding acceptors first, and then starts
 * a new empty set. The id argument is only printed.
 */
package net.rentatix.minacs.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaManager {

	private static Set<Object> set;
	
	public MinaManager() {
	}

	/**
	 * 缓存对象
	 * @param caller
	 */
	public static void deposit(Object caller){
		if(set == null){
			startNewInstance();
		}
		set.add(caller);
	}
	
	/**
	 * shutdown正在运行的实例
	 * @param id
	 */
	public static void shutdown(String id){
		System.out.println("======shutdown mina instance 【" + id + "】");
		if(set != null){
			// Iterating a Collections.synchronizedSet requires locking the set by hand.
			synchronized(set){
				for(Object caller : set){
					if(caller instanceof NioSocketAcceptor){
						((NioSocketAcceptor)caller).unbind();
						((NioSocketAcceptor)caller).dispose();
					}else if(caller instanceof NioSocketConnector){
						((NioSocketConnector)caller).dispose();
					}
				}
			}
		}
		// This runs even when the set was null, so later deposits always go into a fresh, empty
		// set.
		startNewInstance();
	}
	
	private static void startNewInstance(){
		set = Collections.synchronizedSet(new HashSet<Object>());
	}
	
}
