/*
 * Abstract MINA handler base that holds a keep flag and default hooks. Results pass through
 * unchanged, and success and error are reported as fixed JSON status strings.
 */
package net.rentatix.minacs.handler;

import org.apache.mina.core.service.IoHandlerAdapter;

public abstract class ConfigHandler<T> extends IoHandlerAdapter {
	private boolean isKeep;
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public Object getHeartbeat() {
		return null;
	}
	
	public boolean isKeep() {
		return isKeep;
	}

	public void setKeep(boolean isKeep) {
		this.isKeep = isKeep;
	}

	public Object convertResult(Object result) {
		return result;
	}
	
	public Object getErrorResult() {
		return "{\"status\":false,\"desc\":\"server process error\"}";
	}
	
	public Object getSuccessResult() {
		return "{\"status\":true,\"desc\":\"server process success\"}";
	}
}
