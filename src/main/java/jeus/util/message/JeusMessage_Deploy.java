/*
 * Holds the DEPLOY module's catalog, registered through ErrorMsgManager.init when the class is
 * initialized. Its messages run from deployment-manager connection traces, through archive, plan
 * and target errors, to install and lifecycle failures in the _1003 to _1011 range. Each id field
 * is left unassigned in its declaration and has _LEVEL and _MSG siblings of the same stem.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the DEPLOY module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Deploy extends JeusMessage {

	/**
	 * Inlined into callers as a constant; only reading an int id or a Level field forces the
	 * static block to run.
	 */
	public static final String moduleName = "DEPLOY";

	/**
	 * Starts unassigned like every id. Its level FINE (500) sits below INFO (800), so a logger at
	 * INFO drops it.
	 */
	public static int _2;
	public static final Level _2_LEVEL = Level.FINE;
	public static final String _2_MSG = "The deployment manager is not connected.";

	/**
	 * Three placeholders in fixed order: host as {0}, security domain as {1} and JNDI protocol as
	 * {2}.
	 */
	public static int _3;
	public static final Level _3_LEVEL = Level.FINE;
	public static final String _3_MSG = "Deployment URI: host {0}, security domain {1}, JNDI protocol {2}";

	public static int _27;
	public static final Level _27_LEVEL = Level.WARNING;
	public static final String _27_MSG = "Failed to download the application {0}.";

	/**
	 * Same failure as _27, with a second argument {1} after the application name.
	 */
	public static int _28;
	public static final Level _28_LEVEL = Level.WARNING;
	public static final String _28_MSG = "Failed to download the application {0}: {1}";

	/**
	 * _138 through _149 are SEVERE except _143, which is INFO.
	 */
	public static int _138;
	public static final Level _138_LEVEL = Level.SEVERE;
	public static final String _138_MSG = "The deployment URI {0} is not valid.";

	public static int _139;
	public static final Level _139_LEVEL = Level.SEVERE;
	public static final String _139_MSG = "The deployment manager is disconnected.";

	public static int _140;
	public static final Level _140_LEVEL = Level.SEVERE;
	public static final String _140_MSG = "Failed to read the archive to distribute.";

	public static int _141;
	public static final Level _141_LEVEL = Level.SEVERE;
	public static final String _141_MSG = "Failed to distribute the module.";

	public static int _142;
	public static final Level _142_LEVEL = Level.SEVERE;
	public static final String _142_MSG = "Failed to read the deployment plan.";

	public static int _143;
	public static final Level _143_LEVEL = Level.INFO;
	public static final String _143_MSG = "The module is not valid for a deployment configuration.";

	public static int _144;
	public static final Level _144_LEVEL = Level.SEVERE;
	public static final String _144_MSG = "Redeployment is not supported.";

	public static int _145;
	public static final Level _145_LEVEL = Level.SEVERE;
	public static final String _145_MSG = "Only the US locale is supported.";

	public static int _146;
	public static final Level _146_LEVEL = Level.SEVERE;
	public static final String _146_MSG = "No target is given.";

	public static int _147;
	public static final Level _147_LEVEL = Level.SEVERE;
	public static final String _147_MSG = "The deployment plan has no module name.";

	/**
	 * _148 and _149 each take one name as {0}: the library and the module.
	 */
	public static int _148;
	public static final Level _148_LEVEL = Level.SEVERE;
	public static final String _148_MSG = "The library {0} does not exist.";

	public static int _149;
	public static final Level _149_LEVEL = Level.SEVERE;
	public static final String _149_MSG = "Failed to merge the deployment plan of the module {0}.";

	/**
	 * {0} names the plans, unlike _142, which has no argument.
	 */
	public static int _409;
	public static final Level _409_LEVEL = Level.SEVERE;
	public static final String _409_MSG = "Failed to download the deployment plans {0}.";

	/**
	 * _1003 through _1011 are all INFO and take no argument.
	 */
	public static int _1003;
	public static final Level _1003_LEVEL = Level.INFO;
	public static final String _1003_MSG = "The application cannot be installed now.";

	public static int _1004;
	public static final Level _1004_LEVEL = Level.INFO;
	public static final String _1004_MSG = "Failed to send the application file.";

	public static int _1005;
	public static final Level _1005_LEVEL = Level.INFO;
	public static final String _1005_MSG = "Failed to install the application.";

	public static int _1006;
	public static final Level _1006_LEVEL = Level.INFO;
	public static final String _1006_MSG = "Failed to distribute the application.";

	public static int _1007;
	public static final Level _1007_LEVEL = Level.INFO;
	public static final String _1007_MSG = "Failed to start the application.";

	public static int _1008;
	public static final Level _1008_LEVEL = Level.INFO;
	public static final String _1008_MSG = "Failed to stop the application.";

	public static int _1009;
	public static final Level _1009_LEVEL = Level.INFO;
	public static final String _1009_MSG = "Failed to undeploy the application.";

	public static int _1010;
	public static final Level _1010_LEVEL = Level.INFO;
	public static final String _1010_MSG = "Failed to deploy the application again.";

	public static int _1011;
	public static final Level _1011_LEVEL = Level.INFO;
	public static final String _1011_MSG = "Failed to redeploy the application.";

	static {
		// Last statement of the class body, so the Level fields above are set before init reads
		// them.
		ErrorMsgManager.init(JeusMessage_Deploy.class);
	}
}
