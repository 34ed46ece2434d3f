/*
 * Holds WEB module messages for listener connector start-up, TCP connector tracing, reload checks
 * and request reading, each as an int id, a Level and a text sharing a numeric suffix. The ids are
 * plain statics filled by the init call at the end, which runs on the first outside read of any
 * id.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer1 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _2050;
	public static final Level _2050_LEVEL = Level.WARNING;
	public static final String _2050_MSG = "Failed to init : listener id {0}";

	public static int _2051;
	public static final Level _2051_LEVEL = Level.WARNING;
	/**
	 * _2051 and _2052 take the same two arguments, listener id then port, for the failed and the
	 * normal start.
	 */
	public static final String _2051_MSG = "Failed to start connector : listener id {0}, port {1}";

	public static int _2052;
	public static final Level _2052_LEVEL = Level.FINE;
	public static final String _2052_MSG = "Start connector : listener id {0}, port {1}";

	public static int _2056;
	public static final Level _2056_LEVEL = Level.FINE;
	public static final String _2056_MSG = "TCP connector : listener id {0}, port {1}";

	public static int _2057;
	public static final Level _2057_LEVEL = Level.WARNING;
	public static final String _2057_MSG = "Failure in TCP connector : listener id {0}";

	public static int _2235;
	public static final Level _2235_LEVEL = Level.WARNING;
	public static final String _2235_MSG = "Failed to check reload : context name {0}";

	public static int _2400;
	/**
	 * _2400 is the only SEVERE entry here, and it takes no arguments.
	 */
	public static final Level _2400_LEVEL = Level.SEVERE;
	public static final String _2400_MSG = "Cannot startup";

	public static int _2401;
	public static final Level _2401_LEVEL = Level.FINE;
	public static final String _2401_MSG = "Read request : buf {0}";

	public static int _2402;
	public static final Level _2402_LEVEL = Level.FINE;
	public static final String _2402_MSG = "Clear post data2 : servlet name {0}, content length {1}, value of {2}";

	public static int _2403;
	public static final Level _2403_LEVEL = Level.WARNING;
	public static final String _2403_MSG = "Failed to reload";

	static {
		// After the field initializers, so the Level fields are assigned when it runs.
		ErrorMsgManager.init(JeusMessage_WebContainer1.class);
	}
}
