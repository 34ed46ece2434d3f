/*
 * Supplies the SESSION module's log messages for session managers, backup threads, the central
 * session server and session server connections. Each message is an int id, a Level and a text
 * that share one number suffix. A caller supplies one argument for each numbered slot in the text.
 * Reading any id from outside starts class initialization, which ends with the init call. Reading
 * a _MSG text alone does not start it, because the compiler copies string constants into the
 * caller.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SESSION module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Session0 extends JeusMessage {

	/**
	 * Same value as JeusMessage_Session1.moduleName, so the module name alone cannot tell which of
	 * the two classes a message comes from; the id is needed for that.
	 */
	public static final String moduleName = "SESSION";

	public static int _1002;
	public static final Level _1002_LEVEL = Level.WARNING;
	/**
	 * {0} is the thread's name and {1} its backup name; _1003 and _1303 carry the FINE counterpart
	 * with the same two slots.
	 */
	public static final String _1002_MSG = "Failure in backup thread : name {0}, backup name {1}";

	public static int _1003;
	public static final Level _1003_LEVEL = Level.FINE;
	/**
	 * Same text and level as _1303; the two differ only in id, so finding the call site means
	 * searching for the id, not the text.
	 */
	public static final String _1003_MSG = "Backup thread : name {0}, backup name {1}";

	public static int _1005;
	public static final Level _1005_LEVEL = Level.SEVERE;
	public static final String _1005_MSG = "Failure in session manager : name {0}";

	public static int _1006;
	public static final Level _1006_LEVEL = Level.FINE;
	/**
	 * FINE is the lowest level in this class, so this appears only when the logger is set to FINE
	 * or finer; the SEVERE _1007 and _1008 report the matching failure.
	 */
	public static final String _1006_MSG = "Export0 : bind name {0}";

	public static int _1007;
	public static final Level _1007_LEVEL = Level.SEVERE;
	public static final String _1007_MSG = "Cannot export0";

	public static int _1008;
	public static final Level _1008_LEVEL = Level.SEVERE;
	public static final String _1008_MSG = "Cannot export0 : name {0}";

	public static int _1009;
	public static final Level _1009_LEVEL = Level.SEVERE;
	public static final String _1009_MSG = "Cannot unexport0 : name {0}";

	public static int _1010;
	public static final Level _1010_LEVEL = Level.WARNING;
	/**
	 * Needs five arguments, {0} the name and {1} the key, followed by three slots {2} to {4} with
	 * no caption in the text, so only the call site gives them their meaning.
	 */
	public static final String _1010_MSG = "Failed to add session : name {0}, key {1}, {2}, {3}, {4}";

	public static int _1011;
	public static final Level _1011_LEVEL = Level.WARNING;
	public static final String _1011_MSG = "Failed to passivate entry : name {0}, key {1}";

	public static int _1012;
	public static final Level _1012_LEVEL = Level.WARNING;
	public static final String _1012_MSG = "Failed to dump backup : ent {0}";

	public static int _1013;
	public static final Level _1013_LEVEL = Level.FINE;
	/**
	 * No slots, so the text is fixed; _1324 is the INFO variant that names the session manager in
	 * {0}.
	 */
	public static final String _1013_MSG = "Alive";

	public static int _1014;
	public static final Level _1014_LEVEL = Level.FINE;
	public static final String _1014_MSG = "Central session server : descriptor name {0}";

	public static int _1015;
	public static final Level _1015_LEVEL = Level.FINE;
	public static final String _1015_MSG = "Export";

	public static int _1016;
	public static final Level _1016_LEVEL = Level.SEVERE;
	public static final String _1016_MSG = "Cannot export";

	public static int _1017;
	public static final Level _1017_LEVEL = Level.WARNING;
	/**
	 * Matches _1018 word for word at the same WARNING level, so only the id tells the two records
	 * apart in a log.
	 */
	public static final String _1017_MSG = "Failed to unexport";

	public static int _1018;
	public static final Level _1018_LEVEL = Level.WARNING;
	public static final String _1018_MSG = "Failed to unexport";

	public static int _1019;
	public static final Level _1019_LEVEL = Level.WARNING;
	public static final String _1019_MSG = "Failure in central session server";

	public static int _1020;
	public static final Level _1020_LEVEL = Level.SEVERE;
	public static final String _1020_MSG = "Cannot make DB file";

	public static int _1022;
	public static final Level _1022_LEVEL = Level.SEVERE;
	public static final String _1022_MSG = "Cannot store";

	public static int _1023;
	public static final Level _1023_LEVEL = Level.SEVERE;
	public static final String _1023_MSG = "Cannot entry : key {0}";

	public static int _1024;
	public static final Level _1024_LEVEL = Level.SEVERE;
	public static final String _1024_MSG = "Cannot load";

	public static int _1027;
	public static final Level _1027_LEVEL = Level.SEVERE;
	public static final String _1027_MSG = "Cannot validate";

	public static int _1028;
	public static final Level _1028_LEVEL = Level.SEVERE;
	public static final String _1028_MSG = "Cannot validate : name {0}";

	public static int _1029;
	public static final Level _1029_LEVEL = Level.SEVERE;
	/**
	 * Takes the name in {0} and the min hole value in {1}; _1028 to _1031 share the name slot and
	 * differ in the second value they report, while _1027 has no slots.
	 */
	public static final String _1029_MSG = "Cannot validate : name {0}, min hole {1}";

	public static int _1030;
	public static final Level _1030_LEVEL = Level.SEVERE;
	public static final String _1030_MSG = "Cannot validate : name {0}, float {1}";

	public static int _1031;
	public static final Level _1031_LEVEL = Level.SEVERE;
	public static final String _1031_MSG = "Cannot validate : name {0}, check TO {1}";

	public static int _1303;
	public static final Level _1303_LEVEL = Level.FINE;
	public static final String _1303_MSG = "Backup thread : name {0}, backup name {1}";

	public static int _1305;
	public static final Level _1305_LEVEL = Level.FINE;
	public static final String _1305_MSG = "Passivate entry : name {0}, key {1}, {2}";

	public static int _1306;
	public static final Level _1306_LEVEL = Level.FINE;
	public static final String _1306_MSG = "Dump backup : ent {0}";

	public static int _1307;
	public static final Level _1307_LEVEL = Level.FINE;
	public static final String _1307_MSG = "Export0 : name {0}";

	public static int _1308;
	public static final Level _1308_LEVEL = Level.FINE;
	public static final String _1308_MSG = "Recovery : name {0}, {1}";

	public static int _1309;
	public static final Level _1309_LEVEL = Level.WARNING;
	public static final String _1309_MSG = "Failed to recovery : name {0}";

	public static int _1311;
	public static final Level _1311_LEVEL = Level.FINE;
	public static final String _1311_MSG = "Remove session : entry {0}";

	public static int _1312;
	public static final Level _1312_LEVEL = Level.WARNING;
	public static final String _1312_MSG = "Failed to remove session : key {0}";

	public static int _1318;
	public static final Level _1318_LEVEL = Level.INFO;
	/**
	 * The INFO messages from here to _1342 mostly take the sm name in {0}; _1318 and _1319 add the
	 * key and a third, unlabeled value.
	 */
	public static final String _1318_MSG = "Session : sm name {0}, key {1}, {2}";

	public static int _1319;
	public static final Level _1319_LEVEL = Level.INFO;
	public static final String _1319_MSG = "Remove session : sm name {0}, key {1}, {2}";

	public static int _1320;
	public static final Level _1320_LEVEL = Level.INFO;
	public static final String _1320_MSG = "Backup thread : name {0}";

	public static int _1321;
	public static final Level _1321_LEVEL = Level.INFO;
	public static final String _1321_MSG = "All sessions size : sm name {0}";

	public static int _1322;
	public static final Level _1322_LEVEL = Level.INFO;
	public static final String _1322_MSG = "Active sessions size : sm name {0}";

	public static int _1323;
	public static final Level _1323_LEVEL = Level.INFO;
	public static final String _1323_MSG = "Passivate sessions size : sm name {0}";

	public static int _1324;
	public static final Level _1324_LEVEL = Level.INFO;
	public static final String _1324_MSG = "Alive : sm name {0}";

	public static int _1326;
	public static final Level _1326_LEVEL = Level.INFO;
	public static final String _1326_MSG = "Set passivation TO : sm name {0}";

	public static int _1327;
	public static final Level _1327_LEVEL = Level.INFO;
	public static final String _1327_MSG = "Set removal TO : sm name {0}";

	public static int _1328;
	public static final Level _1328_LEVEL = Level.INFO;
	public static final String _1328_MSG = "Set backup trigger : sm name {0}";

	public static int _1329;
	public static final Level _1329_LEVEL = Level.INFO;
	public static final String _1329_MSG = "Set check TO : sm name {0}";

	public static int _1330;
	public static final Level _1330_LEVEL = Level.INFO;
	public static final String _1330_MSG = "Recovery : sm name {0}";

	public static int _1331;
	public static final Level _1331_LEVEL = Level.INFO;
	public static final String _1331_MSG = "Backup data : sm name {0}";

	public static int _1333;
	public static final Level _1333_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with no slots, so the text itself does not name the service that failed.
	 */
	public static final String _1333_MSG = "Cannot start service";

	public static int _1334;
	public static final Level _1334_LEVEL = Level.INFO;
	public static final String _1334_MSG = "Backup data DB : sm name {0}";

	public static int _1335;
	public static final Level _1335_LEVEL = Level.FINE;
	public static final String _1335_MSG = "Check session : name {0}, key {1}";

	public static int _1336;
	public static final Level _1336_LEVEL = Level.FINE;
	public static final String _1336_MSG = "Current connections";

	public static int _1337;
	public static final Level _1337_LEVEL = Level.INFO;
	public static final String _1337_MSG = "Add new session : name {0}, key {1}";

	public static int _1338;
	public static final Level _1338_LEVEL = Level.WARNING;
	/**
	 * {1} is the transceiver used for the async send; like the other failures in this group it is
	 * WARNING, not SEVERE.
	 */
	public static final String _1338_MSG = "Failed to send async : sm name {0}, transceiver {1}";

	public static int _1339;
	public static final Level _1339_LEVEL = Level.WARNING;
	/**
	 * Four slots in order: name, key, max inactive time and this access time; _1409 and _1410
	 * report a time update by key, with two unlabeled slots after it.
	 */
	public static final String _1339_MSG = "Failed to update session time data : name {0}, key {1}, max inactive time {2}, this access time {3}";

	public static int _1340;
	public static final Level _1340_LEVEL = Level.FINE;
	/**
	 * Unlike most texts here, {0} has no caption before it; only the id in {1} is labeled.
	 */
	public static final String _1340_MSG = "Invalidate session : {0}, id {1}";

	public static int _1341;
	public static final Level _1341_LEVEL = Level.INFO;
	public static final String _1341_MSG = "Expired sessions size : sm name {0}";

	public static int _1342;
	public static final Level _1342_LEVEL = Level.INFO;
	public static final String _1342_MSG = "Invalidated sessions size : sm name {0}";

	public static int _1343;
	public static final Level _1343_LEVEL = Level.INFO;
	public static final String _1343_MSG = "Message";

	public static int _1400;
	public static final Level _1400_LEVEL = Level.FINE;
	public static final String _1400_MSG = "Destroy : server name {0}";

	public static int _1401;
	public static final Level _1401_LEVEL = Level.FINE;
	public static final String _1401_MSG = "Current connections : server name {0}";

	public static int _1402;
	public static final Level _1402_LEVEL = Level.WARNING;
	/**
	 * {0} takes the server name, as in _1400 and _1401, though the text spells it svrname.
	 */
	public static final String _1402_MSG = "Failed to check ready : svrname {0}";

	public static int _1403;
	public static final Level _1403_LEVEL = Level.WARNING;
	public static final String _1403_MSG = "Failed to takeover not thread safe : alt server {0}";

	public static int _1404;
	public static final Level _1404_LEVEL = Level.INFO;
	/**
	 * Three slots, the alt server, the server name and the cause, so one INFO line records both
	 * servers and the cause.
	 */
	public static final String _1404_MSG = "Session server connector : alt server {0}, server name {1}, cause {2}";

	public static int _1405;
	public static final Level _1405_LEVEL = Level.FINE;
	public static final String _1405_MSG = "Add session : key {0}";

	public static int _1406;
	public static final Level _1406_LEVEL = Level.FINE;
	public static final String _1406_MSG = "Session : key {0}";

	public static int _1407;
	public static final Level _1407_LEVEL = Level.FINE;
	public static final String _1407_MSG = "Session : sessionid {0}";

	public static int _1408;
	public static final Level _1408_LEVEL = Level.FINE;
	public static final String _1408_MSG = "Remove session : key {0}, {1}";

	public static int _1409;
	public static final Level _1409_LEVEL = Level.FINE;
	public static final String _1409_MSG = "Update session time data : key {0}, {1}, {2}";

	public static int _1410;
	public static final Level _1410_LEVEL = Level.WARNING;
	public static final String _1410_MSG = "Failed to update session time data : key {0}, {1}, {2}";

	public static int _1411;
	public static final Level _1411_LEVEL = Level.FINE;
	/**
	 * Four slots, the last two labeled removal TO and max inactive interval; {1} is unlabeled, so
	 * the call site sets its meaning.
	 */
	public static final String _1411_MSG = "Remove session : key {0}, {1}, removal TO {2}, max inactive interval {3}";

	static {
		// Placed last, so every _LEVEL field has its Level before init runs; until this call
		// returns, each id reads Java's default of 0.
		ErrorMsgManager.init(JeusMessage_Session0.class);
	}
}
