/*
 * Holds the CONSOLE module's message catalog as static fields and registers it once, when the
 * class is first initialized. Every message is three fields sharing a name stem: an int id, a
 * Level and a text. The static block comes last, so the Level constants above it are already set
 * when ErrorMsgManager.init runs.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the CONSOLE module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Console extends JeusMessage {

	/**
	 * Compile-time constant, so code reading it gets the value inlined and does not, by that read
	 * alone, run the static block.
	 */
	public static final String moduleName = "CONSOLE";

	/**
	 * Not final and not initialized, so it can be assigned after its declaration; a read of it
	 * from another class forces class initialization first.
	 */
	public static int Console_1;
	public static final Level Console_1_LEVEL = Level.SEVERE;
	/**
	 * {0} is the only placeholder, so callers pass one argument.
	 */
	public static final String Console_1_MSG = "Failed to read the command: {0}";

	public static int Console_2;
	public static final Level Console_2_LEVEL = Level.SEVERE;
	public static final String Console_2_MSG = "The user name (-U) must be followed by the password (-P).";

	public static int Console_3;
	public static final Level Console_3_LEVEL = Level.SEVERE;
	public static final String Console_3_MSG = "The password file must hold exactly one user name and password.";

	public static int Console_4;
	public static final Level Console_4_LEVEL = Level.INFO;
	public static final String Console_4_MSG = "Failed to initialize the console logger.";

	public static int Console_5;
	public static final Level Console_5_LEVEL = Level.FINE;
	public static final String Console_5_MSG = "The console is started.";

	public static int Console_6;
	public static final Level Console_6_LEVEL = Level.WARNING;
	public static final String Console_6_MSG = "Failed to read the request.";

	public static int Console_7;
	public static final Level Console_7_LEVEL = Level.WARNING;
	public static final String Console_7_MSG = "Failed to process the request.";

	public static int Console_8;
	public static final Level Console_8_LEVEL = Level.WARNING;
	public static final String Console_8_MSG = "Failed to connect to the node.";

	public static int Console_9;
	public static final Level Console_9_LEVEL = Level.WARNING;
	public static final String Console_9_MSG = "Failed to log in.";

	public static int Console_10;
	public static final Level Console_10_LEVEL = Level.WARNING;
	public static final String Console_10_MSG = "The user name or the password is not valid.";

	public static int Console_11;
	public static final Level Console_11_LEVEL = Level.WARNING;
	public static final String Console_11_MSG = "The console stopped on an error.";

	public static int Console_16;
	public static final Level Console_16_LEVEL = Level.WARNING;
	public static final String Console_16_MSG = "Failed to log in to the server.";

	/**
	 * The ids from here keep a bare underscore stem, but their _LEVEL and _MSG fields follow the
	 * same suffix pattern as the Console_ ones.
	 */
	public static int _12;
	public static final Level _12_LEVEL = Level.WARNING;
	public static final String _12_MSG = "The security service is not available.";

	public static int _13;
	public static final Level _13_LEVEL = Level.SEVERE;
	public static final String _13_MSG = "The engine container {0} is not running.";

	static {
		// Runs after every field initializer above; placed higher, it would run while the Level
		// fields were still null.
		ErrorMsgManager.init(JeusMessage_Console.class);
	}
}
