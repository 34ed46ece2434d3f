/*
 * Holds WEBT module messages for binding connection pools, cluster pools and contexts, for a
 * missing pool, and for the banner, usage and command help of a pool admin console. Each is an int
 * id, a Level and a text sharing a numeric suffix, with the ids assigned by the init call at the
 * end.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WEBT module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebT extends JeusMessage {

	public static final String moduleName = "WEBT";

	public static int _1101;
	public static final Level _1101_LEVEL = Level.WARNING;
	public static final String _1101_MSG = "Failed to bind the WebT connection pool {0}.";

	public static int _1102;
	public static final Level _1102_LEVEL = Level.WARNING;
	public static final String _1102_MSG = "Failed to bind the WebT cluster pool {0}.";

	public static int _1103;
	public static final Level _1103_LEVEL = Level.WARNING;
	public static final String _1103_MSG = "Failed to bind the Jtmax context {0}.";

	public static int _1253;
	public static final Level _1253_LEVEL = Level.INFO;
	public static final String _1253_MSG = "The WebT connection pool {0} does not exist.";

	public static int _1601;
	public static final Level _1601_LEVEL = Level.INFO;
	/**
	 * {0} puts one value into the banner line.
	 */
	public static final String _1601_MSG = "WebT connection pool administration tool {0}. Type \"help\" for the commands.";

	public static int _1602;
	public static final Level _1602_LEVEL = Level.INFO;
	public static final String _1602_MSG = "Usage: webtadmin <node name>_<container name> [-U<user name> -P<password> | -f<password file>] [command]";

	public static int _1603;
	public static final Level _1603_LEVEL = Level.INFO;
	/**
	 * Multi-line help in which each \n starts a line and the spaces align the description column,
	 * so keep the padding when adding a command.
	 */
	public static final String _1603_MSG = "WebT connection pool commands\n  info [-i <id> | -k <export name>]      show the pools or one pool\n  reconfig -all | <id> ...               apply the pool settings again\n  shrink [-i <id> | -k <export name>]    close the idle connections of a pool\n  help                                   show this help\n  exit                                   quit";

	static {
		// Runs after the fields above, because static initialization follows textual order.
		ErrorMsgManager.init(JeusMessage_WebT.class);
	}
}
