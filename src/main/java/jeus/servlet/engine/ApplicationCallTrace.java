package jeus.servlet.engine;

/**
 * Not an error: passed to a trace log record so the record shows the application call stack that
 * led to the logged container action.
 */
public class ApplicationCallTrace extends Exception {
	private static final long serialVersionUID = 70L;

	public ApplicationCallTrace() {
		super("application call trace");
	}

	public ApplicationCallTrace(String message) {
		super(message == null ? "application call trace" : message);
	}
}
