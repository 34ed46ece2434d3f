/*
 * The IO module's log messages: each message is three fields with the same prefix, holding the id,
 * the Level and the text. The static block calls ErrorMsgManager.init on the class during class
 * initialization. The INFO entries 2 to 4 note handshake progress, the SEVERE entries 5 to 10
 * report handshake and read failures, and the FINE entries from 100 upward trace handshake and
 * read steps. Each {n} placeholder is filled by the n-th log argument.
 */
package jeus.io.log;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the IO module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_IO extends JeusMessage {

	public static final String moduleName = "IO";

	/**
	 * Kept non-final and without an initializer so that the static init can assign it; code that
	 * reads it before the class is initialized sees 0.
	 */
	public static int _2;
	public static final Level _2_LEVEL = Level.INFO;
	public static final String _2_MSG = "Handshake";

	public static int _3;
	public static final Level _3_LEVEL = Level.INFO;
	public static final String _3_MSG = "Handshake : unwrap result {0}";

	public static int _4;
	public static final Level _4_LEVEL = Level.INFO;
	public static final String _4_MSG = "Handshake : wrapped result {0}";

	public static int _5;
	public static final Level _5_LEVEL = Level.SEVERE;
	public static final String _5_MSG = "Cannot handshake : handshake status {0}";

	public static int _6;
	public static final Level _6_LEVEL = Level.SEVERE;
	public static final String _6_MSG = "Cannot read from channel : unwrap result {0}";

	public static int _7;
	public static final Level _7_LEVEL = Level.SEVERE;
	public static final String _7_MSG = "Failure in secure NIO stream handler : status {0}";

	public static int _8;
	public static final Level _8_LEVEL = Level.SEVERE;
	public static final String _8_MSG = "Cannot read from channel";

	public static int _9;
	public static final Level _9_LEVEL = Level.SEVERE;
	/**
	 * {0} takes the decider's version and {1} the packet's major version, in that order.
	 */
	public static final String _9_MSG = "Cannot read from channel : decider of version {0}, major versionof packet {1}";

	public static int _10;
	public static final Level _10_LEVEL = Level.SEVERE;
	/**
	 * Two arguments: the maximum record size first, then the length of the packet that was
	 * received.
	 */
	public static final String _10_MSG = "Cannot read from channel : max record size {0}, packet length {1}";

	public static int _100;
	public static final Level _100_LEVEL = Level.FINE;
	public static final String _100_MSG = "Handshake : interest events {0}, {1}, {2}";

	public static int _101;
	public static final Level _101_LEVEL = Level.FINE;
	public static final String _101_MSG = "Handshake : out net buffer {0}, {1}";

	public static int _102;
	public static final Level _102_LEVEL = Level.FINE;
	/**
	 * _104 has the same text, so only the id tells these two log sites apart.
	 */
	public static final String _102_MSG = "Handshake, after make implicit read future : {0}, original event ops {1}";

	public static int _103;
	public static final Level _103_LEVEL = Level.FINE;
	public static final String _103_MSG = "Handshake : {0}";

	public static int _104;
	public static final Level _104_LEVEL = Level.FINE;
	public static final String _104_MSG = "Handshake, after make implicit read future : {0}, original event ops {1}";

	public static int _105;
	public static final Level _105_LEVEL = Level.FINE;
	public static final String _105_MSG = "Handshake : {0}, original events {1}";

	public static int _110;
	public static final Level _110_LEVEL = Level.FINE;
	/**
	 * Three placeholders: the in-net buffer, the intermediate read buffer, and a third value.
	 */
	public static final String _110_MSG = "Read from channel : in net buffer {0}, read intermediate buffer {1}, {2}";

	public static int _111;
	public static final Level _111_LEVEL = Level.FINE;
	public static final String _111_MSG = "Handshake : numof bytes read {0}";

	public static int _112;
	public static final Level _112_LEVEL = Level.FINE;
	public static final String _112_MSG = "Read from channel : status {0}, bytes consumed {1}, bytes produced {2}";

	public static int _114;
	public static final Level _114_LEVEL = Level.FINE;
	public static final String _114_MSG = "Secure NIO stream handler : status {0}, bytes consumed {1}, bytes produced {2}";

	static {
		// Placed after every field because static initialization runs in textual order, so the
		// Level and text fields are already assigned when init runs.
		ErrorMsgManager.init(JeusMessage_IO.class);
	}
}
