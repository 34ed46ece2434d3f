package jeus.util.protocol.ssl;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the SSLCONFIG module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_SSLConfig extends JeusMessage {

	public static final String moduleName = "SSLCONFIG";

	public static int _300;
	public static final Level _300_LEVEL = Level.WARNING;
	public static final String _300_MSG = "Failed to read the SSL settings from the system properties.";

	public static int _302;
	public static final Level _302_LEVEL = Level.FINE;
	public static final String _302_MSG = "SSL settings from the system properties: {0}";

	public static int _303;
	public static final Level _303_LEVEL = Level.WARNING;
	public static final String _303_MSG = "Failed to create the SSL settings from the system properties.";

	static {
		ErrorMsgManager.init(JeusMessage_SSLConfig.class);
	}
}
