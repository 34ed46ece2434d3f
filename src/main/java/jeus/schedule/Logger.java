/*
 * Holds the scheduler's one shared logger, named "jeus.schedule", and passes plain messages to it.
 */
package jeus.schedule;

import jeus.util.logging.JeusLogger;

/**
 * The scheduler's logger.
 */
class Logger {

	static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.schedule");

	static void log(String message) {
		logger.log(message);
	}
}
