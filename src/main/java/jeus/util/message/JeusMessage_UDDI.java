/*
 * Lists UDDI module messages, mostly FINE traces of registry SQL work keyed by a class name plus a
 * SQL string or dq value, and two WARNING entries for a failed subscription save. Each message is
 * an id, a Level and a text sharing a numeric suffix. The numbering has gaps, and leading zeros as
 * in _0001 are only part of the field name, not a number literal. Several ids carry the same text,
 * so the id alone tells those messages apart.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the UDDI module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_UDDI extends JeusMessage {

	public static final String moduleName = "UDDI";

	public static int _0001;
	public static final Level _0001_LEVEL = Level.FINE;
	public static final String _0001_MSG = "Select task : {0}";

	public static int _0010;
	public static final Level _0010_LEVEL = Level.FINE;
	/**
	 * _0010, _0011 and _4501 all read "Build default t models : {0}" at FINE, and only their
	 * distinct ids keep them apart.
	 */
	public static final String _0010_MSG = "Build default t models : {0}";

	public static int _0011;
	public static final Level _0011_LEVEL = Level.FINE;
	public static final String _0011_MSG = "Build default t models : {0}";

	public static int _3131;
	public static final Level _3131_LEVEL = Level.FINE;
	public static final String _3131_MSG = "Select : class name {0}, dq {1}";

	public static int _3231;
	public static final Level _3231_LEVEL = Level.FINE;
	public static final String _3231_MSG = "Select : class name {0}, sql {1}";

	public static int _3271;
	public static final Level _3271_LEVEL = Level.FINE;
	public static final String _3271_MSG = "Select : class name {0}, sql {1}";

	public static int _3331;
	public static final Level _3331_LEVEL = Level.FINE;
	public static final String _3331_MSG = "Select : class name {0}, sql {1}";

	public static int _3511;
	public static final Level _3511_LEVEL = Level.FINE;
	public static final String _3511_MSG = "Insert : class name {0}, sql string {1}";

	public static int _3512;
	public static final Level _3512_LEVEL = Level.FINE;
	public static final String _3512_MSG = "Select : class name {0}, sql string {1}";

	public static int _3513;
	public static final Level _3513_LEVEL = Level.FINE;
	public static final String _3513_MSG = "Delete : class name {0}, sql string {1}";

	public static int _3514;
	public static final Level _3514_LEVEL = Level.FINE;
	public static final String _3514_MSG = "Modify : class name {0}, sql string {1}";

	public static int _3515;
	/**
	 * _3515 is INFO while its sibling SQL traces are FINE, so it still passes a java.util.logging
	 * threshold of INFO where they would not.
	 */
	public static final Level _3515_LEVEL = Level.INFO;
	public static final String _3515_MSG = "Modify including children : class name {0}, sql string {1}";

	public static int _4001;
	public static final Level _4001_LEVEL = Level.FINE;
	public static final String _4001_MSG = "Registry context : uddi conf path {0}";

	public static int _4501;
	public static final Level _4501_LEVEL = Level.FINE;
	public static final String _4501_MSG = "Build default t models : {0}";

	public static int _9006;
	public static final Level _9006_LEVEL = Level.WARNING;
	public static final String _9006_MSG = "Failure in save subscription function, after catch : class {0}";

	public static int _9091;
	public static final Level _9091_LEVEL = Level.WARNING;
	public static final String _9091_MSG = "Failure in save subscription function, after catch : class {0}";

	static {
		// Runs last, after every Level field above is assigned, because static initialization
		// follows textual order.
		ErrorMsgManager.init(JeusMessage_UDDI.class);
	}
}
