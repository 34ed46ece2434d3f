/*
 * Holds failure messages for the security module as triples of a non-final int id, a level and a
 * text; all are SEVERE except _209, which is INFO. Several come in pairs where one variant has no
 * placeholder and a sibling adds one or two values, so the caller picks the id that matches the
 * arguments it has. The ids stay 0 until the closing static block runs.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SECURITY module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Security_Exception extends JeusMessage {

	/**
	 * Shares the module name SECURITY with JeusMessage_Security. _46, _77 and _91 exist in both
	 * classes with different texts, so code must reference this class explicitly to get these
	 * versions.
	 */
	public static final String moduleName = "SECURITY";

	public static int _14;
	public static final Level _14_LEVEL = Level.SEVERE;
	public static final String _14_MSG = "Cannot remove user to group";

	/**
	 * _21, _22 and _24 share one text. _23 is the variant that takes the user name as {0}.
	 */
	public static int _21;
	public static final Level _21_LEVEL = Level.SEVERE;
	public static final String _21_MSG = "Cannot login servlet caller";

	public static int _22;
	public static final Level _22_LEVEL = Level.SEVERE;
	public static final String _22_MSG = "Cannot login servlet caller";

	public static int _23;
	public static final Level _23_LEVEL = Level.SEVERE;
	public static final String _23_MSG = "Cannot login servlet caller : username {0}";

	public static int _24;
	public static final Level _24_LEVEL = Level.SEVERE;
	public static final String _24_MSG = "Cannot login servlet caller";

	public static int _29;
	public static final Level _29_LEVEL = Level.SEVERE;
	public static final String _29_MSG = "Cannot read subjects in repository : the file path {0}";

	public static int _30;
	public static final Level _30_LEVEL = Level.SEVERE;
	public static final String _30_MSG = "Cannot query get subject";

	public static int _31;
	public static final Level _31_LEVEL = Level.SEVERE;
	public static final String _31_MSG = "Cannot query get subject : string {0}";

	/**
	 * _44 and _45 are identical in text and level, so only the id field separates them.
	 */
	public static int _44;
	public static final Level _44_LEVEL = Level.SEVERE;
	public static final String _44_MSG = "Cannot from DB table";

	public static int _45;
	public static final Level _45_LEVEL = Level.SEVERE;
	public static final String _45_MSG = "Cannot from DB table";

	public static int _46;
	public static final Level _46_LEVEL = Level.SEVERE;
	public static final String _46_MSG = "Cannot create xml file : file path {0}";

	public static int _49;
	public static final Level _49_LEVEL = Level.SEVERE;
	public static final String _49_MSG = "Cannot add subject, when subject.principal is null";

	public static int _76;
	public static final Level _76_LEVEL = Level.SEVERE;
	public static final String _76_MSG = "Cannot check set policy permission";

	public static int _77;
	public static final Level _77_LEVEL = Level.SEVERE;
	public static final String _77_MSG = "Cannot commit";

	public static int _78;
	public static final Level _78_LEVEL = Level.SEVERE;
	public static final String _78_MSG = "Cannot delete";

	public static int _91;
	public static final Level _91_LEVEL = Level.SEVERE;
	public static final String _91_MSG = "Cannot verify credentials : proof sub {0}";

	public static int _134;
	public static final Level _134_LEVEL = Level.SEVERE;
	public static final String _134_MSG = "Cannot add subject, when subject is null";

	public static int _135;
	public static final Level _135_LEVEL = Level.SEVERE;
	public static final String _135_MSG = "Cannot remove subject, when subject is null";

	public static int _136;
	public static final Level _136_LEVEL = Level.SEVERE;
	public static final String _136_MSG = "Cannot remove subject, when subject.principal is null";

	public static int _137;
	public static final Level _137_LEVEL = Level.SEVERE;
	public static final String _137_MSG = "Cannot remove subject : principal name {0}";

	/**
	 * _139 and _141 take two arguments in the same order: the name first and the current domain
	 * name second. _138 and _140 are their argument-free counterparts.
	 */
	public static int _138;
	public static final Level _138_LEVEL = Level.SEVERE;
	public static final String _138_MSG = "Cannot subject";

	public static int _139;
	public static final Level _139_LEVEL = Level.SEVERE;
	public static final String _139_MSG = "Cannot subject : name {0}, current domain name {1}";

	public static int _140;
	public static final Level _140_LEVEL = Level.SEVERE;
	public static final String _140_MSG = "Cannot add user to group";

	public static int _141;
	public static final Level _141_LEVEL = Level.SEVERE;
	public static final String _141_MSG = "Cannot add user to group : group name {0}, current domain name {1}";

	public static int _142;
	public static final Level _142_LEVEL = Level.SEVERE;
	public static final String _142_MSG = "Cannot add group";

	public static int _208;
	public static final Level _208_LEVEL = Level.SEVERE;
	public static final String _208_MSG = "Cannot validate and get URL : store URL {0}";

	public static int _209;
	public static final Level _209_LEVEL = Level.INFO;
	public static final String _209_MSG = "JACC policy wrapper";

	static {
		// Runs last in class initialization, after all LEVEL fields are assigned; before this
		// point every id in the class still reads 0.
		ErrorMsgManager.init(JeusMessage_Security_Exception.class);
	}
}
