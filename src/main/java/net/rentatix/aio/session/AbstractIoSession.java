/*
 * Empty base class for sessions; declares no state or behavior.
 */
package net.rentatix.aio.session;

public class AbstractIoSession {
	
}
