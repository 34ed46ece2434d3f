/*
 * Holds log message definitions for the WEB module as static triples of an int id, a
 * java.util.logging Level and a text. The ids are non-final and have no initializer, so each is 0,
 * the Java default, until the static block at the bottom runs during class initialization. The
 * Level and text fields are fixed at declaration and need no such step.
 */
package jeus.servlet.logger.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer1 extends JeusMessage {

	/**
	 * This is a compile-time constant, as is every _MSG string, so javac copies its value into
	 * each caller. An edit here reaches a caller only after that caller is recompiled.
	 */
	public static final String moduleName = "WEB";

	/**
	 * Reading this non-final field triggers class initialization first, so a caller sees the value
	 * set in the static block rather than the default 0.
	 */
	public static int _2054;
	public static final Level _2054_LEVEL = Level.SEVERE;
	public static final String _2054_MSG = "Cannot init : listener id {0}";

	public static int _2204;
	public static final Level _2204_LEVEL = Level.SEVERE;
	public static final String _2204_MSG = "Cannot forward : path {0}";

	public static int _2205;
	public static final Level _2205_LEVEL = Level.WARNING;
	public static final String _2205_MSG = "Failed to forward : path {0}";

	public static int _2209;
	public static final Level _2209_LEVEL = Level.WARNING;
	public static final String _2209_MSG = "Failed to receive exception : stream handler {0}";

	public static int _2210;
	public static final Level _2210_LEVEL = Level.FINE;
	/**
	 * Takes three values in order: listener id, stream handler, then cause. FINE (500) ranks below
	 * INFO (800) in java.util.logging, so a logger set to INFO drops it.
	 */
	public static final String _2210_MSG = "Receive exception : listener id {0}, stream handler {1}, cause {2}";

	public static int _2211;
	public static final Level _2211_LEVEL = Level.FINE;
	public static final String _2211_MSG = "Receive content : unified connector socket {0}";

	public static int _2407;
	public static final Level _2407_LEVEL = Level.WARNING;
	public static final String _2407_MSG = "Failed to add jsf libs : {0}";

	public static int _2408;
	public static final Level _2408_LEVEL = Level.WARNING;
	public static final String _2408_MSG = "Failed to fire request initialized event : class name {0}";

	public static int _2409;
	public static final Level _2409_LEVEL = Level.WARNING;
	public static final String _2409_MSG = "Cannot create listener : class name {0}";

	public static int _2410;
	public static final Level _2410_LEVEL = Level.SEVERE;
	public static final String _2410_MSG = "Failed to fire context initialized event : class name {0}";

	public static int _2411;
	public static final Level _2411_LEVEL = Level.WARNING;
	public static final String _2411_MSG = "Failed to fire context destroyed event : class name {0}";

	public static int _2412;
	public static final Level _2412_LEVEL = Level.WARNING;
	/**
	 * The verb comes from {0}. For example, the arguments "stop" and an exception give "The web
	 * container monitor failed to stop : " followed by that exception in place of {1}.
	 */
	public static final String _2412_MSG = "The web container monitor failed to {0} : {1}";

	public static int _2413;
	public static final Level _2413_LEVEL = Level.INFO;
	/**
	 * With the argument /app this reads "Context /app is reloaded because its classes changed".
	 */
	public static final String _2413_MSG = "Context {0} is reloaded because its classes changed";

	static {
		// Static initializers run in textual order, so every _LEVEL field above is already
		// assigned here. Placed higher up, this block would see those fields as null.
		ErrorMsgManager.init(JeusMessage_WebContainer1.class);
	}
}
