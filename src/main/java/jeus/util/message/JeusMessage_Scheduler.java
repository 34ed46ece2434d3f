/*
 * Holds the scheduler's log messages as triples of a non-final int id, a level and a text, with
 * ids left at 0 until the trailing static block runs at class initialization. Most are SEVERE, and
 * several of them name an invalid time, period, task or delay.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SCHEDULER module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Scheduler extends JeusMessage {

	public static final String moduleName = "SCHEDULER";

	public static int _2;
	public static final Level _2_LEVEL = Level.SEVERE;
	public static final String _2_MSG = "Failed to export the scheduler.";

	public static int _4;
	public static final Level _4_LEVEL = Level.SEVERE;
	public static final String _4_MSG = "Failed to unexport the scheduler.";

	public static int _16;
	public static final Level _16_LEVEL = Level.FINE;
	public static final String _16_MSG = "Registered the schedule {0}.";

	public static int _21;
	public static final Level _21_LEVEL = Level.FINE;
	public static final String _21_MSG = "The scheduler is cancelled.";

	public static int _26;
	public static final Level _26_LEVEL = Level.SEVERE;
	public static final String _26_MSG = "The time is null.";

	/**
	 * _27 and _30 carry the same text and level, so only the id field used in code separates the
	 * two.
	 */
	public static int _27;
	public static final Level _27_LEVEL = Level.SEVERE;
	public static final String _27_MSG = "The period must be above 0.";

	public static int _28;
	public static final Level _28_LEVEL = Level.SEVERE;
	public static final String _28_MSG = "The task is null.";

	public static int _29;
	public static final Level _29_LEVEL = Level.SEVERE;
	public static final String _29_MSG = "The first time is null.";

	public static int _30;
	public static final Level _30_LEVEL = Level.SEVERE;
	public static final String _30_MSG = "The period must be above 0.";

	public static int _31;
	public static final Level _31_LEVEL = Level.SEVERE;
	public static final String _31_MSG = "The delay must not be negative.";

	public static int _900;
	public static final Level _900_LEVEL = Level.SEVERE;
	public static final String _900_MSG = "Failed to create the schedule listener {0}.";

	public static int _902;
	public static final Level _902_LEVEL = Level.SEVERE;
	public static final String _902_MSG = "The schedule listener {0} cannot be instantiated.";

	/**
	 * Takes two arguments in order: the class name for {0}, then the type it fails to implement
	 * for {1}.
	 */
	public static int _903;
	public static final Level _903_LEVEL = Level.SEVERE;
	public static final String _903_MSG = "The class {0} does not implement {1}.";

	static {
		// Runs after every LEVEL field is assigned, since static initializers execute in textual
		// order.
		ErrorMsgManager.init(JeusMessage_Scheduler.class);
	}
}
