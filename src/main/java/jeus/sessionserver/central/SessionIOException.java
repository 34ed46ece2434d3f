/*
 * An IOException that can carry an underlying cause, kept in its own field and returned by
 * getRootCause instead of being passed to the superclass.
 */
package jeus.sessionserver.central;

import java.io.IOException;

public class SessionIOException extends IOException {
	
	private Throwable rootCause;
	
	public SessionIOException() {
		super();
	}
	
	public SessionIOException(String msg) {
		super(msg);
	}
	
	public SessionIOException(String msg, Throwable t) {
		super(msg);
		rootCause = t;
	}
	
	public Throwable getRootCause() {
		return rootCause;
	}
	
}
