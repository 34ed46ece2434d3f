/*
 * Stand-in for tmax.webt.io.WebtLogger of the maker's WebT connector library: the log of one
 * connection group or listener, by name. Levels are java.util.logging level values. A journal
 * factory registered under the name makes the underlying logger; otherwise it is the
 * java.util.logging logger "tmax.webt.<name>".
 */
package tmax.webt.io;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import jeus.util.logging.JournalFactory;

public class WebtLogger {
    private static final int DEV = Integer.MIN_VALUE + 1;
    private static final Map factories = new HashMap();
    private static final Map loggers = new HashMap();

    private final Logger logger;

    private WebtLogger(Logger logger) {
        this.logger = logger;
    }

    public static synchronized void addFactory(String name, JournalFactory factory) {
        factories.put(name, factory);
        loggers.remove(name);
    }

    public static synchronized WebtLogger getLogger(String name) {
        WebtLogger webtLogger = (WebtLogger) loggers.get(name);
        if (webtLogger == null) {
            JournalFactory factory = (JournalFactory) factories.get(name);
            Object journal = factory == null ? null : factory.createLogger("tmax.webt." + name);
            webtLogger = new WebtLogger(journal instanceof Logger
                    ? (Logger) journal : Logger.getLogger("tmax.webt." + name));
            loggers.put(name, webtLogger);
        }
        return webtLogger;
    }

    /** The value of a level name such as "info" or "fine"; unknown names give INFO. */
    public static int getLogLevel(String name) {
        try {
            return Level.parse(name.toUpperCase()).intValue();
        } catch (RuntimeException e) {
            return Level.INFO.intValue();
        }
    }

    public boolean isLoggable(int level) {
        return logger.isLoggable(level(level));
    }

    public void log(String message) {
        logger.log(Level.INFO, message);
    }

    public void log(String message, Throwable t) {
        logger.log(Level.WARNING, message, t);
    }

    public void debug(String message) {
        logger.log(Level.FINE, message);
    }

    public void dev(String message) {
        logger.log(level(DEV), message);
    }

    private static Level level(int value) {
        return Level.parse(Integer.toString(value));
    }
}
