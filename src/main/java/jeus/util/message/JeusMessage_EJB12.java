package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB12 extends JeusMessage {

	public static final String moduleName = "EJB";

	public static int _9022;
	public static final Level _9022_LEVEL = Level.WARNING;
	public static final String _9022_MSG = "Failed to deliver timeout";

	static {
		ErrorMsgManager.init(JeusMessage_EJB12.class);
	}
}
