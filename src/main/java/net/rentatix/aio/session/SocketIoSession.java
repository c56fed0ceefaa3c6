/*
 * Socket session type adding nothing to its empty AbstractIoSession base.
 */
package net.rentatix.aio.session;

public class SocketIoSession extends AbstractIoSession {

}
