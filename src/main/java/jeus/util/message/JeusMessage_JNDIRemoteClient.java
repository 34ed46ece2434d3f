/*
 * Holds the message entries a remote JNDI client uses around startup, close and each request kind,
 * each an int id, a java.util.logging Level and a text with numbered slots. Its moduleName is
 * "JNDI", the same value JeusMessage_JNDI uses, so the module tag alone does not tell the two
 * catalogues apart. The ids get their values only when the static block at the end runs, which
 * happens when the class is first initialized.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JNDI module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JNDIRemoteClient extends JeusMessage {

	/**
	 * A compile-time constant, so another class that reads it gets the inlined literal and does
	 * not trigger this class's initialization.
	 */
	public static final String moduleName = "JNDI";

	/**
	 * Not final, so its value comes at run time from the static block; before that it holds the
	 * int default 0.
	 */
	public static int _4;
	public static final Level _4_LEVEL = Level.FINE;
	public static final String _4_MSG = "Startup : server ID {0}";

	public static int _5;
	public static final Level _5_LEVEL = Level.FINE;
	/**
	 * Two slots filled in order: a first value, then the jndi client connection in {1}.
	 */
	public static final String _5_MSG = "Startup : {0}, jndi client connection {1}";

	public static int _9;
	public static final Level _9_LEVEL = Level.FINE;
	public static final String _9_MSG = "Close, when running.compare and settrue, false : server ID {0}";

	public static int _10;
	public static final Level _10_LEVEL = Level.FINE;
	public static final String _10_MSG = "Close : {0}, jndi client connection {1}";

	public static int _11;
	public static final Level _11_LEVEL = Level.WARNING;
	/**
	 * WARNING amid FINE entries. This and the SEVERE _18 are the only two entries here that pass
	 * the java.util.logging default threshold of INFO; every other entry needs a logger lowered to
	 * FINE.
	 */
	public static final String _11_MSG = "Failed to close";

	public static int _12;
	public static final Level _12_LEVEL = Level.FINE;
	public static final String _12_MSG = "Close : server ID {0}";

	public static int _18;
	public static final Level _18_LEVEL = Level.SEVERE;
	public static final String _18_MSG = "Cannot startup";

	public static int _40;
	public static final Level _40_LEVEL = Level.FINE;
	public static final String _40_MSG = "JNDI remote client";

	public static int _85;
	public static final Level _85_LEVEL = Level.FINE;
	/**
	 * Paired with _86 by condition: this entry names the res.code 401 case, and _86 covers every
	 * other code.
	 */
	public static final String _85_MSG = "Request bind, when res.code is 401";

	public static int _86;
	public static final Level _86_LEVEL = Level.FINE;
	public static final String _86_MSG = "Request bind, otherwise";

	public static int _90;
	public static final Level _90_LEVEL = Level.FINE;
	/**
	 * {0} takes the name and {1} the object, passed in that order.
	 */
	public static final String _90_MSG = "Request rebind, when res.code is 401 : name {0}, obj {1}";

	public static int _91;
	public static final Level _91_LEVEL = Level.FINE;
	public static final String _91_MSG = "Request rebind, otherwise : name {0}, obj {1}";

	public static int _95;
	public static final Level _95_LEVEL = Level.FINE;
	public static final String _95_MSG = "Request unbind, when res.code is not 401 : name {0}";

	public static int _96;
	public static final Level _96_LEVEL = Level.FINE;
	/**
	 * Same text as _95; the two are distinct fields with their own ids.
	 */
	public static final String _96_MSG = "Request unbind, when res.code is not 401 : name {0}";

	public static int _100;
	public static final Level _100_LEVEL = Level.FINE;
	/**
	 * {0} is the old name and {1} the new one, so the old name is passed first.
	 */
	public static final String _100_MSG = "Request rename, when res.code is 401 : old name {0}, new name {1}";

	public static int _101;
	public static final Level _101_LEVEL = Level.FINE;
	public static final String _101_MSG = "Request rename, otherwise : old name {0}, new name {1}";

	public static int _103;
	public static final Level _103_LEVEL = Level.FINE;
	public static final String _103_MSG = "Request list, when res.code is 401 : name {0}";

	public static int _104;
	public static final Level _104_LEVEL = Level.FINE;
	public static final String _104_MSG = "Request list : name {0}";

	public static int _112;
	public static final Level _112_LEVEL = Level.FINE;
	public static final String _112_MSG = "Request lookup, when res.code is 401 : jndi client connection {0}, name {1}";

	public static int _113;
	public static final Level _113_LEVEL = Level.FINE;
	public static final String _113_MSG = "Request lookup : jndi client connection {0}, name {1}";

	public static int _115;
	public static final Level _115_LEVEL = Level.FINE;
	public static final String _115_MSG = "Request get attributes, when res.code is 401";

	public static int _116;
	public static final Level _116_LEVEL = Level.FINE;
	public static final String _116_MSG = "Request get attributes";

	public static int _118;
	public static final Level _118_LEVEL = Level.FINE;
	public static final String _118_MSG = "Request modify attributes";

	public static int _121;
	public static final Level _121_LEVEL = Level.FINE;
	public static final String _121_MSG = "Request search, when res.code is 401";

	public static int _122;
	public static final Level _122_LEVEL = Level.FINE;
	public static final String _122_MSG = "Request search";

	public static int _124;
	public static final Level _124_LEVEL = Level.FINE;
	public static final String _124_MSG = "Request search, when res.code is 401";

	public static int _125;
	public static final Level _125_LEVEL = Level.FINE;
	public static final String _125_MSG = "Request search";

	public static int _127;
	public static final Level _127_LEVEL = Level.FINE;
	public static final String _127_MSG = "Request get schema, when res.code is 401 : name {0}";

	public static int _128;
	public static final Level _128_LEVEL = Level.FINE;
	public static final String _128_MSG = "Request get schema, when res.code is 401 : name {0}";

	public static int _130;
	public static final Level _130_LEVEL = Level.FINE;
	public static final String _130_MSG = "Request get schema class definition, when res.code is 401";

	public static int _131;
	public static final Level _131_LEVEL = Level.FINE;
	public static final String _131_MSG = "Request get schema class definition, when res.code is 401";

	public static int _140;
	public static final Level _140_LEVEL = Level.FINE;
	public static final String _140_MSG = "Request authenticate, otherwise";

	public static int _146;
	public static final Level _146_LEVEL = Level.FINE;
	public static final String _146_MSG = "JNDI client : server ID {0}";

	public static int _147;
	public static final Level _147_LEVEL = Level.FINE;
	public static final String _147_MSG = "Request client authorize";

	public static int _150;
	public static final Level _150_LEVEL = Level.FINE;
	public static final String _150_MSG = "Request authenticate";

	public static int _151;
	public static final Level _151_LEVEL = Level.FINE;
	public static final String _151_MSG = "Request authenticate";

	static {
		// Placed after every field so that, with static initialization running in source order,
		// all Level fields are already assigned when init is called.
		ErrorMsgManager.init(JeusMessage_JNDIRemoteClient.class);
	}
}
