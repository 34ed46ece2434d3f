/*
 * Static fields hold the JCA module's log messages in numbered blocks. _1451 to _1529 and _1752 to
 * _1758 cover a managed connection handler's life: resources, local and XA transactions,
 * enlisting, closing, shrinking, invalidating and dissociating. _1851 to _1863 cover a work
 * executor, _1901 to _1924 a work manager, _1981 to _1985 exporting connection factories, and
 * _2101 to _2102 connection pool changes. Most entries are FINE, and the WARNING and SEVERE ones
 * all report failures. Several texts repeat under different ids, so the id is what identifies the
 * entry.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JCA module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JCA1 extends JeusMessage {

	/**
	 * It has the same value as in JeusMessage_JCA0 and is a compile-time constant copied into the
	 * code that reads it.
	 */
	public static final String moduleName = "JCA";

	public static int _1451;
	public static final Level _1451_LEVEL = Level.FINE;
	/**
	 * {0} takes the handler's identity, and the same label recurs in many entries below, so one
	 * identity value can be followed through a connection's messages.
	 */
	public static final String _1451_MSG = "Managed connection handler : identity {0}";

	public static int _1453;
	public static final Level _1453_LEVEL = Level.FINE;
	public static final String _1453_MSG = "Set resources : identity {0}";

	public static int _1456;
	public static final Level _1456_LEVEL = Level.FINE;
	public static final String _1456_MSG = "Cci local transaction started";

	public static int _1457;
	public static final Level _1457_LEVEL = Level.WARNING;
	/**
	 * This is the WARNING counterpart of _1458, which has the same wording at FINE.
	 */
	public static final String _1457_MSG = "Failed to arrange spi tx rollback";

	public static int _1458;
	public static final Level _1458_LEVEL = Level.FINE;
	public static final String _1458_MSG = "Arrange spi tx rollback";

	public static int _1465;
	public static final Level _1465_LEVEL = Level.FINE;
	/**
	 * _1465 carries the identity and _1467 does not, while _1468 is the WARNING failure for the
	 * same step.
	 */
	public static final String _1465_MSG = "Close by application : identity {0}";

	public static int _1467;
	public static final Level _1467_LEVEL = Level.FINE;
	public static final String _1467_MSG = "Close by application";

	public static int _1468;
	public static final Level _1468_LEVEL = Level.WARNING;
	public static final String _1468_MSG = "Failed to close by application";

	public static int _1470;
	public static final Level _1470_LEVEL = Level.FINE;
	public static final String _1470_MSG = "Destroy";

	public static int _1471;
	public static final Level _1471_LEVEL = Level.FINE;
	public static final String _1471_MSG = "Shrink : identity {0}";

	public static int _1472;
	public static final Level _1472_LEVEL = Level.FINE;
	public static final String _1472_MSG = "Shrink";

	public static int _1473;
	public static final Level _1473_LEVEL = Level.FINE;
	public static final String _1473_MSG = "Invalidate : identity {0}";

	public static int _1474;
	public static final Level _1474_LEVEL = Level.FINE;
	public static final String _1474_MSG = "Invalidate";

	public static int _1475;
	public static final Level _1475_LEVEL = Level.FINE;
	/**
	 * _1475 and _1477 pair a labelled form with a bare one, as _1471 with _1472 and _1473 with
	 * _1474 do.
	 */
	public static final String _1475_MSG = "Forced clear : identity {0}";

	public static int _1477;
	public static final Level _1477_LEVEL = Level.FINE;
	public static final String _1477_MSG = "Forced clear";

	public static int _1478;
	public static final Level _1478_LEVEL = Level.FINE;
	public static final String _1478_MSG = "Clear : identity {0}";

	public static int _1484;
	public static final Level _1484_LEVEL = Level.FINE;
	/**
	 * The three check-status entries differ only in what fills {0}: a handle here, an identity in
	 * _1485 and nothing in _1486.
	 */
	public static final String _1484_MSG = "Check status : handle {0}";

	public static int _1485;
	public static final Level _1485_LEVEL = Level.FINE;
	public static final String _1485_MSG = "Check status : identity {0}";

	public static int _1486;
	public static final Level _1486_LEVEL = Level.FINE;
	public static final String _1486_MSG = "Check status";

	public static int _1488;
	public static final Level _1488_LEVEL = Level.FINE;
	public static final String _1488_MSG = "Check current transaction";

	public static int _1489;
	public static final Level _1489_LEVEL = Level.FINE;
	public static final String _1489_MSG = "Try share local transaction";

	public static int _1490;
	public static final Level _1490_LEVEL = Level.FINE;
	/**
	 * _1490 and _1491 name the checks they follow inside their own text.
	 */
	public static final String _1490_MSG = "Try share local transaction, when man con.equalsmch.man con";

	public static int _1491;
	public static final Level _1491_LEVEL = Level.FINE;
	public static final String _1491_MSG = "Try share local transaction, when can share transactionmch";

	public static int _1492;
	public static final Level _1492_LEVEL = Level.FINE;
	public static final String _1492_MSG = "Try share local transaction, after dev";

	public static int _1493;
	public static final Level _1493_LEVEL = Level.FINE;
	/**
	 * _1493, _1525 and _1526 share this text, and _1489 and _1524 share the shorter form.
	 */
	public static final String _1493_MSG = "Try share local transaction, otherwise";

	public static int _1494;
	public static final Level _1494_LEVEL = Level.FINE;
	public static final String _1494_MSG = "Share local transaction";

	public static int _1495;
	public static final Level _1495_LEVEL = Level.FINE;
	public static final String _1495_MSG = "Share local transaction";

	public static int _1496;
	public static final Level _1496_LEVEL = Level.WARNING;
	/**
	 * Local and XA enlistment mirror each other: a FINE entry, a WARNING failure, then a FINE
	 * "after catch" entry (_1497 to _1499 and _1500 to _1502).
	 */
	public static final String _1496_MSG = "Failed to share local transaction";

	public static int _1497;
	public static final Level _1497_LEVEL = Level.FINE;
	public static final String _1497_MSG = "Enlist local transaction";

	public static int _1498;
	public static final Level _1498_LEVEL = Level.WARNING;
	public static final String _1498_MSG = "Failed to enlist local transaction";

	public static int _1499;
	public static final Level _1499_LEVEL = Level.FINE;
	public static final String _1499_MSG = "Enlist local transaction, after catch";

	public static int _1500;
	public static final Level _1500_LEVEL = Level.FINE;
	public static final String _1500_MSG = "Enlist XA resource";

	public static int _1501;
	public static final Level _1501_LEVEL = Level.WARNING;
	public static final String _1501_MSG = "Failed to enlist XA resource";

	public static int _1502;
	public static final Level _1502_LEVEL = Level.FINE;
	public static final String _1502_MSG = "Enlist XA resource, after catch";

	public static int _1503;
	public static final Level _1503_LEVEL = Level.FINE;
	public static final String _1503_MSG = "Connection, when destroyed : identity {0}";

	public static int _1504;
	public static final Level _1504_LEVEL = Level.FINE;
	/**
	 * This has the same text and level as _1503.
	 */
	public static final String _1504_MSG = "Connection, when destroyed : identity {0}";

	public static int _1505;
	public static final Level _1505_LEVEL = Level.FINE;
	public static final String _1505_MSG = "Connection : con {0}";

	public static int _1506;
	public static final Level _1506_LEVEL = Level.FINE;
	public static final String _1506_MSG = "Wrapped connection";

	public static int _1507;
	public static final Level _1507_LEVEL = Level.WARNING;
	public static final String _1507_MSG = "Failed to wrapped connection";

	public static int _1508;
	public static final Level _1508_LEVEL = Level.FINE;
	public static final String _1508_MSG = "Raw connection, when not lazy enlistable";

	public static int _1509;
	public static final Level _1509_LEVEL = Level.FINE;
	/**
	 * _1508 and _1509 share the "not lazy enlistable" text, while this entry shows the connection
	 * in {0} instead.
	 */
	public static final String _1509_MSG = "Raw connection, when not lazy enlistable";

	public static int _1510;
	public static final Level _1510_LEVEL = Level.FINE;
	public static final String _1510_MSG = "Raw connection : con {0}";

	public static int _1511;
	public static final Level _1511_LEVEL = Level.FINE;
	/**
	 * There are two slots, the handler in {0} and the identity in {1}. _1512 keeps only the
	 * identity, now in {0}, so the identity's slot number differs between the two.
	 */
	public static final String _1511_MSG = "Associate with enlisted connection : handler {0}, identity {1}";

	public static int _1512;
	public static final Level _1512_LEVEL = Level.FINE;
	public static final String _1512_MSG = "Associate with enlisted connection : identity {0}";

	public static int _1513;
	public static final Level _1513_LEVEL = Level.FINE;
	public static final String _1513_MSG = "Associate with enlisted connection";

	public static int _1514;
	public static final Level _1514_LEVEL = Level.FINE;
	public static final String _1514_MSG = "Add connection event listener : identity {0}";

	public static int _1515;
	public static final Level _1515_LEVEL = Level.FINE;
	public static final String _1515_MSG = "Add connection event listener, when destroyed : identity {0}";

	public static int _1516;
	public static final Level _1516_LEVEL = Level.FINE;
	public static final String _1516_MSG = "Add connection event listener";

	public static int _1517;
	public static final Level _1517_LEVEL = Level.FINE;
	/**
	 * This has the same text as _1514, which also takes the identity in {0}.
	 */
	public static final String _1517_MSG = "Add connection event listener : identity {0}";

	public static int _1518;
	public static final Level _1518_LEVEL = Level.FINE;
	public static final String _1518_MSG = "Spi lazy enlist, when not lazy enlistable : identity {0}";

	public static int _1519;
	public static final Level _1519_LEVEL = Level.FINE;
	public static final String _1519_MSG = "Spi lazy enlist, when destroyed : identity {0}";

	public static int _1520;
	public static final Level _1520_LEVEL = Level.FINE;
	/**
	 * The text names the branch where tx support is 0; this entry logs the identity with it and
	 * _1521 does not.
	 */
	public static final String _1520_MSG = "Spi lazy enlist, when tx support is 0 : identity {0}";

	public static int _1521;
	public static final Level _1521_LEVEL = Level.FINE;
	public static final String _1521_MSG = "Spi lazy enlist, when tx support is 0";

	public static int _1523;
	public static final Level _1523_LEVEL = Level.FINE;
	public static final String _1523_MSG = "Spi lazy enlist, when cur tx is null";

	public static int _1524;
	public static final Level _1524_LEVEL = Level.FINE;
	public static final String _1524_MSG = "Try share local transaction";

	public static int _1525;
	public static final Level _1525_LEVEL = Level.FINE;
	public static final String _1525_MSG = "Try share local transaction, otherwise";

	public static int _1526;
	public static final Level _1526_LEVEL = Level.FINE;
	public static final String _1526_MSG = "Try share local transaction, otherwise";

	public static int _1527;
	public static final Level _1527_LEVEL = Level.FINE;
	public static final String _1527_MSG = "Dissociate connections : identity {0}";

	public static int _1528;
	public static final Level _1528_LEVEL = Level.WARNING;
	/**
	 * This WARNING sits between _1527 and _1529, which carry the same wording at FINE.
	 */
	public static final String _1528_MSG = "Failed to dissociate connections : identity {0}";

	public static int _1529;
	public static final Level _1529_LEVEL = Level.FINE;
	public static final String _1529_MSG = "Dissociate connections : identity {0}";

	public static int _1752;
	public static final Level _1752_LEVEL = Level.FINE;
	public static final String _1752_MSG = "Dissociatable now : identity {0}";

	public static int _1753;
	public static final Level _1753_LEVEL = Level.FINE;
	/**
	 * The second slot {1} has no label, and _1756 and _1758 also put a bare value after the
	 * identity.
	 */
	public static final String _1753_MSG = "Dissociatable now : identity {0}, {1}";

	public static int _1755;
	public static final Level _1755_LEVEL = Level.FINE;
	public static final String _1755_MSG = "Invalidatable now : identity {0}";

	public static int _1756;
	public static final Level _1756_LEVEL = Level.FINE;
	public static final String _1756_MSG = "Invalidatable now : identity {0}, {1}";

	public static int _1758;
	public static final Level _1758_LEVEL = Level.FINE;
	public static final String _1758_MSG = "Can share transaction : identity {0}, {1}";

	public static int _1851;
	public static final Level _1851_LEVEL = Level.FINE;
	public static final String _1851_MSG = "Work executor";

	public static int _1852;
	public static final Level _1852_LEVEL = Level.FINE;
	/**
	 * {1} takes a reject timeout, and the text gives no unit for it.
	 */
	public static final String _1852_MSG = "Work executor : work {0}, reject timeout {1}";

	public static int _1853;
	public static final Level _1853_LEVEL = Level.FINE;
	public static final String _1853_MSG = "Work executor";

	public static int _1854;
	public static final Level _1854_LEVEL = Level.FINE;
	public static final String _1854_MSG = "Work executor, after dev";

	public static int _1855;
	public static final Level _1855_LEVEL = Level.FINE;
	public static final String _1855_MSG = "Work executor";

	public static int _1856;
	public static final Level _1856_LEVEL = Level.FINE;
	public static final String _1856_MSG = "Work executor";

	public static int _1857;
	public static final Level _1857_LEVEL = Level.FINE;
	/**
	 * _1851, _1853, _1855, _1856 and _1858 all share the plain "Work executor" text.
	 */
	public static final String _1857_MSG = "Work executor, when shutdown";

	public static int _1858;
	public static final Level _1858_LEVEL = Level.FINE;
	public static final String _1858_MSG = "Work executor";

	public static int _1859;
	public static final Level _1859_LEVEL = Level.FINE;
	public static final String _1859_MSG = "Shutdown";

	public static int _1860;
	public static final Level _1860_LEVEL = Level.FINE;
	public static final String _1860_MSG = "Shutdown : work {0}";

	public static int _1861;
	public static final Level _1861_LEVEL = Level.FINE;
	public static final String _1861_MSG = "Shutdown : {0}";

	public static int _1862;
	public static final Level _1862_LEVEL = Level.FINE;
	/**
	 * _1862 labels its value "number of threads" and _1863 labels its value "ncreated".
	 */
	public static final String _1862_MSG = "Create threads : number of threads {0}";

	public static int _1863;
	public static final Level _1863_LEVEL = Level.FINE;
	public static final String _1863_MSG = "Create threads : ncreated {0}";

	public static int _1901;
	public static final Level _1901_LEVEL = Level.FINE;
	public static final String _1901_MSG = "Work manager";

	public static int _1902;
	public static final Level _1902_LEVEL = Level.FINE;
	public static final String _1902_MSG = "Work manager : {0}";

	public static int _1905;
	public static final Level _1905_LEVEL = Level.FINE;
	/**
	 * {0} takes a labelled min value, while _1906 shows a bare value.
	 */
	public static final String _1905_MSG = "Init work manager pool : min {0}";

	public static int _1906;
	public static final Level _1906_LEVEL = Level.FINE;
	public static final String _1906_MSG = "Init work manager pool : {0}";

	public static int _1907;
	public static final Level _1907_LEVEL = Level.FINE;
	public static final String _1907_MSG = "Work : work {0}";

	public static int _1908;
	public static final Level _1908_LEVEL = Level.FINE;
	public static final String _1908_MSG = "Work";

	public static int _1909;
	public static final Level _1909_LEVEL = Level.FINE;
	/**
	 * There are two slots, the work and then the start timeout, and _1913 and _1917 take the same
	 * order.
	 */
	public static final String _1909_MSG = "Work : work {0}, start timeout {1}";

	public static int _1910;
	public static final Level _1910_LEVEL = Level.FINE;
	public static final String _1910_MSG = "Work, after add work";

	public static int _1911;
	public static final Level _1911_LEVEL = Level.FINE;
	public static final String _1911_MSG = "Start work : work {0}";

	public static int _1912;
	public static final Level _1912_LEVEL = Level.FINE;
	/**
	 * {0} is labelled start time, and _1914 reuses that label after "start elapsed".
	 */
	public static final String _1912_MSG = "Start work, after start work : start time {0}";

	public static int _1913;
	public static final Level _1913_LEVEL = Level.FINE;
	public static final String _1913_MSG = "Start work : work {0}, start timeout {1}";

	public static int _1914;
	public static final Level _1914_LEVEL = Level.FINE;
	public static final String _1914_MSG = "Start work, after start elapsed : start time {0}";

	public static int _1915;
	public static final Level _1915_LEVEL = Level.FINE;
	public static final String _1915_MSG = "Schedule work : work {0}";

	public static int _1916;
	public static final Level _1916_LEVEL = Level.FINE;
	public static final String _1916_MSG = "Schedule work";

	public static int _1917;
	public static final Level _1917_LEVEL = Level.FINE;
	public static final String _1917_MSG = "Schedule work : work {0}, start timeout {1}";

	public static int _1918;
	public static final Level _1918_LEVEL = Level.FINE;
	public static final String _1918_MSG = "Schedule work, after add work";

	public static int _1919;
	public static final Level _1919_LEVEL = Level.FINE;
	public static final String _1919_MSG = "Add work";

	public static int _1920;
	public static final Level _1920_LEVEL = Level.FINE;
	public static final String _1920_MSG = "Xa resource";

	public static int _1921;
	public static final Level _1921_LEVEL = Level.FINE;
	/**
	 * {0} takes the shutdown timeout, and _1923 and _1924 share the "not shutdowned" text.
	 */
	public static final String _1921_MSG = "Shutdown : shutdown timeout {0}";

	public static int _1922;
	public static final Level _1922_LEVEL = Level.FINE;
	public static final String _1922_MSG = "Shutdown";

	public static int _1923;
	public static final Level _1923_LEVEL = Level.FINE;
	public static final String _1923_MSG = "Shutdown, when not shutdowned";

	public static int _1924;
	public static final Level _1924_LEVEL = Level.FINE;
	public static final String _1924_MSG = "Shutdown, when not shutdowned";

	public static int _1981;
	public static final Level _1981_LEVEL = Level.FINE;
	public static final String _1981_MSG = "Pre start : export name {0}";

	public static int _1982;
	public static final Level _1982_LEVEL = Level.WARNING;
	/**
	 * This WARNING takes the export name in {0}, as does _1983 for the pre-stop step.
	 */
	public static final String _1982_MSG = "Failed to pre start : export name {0}";

	public static int _1983;
	public static final Level _1983_LEVEL = Level.WARNING;
	public static final String _1983_MSG = "Failed to pre stop : export name {0}";

	public static int _1984;
	public static final Level _1984_LEVEL = Level.SEVERE;
	/**
	 * This is SEVERE with no slot, and _1985 adds the export name in {0}.
	 */
	public static final String _1984_MSG = "Cannot create JCA connection factory";

	public static int _1985;
	public static final Level _1985_LEVEL = Level.SEVERE;
	public static final String _1985_MSG = "Cannot connection factory : export name {0}";

	public static int _2101;
	public static final Level _2101_LEVEL = Level.FINE;
	/**
	 * There are three slots in order: application, resource adapter module and connection pool id.
	 * _2102 takes the same three and a cause in {3}, so ("app", "ra", "pool1", "timeout") fills
	 * all four.
	 */
	public static final String _2101_MSG = "Apply connector connection pool change : application name {0}, resource adapter module name {1}, connection pool id {2}";

	public static int _2102;
	public static final Level _2102_LEVEL = Level.WARNING;
	public static final String _2102_MSG = "Failed to apply connector connection pool change : application name {0}, resource adapter module name {1}, connection pool id {2}, cause {3}";

	static {
		// The block comes after all the fields, so every Level above is set before the class is
		// handed over, and the literal must name this class.
		ErrorMsgManager.init(JeusMessage_JCA1.class);
	}
}
