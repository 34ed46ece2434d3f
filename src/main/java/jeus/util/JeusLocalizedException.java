package jeus.util;

/**
 * An exception whose text comes from a message catalogue: it tells the id of that message.
 */
public interface JeusLocalizedException {
	/**
	 * The message id the exception was made with, or -1 for a plain text.
	 */
	int getMessageNumber();

	Throwable getCause();
}
