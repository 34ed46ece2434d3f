package jeus.servlet.logger.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer5_4 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _5703;
	public static final Level _5703_LEVEL = Level.FINE;
	public static final String _5703_MSG = "Init jsp config parameter";

	public static int _5704;
	public static final Level _5704_LEVEL = Level.FINE;
	public static final String _5704_MSG = "Set session tracking modes internal";

	static {
		ErrorMsgManager.init(JeusMessage_WebContainer5_4.class);
	}
}
