/*
 * Declares the log message catalog for the JMS transaction layer. Each entry is a triple that
 * shares one numeric suffix: an int id field, a java.util.logging.Level and a message text with
 * numbered placeholders. The texts trace XA participants, XA production and consumption, XA
 * coordinators and session transactions through start, end, prepare, commit, rollback and
 * recovery. The class keeps no runtime state. Its only behavior is the static block at the end,
 * which hands the class object to ErrorMsgManager.init once, after every field above it has been
 * assigned.
 */
package jeus.util.message;

import jeus.util.ErrorMsgManager;

/**
 * Every member is public and static, so an entry can be referenced as JeusMessage_JMS8._8031,
 * together with its _LEVEL and _MSG siblings, without an instance.
 */
public class JeusMessage_JMS8 extends JeusMessage {
	/**
	 * Module tag for this catalog; nothing inside this class reads it.
	 */
	final public static String moduleName = "JMS";
	/**
	 * Id fields like this one have no initializer and are not final, so each holds 0 until some
	 * code assigns it, and any code can reassign it; only the matching _LEVEL and _MSG fields are
	 * final.
	 */
	public static int _8031;
	public final static java.util.logging.Level _8031_LEVEL = java.util.logging.Level.FINE;
	/**
	 * {0} is the only argument slot here; texts with more slots number them from {0} upward, and
	 * each index picks its argument by position.
	 */
	public final static String _8031_MSG = "starting xa participant ({0}).";
	public static int _8032;
	public final static java.util.logging.Level _8032_LEVEL = java.util.logging.Level.FINE;
	public final static String _8032_MSG = "ending xa participant({0}).";
	public static int _8033;
	public final static java.util.logging.Level _8033_LEVEL = java.util.logging.Level.FINE;
	public final static String _8033_MSG = "preparing xa participant({0}).";
	public static int _8034;
	public final static java.util.logging.Level _8034_LEVEL = java.util.logging.Level.FINE;
	public final static String _8034_MSG = "merging xa participant ({0}) to ({1}).";
	public static int _8035;
	public final static java.util.logging.Level _8035_LEVEL = java.util.logging.Level.FINE;
	public final static String _8035_MSG = "xa participant ({0}) is done as XA_RDONLY.";
	public static int _8036;
	public final static java.util.logging.Level _8036_LEVEL = java.util.logging.Level.FINE;
	/**
	 * Two slots: {0} takes the participant and {1} the list printed inside the square brackets.
	 */
	public final static String _8036_MSG = "xa participant ({0}) is prepared as XA_OK. prepared xa objects is [{1}].";
	public static int _8037;
	public final static java.util.logging.Level _8037_LEVEL = java.util.logging.Level.FINE;
	public final static String _8037_MSG = "committing xa participant ({0}).";
	public static int _8038;
	public final static java.util.logging.Level _8038_LEVEL = java.util.logging.Level.FINE;
	public final static String _8038_MSG = "rolling back xa participant ({0}).";
	public static int _8039;
	/**
	 * WARNING is the first level in this catalog above FINE; only the WARNING and SEVERE entries
	 * get past a threshold of INFO, so the FINE and FINEST traces stay hidden unless the logger
	 * level is lowered.
	 */
	public final static java.util.logging.Level _8039_LEVEL = java.util.logging.Level.WARNING;
	public final static String _8039_MSG = "failed to roll back xa object ({0}) in xa participant ({1}).";
	public static int _8040;
	public final static java.util.logging.Level _8040_LEVEL = java.util.logging.Level.FINE;
	public final static String _8040_MSG = "being done xa participant ({0}) (sync={1}).";
	public static int _8041;
	/**
	 * FINEST is the lowest named level, so this per-object trace shows only when logging is opened
	 * all the way down.
	 */
	public final static java.util.logging.Level _8041_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8041_MSG = "adding a xa object ({0}) to xa participant ({1}).";
	public static int _8042;
	public final static java.util.logging.Level _8042_LEVEL = java.util.logging.Level.FINE;
	/**
	 * Three slots: the source participant, the target participant, then the bracketed object list.
	 */
	public final static String _8042_MSG = "merging xa objects from xa participant({0}) to xa participant({1}). xa objects is [{2}].";
	public static int _8043;
	public final static java.util.logging.Level _8043_LEVEL = java.util.logging.Level.FINE;
	public final static String _8043_MSG = "xa participant ({0}) is ended. xa objects is [{1}].";
	public static int _8071;
	public final static java.util.logging.Level _8071_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8071_MSG = "preparing xa production ({0}).";
	public static int _8072;
	public final static java.util.logging.Level _8072_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8072_MSG = "committing xa production ({0}).";
	public static int _8073;
	public final static java.util.logging.Level _8073_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8073_MSG = "rolling back xa production ({0}).";
	public static int _8101;
	public final static java.util.logging.Level _8101_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8101_MSG = "preparing xa consumption ({0}).";
	public static int _8102;
	public final static java.util.logging.Level _8102_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8102_MSG = "committing xa consumption ({0}).";
	public static int _8103;
	public final static java.util.logging.Level _8103_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8103_MSG = "rolling back xa consumption ({0}).";
	public static int _8131;
	public final static java.util.logging.Level _8131_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8131_MSG = "xa participant recovered ({0}).";
	public static int _8132;
	public final static java.util.logging.Level _8132_LEVEL = java.util.logging.Level.FINE;
	public final static String _8132_MSG = "resolving xa coordinator ({0}).";
	public static int _8133;
	public final static java.util.logging.Level _8133_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8133_MSG = "xa coordinator ({0}) is prepared. it will be a pending transaction.";
	public static int _8134;
	public final static java.util.logging.Level _8134_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8134_MSG = "xa coordinator ({0}) will be committed.";
	public static int _8135;
	public final static java.util.logging.Level _8135_LEVEL = java.util.logging.Level.FINEST;
	public final static String _8135_MSG = "xa coordinator ({0}) will be rolled back. because its status is {1}.";
	public static int _8136;
	public final static java.util.logging.Level _8136_LEVEL = java.util.logging.Level.FINE;
	public final static String _8136_MSG = "committing xa coordinator ({0}). two phase commit.";
	public static int _8137;
	public final static java.util.logging.Level _8137_LEVEL = java.util.logging.Level.FINE;
	public final static String _8137_MSG = "committing xa coordinator ({0}). one phase commit.";
	public static int _8138;
	public final static java.util.logging.Level _8138_LEVEL = java.util.logging.Level.WARNING;
	public final static String _8138_MSG = "exception occurred while preparing xa participant ({0}). one phase commit";
	public static int _8139;
	public final static java.util.logging.Level _8139_LEVEL = java.util.logging.Level.FINE;
	public final static String _8139_MSG = "committing session transaction ({0}).";
	public static int _8140;
	public final static java.util.logging.Level _8140_LEVEL = java.util.logging.Level.WARNING;
	/**
	 * Same text and same level as _8141; only the id tells them apart, so a log line alone does
	 * not show which of the two was emitted.
	 */
	public final static String _8140_MSG = "exception occurred while preparing session transaction ({0}). it will be rolled back.";
	public static int _8141;
	public final static java.util.logging.Level _8141_LEVEL = java.util.logging.Level.WARNING;
	public final static String _8141_MSG = "exception occurred while preparing session transaction ({0}). it will be rolled back.";
	public static int _8142;
	public final static java.util.logging.Level _8142_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _8142_MSG = "exception occurred while rolling back session transaction ({0}).";
	public static int _8143;
	public final static java.util.logging.Level _8143_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _8143_MSG = "exception occurred while committing session transaction ({0}). it will be rolled back after recovery.";
	public static int _8144;
	public final static java.util.logging.Level _8144_LEVEL = java.util.logging.Level.FINE;
	/**
	 * Same text as _8038, and both are at FINE.
	 */
	public final static String _8144_MSG = "rolling back xa participant ({0}).";
	public static int _8145;
	public final static java.util.logging.Level _8145_LEVEL = java.util.logging.Level.FINE;
	public final static String _8145_MSG = "rolling back xa coordinator ({0}).";
	public static int _8146;
	public final static java.util.logging.Level _8146_LEVEL = java.util.logging.Level.FINE;
	public final static String _8146_MSG = "rolling back session transaction ({0}).";
	public static int _8147;
	public final static java.util.logging.Level _8147_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * Same text and same SEVERE level as _8142, so rewording one leaves the other unchanged.
	 */
	public final static String _8147_MSG = "exception occurred while rolling back session transaction ({0}).";
	static {
		// Must stay below all field declarations: static initializers run in textual order, so an
		// earlier call would see the non-constant _LEVEL fields still null, while the String
		// constants, being compile-time constants, would already be set.
		ErrorMsgManager.init(JeusMessage_JMS8.class);
	}
}
