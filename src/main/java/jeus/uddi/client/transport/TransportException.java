/*
 * Transport failure that keeps an optional wrapped exception and prints that exception's trace
 * after its own.
 */
package jeus.uddi.client.transport;

import java.io.PrintStream;

public class TransportException extends Exception {

	/**
	 * Not passed to the superclass, so getCause stays null; only the printStackTrace overrides
	 * show it.
	 */
	protected Exception nativeException = null;

	public TransportException() {
		super();
	}

	public TransportException(String message) {
		super(message);
	}

	public TransportException(String message, Exception ex) {
		super(message);
		nativeException = ex;
	}

	public TransportException(Exception ex) {
		// ex must be non-null, since its message is read here.
		super(ex.getMessage());
		nativeException = ex;
	}

	public Exception getException() {
		return nativeException;
	}

	@Override
	public void printStackTrace() {
		printStackTrace(System.err);
	}

	@Override
	public void printStackTrace(PrintStream ps) {
		super.printStackTrace(ps);
		if (nativeException != null) {
			ps.print("\nCaused by: ");
			nativeException.printStackTrace(ps);
		}
		ps.println();
	}
}
