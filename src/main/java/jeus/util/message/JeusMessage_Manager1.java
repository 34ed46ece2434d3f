/*
 * Declares the log message catalog for the manager module, tagged MGR. It uses the same layout of
 * one mutable int id, one final Level and one final text with numbered placeholders per numeric
 * suffix. The texts cover node clustering over beacon sockets, container start and stop,
 * application deploy and undeploy, virtual host and DNS setup, license checks, protectkey boot
 * checks, JDBC connection cleanup and JVM shutdown. Ids come in numeric blocks with gaps between
 * them. The static block at the end passes the class to ErrorMsgManager.init when the class is
 * first initialized, after every field above it is assigned.
 */
package jeus.util.message;

import jeus.util.ErrorMsgManager;

/**
 * The class declares no constructors or methods of its own, so what it adds is the set of
 * constants plus the registration call.
 */
public class JeusMessage_Manager1 extends JeusMessage {
	/**
	 * Module tag, distinct from the JMS tag of the transaction catalog; nothing in this class
	 * reads it.
	 */
	final public static String moduleName = "MGR";
	/**
	 * No initializer and not final, so it is 0 until assigned and can be overwritten from
	 * anywhere; the same holds for every bare int id below.
	 */
	public static int _401;
	public final static java.util.logging.Level _401_LEVEL = java.util.logging.Level.FINE;
	public final static String _401_MSG = "resurrect message sent to the node {0}";
	public static int _402;
	public final static java.util.logging.Level _402_LEVEL = java.util.logging.Level.FINE;
	public final static String _402_MSG = "the die message of the node {0} has been sent to the node {1}";
	public static int _403;
	/**
	 * At WARNING this success report gets past an INFO threshold, unlike the FINE entry _412 whose
	 * wording is close to it.
	 */
	public final static java.util.logging.Level _403_LEVEL = java.util.logging.Level.WARNING;
	public final static String _403_MSG = "beacon connection established to {0}";
	public static int _404;
	public final static java.util.logging.Level _404_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _404_MSG = "failed to send beacon message to {0}";
	public static int _405;
	public final static java.util.logging.Level _405_LEVEL = java.util.logging.Level.WARNING;
	public final static String _405_MSG = "failed to deploy application {0}";
	public static int _406;
	public final static java.util.logging.Level _406_LEVEL = java.util.logging.Level.WARNING;
	public final static String _406_MSG = "exception occurred during undeploying application {0}";
	public static int _407;
	public final static java.util.logging.Level _407_LEVEL = java.util.logging.Level.WARNING;
	public final static String _407_MSG = "exception occurred during preparing undeploy";
	public static int _408;
	public final static java.util.logging.Level _408_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _408_MSG = "exception occurred during invoking lifecycle method";
	public static int _409;
	public final static java.util.logging.Level _409_LEVEL = java.util.logging.Level.WARNING;
	public final static String _409_MSG = "cannot connect to the joined node {0}";
	public static int _410;
	public final static java.util.logging.Level _410_LEVEL = java.util.logging.Level.INFO;
	/**
	 * The connection is printed inside square brackets, the same style _564 uses; both are at
	 * INFO, so they show under a default INFO threshold.
	 */
	public final static String _410_MSG = "closing JDBC connection[{0}] still open after use";
	public static int _411;
	public final static java.util.logging.Level _411_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * SEVERE is the highest level short of OFF, so this configuration report appears under any
	 * threshold that is not OFF.
	 */
	public final static String _411_MSG = "virtual host name of this manager : {0}";
	public static int _412;
	public final static java.util.logging.Level _412_LEVEL = java.util.logging.Level.FINE;
	public final static String _412_MSG = "beacon socket connected : {0}";
	public static int _413;
	public final static java.util.logging.Level _413_LEVEL = java.util.logging.Level.FINE;
	/**
	 * One slot, for the node; the text is fixed apart from that slot.
	 */
	public final static String _413_MSG = "the node is a dynamic node and it was added to this node list, not set stream : {0}";
	public static int _414;
	public final static java.util.logging.Level _414_LEVEL = java.util.logging.Level.FINE;
	public final static String _414_MSG = "the node is not in cluster, it is dynamic clustering : {0}";
	public static int _415;
	public final static java.util.logging.Level _415_LEVEL = java.util.logging.Level.FINE;
	public final static String _415_MSG = "establishing connection for the node {0}";
	public static int _416;
	public final static java.util.logging.Level _416_LEVEL = java.util.logging.Level.FINE;
	public final static String _416_MSG = "socket is not null, maybe the setStream() is called";
	public static int _417;
	public final static java.util.logging.Level _417_LEVEL = java.util.logging.Level.FINE;
	/**
	 * Has no placeholder, so any arguments supplied with it have no slot to fill.
	 */
	public final static String _417_MSG = "setStream() called while waiting for first beacon to reply, stop connecting";
	public static int _418;
	public final static java.util.logging.Level _418_LEVEL = java.util.logging.Level.FINE;
	public final static String _418_MSG = "connection established for the node {0}";
	public static int _419;
	public final static java.util.logging.Level _419_LEVEL = java.util.logging.Level.FINE;
	public final static String _419_MSG = "cannot establish connection for the node {0}";
	public static int _420;
	public final static java.util.logging.Level _420_LEVEL = java.util.logging.Level.FINE;
	public final static String _420_MSG = "send resurrect event of the node {0}";
	public static int _421;
	public final static java.util.logging.Level _421_LEVEL = java.util.logging.Level.FINE;
	public final static String _421_MSG = "sending beacon to the node {0}";
	public static int _422;
	public final static java.util.logging.Level _422_LEVEL = java.util.logging.Level.FINE;
	public final static String _422_MSG = "check beacon reply from the node {0}";
	public static int _423;
	public final static java.util.logging.Level _423_LEVEL = java.util.logging.Level.FINE;
	public final static String _423_MSG = "replied from the node {0}";
	public static int _424;
	public final static java.util.logging.Level _424_LEVEL = java.util.logging.Level.FINE;
	public final static String _424_MSG = "not replied from the node {0}";
	public static int _425;
	public final static java.util.logging.Level _425_LEVEL = java.util.logging.Level.FINE;
	public final static String _425_MSG = "connection closed for the node {0}";
	public static int _426;
	public final static java.util.logging.Level _426_LEVEL = java.util.logging.Level.FINE;
	public final static String _426_MSG = "trying to read socket from node {0}";
	public static int _427;
	public final static java.util.logging.Level _427_LEVEL = java.util.logging.Level.FINE;
	/**
	 * {1} comes before {0} in the text: argument 0 is the length and argument 1 the node. With
	 * arguments (12, nodeA) the line reads "node name length read from the node nodeA : 12".
	 */
	public final static String _427_MSG = "node name length read from the node {1} : {0}";
	public static int _428;
	public final static java.util.logging.Level _428_LEVEL = java.util.logging.Level.FINE;
	public final static String _428_MSG = "read node name : {0}";
	public static int _429;
	public final static java.util.logging.Level _429_LEVEL = java.util.logging.Level.FINE;
	public final static String _429_MSG = "the node should accept the connection according to the node name rule, close : {0}";
	public static int _430;
	public final static java.util.logging.Level _430_LEVEL = java.util.logging.Level.FINER;
	/**
	 * Same reversed order as _427: {0} is the beacon read and {1} the node. FINER sits between
	 * FINE and FINEST.
	 */
	public final static String _430_MSG = "beacon read from the node {1} : {0}";
	public static int _431;
	public final static java.util.logging.Level _431_LEVEL = java.util.logging.Level.FINE;
	public final static String _431_MSG = "send beacon reply to the node {0}";
	public static int _432;
	public final static java.util.logging.Level _432_LEVEL = java.util.logging.Level.FINE;
	public final static String _432_MSG = "received beacon reply from the node {0}";
	public static int _433;
	public final static java.util.logging.Level _433_LEVEL = java.util.logging.Level.FINE;
	public final static String _433_MSG = "sending first beacon reply to the node {0}";
	public static int _434;
	public final static java.util.logging.Level _434_LEVEL = java.util.logging.Level.FINE;
	public final static String _434_MSG = "received first beacon reply from the node {0}";
	public static int _435;
	public final static java.util.logging.Level _435_LEVEL = java.util.logging.Level.FINE;
	public final static String _435_MSG = "error during read beacon from the node {0}";
	public static int _436;
	public final static java.util.logging.Level _436_LEVEL = java.util.logging.Level.FINE;
	/**
	 * Three slots in order: old status {0}, new status {1}, node {2}. With (RUNNING, DOWN, n1) it
	 * reads "change status from RUNNING to DOWN for the node n1".
	 */
	public final static String _436_MSG = "change status from {0} to {1} for the node {2}";
	public static int _437;
	public final static java.util.logging.Level _437_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _437_MSG = "exception occurred during selecting beacon receiver";
	public static int _438;
	public final static java.util.logging.Level _438_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _438_MSG = "exception while accepting beacon connector socket";
	public static int _439;
	public final static java.util.logging.Level _439_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _439_MSG = "exception occurred during select item removal";
	public static int _440;
	public final static java.util.logging.Level _440_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * The only entry in the SEVERE run from _437 to _441 that carries a slot, for the node.
	 */
	public final static String _440_MSG = "exception occurred during sending beacon to the node {0}";
	public static int _441;
	public final static java.util.logging.Level _441_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _441_MSG = "exception occurred while starting JNDI Resource Service";
	/**
	 * Numbering jumps from 441 to 461; unused numbers have no fields, so a new entry needs all
	 * three fields added with a fresh suffix.
	 */
	public static int _461;
	public final static java.util.logging.Level _461_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _461_MSG = "container {0} initialization failed by error signal from engine container";
	public static int _462;
	public final static java.util.logging.Level _462_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _462_MSG = "container {0} initialization failed by error stream closing";
	public static int _466;
	/**
	 * CONFIG ranks between INFO and FINE, so it is hidden under an INFO threshold but shown at
	 * CONFIG or lower.
	 */
	public final static java.util.logging.Level _466_LEVEL = java.util.logging.Level.CONFIG;
	public final static String _466_MSG = "does not have EJBPolicy for this POA, skipping registration of IOR component";
	public static int _469;
	public final static java.util.logging.Level _469_LEVEL = java.util.logging.Level.FINE;
	public final static String _469_MSG = "sending a beacon reply to the container {0}";
	public static int _470;
	public final static java.util.logging.Level _470_LEVEL = java.util.logging.Level.INFO;
	public final static String _470_MSG = "container({0}) connected to this node";
	public static int _500;
	public final static java.util.logging.Level _500_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * {0} is the day count; an argument of 30 gives "----- THE LICENSE WILL BE EXPIRED AFTER 30
	 * DAYS -----". SEVERE keeps it visible under any threshold but OFF.
	 */
	public final static String _500_MSG = "----- THE LICENSE WILL BE EXPIRED AFTER {0} DAYS -----";
	public static int _501;
	public final static java.util.logging.Level _501_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _501_MSG = "exception occurred";
	public static int _502;
	public final static java.util.logging.Level _502_LEVEL = java.util.logging.Level.WARNING;
	public final static String _502_MSG = "exception occurred in ftp service";
	public static int _503;
	public final static java.util.logging.Level _503_LEVEL = java.util.logging.Level.INFO;
	/**
	 * {0} and {1} sit next to each other with no separator, so arguments (true, " per container")
	 * print as "jeus.server.useListenPortPerContainer=true per container"; any spacing must come
	 * from the second argument.
	 */
	public final static String _503_MSG = "jeus.server.useListenPortPerContainer={0}{1}";
	public static int _504;
	public final static java.util.logging.Level _504_LEVEL = java.util.logging.Level.INFO;
	/**
	 * Two slots: container name first, then its id.
	 */
	public final static String _504_MSG = "id of this container {0} is {1}";
	public static int _505;
	public final static java.util.logging.Level _505_LEVEL = java.util.logging.Level.INFO;
	public final static String _505_MSG = "base port of this container {0} is {1}";
	public static int _506;
	public final static java.util.logging.Level _506_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * The limit of two is literal text, not an argument, and the same holds for _507.
	 */
	public final static String _506_MSG = "<<<<< The academic license does not allow more than two nodes for node clustering. >>>>>";
	public static int _507;
	public final static java.util.logging.Level _507_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _507_MSG = "<<<<< The academic license does not allow more than two engine containers for one node. >>>>>";
	public static int _508;
	public final static java.util.logging.Level _508_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * The [JeusServer] prefix is part of the text itself, as in _509.
	 */
	public final static String _508_MSG = "[JeusServer] failed to initialize config file information";
	public static int _509;
	public final static java.util.logging.Level _509_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _509_MSG = "[JeusServer] failed to get config file information";
	public static int _510;
	public final static java.util.logging.Level _510_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _510_MSG = "invalid license";
	public static int _511;
	public final static java.util.logging.Level _511_LEVEL = java.util.logging.Level.INFO;
	public final static String _511_MSG = "BeaconReceive exported";
	public static int _512;
	public final static java.util.logging.Level _512_LEVEL = java.util.logging.Level.INFO;
	public final static String _512_MSG = "BeaconReceive unexported";
	public static int _513;
	public final static java.util.logging.Level _513_LEVEL = java.util.logging.Level.WARNING;
	public final static String _513_MSG = "exception occurred from node clustering for the node {0}";
	public static int _514;
	public final static java.util.logging.Level _514_LEVEL = java.util.logging.Level.INFO;
	public final static String _514_MSG = "the node {0} shutdown normally";
	public static int _515;
	public final static java.util.logging.Level _515_LEVEL = java.util.logging.Level.INFO;
	public final static String _515_MSG = "this node is accepted to the node : {0}";
	public static int _516;
	public final static java.util.logging.Level _516_LEVEL = java.util.logging.Level.INFO;
	public final static String _516_MSG = "a node has connected to this node : {0}";
	public static int _517;
	public final static java.util.logging.Level _517_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _517_MSG = "error stopping CPUMonitorService";
	public static int _518;
	public final static java.util.logging.Level _518_LEVEL = java.util.logging.Level.WARNING;
	/**
	 * Two slots: the enable flag, then the table contents; the level is WARNING although the text
	 * reports initialization.
	 */
	public final static String _518_MSG = "initializing virtual DNS table, enable : {0}, table : {1}";
	public static int _519;
	public final static java.util.logging.Level _519_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _519_MSG = "node {0} resurrected";
	public static int _520;
	public final static java.util.logging.Level _520_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * Differs from _519 by adding that this node goes down; both are at SEVERE.
	 */
	public final static String _520_MSG = "The node {0} resurrected, down this node";
	public static int _521;
	public final static java.util.logging.Level _521_LEVEL = java.util.logging.Level.FINE;
	/**
	 * The file name vhost.xml is literal text; {0} supplies the remaining detail.
	 */
	public final static String _521_MSG = "vhost.xml does not exists, disabling virtul host function : {0}";
	public static int _522;
	public final static java.util.logging.Level _522_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _522_MSG = "exception occurred during processing [{0}]";
	public static int _523;
	public final static java.util.logging.Level _523_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _523_MSG = "[Virtual Host] use only vhost.properties";
	public static int _524;
	public final static java.util.logging.Level _524_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * Five slots, {0} to {4}, filled in order: hostname, host address, loopback address, reverse
	 * DNS result, then the info map.
	 */
	public final static String _524_MSG = "***** local hostname : {0}, local host address : {1}, local loopback address : {2}, reverse dns : {3}, infor map : {4}";
	public static int _525;
	public final static java.util.logging.Level _525_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _525_MSG = "error stopping ManagerHealthMonitor";
	public static int _550;
	public final static java.util.logging.Level _550_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * Entries 550 to 559 carry an [ERROR] tag inside the text, independent of their Level values.
	 */
	public final static String _550_MSG = "[ERROR] failed to enable verbose mode (logger ON)";
	public static int _551;
	public final static java.util.logging.Level _551_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _551_MSG = "[ERROR] failed to login";
	public static int _552;
	public final static java.util.logging.Level _552_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _552_MSG = "[ERROR] failed to check server run";
	public static int _553;
	public final static java.util.logging.Level _553_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _553_MSG = "[ERROR] failed to read properties from input stream.";
	public static int _554;
	public final static java.util.logging.Level _554_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _554_MSG = "[ERROR] failed to open META-INF/command.properties file.";
	public static int _555;
	public final static java.util.logging.Level _555_LEVEL = java.util.logging.Level.FINE;
	public final static String _555_MSG = "trying to read input data from Manager";
	public static int _556;
	public final static java.util.logging.Level _556_LEVEL = java.util.logging.Level.FINE;
	public final static String _556_MSG = "successfully read input data from Manager";
	public static int _557;
	public final static java.util.logging.Level _557_LEVEL = java.util.logging.Level.INFO;
	/**
	 * The text starts with [ERROR] but the level is INFO, so a WARNING threshold hides it while
	 * _558, with the same prefix at SEVERE, still shows.
	 */
	public final static String _557_MSG = "[ERROR] JEUS booted with protectkey mode, but secret.key file is either empty or unprotected.";
	public static int _558;
	public final static java.util.logging.Level _558_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _558_MSG = "[ERROR] JEUS must boot with protectkey enabled - secret.key file is encrypted";
	public static int _559;
	public final static java.util.logging.Level _559_LEVEL = java.util.logging.Level.CONFIG;
	/**
	 * Two slots: the protectkey mode first, then whether the key file is encrypted.
	 */
	public final static String _559_MSG = "protectkey mode={0}, secret.key file is encrypted={1}";
	public static int _561;
	public final static java.util.logging.Level _561_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * Id 560 is skipped. This port report is logged at SEVERE, so it shows under any threshold but
	 * OFF.
	 */
	public final static String _561_MSG = "[RMI Configuration] Default RMI export port for this container : {0}";
	public static int _562;
	public final static java.util.logging.Level _562_LEVEL = java.util.logging.Level.FINEST;
	/**
	 * Same opening words as _563 but at FINEST and without the timeout clause, so only _563 shows
	 * under an INFO threshold.
	 */
	public final static String _562_MSG = "failed to down container {0} normally.";
	public static int _563;
	public final static java.util.logging.Level _563_LEVEL = java.util.logging.Level.WARNING;
	public final static String _563_MSG = "failed to down container {0} normally. waiting for down timeout.";
	public static int _564;
	public final static java.util.logging.Level _564_LEVEL = java.util.logging.Level.INFO;
	/**
	 * The connection is printed in brackets; the text states that the rollback follows from
	 * auto-commit being off.
	 */
	public final static String _564_MSG = "Rollback the JDBC connection[{0}] because auto-commit is off now";
	public static int _565;
	public final static java.util.logging.Level _565_LEVEL = java.util.logging.Level.SEVERE;
	/**
	 * Neither this entry nor _566 takes an argument; both are SEVERE.
	 */
	public final static String _565_MSG = "JVM process is shutting down";
	public static int _566;
	public final static java.util.logging.Level _566_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _566_MSG = "JVM process will be terminated";
	static {
		// Runs once, the first time the class is initialized, for example on the first read of a
		// non-constant field such as a _LEVEL or an id; reading only a _MSG constant does not
		// trigger it, because constant Strings are inlined at the point of use.
		ErrorMsgManager.init(JeusMessage_Manager1.class);
	}
}
