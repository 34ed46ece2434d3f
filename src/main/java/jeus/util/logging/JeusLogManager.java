package jeus.util.logging;

import java.util.Enumeration;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * The log manager of the jeus processes (java.util.logging.manager). While reset is disabled, a
 * reset, such as the one at JVM shutdown, only flushes the handlers and leaves them open, so that
 * the messages of the shutdown itself are still written.
 */
public class JeusLogManager extends LogManager {

	private static volatile boolean resetDisabled;

	public JeusLogManager() {
		super();
	}

	public static void disableReset() {
		resetDisabled = true;
	}

	public static void enableReset() {
		resetDisabled = false;
	}

	public void reset() throws SecurityException {
		if (!resetDisabled) {
			super.reset();
			return;
		}
		Enumeration<String> names = getLoggerNames();
		while (names.hasMoreElements()) {
			Logger logger = getLogger(names.nextElement());
			if (logger == null)
				continue;
			for (Handler handler : logger.getHandlers())
				handler.flush();
		}
	}
}
