/*
 * Holds the ADMIN catalogue as three static fields per message, each with the id's name as prefix:
 * a mutable int id, a Level and a text. A read of an id from outside the class first runs class
 * initialization, so it sees the value init assigns rather than the default zero. The static block
 * comes after every field, and Java sets static fields in textual order, so each Level field is in
 * place by the time init runs.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the ADMIN module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Admin extends JeusMessage {

	/**
	 * This name and the texts are compile-time constants, so the compiler copies them into the
	 * code that reads them. A change here reaches those callers only when they are recompiled.
	 */
	public static final String moduleName = "ADMIN";

	public static int _1300;
	public static final Level _1300_LEVEL = Level.WARNING;
	/**
	 * Takes two arguments by index: {0} is the first and {1} the second. A context /app and a
	 * server s1 give "Failed to reload the context /app on the server s1."
	 */
	public static final String _1300_MSG = "Failed to reload the context {0} on the server {1}.";

	public static int _1301;
	public static final Level _1301_LEVEL = Level.FINE;
	public static final String _1301_MSG = "The server {0} has no web engine running.";

	public static int _1302;
	public static final Level _1302_LEVEL = Level.WARNING;
	public static final String _1302_MSG = "Failed to suspend the WebtoB listener {0} on the server {1}.";

	public static int _1303;
	public static final Level _1303_LEVEL = Level.WARNING;
	public static final String _1303_MSG = "Failed to resume the WebtoB listener {0} on the server {1}.";

	public static int _1306;
	public static final Level _1306_LEVEL = Level.WARNING;
	public static final String _1306_MSG = "Failed to suspend the servlet {0} of the context {1} on the server {2}.";

	public static int _1307;
	public static final Level _1307_LEVEL = Level.WARNING;
	public static final String _1307_MSG = "Failed to resume the servlet {0} of the context {1} on the server {2}.";

	public static int _1308;
	public static final Level _1308_LEVEL = Level.FINE;
	public static final String _1308_MSG = "The servlet {0} was not found.";

	public static int _1309;
	public static final Level _1309_LEVEL = Level.SEVERE;
	/**
	 * SEVERE and WARNING messages show under a logger set to INFO. The FINE ones, _1301 and _1308,
	 * stay hidden there.
	 */
	public static final String _1309_MSG = "No server is found for the target {0}.";

	public static int _1312;
	public static final Level _1312_LEVEL = Level.SEVERE;
	public static final String _1312_MSG = "Failed to get the web module MBean of the context {0}.";

	public static int _1313;
	public static final Level _1313_LEVEL = Level.SEVERE;
	public static final String _1313_MSG = "Failed to connect to the MBean server of the target server.";

	public static int _1314;
	public static final Level _1314_LEVEL = Level.SEVERE;
	public static final String _1314_MSG = "The target server has no web engine running.";

	public static int _1315;
	public static final Level _1315_LEVEL = Level.SEVERE;
	public static final String _1315_MSG = "The target name and the context name are required.";

	public static int _1316;
	public static final Level _1316_LEVEL = Level.SEVERE;
	public static final String _1316_MSG = "The JSP files cannot be precompiled on the target.";

	public static int _1317;
	public static final Level _1317_LEVEL = Level.INFO;
	public static final String _1317_MSG = "The servlet {0} was not resumed.";

	public static int _1318;
	public static final Level _1318_LEVEL = Level.INFO;
	public static final String _1318_MSG = "The servlet {0} was not suspended.";

	public static int _1321;
	public static final Level _1321_LEVEL = Level.INFO;
	public static final String _1321_MSG = "The WebtoB listener {0} was not resumed.";

	public static int _1322;
	public static final Level _1322_LEVEL = Level.INFO;
	public static final String _1322_MSG = "The WebtoB listener {0} was not suspended.";

	public static int _1323;
	public static final Level _1323_LEVEL = Level.SEVERE;
	public static final String _1323_MSG = "Failed to get the web engine of the server {0}.";

	static {
		// Must stay after the fields: a Level field declared below it would still be null while
		// init runs.
		ErrorMsgManager.init(JeusMessage_Admin.class);
	}
}
