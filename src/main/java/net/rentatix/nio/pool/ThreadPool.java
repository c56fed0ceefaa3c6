/*
 * Shares one executor that is built lazily: the first getPool call sets its core size to qty, with
 * at most 1000 threads, 600 s idle keep-alive and an unbounded queue.
 */
package net.rentatix.nio.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
	private static ExecutorService pool;
	public static void setQty(int qty) {
		
	}
	
	public static ExecutorService getPool(int qty) {
		if(pool == null) {
			pool = new ThreadPoolExecutor(qty,1000, 600L,  
		    TimeUnit.SECONDS, 
		    new LinkedBlockingDeque());
		}
		return pool;
	}	
}
