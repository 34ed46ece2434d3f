package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JNDI module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JNDI extends JeusMessage {

	public static final String moduleName = "JNDI";

	public static int _74;
	public static final Level _74_LEVEL = Level.FINE;
	public static final String _74_MSG = "{0}";

	public static int _531;
	public static final Level _531_LEVEL = Level.SEVERE;
	public static final String _531_MSG = "The timeout value {0} of {1} is not a number.";

	static {
		ErrorMsgManager.init(JeusMessage_JNDI.class);
	}
}
