/*
 * Holds eight TM module messages about resource registration and the XA resources of a foreign JMS
 * connection factory, each as an int id, a Level and a text sharing one numeric suffix. The ids
 * stay 0 until the static block at the end runs, and any outside read of an id field starts class
 * initialization, which runs that block first.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the TM module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_TM3 extends JeusMessage {

	public static final String moduleName = "TM";

	public static int _5417;
	public static final Level _5417_LEVEL = Level.FINE;
	public static final String _5417_MSG = "Reliable registration of the resources: {0}";

	public static int _5418;
	public static final Level _5418_LEVEL = Level.FINE;
	public static final String _5418_MSG = "Forced registration of the resources: {0}";

	public static int _5492;
	public static final Level _5492_LEVEL = Level.INFO;
	public static final String _5492_MSG = "Closing the XA resources of the foreign JMS connection factory.";

	/**
	 * _5492 and _5494 form a pair with no arguments: INFO when closing starts, WARNING when it
	 * fails.
	 */
	public static int _5494;
	public static final Level _5494_LEVEL = Level.WARNING;
	public static final String _5494_MSG = "Failed to close the XA resources of the foreign JMS connection factory.";

	public static int _5498;
	public static final Level _5498_LEVEL = Level.FINE;
	public static final String _5498_MSG = "Opening the control session of the foreign JMS connection factory {0}.";

	public static int _5499;
	public static final Level _5499_LEVEL = Level.INFO;
	public static final String _5499_MSG = "Got the control connection of the foreign JMS connection factory.";

	public static int _5500;
	public static final Level _5500_LEVEL = Level.INFO;
	public static final String _5500_MSG = "Got the XA resource from an XA queue session.";

	public static int _5501;
	public static final Level _5501_LEVEL = Level.INFO;
	public static final String _5501_MSG = "Got the XA resource from an XA topic session.";

	static {
		// Kept after all field initializers, so the Level fields are already set when it runs.
		ErrorMsgManager.init(JeusMessage_TM3.class);
	}
}
