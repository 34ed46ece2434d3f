package jeus.security.util;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the SECURITY module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Security extends JeusMessage {

	public static final String moduleName = "SECURITY";

	public static int _73;
	public static final Level _73_LEVEL = Level.WARNING;
	public static final String _73_MSG = "Failed to accept";

	static {
		ErrorMsgManager.init(JeusMessage_Security.class);
	}
}
