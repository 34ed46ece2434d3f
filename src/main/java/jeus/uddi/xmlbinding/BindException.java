/*
 * Checked exception for XML binding failures that keeps the underlying exception in its own field,
 * so that printStackTrace can append that cause's trace after this one.
 */
package jeus.uddi.xmlbinding;

import java.io.PrintStream;

public class BindException extends Exception {
	/**
	 * Set only by the two constructors that take an exception; while it stays null,
	 * printStackTrace prints only this exception's own trace.
	 */
	protected Exception nativeException = null;

	public BindException() {
		super();
	}

	public BindException(String message) {
		super(message);
	}

	public BindException(String message, Exception e) {
		super(message);
		nativeException = e;
	}

	public BindException(Exception e) {
		super(e.getMessage());
		nativeException = e;
	}

	public Exception getException() {
		return nativeException;
	}

	public void printStackTrace() {
		printStackTrace(System.err);
	}

	public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
		if (nativeException != null) {
			s.print("\nCaused by: ");
			nativeException.printStackTrace(s);
		}

		s.println();
	}
}
