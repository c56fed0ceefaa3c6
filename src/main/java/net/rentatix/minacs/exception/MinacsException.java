/*
 * Unchecked exception for this library's errors; each constructor hands its message and cause
 * straight to RuntimeException.
 */
package net.rentatix.minacs.exception;

public class MinacsException extends RuntimeException {

	public MinacsException() {
	}
	
	public MinacsException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public MinacsException(String message) {
		super(message);
	}
	
	public MinacsException(Throwable cause) {
		super(cause);
	}

}
