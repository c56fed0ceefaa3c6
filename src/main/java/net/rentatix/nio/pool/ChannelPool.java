/*
 * Keeps a pool of non-blocking SocketChannels to one server address, all registered for reads on a
 * single selector. A background thread runs the selector loop and passes each received message to
 * the ProcessHandle mapped to that channel. get hands out an idle channel or opens a new one,
 * release returns a channel as idle, and destroy closes it and drops it from every collection. A
 * timer closes channels idle too long and adds one new idle channel each run. The lists all and
 * pool and the maps handleMap and idleMap are shared by the caller threads, the listener thread
 * and the timer thread.
 */
package net.rentatix.nio.pool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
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
import net.rentatix.nio.core.ProcessHandle;
import net.rentatix.nio.io.DataReader;

/**
 * 网络通道池
 * <p>Title:ChannelPool.java</p>
 * <p>Description:SocketChannel连接池</p>
 */
public class ChannelPool {	
	private static String host = "localhost";
	private static int port = 9988;	
	/**
	 * Every channel opened and not yet destroyed; its size is checked against max and min.
	 */
	private static List<SocketChannel> all;
	/**
	 * Idle channels that get can hand out, always a subset of all.
	 */
	private static List<SocketChannel> pool;
	private static Map<SocketChannel,ProcessHandle> handleMap;
	/**
	 * Time in milliseconds at which each idle channel was released, read by the idle-check timer.
	 */
	private static Map<SocketChannel,Long> idleMap;
	private static Selector selector;
	private static SocketAddress sa;
	private static int max = 2000;//(socket)连接数上限,极端情况下可用 
	private static int min = 5;//(socket)连接数下限
	private static int idleMaxAge = 60;//默认1min
	private static int interval = 6;//检查socket任务执行间隔,6s
	private static int waitTimeout = 30;//wait_timeout,30s
	/**
	 * Seconds to milliseconds, so interval 6 gives a 6000 ms timer period and idleMaxAge 60 gives
	 * 60000 ms.
	 */
	private static int multiple = 1000;//时间单位	
	private static int increment = 5;//每次retry的增量	
	private static int initQuantity = 5;
	private static Lock lock = new ReentrantLock();	
	/**
	 * A channel's register blocks while another thread sits in select() on the same selector, so
	 * create holds this lock while registering and the listener must pass through it before each
	 * select().
	 */
	private static Object registerGuard = new Object();//held by create() while it registers
	
	static{
		// Runs once when the class loads, so first use opens initQuantity channels and starts the
		// listener and the timer.
		init();		
	}
	
