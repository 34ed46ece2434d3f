package jeus.servlet.logger.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer5 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _5001;
	public static final Level _5001_LEVEL = Level.SEVERE;
	public static final String _5001_MSG = "Cannot execute servlet";

	public static int _5007;
	public static final Level _5007_LEVEL = Level.SEVERE;
	public static final String _5007_MSG = "Cannot execute servlet : request URI {0}";

	public static int _5008;
	public static final Level _5008_LEVEL = Level.SEVERE;
	public static final String _5008_MSG = "Cannot init : servlet roots {0}";

	static {
		ErrorMsgManager.init(JeusMessage_WebContainer5.class);
	}
}
