package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JMS module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JMS extends JeusMessage {

	public static final String moduleName = "JMS";

	public static int _3121;
	public static final Level _3121_LEVEL = Level.FINE;
	public static final String _3121_MSG = "Add connection factory : type {0}, factory name {1}, export name {2}, max thread {3}, client ID {4}";

	static {
		ErrorMsgManager.init(JeusMessage_JMS.class);
	}
}
