/*
 * Declares the SESSION module's message catalogue as static fields. Each message is a mutable int
 * id, a java.util.logging.Level and a format string, tied together only by a shared numeric
 * suffix. Nothing here formats or logs. The ids are non-final and have no initializer, so they are
 * not compile-time constants, and reading one from another class starts this class's
 * initialization, which runs the init call at the bottom before the value is seen. The _MSG
 * strings are constant expressions that get inlined into callers, so reading one does not start
 * initialization.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SESSION module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Session3 extends JeusMessage {

	public static final String moduleName = "SESSION";

	public static int _37021;
	public static final Level _37021_LEVEL = Level.WARNING;
	public static final String _37021_MSG = "Failed to log timeout error : {0}, opcode {1}, seqno {2}";

	public static int _37022;
	public static final Level _37022_LEVEL = Level.FINE;
	/**
	 * Takes four arguments, {0} to {3}, in the order node info, opcode, r opcode, error message.
	 */
	public static final String _37022_MSG = "Check response error : node info {0}, opcode {1}, r opcode {2}, error message {3}";

	public static int _37080;
	public static final Level _37080_LEVEL = Level.FINE;
	public static final String _37080_MSG = "Start : virtual ID {0}";

	public static int _37107;
	public static final Level _37107_LEVEL = Level.WARNING;
	public static final String _37107_MSG = "Failed to receive message";

	public static int _37108;
	public static final Level _37108_LEVEL = Level.FINE;
	public static final String _37108_MSG = "Reply : socket ID {0}";

	public static int _37109;
	public static final Level _37109_LEVEL = Level.WARNING;
	/**
	 * _37109 and _37110 carry the same level and text, so in output only the id separates the two.
	 */
	public static final String _37109_MSG = "Failed to reply : socket ID {0}";

	public static int _37110;
	public static final Level _37110_LEVEL = Level.WARNING;
	public static final String _37110_MSG = "Failed to reply : socket ID {0}";

	public static int _37111;
	public static final Level _37111_LEVEL = Level.WARNING;
	public static final String _37111_MSG = "Failed to send packet : socket ID {0}";

	public static int _37112;
	public static final Level _37112_LEVEL = Level.WARNING;
	public static final String _37112_MSG = "Failed to ping : id {0}";

	public static int _37116;
	public static final Level _37116_LEVEL = Level.WARNING;
	public static final String _37116_MSG = "Failed to transceive : remote id {0}";

	public static int _37117;
	public static final Level _37117_LEVEL = Level.FINE;
	public static final String _37117_MSG = "Connection accepted, when destoyed : socket ID {0}";

	public static int _37118;
	public static final Level _37118_LEVEL = Level.FINE;
	public static final String _37118_MSG = "Connection closed, when exception is null : socket ID {0}";

	public static int _37119;
	public static final Level _37119_LEVEL = Level.FINE;
	public static final String _37119_MSG = "Connection accepted : socket ID {0}";

	public static int _37120;
	public static final Level _37120_LEVEL = Level.FINE;
	public static final String _37120_MSG = "Connection allowed : socket ID {0}";

	public static int _37121;
	public static final Level _37121_LEVEL = Level.FINE;
	public static final String _37121_MSG = "Connection closed, when exception is set and exception instanceof cross connection exception : socket ID {0}";

	public static int _37124;
	public static final Level _37124_LEVEL = Level.WARNING;
	public static final String _37124_MSG = "Failed to connection allowed : socket ID {0}";

	static {
		// Static initialization runs in textual order, so every _LEVEL field above is assigned
		// before this call; moving the block above them would leave those fields null while init
		// runs.
		ErrorMsgManager.init(JeusMessage_Session3.class);
	}
}
