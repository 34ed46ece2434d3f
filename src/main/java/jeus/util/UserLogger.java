package jeus.util;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log of events in applications, such as exceptions thrown by beans: the logger
 * "jeus.userlog", which the user logging settings configure.
 */
public class UserLogger {
	public static final String USER_LOGGER_NAME = "jeus.userlog";

	private static final Logger logger = Logger.getLogger(USER_LOGGER_NAME);

	/**
	 * Logs an exception from an application component.
	 *
	 * @param source the component, e.g. "engine1 module/bean"
	 */
	public static void notifyEvent(String source, Throwable t) {
		if (logger.isLoggable(Level.SEVERE))
			logger.log(Level.SEVERE, "[" + source + "] " + t, t);
	}

	public static void flush() {
		for (Handler handler : logger.getHandlers())
			handler.flush();
	}

	public static void close() {
		for (Handler handler : logger.getHandlers())
			handler.close();
	}
}
