package jeus.security.util;

import jeus.util.logging.JeusLogger;

/**
 * The logger of the security service.
 */
public class LoggerUtil {
    public static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.security");

    private LoggerUtil() {
    }
}
