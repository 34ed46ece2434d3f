package jeus.container.namingenv;

/**
 * Two declarations give one environment name different meanings.
 */
public class DuplicateEntryException extends Exception {
	public DuplicateEntryException(String message) {
		super(message);
	}
}
