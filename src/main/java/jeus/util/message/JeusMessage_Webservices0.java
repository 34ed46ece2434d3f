package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WS module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Webservices0 extends JeusMessage {

	public static final String moduleName = "WS";

	public static int _5240;
	public static final Level _5240_LEVEL = Level.FINE;
	public static final String _5240_MSG = "Parser : wsdl URI {0}";

	public static int _5241;
	public static final Level _5241_LEVEL = Level.WARNING;
	public static final String _5241_MSG = "Failure in parser : wsdl URI {0}";

	static {
		ErrorMsgManager.init(JeusMessage_Webservices0.class);
	}
}
