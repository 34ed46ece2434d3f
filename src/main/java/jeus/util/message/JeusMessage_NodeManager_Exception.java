/*
 * Holds the SEVERE messages of the node manager's error cases under the same module name as
 * JeusMessage_NodeManager. They cover unmanaged servers, domains and processes, unknown commands,
 * patch failures and missing or bad settings. Several suffixes, such as _101 through _106, also
 * appear in that class with other texts. A field must therefore be read through its own class. The
 * static block stays last, so every level and text is set before ErrorMsgManager.init runs.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the NODEMANAGER module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_NodeManager_Exception extends JeusMessage {

	/**
	 * Equal to JeusMessage_NodeManager.moduleName, so messages from both classes report under
	 * NODEMANAGER.
	 */
	public static final String moduleName = "NODEMANAGER";

	/**
	 * Every level in this class is SEVERE. Each id stays 0 until the static block at the end has
	 * run, and reading it from another class triggers that run first.
	 */
	public static int _101;
	public static final Level _101_LEVEL = Level.SEVERE;
	public static final String _101_MSG = "Failed to start the server {0}.";

	public static int _103;
	public static final Level _103_LEVEL = Level.SEVERE;
	public static final String _103_MSG = "The server {0} is not managed by this node manager.";

	public static int _104;
	public static final Level _104_LEVEL = Level.SEVERE;
	public static final String _104_MSG = "The domain {0} is not managed by this node manager.";

	public static int _105;
	public static final Level _105_LEVEL = Level.SEVERE;
	/**
	 * Takes the URL file as {0} and the server as {1}, so the file name goes first.
	 */
	public static final String _105_MSG = "The URL file {0} of the server {1} is missing.";

	public static int _106;
	public static final Level _106_LEVEL = Level.SEVERE;
	public static final String _106_MSG = "Failed to read the files of the server {0}.";

	public static int _107;
	public static final Level _107_LEVEL = Level.SEVERE;
	public static final String _107_MSG = "The process {0} is not managed by this node manager.";

	public static int _108;
	public static final Level _108_LEVEL = Level.SEVERE;
	public static final String _108_MSG = "Unknown node manager command: {0}";

	public static int _203;
	public static final Level _203_LEVEL = Level.SEVERE;
	public static final String _203_MSG = "Unknown node manager message.";

	public static int _204;
	public static final Level _204_LEVEL = Level.SEVERE;
	public static final String _204_MSG = "Failed to stop the server {0} for the patch.";

	public static int _205;
	public static final Level _205_LEVEL = Level.SEVERE;
	public static final String _205_MSG = "Failed to restart the server after the patch.";

	public static int _206;
	public static final Level _206_LEVEL = Level.SEVERE;
	public static final String _206_MSG = "Failed to apply the patch on the DAS machine.";

	public static int _207;
	public static final Level _207_LEVEL = Level.SEVERE;
	public static final String _207_MSG = "Failed to restart the DAS after the patch.";

	public static int _208;
	public static final Level _208_LEVEL = Level.SEVERE;
	public static final String _208_MSG = "Failed to remove the patch directory {0}.";

	public static int _209;
	public static final Level _209_LEVEL = Level.SEVERE;
	public static final String _209_MSG = "The patch file {0} does not exist.";

	public static int _210;
	public static final Level _210_LEVEL = Level.SEVERE;
	public static final String _210_MSG = "The patch command is not given.";

	public static int _211;
	public static final Level _211_LEVEL = Level.SEVERE;
	/**
	 * Uses three arguments: {0} is the command given, and {1} and {2} are the two accepted
	 * commands named back to the user.
	 */
	public static final String _211_MSG = "Unknown patch command {0}; use {1} or {2}.";

	public static int _212;
	public static final Level _212_LEVEL = Level.SEVERE;
	public static final String _212_MSG = "Failed to stop the server {0}.";

	public static int _213;
	public static final Level _213_LEVEL = Level.SEVERE;
	public static final String _213_MSG = "Failed to start the server {0}.";

	public static int _214;
	public static final Level _214_LEVEL = Level.SEVERE;
	public static final String _214_MSG = "Failed to receive the domain backup file.";

	public static int _215;
	public static final Level _215_LEVEL = Level.SEVERE;
	public static final String _215_MSG = "Failed to delete the files {0}.";

	public static int _216;
	public static final Level _216_LEVEL = Level.SEVERE;
	public static final String _216_MSG = "The patch {0} is not applied.";

	public static int _217;
	public static final Level _217_LEVEL = Level.SEVERE;
	public static final String _217_MSG = "Failed to apply the patch files {0}.";

	public static int _301;
	public static final Level _301_LEVEL = Level.SEVERE;
	/**
	 * Has no placeholders, so arguments passed with it do not appear in the text.
	 */
	public static final String _301_MSG = "The domain name and the process name of the process are required.";

	public static int _302;
	public static final Level _302_LEVEL = Level.SEVERE;
	public static final String _302_MSG = "The setting {0} is not valid.";

	static {
		// Placed after every field so that, given the textual order of static initialization, all
		// Level values are set when init is called.
		ErrorMsgManager.init(JeusMessage_NodeManager_Exception.class);
	}
}
