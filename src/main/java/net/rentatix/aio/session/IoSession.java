/*
 * Session contract with read and write operations taking no arguments.
 */
package net.rentatix.aio.session;

public interface IoSession {
	
	public void read();
	
	public void write();
	 
	

}
