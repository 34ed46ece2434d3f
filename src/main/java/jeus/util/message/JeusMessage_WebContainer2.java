/*
 * Holds WEB module messages for response output: socket setup, stream and writer access, buffer
 * and reset operations, redirect and error sending, encoding and content length. Each is an int
 * id, a Level and a text sharing a numeric suffix, and the ids get their values from the init call
 * at the end.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer2 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _3424;
	public static final Level _3424_LEVEL = Level.INFO;
	/**
	 * _3424 is INFO and takes no argument, unlike the SEVERE failures that follow it.
	 */
	public static final String _3424_MSG = "Set socket";

	public static int _3426;
	public static final Level _3426_LEVEL = Level.SEVERE;
	public static final String _3426_MSG = "Cannot output stream";

	public static int _3427;
	public static final Level _3427_LEVEL = Level.SEVERE;
	public static final String _3427_MSG = "Cannot writer";

	public static int _3452;
	public static final Level _3452_LEVEL = Level.SEVERE;
	public static final String _3452_MSG = "Cannot reset buffer";

	public static int _3469;
	public static final Level _3469_LEVEL = Level.SEVERE;
	public static final String _3469_MSG = "Cannot send redirect";

	public static int _3470;
	public static final Level _3470_LEVEL = Level.SEVERE;
	public static final String _3470_MSG = "Cannot send error";

	public static int _3472;
	public static final Level _3472_LEVEL = Level.SEVERE;
	public static final String _3472_MSG = "Cannot set buffer size";

	public static int _3473;
	public static final Level _3473_LEVEL = Level.SEVERE;
	public static final String _3473_MSG = "Cannot reset";

	public static int _3609;
	public static final Level _3609_LEVEL = Level.FINE;
	public static final String _3609_MSG = "Underlying writer : encoding {0}";

	public static int _3610;
	public static final Level _3610_LEVEL = Level.WARNING;
	/**
	 * {0} receives the content length value that could not be set.
	 */
	public static final String _3610_MSG = "Failed to set content length : content length {0}";

	static {
		// Last in the class, so every Level field is set before it runs.
		ErrorMsgManager.init(JeusMessage_WebContainer2.class);
	}
}
