package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB10 extends JeusMessage {

	public static final String moduleName = "EJB";

	public static int _6251;
	public static final Level _6251_LEVEL = Level.FINE;
	public static final String _6251_MSG = "Ticket";

	static {
		ErrorMsgManager.init(JeusMessage_EJB10.class);
	}
}
