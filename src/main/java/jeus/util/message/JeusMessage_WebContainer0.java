/*
 * Declares WEB module messages covering container configuration, suspend and resume of context
 * groups, contexts and servlets, deploy and undeploy tracing, and the usage text of an admin
 * console. Each message is an int id without initializer, a java.util.logging.Level and a text
 * with numbered placeholders, tied together only by a shared numeric suffix. SEVERE entries sit in
 * _1000 to _1008 and _1289 to _1294, and FINE traces in _1500 to _1507. WARNINGs for failed
 * reload, resume and suspend sit in _1550 to _1552. Reading an id from outside starts class
 * initialization, which runs the init call at the end, so callers see the assigned value rather
 * than 0.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer0 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _1000;
	public static final Level _1000_LEVEL = Level.SEVERE;
	public static final String _1000_MSG = "Failure in web container control impl";

	public static int _1002;
	public static final Level _1002_LEVEL = Level.SEVERE;
	public static final String _1002_MSG = "Cannot set container config : ctx group name {0}";

	public static int _1003;
	public static final Level _1003_LEVEL = Level.SEVERE;
	public static final String _1003_MSG = "Cannot set container config : ctx name {0}";

	public static int _1004;
	public static final Level _1004_LEVEL = Level.SEVERE;
	/**
	 * _1004 and _1005 take no arguments. Their texts state the conditions, args.length not 3 and a
	 * null group name, instead of formatting values.
	 */
	public static final String _1004_MSG = "Cannot exec suspend, when args.length is not 3";

	public static int _1005;
	public static final Level _1005_LEVEL = Level.SEVERE;
	public static final String _1005_MSG = "Cannot exec suspend, when ctx group name is null";

	public static int _1006;
	public static final Level _1006_LEVEL = Level.SEVERE;
	public static final String _1006_MSG = "Cannot exec suspend : ctx group name {0}";

	public static int _1007;
	public static final Level _1007_LEVEL = Level.SEVERE;
	public static final String _1007_MSG = "Cannot exec suspend : ctx name {0}";

	public static int _1008;
	public static final Level _1008_LEVEL = Level.SEVERE;
	public static final String _1008_MSG = "Cannot exec suspend : servlet name {0}";

	public static int _1009;
	public static final Level _1009_LEVEL = Level.WARNING;
	public static final String _1009_MSG = "Failed to register m bean : group name {0}";

	public static int _1010;
	public static final Level _1010_LEVEL = Level.WARNING;
	public static final String _1010_MSG = "Failed to accept : context group name {0}";

	public static int _1289;
	public static final Level _1289_LEVEL = Level.SEVERE;
	public static final String _1289_MSG = "Cannot set group ID";

	public static int _1290;
	public static final Level _1290_LEVEL = Level.SEVERE;
	public static final String _1290_MSG = "Cannot set tmax address";

	public static int _1291;
	public static final Level _1291_LEVEL = Level.SEVERE;
	/**
	 * _1291 and _1292 differ only in that the first formats a port value into {0}. The same
	 * pairing holds for _1293 and _1294.
	 */
	public static final String _1291_MSG = "Cannot set tmax port : {0}";

	public static int _1292;
	public static final Level _1292_LEVEL = Level.SEVERE;
	public static final String _1292_MSG = "Cannot set tmax port";

	public static int _1293;
	public static final Level _1293_LEVEL = Level.SEVERE;
	public static final String _1293_MSG = "Cannot set max capacity : {0}";

	public static int _1294;
	public static final Level _1294_LEVEL = Level.SEVERE;
	public static final String _1294_MSG = "Cannot set max capacity";

	public static int _1500;
	public static final Level _1500_LEVEL = Level.FINE;
	public static final String _1500_MSG = "Create m bean : parent object name {0}, registered {1}";

	public static int _1501;
	public static final Level _1501_LEVEL = Level.FINE;
	public static final String _1501_MSG = "Undeploy internal : strip2 {0}, context name {1}";

	public static int _1502;
	public static final Level _1502_LEVEL = Level.FINE;
	/**
	 * Five arguments, {0} to {4}: source path, DD path, cgrp name, web uri and context root, in
	 * that order.
	 */
	public static final String _1502_MSG = "Execute deploy : source path {0}, DD path {1}, cgrp name {2}, web uri {3}, context root {4}";

	public static int _1503;
	public static final Level _1503_LEVEL = Level.FINE;
	public static final String _1503_MSG = "Execute deploy";

	public static int _1504;
	public static final Level _1504_LEVEL = Level.FINE;
	public static final String _1504_MSG = "Execute deploy : context group name {0}, context name {1}";

	public static int _1505;
	public static final Level _1505_LEVEL = Level.WARNING;
	public static final String _1505_MSG = "Failed to fill basic info : descriptor path {0}";

	public static int _1506;
	public static final Level _1506_LEVEL = Level.FINE;
	public static final String _1506_MSG = "Fill basic info : web uri {0}, cgrp name {1}, unique module name {2}";

	public static int _1507;
	public static final Level _1507_LEVEL = Level.FINE;
	public static final String _1507_MSG = "Restart servlet : {0}, servlet name {1}";

	public static int _1514;
	public static final Level _1514_LEVEL = Level.WARNING;
	public static final String _1514_MSG = "Failed to undeploy internal : app policy {0}";

	public static int _1550;
	public static final Level _1550_LEVEL = Level.WARNING;
	public static final String _1550_MSG = "Failed to reload : context name {0}";

	public static int _1551;
	public static final Level _1551_LEVEL = Level.WARNING;
	public static final String _1551_MSG = "Failed to resume context : context name {0}";

	public static int _1552;
	public static final Level _1552_LEVEL = Level.WARNING;
	public static final String _1552_MSG = "Failed to suspend context : context name {0}";

	public static int _1800;
	public static final Level _1800_LEVEL = Level.INFO;
	/**
	 * Multi-line usage text where each \n starts a new line and \"wcengselect\" prints with its
	 * quotes. Keep literal braces out when editing, since {n} marks a placeholder.
	 */
	public static final String _1800_MSG = "Usage: webadmin <node name> | <node name>_<container name> [-U<user name> -P<password> | -f<password file>] [command]\nWith a node name, select an engine with \"wcengselect\" first.\nType \"help\" for the commands of the web engine.";

	public static int _1803;
	public static final Level _1803_LEVEL = Level.INFO;
	/**
	 * {0} puts a single value into the banner, and the escaped quotes around help print as plain
	 * quotes.
	 */
	public static final String _1803_MSG = "Web engine administration tool {0}. Type \"help\" for the commands.";

	static {
		// Placed after all field initializers, so every Level field is non-null when init runs.
		ErrorMsgManager.init(JeusMessage_WebContainer0.class);
	}
}
