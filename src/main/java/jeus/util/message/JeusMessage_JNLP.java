/*
 * Holds the JNLP message entries. Most are SEVERE or WARNING failures of resource matching, diff
 * making and version handling, and two, _22 and _24, are FINE traces. Each entry is an int id set
 * by the static block at the end, a Level and a text with numbered slots.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JNLP module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JNLP extends JeusMessage {

	public static final String moduleName = "JNLP";

	public static int _7;
	public static final Level _7_LEVEL = Level.SEVERE;
	public static final String _7_MSG = "Failure in resource manager";

	public static int _9;
	public static final Level _9_LEVEL = Level.WARNING;
	public static final String _9_MSG = "Failed to refresh information";

	public static int _10;
	public static final Level _10_LEVEL = Level.SEVERE;
	public static final String _10_MSG = "Cannot basic matching resource : request {0}";

	public static int _11;
	public static final Level _11_LEVEL = Level.SEVERE;
	public static final String _11_MSG = "Cannot basic matching resource";

	public static int _12;
	public static final Level _12_LEVEL = Level.WARNING;
	public static final String _12_MSG = "Failed to version matching resource";

	public static int _13;
	public static final Level _13_LEVEL = Level.WARNING;
	/**
	 * Two slots filled in order: the diff file name in {0}, then a second value in {1}.
	 */
	public static final String _13_MSG = "Failed to make diff : diff file name {0}, {1}";

	public static int _14;
	public static final Level _14_LEVEL = Level.SEVERE;
	public static final String _14_MSG = "Cannot make diff";

	public static int _15;
	public static final Level _15_LEVEL = Level.SEVERE;
	public static final String _15_MSG = "Cannot same entry";

	public static int _16;
	public static final Level _16_LEVEL = Level.SEVERE;
	public static final String _16_MSG = "Cannot extension matching resource : resource name {0}";

	public static int _17;
	public static final Level _17_LEVEL = Level.SEVERE;
	/**
	 * _17, _18 and _19 share the text "Failure in version" and differ only in what fills {0}: a
	 * key, a query or a msg.
	 */
	public static final String _17_MSG = "Failure in version : key {0}";

	public static int _18;
	public static final Level _18_LEVEL = Level.SEVERE;
	public static final String _18_MSG = "Failure in version : query {0}";

	public static int _19;
	public static final Level _19_LEVEL = Level.SEVERE;
	public static final String _19_MSG = "Failure in version : msg {0}";

	public static int _20;
	public static final Level _20_LEVEL = Level.WARNING;
	public static final String _20_MSG = "Failed to version matching";

	public static int _21;
	public static final Level _21_LEVEL = Level.WARNING;
	public static final String _21_MSG = "Failed to extension matching";

	public static int _22;
	public static final Level _22_LEVEL = Level.FINE;
	/**
	 * FINE, so under the java.util.logging default threshold of INFO it is dropped unless the
	 * logger is lowered to FINE or below.
	 */
	public static final String _22_MSG = "Resource manager : {0}";

	public static int _23;
	public static final Level _23_LEVEL = Level.SEVERE;
	public static final String _23_MSG = "Failure in resource manager : {0}";

	public static int _24;
	public static final Level _24_LEVEL = Level.FINE;
	public static final String _24_MSG = "Basic matching resource : request {0}";

	static {
		// Kept last so that static initialization, which runs in source order, has already
		// assigned every Level field when init runs.
		ErrorMsgManager.init(JeusMessage_JNLP.class);
	}
}
