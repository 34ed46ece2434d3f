/*
 * Holds the log messages of the NETWORK module as groups of three static fields per message: a
 * mutable int id, a Level and a text. The ids are not contiguous (127, 199-202, 206-211, 213-215,
 * 218-221, 223-226). WARNING is used by _208-_211, _215, _223, _225 and _226; all the others are
 * FINE and appear only when the logger allows that level.
 */
package jeus.net.log;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the NETWORK module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Network extends JeusMessage {

	public static final String moduleName = "NETWORK";

	/**
	 * _127 and _199-_202 report a handler being closed, registered, deregistered or having its
	 * interest events updated.
	 */
	public static int _127;
	public static final Level _127_LEVEL = Level.FINE;
	public static final String _127_MSG = "Close : handler {0}";

	public static int _199;
	public static final Level _199_LEVEL = Level.FINE;
	public static final String _199_MSG = "Register : handler {0}";

	public static int _200;
	public static final Level _200_LEVEL = Level.FINE;
	public static final String _200_MSG = "Deregister : handler {0}";

	public static int _201;
	public static final Level _201_LEVEL = Level.FINE;
	public static final String _201_MSG = "Update : interest events name {0}, handler {1}";

	public static int _202;
	public static final Level _202_LEVEL = Level.FINE;
	public static final String _202_MSG = "Update, otherwise : interest events name {0}, handler {1}";

	/**
	 * _206 and _207 both concern replacing a selector; only _206 also reports a select fail limit.
	 */
	public static int _206;
	public static final Level _206_LEVEL = Level.FINE;
	public static final String _206_MSG = "Replace selector : select fail limit {0}, name {1}";

	public static int _207;
	public static final Level _207_LEVEL = Level.FINE;
	public static final String _207_MSG = "Replace selector : name {0}";

	/**
	 * _208, _209 and _215 share the same text, as do _221 and _224, so only the id tells these
	 * apart in a log.
	 */
	public static int _208;
	public static final Level _208_LEVEL = Level.WARNING;
	public static final String _208_MSG = "Failure in NIO selector, after if : name {0}";

	public static int _209;
	public static final Level _209_LEVEL = Level.WARNING;
	public static final String _209_MSG = "Failure in NIO selector, after if : name {0}";

	public static int _210;
	public static final Level _210_LEVEL = Level.WARNING;
	public static final String _210_MSG = "Failure in NIO selector : name {0}";

	/**
	 * _211 and _223 differ only in the extra cause placeholder that _223 carries.
	 */
	public static int _211;
	public static final Level _211_LEVEL = Level.WARNING;
	public static final String _211_MSG = "Failed to run waked : stream handler {0}, name {1}";

	public static int _213;
	public static final Level _213_LEVEL = Level.FINE;
	public static final String _213_MSG = "Handle wake limit";

	public static int _214;
	public static final Level _214_LEVEL = Level.FINE;
	public static final String _214_MSG = "NIO selector : name {0}";

	public static int _215;
	public static final Level _215_LEVEL = Level.WARNING;
	public static final String _215_MSG = "Failure in NIO selector, after if : name {0}";

	public static int _218;
	public static final Level _218_LEVEL = Level.FINE;
	public static final String _218_MSG = "NIO selector : nio stream handler {0}, run timeout {1}, {2}";

	public static int _219;
	public static final Level _219_LEVEL = Level.FINE;
	public static final String _219_MSG = "NIO selector : nio stream handler {0}, {1}";

	public static int _220;
	public static final Level _220_LEVEL = Level.FINE;
	public static final String _220_MSG = "NIO selector : timed out {0}, nio stream handler {1}, {2}";

	public static int _221;
	public static final Level _221_LEVEL = Level.FINE;
	public static final String _221_MSG = "NIO selector, after if : select timeout {0}, {1}";

	public static int _223;
	public static final Level _223_LEVEL = Level.WARNING;
	public static final String _223_MSG = "Failed to run waked : stream handler {0}, name {1}, cause {2}";

	public static int _224;
	public static final Level _224_LEVEL = Level.FINE;
	public static final String _224_MSG = "NIO selector, after if : select timeout {0}, {1}";

	public static int _225;
	public static final Level _225_LEVEL = Level.WARNING;
	public static final String _225_MSG = "Failed to update : interest events name {0}, handler {1}";

	public static int _226;
	public static final Level _226_LEVEL = Level.WARNING;
	public static final String _226_MSG = "Failure in NIO selector : handler {0}";

	static {
		// Runs once at class initialization. Reading an id or a Level field triggers it first, but
		// the _MSG strings are compile-time constants, so reading one of them alone doesn't load
		// this class.
		ErrorMsgManager.init(JeusMessage_Network.class);
	}
}
