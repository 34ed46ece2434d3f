/*
 * Declares ten EJB messages, _10015 to _10119, about stubs, server selection, tuples and external
 * reads and writes, as id, level and text trios under one prefix, registered through
 * ErrorMsgManager.init when the class initializes. Four are SEVERE or WARNING and the other six
 * INFO, so all of them pass a level check at INFO (800).
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB13 extends JeusMessage {

	public static final String moduleName = "EJB";

	public static int _10015;
	public static final Level _10015_LEVEL = Level.SEVERE;
	public static final String _10015_MSG = "Cannot read stub : stub class name {0}, class {1}";

	public static int _10016;
	public static final Level _10016_LEVEL = Level.SEVERE;
	public static final String _10016_MSG = "Cannot server tuple : ejb id {0}";

	/**
	 * _10100 and _10109 share the wording "Select server : ejb id {0}" but differ in {1}: the
	 * available server list versus the selected server. The caller must pick the id that matches
	 * the value it passes second.
	 */
	public static int _10100;
	public static final Level _10100_LEVEL = Level.INFO;
	public static final String _10100_MSG = "Select server : ejb id {0}, available server list {1}";

	public static int _10101;
	public static final Level _10101_LEVEL = Level.SEVERE;
	public static final String _10101_MSG = "Cannot select server";

	public static int _10102;
	public static final Level _10102_LEVEL = Level.WARNING;
	public static final String _10102_MSG = "Failed to invoke : current server {0}";

	public static int _10108;
	public static final Level _10108_LEVEL = Level.INFO;
	public static final String _10108_MSG = "Read external : old integer version {0}, parse int {1}";

	public static int _10109;
	public static final Level _10109_LEVEL = Level.INFO;
	public static final String _10109_MSG = "Select server : ejb id {0}, selected server {1}";

	public static int _10110;
	public static final Level _10110_LEVEL = Level.INFO;
	public static final String _10110_MSG = "Update tuple : tuple {0}, ejb id {1}";

	public static int _10118;
	public static final Level _10118_LEVEL = Level.INFO;
	public static final String _10118_MSG = "Write external : {0}";

	public static int _10119;
	public static final Level _10119_LEVEL = Level.INFO;
	public static final String _10119_MSG = "Read external : {0}";

	static {
		ErrorMsgManager.init(JeusMessage_EJB13.class);
	}
}
