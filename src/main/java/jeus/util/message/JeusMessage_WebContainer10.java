package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer10 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _10200;
	public static final Level _10200_LEVEL = Level.FINE;
	public static final String _10200_MSG = "TMAX web connector manager : name {0}";

	public static int _10201;
	public static final Level _10201_LEVEL = Level.WARNING;
	public static final String _10201_MSG = "Failure in TMAX web connector manager : name {0}, dispatcher config class {1}";

	public static int _10202;
	public static final Level _10202_LEVEL = Level.WARNING;
	public static final String _10202_MSG = "Failed to initialize : name {0}";

	static {
		ErrorMsgManager.init(JeusMessage_WebContainer10.class);
	}
}
