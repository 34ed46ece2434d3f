/*
 * Messages for locking a file: _40 to _46 are FINE entries for requesting, getting, re-entering,
 * timing out on and releasing a lock, or finding it held elsewhere. _47 to _50 are WARNING entries
 * for failing to lock, release or close the lock file, or finding the lock already held in this
 * JVM.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the FILE module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_File extends JeusMessage {

	public static final String moduleName = "FILE";

	public static int _40;
	public static final Level _40_LEVEL = Level.FINE;
	public static final String _40_MSG = "Acquiring the lock of {0}.";

	public static int _41;
	public static final Level _41_LEVEL = Level.FINE;
	/**
	 * There are three slots in order: the lock's target, a time in milliseconds and the holds.
	 */
	public static final String _41_MSG = "The lock of {0} is already held here ({1} ms); holds: {2}";

	public static int _42;
	public static final Level _42_LEVEL = Level.FINE;
	public static final String _42_MSG = "Acquired the lock of {0} in {1} ms.";

	public static int _43;
	public static final Level _43_LEVEL = Level.FINE;
	public static final String _43_MSG = "Failed to acquire the lock of {0} within {1} ms.";

	public static int _44;
	public static final Level _44_LEVEL = Level.FINE;
	public static final String _44_MSG = "Released the lock of {0}.";

	public static int _45;
	public static final Level _45_LEVEL = Level.FINE;
	/**
	 * {1} is a count, so passing ("x", 2) gives "The lock of x is still held 2 times.".
	 */
	public static final String _45_MSG = "The lock of {0} is still held {1} times.";

	public static int _46;
	public static final Level _46_LEVEL = Level.FINE;
	public static final String _46_MSG = "The lock of {0} is held by another process.";

	public static int _47;
	public static final Level _47_LEVEL = Level.WARNING;
	public static final String _47_MSG = "Failed to lock {0}.";

	public static int _48;
	public static final Level _48_LEVEL = Level.WARNING;
	public static final String _48_MSG = "Failed to release the lock of {0}.";

	public static int _49;
	public static final Level _49_LEVEL = Level.WARNING;
	public static final String _49_MSG = "Failed to close the lock file of {0}.";

	public static int _50;
	public static final Level _50_LEVEL = Level.WARNING;
	/**
	 * _41 reports an already-held lock at FINE, whereas this entry reports a hold inside the JVM
	 * as a WARNING.
	 */
	public static final String _50_MSG = "The lock of {0} is already held in this JVM.";

	static {
		// The block comes after all the fields, so every Level is assigned before the class is
		// passed to init.
		ErrorMsgManager.init(JeusMessage_File.class);
	}
}
