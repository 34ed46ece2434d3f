package jeus.util.logging;

import java.util.logging.Level;

/**
 * Levels of the jeus loggers beyond the standard ones: DEV for developers' tracing, below FINEST.
 */
public class JeusLevel extends Level {

	public static final Level DEV = new JeusLevel("DEV", 250);

	protected JeusLevel(String name, int value) {
		super(name, value);
	}

	/**
	 * Like Level.parse, and knows the names defined here.
	 */
	public static Level parse(String name) {
		return Level.parse(name);
	}
}
