/*
 * Holds WEB module messages for a connector manager's initialize, reconnect, connect and shutdown
 * work, for TMM unregistration, for ping and unknown request handling, and for listener and UDP
 * connector start-up. Each message is an int id, a Level and a text sharing a numeric suffix. The
 * ids stay 0 until the init call at the end runs, which happens on the first outside read of any
 * of them.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer4 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _4050;
	public static final Level _4050_LEVEL = Level.WARNING;
	public static final String _4050_MSG = "Failed to initialize";

	public static int _4051;
	public static final Level _4051_LEVEL = Level.WARNING;
	/**
	 * _4051 and _4052 share text and level and each take one thread argument, so only the id tells
	 * them apart.
	 */
	public static final String _4051_MSG = "Failure in TMAX web connector manager : thread {0}";

	public static int _4052;
	public static final Level _4052_LEVEL = Level.WARNING;
	public static final String _4052_MSG = "Failure in TMAX web connector manager : thread {0}";

	public static int _4058;
	public static final Level _4058_LEVEL = Level.WARNING;
	public static final String _4058_MSG = "Failed to reconnect";

	public static int _4061;
	public static final Level _4061_LEVEL = Level.FINE;
	/**
	 * Four arguments in order: spri, clh count, cpc count, proc type.
	 */
	public static final String _4061_MSG = "Connect : spri {0}, clh count {1}, cpc count {2}, proc type {3}";

	public static int _4062;
	public static final Level _4062_LEVEL = Level.FINE;
	public static final String _4062_MSG = "Request shutdown";

	public static int _4063;
	public static final Level _4063_LEVEL = Level.WARNING;
	public static final String _4063_MSG = "Failed to connect : xar {0}";

	public static int _4064;
	public static final Level _4064_LEVEL = Level.FINE;
	public static final String _4064_MSG = "Connect";

	public static int _4065;
	public static final Level _4065_LEVEL = Level.FINE;
	public static final String _4065_MSG = "Connect : xids length {0}";

	public static int _4066;
	public static final Level _4066_LEVEL = Level.INFO;
	/**
	 * _4066 at INFO announces the unregistration, and _4067 at WARNING reports its failure.
	 */
	public static final String _4066_MSG = "Unregister TMM";

	public static int _4067;
	public static final Level _4067_LEVEL = Level.WARNING;
	public static final String _4067_MSG = "Failed to unregister TMM";

	public static int _4069;
	public static final Level _4069_LEVEL = Level.INFO;
	public static final String _4069_MSG = "Process ping request";

	public static int _4071;
	public static final Level _4071_LEVEL = Level.FINE;
	/**
	 * {0} gets the msgtype and {1} the read int value.
	 */
	public static final String _4071_MSG = "Process unknown request : msgtype {0}, read int {1}";

	public static int _4150;
	public static final Level _4150_LEVEL = Level.WARNING;
	public static final String _4150_MSG = "Failed to init : listener id {0}";

	/**
	 * _4150 to _4152 reuse the texts and levels of _2050 to _2052 in JeusMessage_WebContainer1
	 * under different ids.
	 */
	public static int _4151;
	public static final Level _4151_LEVEL = Level.WARNING;
	public static final String _4151_MSG = "Failed to start connector : listener id {0}, port {1}";

	public static int _4152;
	public static final Level _4152_LEVEL = Level.FINE;
	public static final String _4152_MSG = "Start connector : listener id {0}, port {1}";

	public static int _4153;
	public static final Level _4153_LEVEL = Level.WARNING;
	public static final String _4153_MSG = "Failed to socket : listener id {0}, port {1}";

	public static int _4156;
	public static final Level _4156_LEVEL = Level.FINE;
	public static final String _4156_MSG = "UDP connector : listener id {0}, port {1}";

	static {
		// Runs after every field initializer above, as textual static initialization order
		// requires.
		ErrorMsgManager.init(JeusMessage_WebContainer4.class);
	}
}
