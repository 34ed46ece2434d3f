/*
 * Holds a second catalog under the EJB module label, with ids from _1202 to _1412, registered by
 * ErrorMsgManager.init at class initialization. Nearly all entries are FINE traces of context,
 * session, transaction and stub handling. The WARNING and SEVERE ones take no arguments, except
 * the two role checks. Several texts repeat word for word under different ids, so only the field
 * stem separates them.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB0 extends JeusMessage {

	/**
	 * Same value as in JeusMessage_EJB; the class, not this label, separates the two sets of ids.
	 */
	public static final String moduleName = "EJB";

	/**
	 * Two placeholders, with {1} unlabeled after the session value {0}.
	 */
	public static int _1202;
	public static final Level _1202_LEVEL = Level.FINE;
	public static final String _1202_MSG = "Set session : session {0}, {1}";

	public static int _1205;
	public static final Level _1205_LEVEL = Level.FINE;
	public static final String _1205_MSG = "Rollback only";

	/**
	 * _1208 and _1209 have identical texts and levels; only the ids differ.
	 */
	public static int _1208;
	public static final Level _1208_LEVEL = Level.FINE;
	public static final String _1208_MSG = "Set rollback only";

	public static int _1209;
	public static final Level _1209_LEVEL = Level.FINE;
	public static final String _1209_MSG = "Set rollback only";

	/**
	 * Like the other FINE entries, this one is dropped by a logger at INFO (800), since FINE is
	 * 500.
	 */
	public static int _1212;
	public static final Level _1212_LEVEL = Level.FINE;
	public static final String _1212_MSG = "User transaction";

	/**
	 * _1214 and _1217 are SEVERE and take no argument.
	 */
	public static int _1214;
	public static final Level _1214_LEVEL = Level.SEVERE;
	public static final String _1214_MSG = "Cannot EJB home";

	public static int _1217;
	public static final Level _1217_LEVEL = Level.SEVERE;
	public static final String _1217_MSG = "Cannot caller in role";

	/**
	 * _1218 and _1219 both take the server session as {0}; only the leading verb differs.
	 */
	public static int _1218;
	public static final Level _1218_LEVEL = Level.FINE;
	public static final String _1218_MSG = "Set server session : server session {0}";

	public static int _1219;
	public static final Level _1219_LEVEL = Level.FINE;
	public static final String _1219_MSG = "Server session : server session {0}";

	public static int _1253;
	public static final Level _1253_LEVEL = Level.FINE;
	public static final String _1253_MSG = "EJB object : ejb object impl {0}";

	/**
	 * _1254 and _1255 repeat the same text, as do _1262 and _1263 below.
	 */
	public static int _1254;
	public static final Level _1254_LEVEL = Level.FINE;
	public static final String _1254_MSG = "EJB object, otherwise";

	public static int _1255;
	public static final Level _1255_LEVEL = Level.FINE;
	public static final String _1255_MSG = "EJB object, otherwise";

	public static int _1257;
	public static final Level _1257_LEVEL = Level.FINE;
	public static final String _1257_MSG = "Message context, when not stateless";

	public static int _1258;
	public static final Level _1258_LEVEL = Level.FINE;
	public static final String _1258_MSG = "Message context, when status is not 14";

	public static int _1262;
	public static final Level _1262_LEVEL = Level.FINE;
	public static final String _1262_MSG = "EJB local object, otherwise";

	public static int _1263;
	public static final Level _1263_LEVEL = Level.FINE;
	public static final String _1263_MSG = "EJB local object, otherwise";

	/**
	 * _1265 through _1272 trace branches of the caller checks, and none of them takes an argument.
	 */
	public static int _1265;
	public static final Level _1265_LEVEL = Level.FINE;
	public static final String _1265_MSG = "Caller principal, when ejb object impl is null";

	public static int _1266;
	public static final Level _1266_LEVEL = Level.FINE;
	public static final String _1266_MSG = "Caller principal, when ejb object impl is null or status is 3";

	public static int _1269;
	public static final Level _1269_LEVEL = Level.FINE;
	public static final String _1269_MSG = "Caller in role, when ejb object impl is null";

	public static int _1270;
	public static final Level _1270_LEVEL = Level.FINE;
	public static final String _1270_MSG = "Caller in role, when ejb object impl is null or status is 3";

	public static int _1271;
	public static final Level _1271_LEVEL = Level.FINE;
	public static final String _1271_MSG = "Caller in role, when ctx is null";

	public static int _1272;
	public static final Level _1272_LEVEL = Level.FINE;
	public static final String _1272_MSG = "Caller in role, otherwise";

	/**
	 * _1273 and _1276 share level and text, and both take the role as {0}.
	 */
	public static int _1273;
	public static final Level _1273_LEVEL = Level.WARNING;
	public static final String _1273_MSG = "Failed to caller in role : role {0}";

	public static int _1276;
	public static final Level _1276_LEVEL = Level.WARNING;
	public static final String _1276_MSG = "Failed to caller in role : role {0}";

	public static int _1278;
	public static final Level _1278_LEVEL = Level.FINE;
	public static final String _1278_MSG = "Rollback only, when container.bean managed tx";

	public static int _1281;
	public static final Level _1281_LEVEL = Level.FINE;
	public static final String _1281_MSG = "Set rollback only, when container.bean managed tx";

	/**
	 * Two arguments: an unlabeled {0}, then the status string as {1}.
	 */
	public static int _1284;
	public static final Level _1284_LEVEL = Level.FINE;
	public static final String _1284_MSG = "Timer service not available : {0}, status string {1}";

	public static int _1286;
	public static final Level _1286_LEVEL = Level.FINE;
	public static final String _1286_MSG = "User transaction, when not container.bean managed tx or ejb object impl is null";

	/**
	 * _1351 through _1358 come in repeats: two write-object, two read-object and four write-home
	 * entries, all FINE with no argument.
	 */
	public static int _1351;
	public static final Level _1351_LEVEL = Level.FINE;
	public static final String _1351_MSG = "Write EJB object";

	public static int _1352;
	public static final Level _1352_LEVEL = Level.FINE;
	public static final String _1352_MSG = "Write EJB object";

	public static int _1353;
	public static final Level _1353_LEVEL = Level.FINE;
	public static final String _1353_MSG = "Read EJB object";

	public static int _1354;
	public static final Level _1354_LEVEL = Level.FINE;
	public static final String _1354_MSG = "Read EJB object";

	public static int _1355;
	public static final Level _1355_LEVEL = Level.FINE;
	public static final String _1355_MSG = "Write EJB home";

	public static int _1356;
	public static final Level _1356_LEVEL = Level.FINE;
	public static final String _1356_MSG = "Write EJB home";

	public static int _1357;
	public static final Level _1357_LEVEL = Level.FINE;
	public static final String _1357_MSG = "Write EJB home";

	public static int _1358;
	public static final Level _1358_LEVEL = Level.FINE;
	public static final String _1358_MSG = "Write EJB home";

	public static int _1359;
	public static final Level _1359_LEVEL = Level.WARNING;
	public static final String _1359_MSG = "Failed to write stub";

	/**
	 * _1359 and _1361 are the WARNING entries for stub writing and reading.
	 */
	public static int _1361;
	public static final Level _1361_LEVEL = Level.WARNING;
	public static final String _1361_MSG = "Failed to read stub";

	/**
	 * {0} is the context and {1} is unlabeled.
	 */
	public static int _1401;
	public static final Level _1401_LEVEL = Level.FINE;
	public static final String _1401_MSG = "Set context : ctx {0}, {1}";

	public static int _1402;
	public static final Level _1402_LEVEL = Level.FINE;
	public static final String _1402_MSG = "Passivate context";

	public static int _1404;
	public static final Level _1404_LEVEL = Level.FINE;
	public static final String _1404_MSG = "Diamond case : {0}";

	public static int _1405;
	public static final Level _1405_LEVEL = Level.FINE;
	/**
	 * _1405 and _1406 both put the transaction in {1}; {0} is the temporary value or the context.
	 */
	public static final String _1405_MSG = "Set context with tx : temporary {0}, tx {1}";

	public static int _1406;
	public static final Level _1406_LEVEL = Level.FINE;
	public static final String _1406_MSG = "Check context : context {0}, tx {1}";

	public static int _1407;
	public static final Level _1407_LEVEL = Level.FINE;
	public static final String _1407_MSG = "Disconnect context : tx {0}";

	public static int _1409;
	public static final Level _1409_LEVEL = Level.FINE;
	public static final String _1409_MSG = "In tx : {0}";

	public static int _1410;
	public static final Level _1410_LEVEL = Level.FINE;
	public static final String _1410_MSG = "Set transaction";

	/**
	 * _1411 and _1412 are the only SEVERE entries after _1217, and neither takes an argument.
	 */
	public static int _1411;
	public static final Level _1411_LEVEL = Level.SEVERE;
	public static final String _1411_MSG = "Cannot transaction";

	public static int _1412;
	public static final Level _1412_LEVEL = Level.SEVERE;
	public static final String _1412_MSG = "Cannot context";

	static {
		// Runs after every field initializer, so each Level constant is assigned before init reads
		// the class; a read of any id field from outside triggers it.
		ErrorMsgManager.init(JeusMessage_EJB0.class);
	}
}
