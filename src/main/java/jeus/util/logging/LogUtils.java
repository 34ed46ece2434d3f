/*
 * Maps a class to the logger of its package and passes every leveled catalogue-id call on,
 * unchanged, to the matching JeusLogger.log overload. All classes of one package therefore log
 * through one shared logger and are filtered by its level.
 */
package jeus.util.logging;

import java.util.logging.Level;

/**
 * Logging helpers of the JMS modules: a logger for a class, named after its package, and the
 * catalogue-id log calls in static form.
 */
public class LogUtils {

	/**
	 * Cuts the name at its last dot. For example, a.b.Outer$Inner gives a.b, because the
	 * nested-class mark is not a dot. A class of the default package has no dot and keeps its own
	 * name.
	 */
	public static JeusLogger getLogger(Class cls) {
		String name = cls.getName();
		int dot = name.lastIndexOf('.');
		return (JeusLogger) JeusLogger.getLogger(dot < 0 ? name : name.substring(0, dot));
	}

	public static boolean isLoggable(JeusLogger logger, Level level) {
		return logger.isLoggable(level);
	}

	public static void log(JeusLogger logger, Level level, int msgId) {
		logger.log(level, msgId);
	}

	public static void log(JeusLogger logger, Level level, int msgId, Object param) {
		logger.log(level, msgId, param);
	}

	public static void log(JeusLogger logger, Level level, int msgId, Object[] params) {
		logger.log(level, msgId, params);
	}

	public static void log(JeusLogger logger, Level level, int msgId, Throwable thrown) {
		logger.log(level, msgId, thrown);
	}

	public static void log(JeusLogger logger, Level level, int msgId, Object param, Throwable thrown) {
		logger.log(level, msgId, param, thrown);
	}

	public static void log(JeusLogger logger, Level level, int msgId, Object[] params, Throwable thrown) {
		logger.log(level, msgId, params, thrown);
	}

	public static void log(JeusLogger logger, Level level, int msgId, Object param0, Object param1) {
		logger.log(level, msgId, param0, param1);
	}
}
