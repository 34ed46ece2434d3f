package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JPA module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JPA extends JeusMessage {

	public static final String moduleName = "JPA";

	public static int _21;
	public static final Level _21_LEVEL = Level.FINE;
	public static final String _21_MSG = "Close, when emf.open : unit name {0}";

	public static int _22;
	public static final Level _22_LEVEL = Level.INFO;
	public static final String _22_MSG = "Associate persistence context with tx : physical entity manager {0}, tx {1}";

	public static int _23;
	public static final Level _23_LEVEL = Level.INFO;
	public static final String _23_MSG = "After completion : pc {0}";

	public static int _25;
	public static final Level _25_LEVEL = Level.INFO;
	public static final String _25_MSG = "Load : unit name {0}";

	public static int _26;
	public static final Level _26_LEVEL = Level.INFO;
	public static final String _26_MSG = "Close, after for : unit name {0}";

	static {
		ErrorMsgManager.init(JeusMessage_JPA.class);
	}
}
