/*
 * Supplies the SERVER module's log messages as trios that share a number suffix: an int id, the
 * Level it is logged at, and a text with numbered slots. A caller uses the id to pick the message,
 * so the id field links a log call to its level and text. The static block sits after every field,
 * and that placement fixes the order in which the class initializes.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SERVER module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Server1 extends JeusMessage {

	public static final String moduleName = "SERVER";

	public static int _404;
	public static final Level _404_LEVEL = Level.WARNING;
	/**
	 * Takes two arguments, {0} the library and {1} its version, so library core at version 2 reads
	 * "Failed to distribute the library core (version 2)."
	 */
	public static final String _404_MSG = "Failed to distribute the library {0} (version {1}).";

	public static int _405;
	public static final Level _405_LEVEL = Level.WARNING;
	public static final String _405_MSG = "Failed to distribute the application {0}.";

	public static int _406;
	public static final Level _406_LEVEL = Level.WARNING;
	public static final String _406_MSG = "Failed to start the application {0}.";

	public static int _408;
	public static final Level _408_LEVEL = Level.WARNING;
	public static final String _408_MSG = "Failed to invoke a lifecycle class.";

	public static int _441;
	public static final Level _441_LEVEL = Level.WARNING;
	public static final String _441_MSG = "Failed to start the JNDI resource service.";

	public static int _466;
	/**
	 * FINE, like _601, ranks below INFO, so a logger set to INFO or higher drops this record.
	 */
	public static final Level _466_LEVEL = Level.FINE;
	public static final String _466_MSG = "The CSI policy is not set; no CSI component is added to the IOR.";

	public static int _470;
	public static final Level _470_LEVEL = Level.WARNING;
	public static final String _470_MSG = "Failed to validate the {0} engine.";

	public static int _471;
	public static final Level _471_LEVEL = Level.WARNING;
	public static final String _471_MSG = "Failed to create the {0} engine.";

	public static int _501;
	public static final Level _501_LEVEL = Level.WARNING;
	public static final String _501_MSG = "Failed to shut down the server.";

	public static int _508;
	public static final Level _508_LEVEL = Level.WARNING;
	public static final String _508_MSG = "Failed to install the configuration change information.";

	public static int _601;
	public static final Level _601_LEVEL = Level.FINE;
	public static final String _601_MSG = "The SCF of the group management service is not configured.";

	public static int _807;
	public static final Level _807_LEVEL = Level.SEVERE;
	public static final String _807_MSG = "The descriptor is not a domain configuration: {0}";

	public static int _824;
	public static final Level _824_LEVEL = Level.SEVERE;
	public static final String _824_MSG = "The server descriptor is not loaded.";

	static {
		// Field initializers run in text order, so the Level fields are already set when init is
		// called. Unlike the String texts, those fields are not compile-time constants, so placed
		// above them this block would see them still null.
		ErrorMsgManager.init(JeusMessage_Server1.class);
	}
}
