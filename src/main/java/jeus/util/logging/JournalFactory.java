package jeus.util.logging;

/**
 * Makes the named journals a connector library logs to.
 */
public interface JournalFactory {

	Journal createLogger(String name);
}
