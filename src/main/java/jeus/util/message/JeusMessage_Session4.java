package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SESSION module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Session4 extends JeusMessage {

	public static final String moduleName = "SESSION";

	public static int _47651;
	public static final Level _47651_LEVEL = Level.WARNING;
	public static final String _47651_MSG = "Failed to write session : {0}";

	public static int _47652;
	public static final Level _47652_LEVEL = Level.WARNING;
	public static final String _47652_MSG = "Failed to write session";

	public static int _47653;
	public static final Level _47653_LEVEL = Level.WARNING;
	public static final String _47653_MSG = "Failed to read session";

	public static int _47654;
	public static final Level _47654_LEVEL = Level.WARNING;
	public static final String _47654_MSG = "Failed to activate session";

	public static int _47804;
	public static final Level _47804_LEVEL = Level.WARNING;
	public static final String _47804_MSG = "Failed to register session manager m bean : manager {0}, scope {1}";

	public static int _48000;
	public static final Level _48000_LEVEL = Level.FINE;
	public static final String _48000_MSG = "Write session : {0}, id {1}, byte array {2}, {3}, count {4}";

	static {
		ErrorMsgManager.init(JeusMessage_Session4.class);
	}
}
