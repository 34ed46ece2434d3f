/*
 * Declares EJB messages _3701 to _3995, covering a file-DB store, load and remove cycle, server
 * sessions, service start, activation specs and endpoints, each as an id, level and text trio
 * under one name prefix. The class is passed to ErrorMsgManager.init at class initialization.
 * Texts without failure wording are FINE (500) and the failure texts are WARNING (900) or SEVERE
 * (1000), so a logger at INFO (800) keeps only the failure entries.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB5 extends JeusMessage {

	public static final String moduleName = "EJB";

	public static int _3701;
	public static final Level _3701_LEVEL = Level.WARNING;
	public static final String _3701_MSG = "Failed to make DB file : file DB name {0}";

	/**
	 * Here the key is {0}, while _3756 puts the obj at {0} and the key at {1}. Code moving from
	 * one id to the other must also reorder its arguments, or the key prints under the obj label.
	 */
	public static int _3702;
	public static final Level _3702_LEVEL = Level.FINE;
	public static final String _3702_MSG = "Store : key {0}";

	public static int _3703;
	public static final Level _3703_LEVEL = Level.WARNING;
	public static final String _3703_MSG = "Failed to store : obj {0}, key {1}";

	public static int _3704;
	public static final Level _3704_LEVEL = Level.FINE;
	public static final String _3704_MSG = "Load, when entry is null : key {0}";

	public static int _3705;
	public static final Level _3705_LEVEL = Level.WARNING;
	public static final String _3705_MSG = "Failed to load : key {0}";

	public static int _3706;
	public static final Level _3706_LEVEL = Level.FINE;
	public static final String _3706_MSG = "Remove : key {0}";

	public static int _3707;
	public static final Level _3707_LEVEL = Level.WARNING;
	public static final String _3707_MSG = "Failed to remove : key {0}";

	/**
	 * _3752, _3754 and _3755 repeat the level and text of _3703, _3705 and _3707, so each pair
	 * differs only in id.
	 */
	public static int _3752;
	public static final Level _3752_LEVEL = Level.WARNING;
	public static final String _3752_MSG = "Failed to store : obj {0}, key {1}";

	/**
	 * Differs from _3704 only in the condition wording (serialized obj versus entry); both take
	 * just the key as {0}.
	 */
	public static int _3753;
	public static final Level _3753_LEVEL = Level.FINE;
	public static final String _3753_MSG = "Load, when serialized obj is null : key {0}";

	public static int _3754;
	public static final Level _3754_LEVEL = Level.WARNING;
	public static final String _3754_MSG = "Failed to load : key {0}";

	public static int _3755;
	public static final Level _3755_LEVEL = Level.WARNING;
	public static final String _3755_MSG = "Failed to remove : key {0}";

	public static int _3756;
	public static final Level _3756_LEVEL = Level.FINE;
	public static final String _3756_MSG = "Store : obj {0}, key {1}";

	public static int _3805;
	public static final Level _3805_LEVEL = Level.FINE;
	public static final String _3805_MSG = "Object";

	public static int _3901;
	public static final Level _3901_LEVEL = Level.WARNING;
	public static final String _3901_MSG = "Failure in MD server session impl";

	public static int _3902;
	public static final Level _3902_LEVEL = Level.WARNING;
	public static final String _3902_MSG = "Failed to destroy";

	public static int _3952;
	public static final Level _3952_LEVEL = Level.FINE;
	public static final String _3952_MSG = "Pre start service";

	/**
	 * _3954 and _3955 share SEVERE level and text, as _3994 and _3995 do further down. The same
	 * "Cannot pre start service" wording recurs in JeusMessage_EJB6 as _4202 and _4401, giving
	 * four ids for one text across the two classes.
	 */
	public static int _3954;
	public static final Level _3954_LEVEL = Level.SEVERE;
	public static final String _3954_MSG = "Cannot pre start service";

	public static int _3955;
	public static final Level _3955_LEVEL = Level.SEVERE;
	public static final String _3955_MSG = "Cannot pre start service";

	public static int _3958;
	public static final Level _3958_LEVEL = Level.SEVERE;
	public static final String _3958_MSG = "Cannot init message listener info";

	public static int _3959;
	public static final Level _3959_LEVEL = Level.FINE;
	public static final String _3959_MSG = "Init message listener info";

	public static int _3961;
	public static final Level _3961_LEVEL = Level.SEVERE;
	public static final String _3961_MSG = "Cannot start service : bean name {0}";

	/**
	 * {0} takes the property name only; the text has no slot for the value being set.
	 */
	public static int _3965;
	public static final Level _3965_LEVEL = Level.SEVERE;
	public static final String _3965_MSG = "Cannot set activation spec property : property name {0}";

	public static int _3967;
	public static final Level _3967_LEVEL = Level.SEVERE;
	public static final String _3967_MSG = "Cannot activate endpoint";

	public static int _3968;
	public static final Level _3968_LEVEL = Level.FINE;
	public static final String _3968_MSG = "Activate endpoint";

	public static int _3972;
	public static final Level _3972_LEVEL = Level.FINE;
	public static final String _3972_MSG = "Set method, when queue : export name {0}";

	public static int _3976;
	public static final Level _3976_LEVEL = Level.FINE;
	public static final String _3976_MSG = "Set method";

	public static int _3977;
	public static final Level _3977_LEVEL = Level.FINE;
	public static final String _3977_MSG = "Set method : export name {0}";

	/**
	 * Repeats _3976 in level and text, as _3985 repeats _3983.
	 */
	public static int _3981;
	public static final Level _3981_LEVEL = Level.FINE;
	public static final String _3981_MSG = "Set method";

	public static int _3983;
	public static final Level _3983_LEVEL = Level.FINE;
	public static final String _3983_MSG = "Set method, after create durable connection consumer";

	public static int _3985;
	public static final Level _3985_LEVEL = Level.FINE;
	public static final String _3985_MSG = "Set method, after create durable connection consumer";

	public static int _3994;
	public static final Level _3994_LEVEL = Level.SEVERE;
	public static final String _3994_MSG = "Cannot create server session";

	public static int _3995;
	public static final Level _3995_LEVEL = Level.SEVERE;
	public static final String _3995_MSG = "Cannot create server session";

	static {
		// Runs after all field initializers, per Java's textual order, so init sees the Level
		// fields already assigned. A reference elsewhere to only a _MSG field or moduleName is
		// inlined at compile time and never reaches this block.
		ErrorMsgManager.init(JeusMessage_EJB5.class);
	}
}
