package jeus.loganalyzer.util;

/**
 * No log file of the rule's range was found.
 */
public class LogFileEmptyException extends Exception {
	private static final long serialVersionUID = -4916385853617498302L;

	public LogFileEmptyException(String message) {
		super(message);
	}
}
