package jeus.servlet;

import jeus.util.logging.JeusLogger;

/**
 * Hands out the loggers of the web container. Every logger of the container lives under
 * "jeus.servlet" and is a JeusLogger, so the message catalogues can be used with it.
 */
public class ServletLoggers {

	private ServletLoggers() {
	}

	public static JeusLogger getLogger(String name) {
		return (JeusLogger) JeusLogger.getLogger(name);
	}
}