	private static void init() {
		all = Collections.synchronizedList(new ArrayList<SocketChannel>());
		pool = Collections.synchronizedList(new ArrayList<SocketChannel>());		
		handleMap = new ConcurrentHashMap<SocketChannel,ProcessHandle>();
		idleMap = new ConcurrentHashMap<SocketChannel,Long>();	
		try {
			selector = Selector.open();
			// Must precede autoIncrement because it sets sa; if loading fails, no channels are
			// opened but the listener and timer still start.
			setProperties();
			autoIncrement(initQuantity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(  new Runnable() {
			@Override
			public void run() {
				try {
					ChannelPool.listen();
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}}
		).start();
		
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {				
				@Override
				public void run() {					
					Iterator<Map.Entry<SocketChannel,Long>> it = idleMap.entrySet().iterator();
					while(it.hasNext()) {
						Map.Entry<SocketChannel,Long> entry = it.next();
						// With the defaults, a channel released more than 60000 ms ago is
						// destroyed unforced, and its idleMap entry is removed whether or not
						// destroy closed it.
						if(System.currentTimeMillis() - entry.getValue() > idleMaxAge * multiple) {
							ChannelPool.destroy(entry.getKey(),false);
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
		properties.load(ChannelPool.class.getResourceAsStream("/device.properties"));
		// Both keys must be present; the server-ip value is parsed as the port, and a non-numeric
		// value throws NumberFormatException.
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
	
	private static void listen(){
		System.out.println("listen------------------");			
		try {
			while(selector.isOpen()){
				// Empty on purpose: it only waits until a register already in progress in create
				// has finished.
				synchronized(registerGuard) {//let a register in progress end before select()
				}
				// Returns 0 after a wakeup from create with no ready keys; the loop then comes
				// back to the guard.
				if(selector.select() == 0) {
					continue;
				}
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while(it.hasNext()) {
					SelectionKey key = it.next();
					// Removing the key from the selected set is required, or it would still be
					// there on the next pass and be handled again.
					it.remove();					
					SocketChannel sc = (SocketChannel)key.channel();
					ProcessHandle handle = handleMap.get(sc);
					try {						
						if(key.isReadable()){							
							try {
								// Data reaches the handle only when both the read result and the
								// mapped handle are non-null.
								byte[] data = DataReader.read(key,sc);
								if(data != null && handle != null) {
									handle.onRead(data,sc);
								}
							} catch (Exception e) {
								//if reading fails (e.g. closed by the server), destroy the channel
								destroy(sc,true);
								if(handle != null) {
									handle.onSocketClosed();	
								}											
							}
						} 
					} catch (Exception e) {
						// Errors outside the read, such as a key that was cancelled in the
						// meantime, cancel the key so the selector stops reporting it.
						key.cancel();//Remove the interested operation for this to be canceled
					}				
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分配连接,如果无可用连接则等待,最多等待30s
	 * @param processHandle 
	 * @return
	 */
	protected static SocketChannel get(ProcessHandle processHandle) {
		SocketChannel sc = null;
		lock.lock(); 
		try { 
			// A new channel is opened only when there is no idle one and the total is under max;
			// increment extra idle channels are then opened ahead of demand.
			if(all.size() < max && pool.size() == 0) {
				sc = create(processHandle);
				autoIncrement(increment);//increment
			} else {				
				int temp = 0;
				while(pool.size() == 0) {
					Thread.sleep(10L);
					// Polls every 10 ms, so waitTimeout * 100 = 3000 polls is about 30 s; then the
					// first channel in all is force-closed and replaced by one bound to this
					// caller.
					if(temp++ == waitTimeout * 100) {
						ChannelPool.destroy(all.get(0),true);//closed the oldest one
						System.err.println("wait timeout " + waitTimeout + "s," + "force closed a existing SocketChannel");
						sc = create(processHandle);
						break;
					}
				}
				// The first idle channel stops being idle and is rebound to the new caller's
				// handle.
				if(sc == null && pool.size() > 0) {
					sc = pool.remove(0);
					idleMap.remove(sc);
					handleMap.put(sc,processHandle);
				}
			}		
		} catch(InterruptedException e) { 
			e.printStackTrace();
		} catch(Exception e) { 
			throw new MinacsException("no SocketChannel to " + sa, e);
		} finally {
			lock.unlock();
		}
		return sc;
	}
	
	private static SocketChannel create(ProcessHandle processHandle) throws Exception{
		// Connects while still in blocking mode; it must be non-blocking before register, which
		// refuses blocking channels.
		SocketChannel sc = SocketChannel.open(sa);
		sc.configureBlocking(false);//non-blocking
		synchronized(registerGuard) {
			selector.wakeup();//select() returns and waits on the guard, so register does not wait on select()
			sc.register(selector,SelectionKey.OP_READ);
		}
		all.add(sc);
		handleMap.put(sc,processHandle);
		System.out.println("======createSocketChannel:SocketChannel size 【" + all.size() + "】");
		return sc;
	}
	
	/**
	 * Stops at the first create that fails; channels opened before it stay pooled.
	 */
	private static void autoIncrement(int qty) {
		try {
			for(int i = 0; i < qty; i++) {
				release(create(new ProcessHandle()));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * 释放连接
	 * @param sc
	 */
	protected static void release(SocketChannel sc) {
		pool.add(sc);
		idleMap.put(sc,System.currentTimeMillis());
		System.out.println("=====releaseSocketChannel:SocketChannel pool size 【" + pool.size() + "】");
	}
	
	/**
	 * 销毁连接
	 * @param sc
	 */
	protected static void destroy(SocketChannel sc,boolean isForce) {
		if(sc == null) {
			return;
		}
		// An unforced destroy does nothing while fewer than min channels are open, for example 4
		// open with min 5.
		if(!isForce) {
			if(all.size() < min) return;
		}
		try {
			// Closing the channel also cancels its selection key, so the listener stops seeing it.
			sc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		pool.remove(sc);
		all.remove(sc);
		handleMap.remove(sc);
		if(isForce) {
			System.out.println("======destroySocketChannel:SocketChannel all size 【" + all.size() + "】");		
		} else {
			System.err.println("======destroySocketChannel:SocketChannel all size 【" + all.size() + "】");
		}
	}
}
