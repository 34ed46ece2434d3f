package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB9 extends JeusMessage {

	public static final String moduleName = "EJB";

	public static int _5951;
	public static final Level _5951_LEVEL = Level.WARNING;
	public static final String _5951_MSG = "Failure in cloner";

	public static int _5952;
	public static final Level _5952_LEVEL = Level.WARNING;
	public static final String _5952_MSG = "Failed to clone object";

	static {
		ErrorMsgManager.init(JeusMessage_EJB9.class);
	}
}
