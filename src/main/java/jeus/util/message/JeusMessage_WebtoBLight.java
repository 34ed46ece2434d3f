package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WEBTOBLIGHT module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebtoBLight extends JeusMessage {

	public static final String moduleName = "WEBTOBLIGHT";

	public static int _1401;
	public static final Level _1401_LEVEL = Level.WARNING;
	public static final String _1401_MSG = "Failure in WS config generator";

	public static int _1402;
	public static final Level _1402_LEVEL = Level.WARNING;
	public static final String _1402_MSG = "Failure in WS config generator";

	public static int _1403;
	public static final Level _1403_LEVEL = Level.WARNING;
	public static final String _1403_MSG = "Failed to wscfl compile : vector {0}";

	public static int _1404;
	public static final Level _1404_LEVEL = Level.WARNING;
	public static final String _1404_MSG = "Failed to recursive JAXBWEB admin : {0}";

	static {
		ErrorMsgManager.init(JeusMessage_WebtoBLight.class);
	}
}
