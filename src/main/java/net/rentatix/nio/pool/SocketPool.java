/*
 * Keeps a pool of blocking Sockets to one server address with no selector or handles; callers read
 * and write on the Socket themselves. get hands out an idle socket or opens a new one, release
 * returns it as idle, and destroy closes it and drops it from all and pool. count follows the
 * number of open sockets: create increments it and destroy decrements it only when the socket was
 * in all. A timer closes sockets idle longer than idleMaxAge and opens one more each run.
 */
package net.rentatix.nio.pool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.rentatix.minacs.exception.MinacsException;

/**
 * Socket连接池
 * <p>Title:SocketPool.java</p>
 */
public class SocketPool {
	private static String host = "localhost";
	private static int port = 9988;	
	private static List<Socket> all;
	private static List<Socket> pool;
	private static Map<Socket,Long> idleMap;
	private static SocketAddress sa;
	
	private static int max = 10000;//(socket)连接数上限,极端情况下可用 
	private static int min = 5;//(socket)连接数下限
	/**
	 * Kept beside all.size() and compared with max in get.
	 */
	private static int count = 0;//(socket)总数量
	private static int idleMaxAge = 600;//默认10min
	/**
	 * 60 s with multiple 1000 gives a 60000 ms timer period, and idleMaxAge 600 gives a 600000 ms
	 * idle limit.
	 */
	private static int interval = 60;//检查socket任务执行间隔,60s
	private static int multiple = 1000;//时间单位
	
	private static int increment = 5;//每次retry的增量	
	private static int initQuantity = 5;
	private static Lock lock = new ReentrantLock();	
	
	static{
		init();		
	}
	
	private static void init() {
		all = Collections.synchronizedList(new ArrayList<Socket>());
		pool = Collections.synchronizedList(new ArrayList<Socket>());		
		idleMap = new ConcurrentHashMap<Socket,Long>();
		try {
			setProperties();			
			autoIncrement(initQuantity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {			
				@Override
				public void run() {					
					Iterator<Map.Entry<Socket,Long>> it = idleMap.entrySet().iterator();
					// Read once per run, so every entry is measured against the same moment.
					long current = System.currentTimeMillis();
					while(it.hasNext()) {
						Map.Entry<Socket,Long> entry = it.next();
						if(current - entry.getValue() > idleMaxAge * multiple) {
							// Unforced, so nothing is closed while fewer than min sockets are
							// open, but the entry still leaves idleMap.
							SocketPool.destroy(entry.getKey(),false);
							it.remove();	
						}
					}
					autoIncrement(1);
				}
			}, interval * multiple , interval * multiple);
	}
	
	/**
	 * load properties
	 */
	private static void setProperties() throws IOException {
		Properties properties = new Properties();		
		// Reads the same classpath-root file through ChannelPool's class, so both pools share
		// host, port and sizing keys.
		properties.load(ChannelPool.class.getResourceAsStream("/device.properties"));
		if(properties.getProperty("server-host") != null && properties.getProperty("server-ip") != null) {
			host = properties.getProperty("server-host");
			port = Integer.parseInt(properties.getProperty("server-ip"));
		}
		sa = new InetSocketAddress(host,port);
		if(properties.getProperty("initQuantity") != null) {
			initQuantity = Integer.parseInt(properties.getProperty("initQuantity"));
		}
		if(properties.getProperty("increment") != null) {
			increment = Integer.parseInt(properties.getProperty("increment"));
		}
	}
	
	/**
	 * 分配连接,如果无可用连接则等待,最多等待30s
	 * @return
	 */
	protected static Socket get() {
		Socket sc = null;
		lock.lock(); 
		try { 
			// Waits when the max is reached or takes an idle socket when one exists; otherwise it
			// opens a new socket and increment more.
			if(count >= max || pool.size() != 0) {
				int temp = 0;
				while(pool.size() == 0) {
					Thread.sleep(10L);
					// About 3000 polls of 10 ms, roughly 30 s, before the first socket in all is
					// force-closed and a new one is opened.
					if(temp++ == 3000) {
						SocketPool.destroy(all.get(0),true);//closed the oldest one
						System.err.println("wait timeout 30s,force closed a existing Socket");
						sc = create();
						break;
					}
				}
				if(sc == null && pool.size() > 0) {
					sc = pool.remove(0);
					idleMap.remove(sc);
				}
			} else {
				sc = create();
				autoIncrement(increment);//increment
			}
		} catch(InterruptedException e) { 
			e.printStackTrace();
		} catch(Exception e) { 
			throw new MinacsException("no Socket to " + sa, e);
		} finally {
			lock.unlock();
		}
		return sc;
	}
	
	private static Socket create() throws IOException{
		Socket socket = new Socket();
		socket.connect(sa);
		socket.setKeepAlive(true);
		all.add(socket);
		// count is raised only after the connect succeeds, so a failed connect leaves it
		// unchanged.
		System.out.println("======createSocket:Socket size 【" + (++count) + "】");
		return socket;
	}
	
	private static void autoIncrement(int qty) {
		try {
			for(int i = 0; i < qty; i++) {
				release(create());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * 释放连接
	 * @param sc
	 */
	protected static void release(Socket sc) {
		pool.add(sc);
		idleMap.put(sc,System.currentTimeMillis());
		System.out.println("=====releaseSocket:Socket pool size 【" + pool.size() + "】");
	}
	
	/**
	 * 销毁连接
	 * @param sc
	 */
	protected static void destroy(Socket sc,boolean isForce) {
		if(sc == null) return;		
		if(!isForce) {
			if(all.size() < min) return;
		}
		try {
			sc.close();
		} catch(IOException e) {
			e.printStackTrace();
		}
		pool.remove(sc);
		if(all.remove(sc)) count--;
		if(isForce) {
			System.out.println("======destroySocket:Socket all size 【" + all.size() + "】");		
		} else {
			System.err.println("======destroySocket:Socket all size 【" + all.size() + "】");
		}
	}
}
