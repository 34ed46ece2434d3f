/*
 * Holds the DOMAIN module's catalog of server, DAS and backup messages, registered by
 * ErrorMsgManager.init when the class initializes. Most entries are FINE traces; _105 and _234 are
 * the only WARNING ones.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the DOMAIN module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Domain extends JeusMessage {

	/**
	 * Compile-time constant; reading it does not run the static block.
	 */
	public static final String moduleName = "DOMAIN";

	/**
	 * Unassigned until init runs; a read from another class triggers that initialization first.
	 */
	public static int _100;
	public static final Level _100_LEVEL = Level.FINE;
	/**
	 * {0} is the server name and {1} the state that was sent.
	 */
	public static final String _100_MSG = "Sent the state of the server {0} to the DAS: {1}";

	public static int _101;
	public static final Level _101_LEVEL = Level.FINE;
	public static final String _101_MSG = "The server {0} joined the domain and runs in dependent mode.";

	public static int _102;
	public static final Level _102_LEVEL = Level.FINE;
	public static final String _102_MSG = "The server {0} left the domain and runs in independent mode.";

	public static int _104;
	public static final Level _104_LEVEL = Level.FINE;
	public static final String _104_MSG = "The DAS is not reachable; the server {0} runs in independent mode.";

	public static int _105;
	public static final Level _105_LEVEL = Level.WARNING;
	public static final String _105_MSG = "The server {0} failed to communicate with the DAS.";

	public static int _106;
	public static final Level _106_LEVEL = Level.FINE;
	public static final String _106_MSG = "Resynchronizing the applications of the server {0} with the DAS.";

	public static int _110;
	public static final Level _110_LEVEL = Level.FINE;
	public static final String _110_MSG = "Stopped the DAS verifier.";

	public static int _112;
	public static final Level _112_LEVEL = Level.FINE;
	public static final String _112_MSG = "Sent the engine state of the server {0} to the DAS: {1}";

	public static int _200;
	public static final Level _200_LEVEL = Level.FINE;
	public static final String _200_MSG = "Domain membership changed: {0}";

	public static int _201;
	public static final Level _201_LEVEL = Level.FINE;
	/**
	 * The engine comes first as {0} and the server second as {1}, the reverse of _112, where the
	 * server is {0}.
	 */
	public static final String _201_MSG = "Notifying the DAS that the {0} engine of the server {1} changed its state.";

	public static int _231;
	public static final Level _231_LEVEL = Level.FINE;
	public static final String _231_MSG = "Domain backup started.";

	public static int _232;
	public static final Level _232_LEVEL = Level.FINE;
	public static final String _232_MSG = "Writing the domain backup to {0}.";

	public static int _233;
	public static final Level _233_LEVEL = Level.FINE;
	public static final String _233_MSG = "Domain backup finished.";

	public static int _234;
	public static final Level _234_LEVEL = Level.WARNING;
	/**
	 * {1} follows the colon after the node name {0}.
	 */
	public static final String _234_MSG = "Failed to send the domain backup to the node {0}: {1}";

	static {
		// Placed after all fields, so the Level constants are assigned before init runs.
		ErrorMsgManager.init(JeusMessage_Domain.class);
	}
}
