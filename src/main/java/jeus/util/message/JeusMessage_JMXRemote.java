/*
 * Holds the JMXREMOTE message catalogue as groups of three public static fields per message: an
 * int id, a java.util.logging Level and a text whose {0}, {1} slots take values supplied with the
 * message. The ids hold the int default 0 until the static block at the end of the class runs,
 * which happens when the class is first initialized.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JMXREMOTE module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JMXRemote extends JeusMessage {

	public static final String moduleName = "JMXREMOTE";

	/**
	 * The id is neither final nor initialized, so its value is set at run time. Another class that
	 * reads it is reading a non-constant static field, which forces this class to initialize
	 * first, so the reader sees the value written by the static block.
	 */
	public static int JMX_138;
	public static final Level JMX_138_LEVEL = Level.FINE;
	/**
	 * A final String literal is a compile-time constant, so its text is copied into each class
	 * that uses it; after editing it, those callers must be recompiled too.
	 */
	public static final String JMX_138_MSG = "Export MP connector : jmx connector URL {0}";

	public static int _85;
	public static final Level _85_LEVEL = Level.FINE;
	public static final String _85_MSG = "Connect, when client synchro message connection state is connection state.UNCONNECTED : {0}";

	public static int _86;
	public static final Level _86_LEVEL = Level.FINE;
	public static final String _86_MSG = "Connect : {0}";

	public static int _87;
	public static final Level _87_LEVEL = Level.FINE;
	/**
	 * Same text and level as _86 but a separate field with its own id; nothing here ties the two
	 * together, so changing one leaves the other as it is.
	 */
	public static final String _87_MSG = "Connect : {0}";

	public static int _88;
	public static final Level _88_LEVEL = Level.FINE;
	public static final String _88_MSG = "Connect, otherwise : {0}";

	public static int _89;
	public static final Level _89_LEVEL = Level.FINE;
	public static final String _89_MSG = "Send one way : {0}";

	public static int _90;
	public static final Level _90_LEVEL = Level.FINE;
	/**
	 * Two slots, so a caller supplies two values in order: the msg value for {0}, then a second
	 * value for {1}.
	 */
	public static final String _90_MSG = "Send with return : msg {0}, {1}";

	public static int _91;
	public static final Level _91_LEVEL = Level.INFO;
	public static final String _91_MSG = "Send with return";

	public static int _93;
	public static final Level _93_LEVEL = Level.INFO;
	public static final String _93_MSG = "Close";

	public static int _94;
	public static final Level _94_LEVEL = Level.INFO;
	public static final String _94_MSG = "Close, when connection is set";

	public static int _95;
	public static final Level _95_LEVEL = Level.FINE;
	public static final String _95_MSG = "Read message";

	public static int _96;
	public static final Level _96_LEVEL = Level.FINE;
	public static final String _96_MSG = "Send one way";

	public static int _97;
	public static final Level _97_LEVEL = Level.FINE;
	public static final String _97_MSG = "Close";

	public static int _98;
	public static final Level _98_LEVEL = Level.FINE;
	public static final String _98_MSG = "Close";

	public static int _99;
	public static final Level _99_LEVEL = Level.FINE;
	public static final String _99_MSG = "Close, when connection is set";

	public static int _100;
	public static final Level _100_LEVEL = Level.FINE;
	public static final String _100_MSG = "Start";

	public static int _101;
	public static final Level _101_LEVEL = Level.FINE;
	public static final String _101_MSG = "Accept";

	public static int _102;
	public static final Level _102_LEVEL = Level.FINE;
	public static final String _102_MSG = "Stop";

	public static int _104;
	public static final Level _104_LEVEL = Level.FINE;
	public static final String _104_MSG = "Connect, when message connection state is connection state.UNCONNECTED";

	public static int _105;
	public static final Level _105_LEVEL = Level.FINE;
	public static final String _105_MSG = "Connect";

	public static int _106;
	public static final Level _106_LEVEL = Level.FINE;
	public static final String _106_MSG = "Connect, otherwise";

	public static int _109;
	public static final Level _109_LEVEL = Level.FINE;
	public static final String _109_MSG = "Write message : transport {0}";

	public static int _110;
	public static final Level _110_LEVEL = Level.FINE;
	public static final String _110_MSG = "Close";

	public static int _111;
	public static final Level _111_LEVEL = Level.WARNING;
	public static final String _111_MSG = "Failed to close";

	public static int _150;
	public static final Level _150_LEVEL = Level.WARNING;
	public static final String _150_MSG = "Failed to read message : msg {0}";

	public static int _152;
	public static final Level _152_LEVEL = Level.FINE;
	public static final String _152_MSG = "Send with return : remaining time {0}";

	public static int _153;
	public static final Level _153_LEVEL = Level.FINE;
	public static final String _153_MSG = "Send with return, after check : remaining time {0}";

	static {
		// Static initialization runs in source order, so with the block placed last every Level
		// field, none of which is a compile-time constant, is already assigned when init is
		// called; placed above them, it would run while they were still null.
		ErrorMsgManager.init(JeusMessage_JMXRemote.class);
	}
}
