package jeus.util.logging;

import java.util.logging.Level;

/**
 * A log that a connector library writes to: checks a level and writes a line as it is.
 */
public interface Journal {

	boolean isLoggable(Level level);

	void directLog(String msg);
}
