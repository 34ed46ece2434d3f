package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JCA module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JCA0 extends JeusMessage {

	public static final String moduleName = "JCA";

	static {
		ErrorMsgManager.init(JeusMessage_JCA0.class);
	}
}
