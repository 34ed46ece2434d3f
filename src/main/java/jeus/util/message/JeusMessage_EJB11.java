/*
 * Declares the EJB messages _7083 to _7183, whose texts cover sending, receiving, sockets, cloning
 * and a timer post-create, each as an id, level and text trio under one name prefix, then passes
 * the class to ErrorMsgManager.init during class initialization. Levels run from FINE to SEVERE. A
 * logger set to WARNING (900) keeps the WARNING and SEVERE (1000) entries and drops INFO (800)
 * _7083 and FINE (500) _7174.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB11 extends JeusMessage {

	/**
	 * Compile-time String constant, so other classes get "EJB" copied in when they compile.
	 * Reading it neither loads nor initializes this class, and changing it means recompiling its
	 * readers.
	 */
	public static final String moduleName = "EJB";

	public static int _7083;
	public static final Level _7083_LEVEL = Level.INFO;
	public static final String _7083_MSG = "Process exception in client tx";

	public static int _7088;
	public static final Level _7088_LEVEL = Level.WARNING;
	public static final String _7088_MSG = "Failed to send request";

	public static int _7089;
	public static final Level _7089_LEVEL = Level.WARNING;
	public static final String _7089_MSG = "Failed to receive reply";

	public static int _7090;
	public static final Level _7090_LEVEL = Level.SEVERE;
	public static final String _7090_MSG = "Cannot receive reply : short {0}";

	public static int _7092;
	public static final Level _7092_LEVEL = Level.WARNING;
	public static final String _7092_MSG = "Failed to establish components";

	public static int _7094;
	public static final Level _7094_LEVEL = Level.WARNING;
	public static final String _7094_MSG = "Failed to init";

	public static int _7095;
	public static final Level _7095_LEVEL = Level.WARNING;
	public static final String _7095_MSG = "Failed to create server socket";

	public static int _7096;
	public static final Level _7096_LEVEL = Level.WARNING;
	public static final String _7096_MSG = "Failed to end point info";

	public static int _7097;
	public static final Level _7097_LEVEL = Level.WARNING;
	public static final String _7097_MSG = "Failed to create socket";

	public static int _7100;
	public static final Level _7100_LEVEL = Level.SEVERE;
	public static final String _7100_MSG = "Cannot identity token";

	public static int _7101;
	public static final Level _7101_LEVEL = Level.SEVERE;
	public static final String _7101_MSG = "Cannot transport principal : host address {0}";

	public static int _7102;
	public static final Level _7102_LEVEL = Level.SEVERE;
	public static final String _7102_MSG = "Cannot receive request";

	/**
	 * _7103 has the same SEVERE level and text as _7102, so only the id distinguishes the two.
	 */
	public static int _7103;
	public static final Level _7103_LEVEL = Level.SEVERE;
	public static final String _7103_MSG = "Cannot receive request";

	public static int _7104;
	public static final Level _7104_LEVEL = Level.WARNING;
	public static final String _7104_MSG = "Failed to receive request";

	public static int _7105;
	public static final Level _7105_LEVEL = Level.WARNING;
	public static final String _7105_MSG = "Failed to receive request, after catch";

	public static int _7106;
	public static final Level _7106_LEVEL = Level.WARNING;
	public static final String _7106_MSG = "Failed to send reply";

	public static int _7107;
	public static final Level _7107_LEVEL = Level.WARNING;
	public static final String _7107_MSG = "Failed to send exception";

	public static int _7108;
	public static final Level _7108_LEVEL = Level.WARNING;
	public static final String _7108_MSG = "Failed to send other";

	public static int _7109;
	public static final Level _7109_LEVEL = Level.WARNING;
	public static final String _7109_MSG = "Failed to receive request service contexts";

	public static int _7167;
	public static final Level _7167_LEVEL = Level.SEVERE;
	public static final String _7167_MSG = "Failure in cloner";

	public static int _7168;
	public static final Level _7168_LEVEL = Level.SEVERE;
	public static final String _7168_MSG = "Cannot clone object";

	/**
	 * Six placeholders, {0} to {5}, filled by position. A call must pass timer id, container id,
	 * blob, initial expiration raw, interval duration and creation time raw in that order, and
	 * swapping two arguments swaps the labels they print under.
	 */
	public static int _7174;
	public static final Level _7174_LEVEL = Level.FINE;
	public static final String _7174_MSG = "Ejb post create : timer id {0}, container id {1}, blob {2}, initial expiration raw {3}, interval duration {4}, creation time raw {5}";

	public static int _7182;
	public static final Level _7182_LEVEL = Level.WARNING;
	public static final String _7182_MSG = "Failed to handle incoming object at cleared";

	public static int _7183;
	public static final Level _7183_LEVEL = Level.WARNING;
	public static final String _7183_MSG = "Failure in EJB server";

	static {
		// Sits after every field because Java runs static initializers in textual order. Here the
		// Level fields, which are not compile-time constants, already hold their values when init
		// is called. Placed above them, they would still be null during the call, while the String
		// texts are constants and set either way.
		ErrorMsgManager.init(JeusMessage_EJB11.class);
	}
}
