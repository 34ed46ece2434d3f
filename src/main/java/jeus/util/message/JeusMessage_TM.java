package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the TM module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_TM extends JeusMessage {

	public static final String moduleName = "TM";

	public static int TM_192;
	public static final Level TM_192_LEVEL = Level.INFO;
	public static final String TM_192_MSG = "Usage: tmadmin <node name>_<container name> [-U<user name> -P<password> | -f<password file>] [command]\nCommands:\n  resync      recover the pending transactions of the resources\n  help        show this help\n  exit        quit";

	public static int TM_195;
	public static final Level TM_195_LEVEL = Level.INFO;
	public static final String TM_195_MSG = "Transaction manager administration tool {0}. Type \"help\" for the commands.";

	static {
		ErrorMsgManager.init(JeusMessage_TM.class);
	}
}
