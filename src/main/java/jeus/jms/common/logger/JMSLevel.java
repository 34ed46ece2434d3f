package jeus.jms.common.logger;

import java.util.logging.Level;

/**
 * The levels of the JMS loggers: FATAL, above SEVERE, for what is always written, such as the
 * access log.
 */
public class JMSLevel {
    public static final Level FATAL = new Fatal();

    /**
     * The int value of a level name or number, as JeusLogger.setLogLevel takes it.
     */
    public static int parse(String name) {
        if (FATAL.getName().equalsIgnoreCase(name))
            return FATAL.intValue();
        return Level.parse(name.toUpperCase()).intValue();
    }

    private static final class Fatal extends Level {
        private static final long serialVersionUID = 1L;

        Fatal() {
            super("FATAL", 1100);
        }
    }
}
