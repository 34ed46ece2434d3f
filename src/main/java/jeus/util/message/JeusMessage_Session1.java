/*
 * Supplies a second set of SESSION messages, covering receiving data, per-operation handler
 * results keyed by handler id, socket connection events, and the start and stop of nodes. Each
 * message again has an int id, a Level and a text per number suffix. The init call is placed last,
 * so all _LEVEL fields are set before it runs. moduleName equals JeusMessage_Session0's, so the
 * module name alone does not pick one of the two classes.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SESSION module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Session1 extends JeusMessage {

	public static final String moduleName = "SESSION";

	public static int _2000;
	public static final Level _2000_LEVEL = Level.SEVERE;
	/**
	 * Reports a null value passed to an int write; its sibling _2001 covers a value too short for
	 * the write.
	 */
	public static final String _2000_MSG = "Cannot write value int, when value is null";

	public static int _2001;
	public static final Level _2001_LEVEL = Level.SEVERE;
	/**
	 * The condition needs four bytes from off: with value.length 6 and off 3, 6 < 3 + 4 holds, so
	 * this message applies; with off 2 it is 6 < 6, which is false.
	 */
	public static final String _2001_MSG = "Cannot write value int, when value.length < off + 4";

	public static int _2002;
	public static final Level _2002_LEVEL = Level.SEVERE;
	/**
	 * {0} takes the magic value received; SEVERE is the highest level used in this class.
	 */
	public static final String _2002_MSG = "Cannot receive : magic {0}";

	public static int _2008;
	public static final Level _2008_LEVEL = Level.FINE;
	/**
	 * Most handler messages from _2008 to _2033 put the handler id in {0}, so records of one
	 * handler can be matched; a few add a second value such as the smname, opcode or key.
	 */
	public static final String _2008_MSG = "Service : handler id {0}, smname {1}";

	public static int _2009;
	public static final Level _2009_LEVEL = Level.FINE;
	public static final String _2009_MSG = "Service : handler id {0}, opcode {1}";

	public static int _2010;
	public static final Level _2010_LEVEL = Level.FINE;
	/**
	 * _2010 and _2011 are FINE notes for a null key and for null contents, while an actual add
	 * failure is the WARNING _2012, with the key in {1}.
	 */
	public static final String _2010_MSG = "Add session, when key is null : handler id {0}";

	public static int _2011;
	public static final Level _2011_LEVEL = Level.FINE;
	public static final String _2011_MSG = "Add session, when contents is null : handler id {0}";

	public static int _2012;
	public static final Level _2012_LEVEL = Level.WARNING;
	public static final String _2012_MSG = "Failed to add session : handler id {0}, key {1}";

	public static int _2013;
	public static final Level _2013_LEVEL = Level.FINE;
	public static final String _2013_MSG = "Session : handler id {0}";

	public static int _2014;
	public static final Level _2014_LEVEL = Level.WARNING;
	public static final String _2014_MSG = "Failed to session : handler id {0}, key {1}";

	public static int _2015;
	public static final Level _2015_LEVEL = Level.FINE;
	public static final String _2015_MSG = "Remove session : handler id {0}";

	public static int _2016;
	public static final Level _2016_LEVEL = Level.FINE;
	/**
	 * _2016 and _2017 differ only in the unlabeled {1}, so the caller picks one by whether it has
	 * that value.
	 */
	public static final String _2016_MSG = "Update session time data : handler id {0}, {1}";

	public static int _2017;
	public static final Level _2017_LEVEL = Level.FINE;
	public static final String _2017_MSG = "Update session time data : handler id {0}";

	public static int _2018;
	public static final Level _2018_LEVEL = Level.WARNING;
	public static final String _2018_MSG = "Failed to alive : handler id {0}";

	public static int _2019;
	public static final Level _2019_LEVEL = Level.WARNING;
	public static final String _2019_MSG = "Failed to all sessions size : handler id {0}";

	public static int _2020;
	public static final Level _2020_LEVEL = Level.WARNING;
	public static final String _2020_MSG = "Failed to active sessions size : handler id {0}";

	public static int _2021;
	public static final Level _2021_LEVEL = Level.WARNING;
	public static final String _2021_MSG = "Failed to passivate sessions size : handler id {0}";

	public static int _2022;
	public static final Level _2022_LEVEL = Level.WARNING;
	public static final String _2022_MSG = "Failed to set check TO : handler id {0}";

	public static int _2023;
	public static final Level _2023_LEVEL = Level.WARNING;
	public static final String _2023_MSG = "Failed to set backup trigger : handler id {0}";

	public static int _2024;
	public static final Level _2024_LEVEL = Level.WARNING;
	public static final String _2024_MSG = "Failed to set removal TO : handler id {0}";

	public static int _2025;
	public static final Level _2025_LEVEL = Level.WARNING;
	public static final String _2025_MSG = "Failed to set passivation TO : handler id {0}";

	public static int _2026;
	public static final Level _2026_LEVEL = Level.WARNING;
	public static final String _2026_MSG = "Failed to recovery : handler id {0}";

	public static int _2027;
	public static final Level _2027_LEVEL = Level.FINE;
	public static final String _2027_MSG = "Dump backup : handler id {0}, list size {1}";

	public static int _2028;
	public static final Level _2028_LEVEL = Level.WARNING;
	public static final String _2028_MSG = "Failed to dump backup : handler id {0}";

	public static int _2029;
	public static final Level _2029_LEVEL = Level.FINE;
	/**
	 * Three slots: handler id, count and size; the matching failure is _2030 at WARNING, with only
	 * the handler id.
	 */
	public static final String _2029_MSG = "Backup data : handler id {0}, count {1}, size {2}";

	public static int _2030;
	public static final Level _2030_LEVEL = Level.WARNING;
	public static final String _2030_MSG = "Failed to backup data : handler id {0}";

	public static int _2033;
	public static final Level _2033_LEVEL = Level.WARNING;
	public static final String _2033_MSG = "Failed to return error : handler id {0}";

	public static int _2072;
	public static final Level _2072_LEVEL = Level.WARNING;
	public static final String _2072_MSG = "Failed to receive packet";

	public static int _2073;
	public static final Level _2073_LEVEL = Level.WARNING;
	public static final String _2073_MSG = "Failed to shutdown";

	public static int _2074;
	public static final Level _2074_LEVEL = Level.WARNING;
	public static final String _2074_MSG = "Failed to backup data";

	public static int _2075;
	public static final Level _2075_LEVEL = Level.WARNING;
	/**
	 * _2075 and _2076 take a bare id in {0}, unlike the handler id slot above; _2074 is the
	 * slot-free form of _2075.
	 */
	public static final String _2075_MSG = "Failed to backup data : id {0}";

	public static int _2076;
	public static final Level _2076_LEVEL = Level.WARNING;
	public static final String _2076_MSG = "Failed to backup data DB : id {0}";

	public static int _2077;
	public static final Level _2077_LEVEL = Level.FINE;
	public static final String _2077_MSG = "Make data per socket id : id {0}";

	public static int _2078;
	public static final Level _2078_LEVEL = Level.FINE;
	public static final String _2078_MSG = "Clear data per socket id : id {0}";

	public static int _2081;
	public static final Level _2081_LEVEL = Level.WARNING;
	public static final String _2081_MSG = "Failed to handle";

	public static int _2082;
	public static final Level _2082_LEVEL = Level.WARNING;
	public static final String _2082_MSG = "Failed to expired sessions size : handler id {0}";

	public static int _2083;
	public static final Level _2083_LEVEL = Level.WARNING;
	public static final String _2083_MSG = "Failed to invalidated sessions size : handler id {0}";

	public static int _2100;
	public static final Level _2100_LEVEL = Level.FINE;
	/**
	 * _2100 and _2101 pair a slot-free text with one that takes node info in {0}; _2103 and _2105
	 * do the same for Stop.
	 */
	public static final String _2100_MSG = "Start";

	public static int _2101;
	public static final Level _2101_LEVEL = Level.FINE;
	public static final String _2101_MSG = "Start : node info {0}";

	public static int _2102;
	public static final Level _2102_LEVEL = Level.WARNING;
	public static final String _2102_MSG = "Failed to start";

	public static int _2103;
	public static final Level _2103_LEVEL = Level.FINE;
	public static final String _2103_MSG = "Stop";

	public static int _2105;
	public static final Level _2105_LEVEL = Level.FINE;
	public static final String _2105_MSG = "Stop : node info {0}";

	public static int _2106;
	public static final Level _2106_LEVEL = Level.WARNING;
	public static final String _2106_MSG = "Failed to connection closed : sock stream {0}";

	public static int _2107;
	public static final Level _2107_LEVEL = Level.FINE;
	/**
	 * {0} is unlabeled; at FINE this shows only when the logger is set to FINE or finer.
	 */
	public static final String _2107_MSG = "Receive message : {0}";

	public static int _2111;
	public static final Level _2111_LEVEL = Level.SEVERE;
	public static final String _2111_MSG = "Cannot send async";

	/**
	 * _2111 and _2112 are SEVERE and slot-free; the first names the async send, the second the
	 * plain send.
	 */
	public static int _2112;
	public static final Level _2112_LEVEL = Level.SEVERE;
	public static final String _2112_MSG = "Cannot send";

	public static int _2120;
	public static final Level _2120_LEVEL = Level.FINE;
	public static final String _2120_MSG = "Connection allowed : socket ID {0}";

	public static int _2121;
	public static final Level _2121_LEVEL = Level.FINE;
	/**
	 * The connection-closed texts are split by condition, each with the socket ID in {0}. This one
	 * covers a set exception that is a cross connection exception, and _2122 covers a null
	 * exception.
	 */
	public static final String _2121_MSG = "Connection closed, when exception is set and exception instanceof cross connection exception : socket ID {0}";

	public static int _2122;
	public static final Level _2122_LEVEL = Level.FINE;
	public static final String _2122_MSG = "Connection closed, when exception is null : socket ID {0}";

	public static int _2123;
	public static final Level _2123_LEVEL = Level.WARNING;
	/**
	 * Spells the constant's name as words, constants.NEW SESSION CONSISTENT; {0} is the handler id
	 * and {1} the key, as in _2012.
	 */
	public static final String _2123_MSG = "Failed to add session, when constants.NEW SESSION CONSISTENT and new : handler id {0}, key {1}";

	public static int _2124;
	public static final Level _2124_LEVEL = Level.FINE;
	public static final String _2124_MSG = "Connection allowed, when destoyed : socket ID {0}";

	public static int _2125;
	public static final Level _2125_LEVEL = Level.WARNING;
	public static final String _2125_MSG = "Failed to connection allowed : socket ID {0}";

	static {
		// Runs after every field, so the _LEVEL fields are assigned before init; until this call
		// returns, each id is 0.
		ErrorMsgManager.init(JeusMessage_Session1.class);
	}
}
