package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WSSEC module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Webservices_SEC extends JeusMessage {

	public static final String moduleName = "WSSEC";

	public static int _6008;
	public static final Level _6008_LEVEL = Level.INFO;
	public static final String _6008_MSG = "Handle timestamp : cause {0}";

	public static int _6021;
	public static final Level _6021_LEVEL = Level.INFO;
	public static final String _6021_MSG = "Message";

	public static int _6031;
	public static final Level _6031_LEVEL = Level.INFO;
	public static final String _6031_MSG = "Message";

	static {
		ErrorMsgManager.init(JeusMessage_Webservices_SEC.class);
	}
}
