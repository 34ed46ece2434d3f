package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the NETWORK module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Network extends JeusMessage {

	public static final String moduleName = "NETWORK";

	public static int _100;
	public static final Level _100_LEVEL = Level.FINE;
	public static final String _100_MSG = "Close : {0}";

	public static int _101;
	public static final Level _101_LEVEL = Level.FINE;
	public static final String _101_MSG = "Dispatch message : {0}";

	public static int _102;
	public static final Level _102_LEVEL = Level.FINE;
	public static final String _102_MSG = "Write : {0}";

	public static int _105;
	public static final Level _105_LEVEL = Level.FINE;
	public static final String _105_MSG = "Blocking stream handler impl14 : {0}";

	public static int _106;
	public static final Level _106_LEVEL = Level.FINE;
	public static final String _106_MSG = "Run thread : {0}";

	public static int _125;
	public static final Level _125_LEVEL = Level.WARNING;
	public static final String _125_MSG = "Failed to close : listener {0}";

	public static int _126;
	public static final Level _126_LEVEL = Level.FINE;
	public static final String _126_MSG = "Close, when not closed.compare and setfalse, true : {0}";

	public static int _127;
	public static final Level _127_LEVEL = Level.FINE;
	public static final String _127_MSG = "Close : {0}";

	static {
		ErrorMsgManager.init(JeusMessage_Network.class);
	}
}
