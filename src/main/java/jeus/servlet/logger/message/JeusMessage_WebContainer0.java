/*
 * Holds the log messages of the WEB module as static fields. Each message takes three fields that
 * share a name prefix: an int id, a java.util.logging Level and a text, as _1000, _1000_LEVEL and
 * _1000_MSG. A text's {n} placeholders are argument slots numbered from 0. The class declares no
 * methods. Its one static initializer, placed after every field, runs once when the class is first
 * initialized and passes the class object to ErrorMsgManager.
 */
package jeus.servlet.logger.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer0 extends JeusMessage {

	/**
	 * moduleName is a compile-time constant, so Java copies "WEB" into each class that reads it.
	 * Changing it takes effect in those classes only after they are recompiled, not just this one.
	 */
	public static final String moduleName = "WEB";

	/**
	 * The ids are neither final nor initialized, so each holds 0 from class preparation until
	 * something assigns it at run time. Since they are not constants, callers read the field
	 * itself rather than an inlined copy, and so see whatever value it holds by then.
	 */
	public static int _1000;
	/**
	 * A Level is an object, not a compile-time constant, so each _LEVEL field is assigned in
	 * textual order during class initialization. All of them are set before the static block at
	 * the end of the class runs.
	 */
	public static final Level _1000_LEVEL = Level.WARNING;
	/**
	 * The _MSG texts are compile-time constants, inlined into every class that reads them. An
	 * edited text shows in a caller's output only after that caller is recompiled.
	 */
	public static final String _1000_MSG = "Failed to start container";

	public static int _1003;
	public static final Level _1003_LEVEL = Level.FINE;
	/**
	 * FINE has the standard int value 500 and INFO 800. A logger left at the default INFO
	 * threshold drops _1003, while one set to FINE or finer publishes it. {0} takes the send
	 * buffer size and {1} the default output buffer size, in that order.
	 */
	public static final String _1003_MSG = "Validate engine : send buffer size {0}, default output buffer size {1}";

	public static int _1004;
	/**
	 * Each text here that starts with "Cannot" is at SEVERE, and each that starts with "Failed" is
	 * at WARNING. The texts that start with "Failure in" are at WARNING (_1011, _1045) or at
	 * SEVERE (_1029, _1049).
	 */
	public static final Level _1004_LEVEL = Level.SEVERE;
	public static final String _1004_MSG = "Cannot validate engine";

	public static int _1005;
	public static final Level _1005_LEVEL = Level.SEVERE;
	public static final String _1005_MSG = "Cannot create engine";

	public static int _1006;
	/**
	 * As a worked case, a logger set to WARNING (900) publishes _1006 (WARNING, 900) and _1004
	 * (SEVERE, 1000), since both are at or above its level. It drops _1003 (FINE, 500).
	 */
	public static final Level _1006_LEVEL = Level.WARNING;
	public static final String _1006_MSG = "Failed to validate engine";

	public static int _1007;
	public static final Level _1007_LEVEL = Level.WARNING;
	public static final String _1007_MSG = "Failed to scan : {0}";

	public static int _1008;
	public static final Level _1008_LEVEL = Level.WARNING;
	/**
	 * _1008 and _1009 each take one argument in slot {0}: a file for _1008 and a taglib location
	 * for _1009.
	 */
	public static final String _1008_MSG = "Failed to scan root class loader paths : file {0}";

	public static int _1009;
	public static final Level _1009_LEVEL = Level.WARNING;
	public static final String _1009_MSG = "Failed to scan tld listeners : taglib location {0}";

	public static int _1011;
	public static final Level _1011_LEVEL = Level.WARNING;
	public static final String _1011_MSG = "Failure in web container manager : ipc base port str {0}";

	public static int _1012;
	public static final Level _1012_LEVEL = Level.SEVERE;
	public static final String _1012_MSG = "Cannot make virtual host descriptor";

	public static int _1014;
	public static final Level _1014_LEVEL = Level.SEVERE;
	public static final String _1014_MSG = "Cannot check listener ref conflict";

	public static int _1015;
	public static final Level _1015_LEVEL = Level.SEVERE;
	public static final String _1015_MSG = "Cannot validate web connections : listener type name {0}";

	/**
	 * _1015, _1016, _1017, _1019, _1020 and _1021 carry the same SEVERE text. In a log line only
	 * the id tells which of the six was written, so a search by text alone finds all of them.
	 */
	public static int _1016;
	public static final Level _1016_LEVEL = Level.SEVERE;
	public static final String _1016_MSG = "Cannot validate web connections : listener type name {0}";

	public static int _1017;
	public static final Level _1017_LEVEL = Level.SEVERE;
	public static final String _1017_MSG = "Cannot validate web connections : listener type name {0}";

	public static int _1018;
	public static final Level _1018_LEVEL = Level.SEVERE;
	/**
	 * _1018 sits among the identical listener texts but has its own wording, and its {0} is a
	 * listener id rather than a type name.
	 */
	public static final String _1018_MSG = "Cannot init parameters : listener id {0}";

	public static int _1019;
	public static final Level _1019_LEVEL = Level.SEVERE;
	public static final String _1019_MSG = "Cannot validate web connections : listener type name {0}";

	public static int _1020;
	public static final Level _1020_LEVEL = Level.SEVERE;
	public static final String _1020_MSG = "Cannot validate web connections : listener type name {0}";

	public static int _1021;
	public static final Level _1021_LEVEL = Level.SEVERE;
	public static final String _1021_MSG = "Cannot validate web connections : listener type name {0}";

	public static int _1022;
	public static final Level _1022_LEVEL = Level.SEVERE;
	public static final String _1022_MSG = "Cannot make webto b connection descriptor, when webtob registration id.length > 15 : webtob connector type name {0}";

	public static int _1024;
	public static final Level _1024_LEVEL = Level.FINE;
	public static final String _1024_MSG = "Read web common by XML : domain web common path {0}";

	public static int _1025;
	public static final Level _1025_LEVEL = Level.SEVERE;
	public static final String _1025_MSG = "Cannot read web common by XML : target web common path {0}";

	public static int _1026;
	public static final Level _1026_LEVEL = Level.SEVERE;
	public static final String _1026_MSG = "Cannot read web common by XML";

	public static int _1027;
	public static final Level _1027_LEVEL = Level.SEVERE;
	public static final String _1027_MSG = "Cannot set licensed client num";

	public static int _1028;
	public static final Level _1028_LEVEL = Level.SEVERE;
	/**
	 * _1028 shares its text and level with _1355 further down, and _1022 and _1048 start the same
	 * way but add a condition to the text. Telling these apart in a log depends on the id.
	 */
	public static final String _1028_MSG = "Cannot make webto b connection descriptor : webtob connector type name {0}";

	public static int _1029;
	public static final Level _1029_LEVEL = Level.SEVERE;
	public static final String _1029_MSG = "Failure in unified connector, when not body saving directory.mkdirs : web nio dir path {0}";

	public static int _1030;
	public static final Level _1030_LEVEL = Level.FINE;
	public static final String _1030_MSG = "Start container";

	public static int _1031;
	public static final Level _1031_LEVEL = Level.FINE;
	public static final String _1031_MSG = "Shutdown";

	public static int _1032;
	public static final Level _1032_LEVEL = Level.FINE;
	/**
	 * _1032 and _1037 both take a context name in {0} and a printed descriptor in {1}. The second
	 * slot holds whatever text the caller passes for the descriptor.
	 */
	public static final String _1032_MSG = "Create and add context : context name {0}, print descriptor {1}";

	public static int _1033;
	public static final Level _1033_LEVEL = Level.WARNING;
	public static final String _1033_MSG = "Failed to add : common web listener type name {0}";

	public static int _1034;
	public static final Level _1034_LEVEL = Level.FINE;
	public static final String _1034_MSG = "Remove : target name {0}";

	public static int _1035;
	public static final Level _1035_LEVEL = Level.FINE;
	public static final String _1035_MSG = "Apply changes";

	/**
	 * _1035 and _1036 share the text "Apply changes" at FINE, so only their ids separate them.
	 */
	public static int _1036;
	public static final Level _1036_LEVEL = Level.FINE;
	public static final String _1036_MSG = "Apply changes";

	public static int _1037;
	public static final Level _1037_LEVEL = Level.FINE;
	public static final String _1037_MSG = "Redeploy context gracefully : context name {0}, print descriptor {1}";

	public static int _1038;
	public static final Level _1038_LEVEL = Level.WARNING;
	public static final String _1038_MSG = "Failed to shutdown";

	public static int _1039;
	public static final Level _1039_LEVEL = Level.WARNING;
	public static final String _1039_MSG = "Failed to add : tcp listener type name {0}";

	public static int _1040;
	public static final Level _1040_LEVEL = Level.WARNING;
	public static final String _1040_MSG = "Failed to add : tmax connector type name {0}";

	public static int _1041;
	public static final Level _1041_LEVEL = Level.FINE;
	/**
	 * _1041 fills two slots, the second unlabeled. _1046 and _1047 share a one-slot text with each
	 * other and differ from _1041 only by lacking {1}.
	 */
	public static final String _1041_MSG = "Webto b connector : listener id {0}, {1}";

	public static int _1042;
	public static final Level _1042_LEVEL = Level.SEVERE;
	public static final String _1042_MSG = "Cannot make http listener descriptor : base listener name {0}, {1}";

	public static int _1043;
	public static final Level _1043_LEVEL = Level.FINE;
	public static final String _1043_MSG = "Webto b connector, when target server index is not 1 : listener id {0}";

	public static int _1044;
	public static final Level _1044_LEVEL = Level.FINE;
	public static final String _1044_MSG = "Webto b connector, after if : listener id {0}";

	public static int _1045;
	public static final Level _1045_LEVEL = Level.WARNING;
	public static final String _1045_MSG = "Failure in webto b connector : listener id {0}";

	public static int _1046;
	public static final Level _1046_LEVEL = Level.FINE;
	public static final String _1046_MSG = "Webto b connector : listener id {0}";

	public static int _1047;
	public static final Level _1047_LEVEL = Level.FINE;
	public static final String _1047_MSG = "Webto b connector : listener id {0}";

	public static int _1048;
	public static final Level _1048_LEVEL = Level.SEVERE;
	public static final String _1048_MSG = "Cannot make webto b connection descriptor, when wjp version > 2 : webtob connector type name {0}";

	public static int _1049;
	public static final Level _1049_LEVEL = Level.SEVERE;
	public static final String _1049_MSG = "Failure in unified connector : web nio dir path {0}";

	public static int _1050;
	public static final Level _1050_LEVEL = Level.WARNING;
	public static final String _1050_MSG = "Failed to on accept : unified transport socket {0}";

	public static int _1051;
	public static final Level _1051_LEVEL = Level.SEVERE;
	public static final String _1051_MSG = "Cannot start connector : listener id {0}";

	public static int _1200;
	public static final Level _1200_LEVEL = Level.SEVERE;
	/**
	 * _1200 and _1201 state in their texts the case of the base that was rejected and take no
	 * arguments. _1202 carries the base itself in {0}.
	 */
	public static final String _1200_MSG = "Cannot set document base, when base is null";

	public static int _1201;
	public static final Level _1201_LEVEL = Level.SEVERE;
	public static final String _1201_MSG = "Cannot set document base, when base.empty";

	public static int _1202;
	public static final Level _1202_LEVEL = Level.SEVERE;
	public static final String _1202_MSG = "Cannot set document base : base {0}";

	public static int _1205;
	public static final Level _1205_LEVEL = Level.INFO;
	public static final String _1205_MSG = "Print descriptor, after append";

	/**
	 * _1205 to _1209 are at INFO, so they appear under the default threshold. _1206, _1207, _1208
	 * and _1209 share the text "Print descriptor" and take no arguments.
	 */
	public static int _1206;
	public static final Level _1206_LEVEL = Level.INFO;
	public static final String _1206_MSG = "Print descriptor";

	public static int _1207;
	public static final Level _1207_LEVEL = Level.INFO;
	public static final String _1207_MSG = "Print descriptor";

	public static int _1208;
	public static final Level _1208_LEVEL = Level.INFO;
	public static final String _1208_MSG = "Print descriptor";

	public static int _1209;
	public static final Level _1209_LEVEL = Level.INFO;
	public static final String _1209_MSG = "Print descriptor";

	public static int _1210;
	public static final Level _1210_LEVEL = Level.SEVERE;
	public static final String _1210_MSG = "Cannot add filter mapping : mapping name {0}";

	public static int _1230;
	public static final Level _1230_LEVEL = Level.SEVERE;
	public static final String _1230_MSG = "Cannot add url mapping request encoding : path {0}";

	public static int _1256;
	public static final Level _1256_LEVEL = Level.SEVERE;
	public static final String _1256_MSG = "Cannot set context name";

	public static int _1259;
	public static final Level _1259_LEVEL = Level.SEVERE;
	public static final String _1259_MSG = "Cannot add aliasing : name {0}, path {1}";

	public static int _1300;
	public static final Level _1300_LEVEL = Level.SEVERE;
	public static final String _1300_MSG = "Cannot set context path : path {0}";

	public static int _1301;
	public static final Level _1301_LEVEL = Level.SEVERE;
	public static final String _1301_MSG = "Cannot context descriptor : init parameter type name {0}";

	public static int _1302;
	public static final Level _1302_LEVEL = Level.SEVERE;
	public static final String _1302_MSG = "Cannot context descriptor : bool {0}";

	public static int _1303;
	public static final Level _1303_LEVEL = Level.SEVERE;
	/**
	 * _1303 and _1304 carry the same SEVERE text and no placeholder, so each call writes the same
	 * line apart from its id.
	 */
	public static final String _1303_MSG = "Cannot context descriptor, after if";

	public static int _1304;
	public static final Level _1304_LEVEL = Level.SEVERE;
	public static final String _1304_MSG = "Cannot context descriptor, after if";

	public static int _1340;
	public static final Level _1340_LEVEL = Level.SEVERE;
	public static final String _1340_MSG = "Cannot make virtual host descriptor : virtual host name {0}";

	public static int _1341;
	public static final Level _1341_LEVEL = Level.SEVERE;
	public static final String _1341_MSG = "Cannot target virtual host descritors : virtual host name {0}";

	public static int _1342;
	public static final Level _1342_LEVEL = Level.SEVERE;
	/**
	 * _1342 and _1344 both report a virtual host that could not be added. The first takes a host
	 * name and port in {0}, the second a new virtual host name.
	 */
	public static final String _1342_MSG = "Cannot add virtual host : host name and port {0}";

	public static int _1343;
	public static final Level _1343_LEVEL = Level.SEVERE;
	public static final String _1343_MSG = "Cannot deploy context : virtual host name {0}, target context path {1}";

	public static int _1344;
	public static final Level _1344_LEVEL = Level.SEVERE;
	public static final String _1344_MSG = "Cannot add virtual host : new virtual host name {0}";

	public static int _1345;
	public static final Level _1345_LEVEL = Level.SEVERE;
	public static final String _1345_MSG = "Cannot redeploy context gracefully : context name {0}";

	public static int _1355;
	public static final Level _1355_LEVEL = Level.SEVERE;
	public static final String _1355_MSG = "Cannot make webto b connection descriptor : webtob connector type name {0}";

	public static int _1356;
	public static final Level _1356_LEVEL = Level.SEVERE;
	/**
	 * _1356 and _1357 share one SEVERE text and take a listener id in {0}, like _1028 and _1355
	 * above.
	 */
	public static final String _1356_MSG = "Cannot configure secure configuration of webto b : listener id {0}";

	public static int _1357;
	public static final Level _1357_LEVEL = Level.SEVERE;
	public static final String _1357_MSG = "Cannot configure secure configuration of webto b : listener id {0}";

	public static int _1500;
	public static final Level _1500_LEVEL = Level.INFO;
	/**
	 * _1500 is at INFO and has no placeholder, so it is published at default settings and takes no
	 * argument values. _1502 carries an extracted directory path and a module URI in its two
	 * slots.
	 */
	public static final String _1500_MSG = "Distribute1";

	public static int _1501;
	public static final Level _1501_LEVEL = Level.FINE;
	public static final String _1501_MSG = "Undeploy internal : context name {0}";

	public static int _1502;
	public static final Level _1502_LEVEL = Level.FINE;
	public static final String _1502_MSG = "Distribute1 : extracted dir path {0}, module uri {1}";

	public static int _1503;
	public static final Level _1503_LEVEL = Level.WARNING;
	public static final String _1503_MSG = "Failed to undeploy context : context name {0}";

	public static int _1504;
	public static final Level _1504_LEVEL = Level.FINE;
	public static final String _1504_MSG = "Undeploy internal : builder {0}";

	public static int _1505;
	public static final Level _1505_LEVEL = Level.FINE;
	/**
	 * _1505 takes a target directory file in {0} and a WEB-INF lib value in {1}, in that order.
	 */
	public static final String _1505_MSG = "Extract metainf resources to generated space : target dir file {0}, webinf lib {1}";

	public static int _1507;
	public static final Level _1507_LEVEL = Level.FINE;
	public static final String _1507_MSG = "Restart servlet : {0}, servlet name {1}";

	public static int _1508;
	public static final Level _1508_LEVEL = Level.WARNING;
	public static final String _1508_MSG = "Failed to resume context : {0}, context name {1}";

	public static int _1509;
	public static final Level _1509_LEVEL = Level.WARNING;
	public static final String _1509_MSG = "Failed to resume webtob listener : {0}, listener id {1}";

	public static int _1510;
	public static final Level _1510_LEVEL = Level.SEVERE;
	public static final String _1510_MSG = "Cannot reload";

	/**
	 * _1511 and _1512 are INFO texts without placeholders, so they print as written.
	 */
	public static int _1511;
	public static final Level _1511_LEVEL = Level.INFO;
	public static final String _1511_MSG = "Undeploy internal, when context.mapped application index is set";

	public static int _1512;
	public static final Level _1512_LEVEL = Level.INFO;
	public static final String _1512_MSG = "Undeploy internal, after append";

	public static int _1514;
	public static final Level _1514_LEVEL = Level.WARNING;
	public static final String _1514_MSG = "Failed to undeploy internal : app policy {0}";

	public static int _1549;
	public static final Level _1549_LEVEL = Level.SEVERE;
	public static final String _1549_MSG = "Cannot reload context : context name {0}";

	public static int _1550;
	public static final Level _1550_LEVEL = Level.WARNING;
	public static final String _1550_MSG = "Failed to reload : context name {0}";

	public static int _1551;
	public static final Level _1551_LEVEL = Level.SEVERE;
	/**
	 * _1551 and _1552 carry the same SEVERE text with no placeholder.
	 */
	public static final String _1551_MSG = "Cannot WJP connection informations, when not webto b connector.connection descriptor.use nio";

	public static int _1552;
	public static final Level _1552_LEVEL = Level.SEVERE;
	public static final String _1552_MSG = "Cannot WJP connection informations, when not webto b connector.connection descriptor.use nio";

	public static int _1553;
	public static final Level _1553_LEVEL = Level.FINE;
	public static final String _1553_MSG = "Suspend context : context name {0}";

	public static int _1554;
	public static final Level _1554_LEVEL = Level.FINE;
	public static final String _1554_MSG = "Resume context : context name {0}";

	public static int _1555;
	public static final Level _1555_LEVEL = Level.SEVERE;
	public static final String _1555_MSG = "Cannot suspend";

	public static int _1556;
	public static final Level _1556_LEVEL = Level.SEVERE;
	public static final String _1556_MSG = "Cannot resume";

	/**
	 * _1573 and _1574 name in their texts the null value that stopped the request processing flow,
	 * so they need no arguments.
	 */
	public static int _1573;
	public static final Level _1573_LEVEL = Level.SEVERE;
	public static final String _1573_MSG = "Cannot request processing flow, when url pattern is null";

	public static int _1574;
	public static final Level _1574_LEVEL = Level.SEVERE;
	public static final String _1574_MSG = "Cannot request processing flow, when context is null";

	public static int _1575;
	public static final Level _1575_LEVEL = Level.SEVERE;
	public static final String _1575_MSG = "Cannot precompile jsps";

	/**
	 * The texts from _1601 to _1622 trace the reading of a message. All are at FINE except _1618,
	 * which is at WARNING, so under the default INFO threshold _1618 is the only one of them that
	 * shows.
	 */
	public static int _1601;
	public static final Level _1601_LEVEL = Level.FINE;
	public static final String _1601_MSG = "Read message : nio stream handler {0}, {1}";

	public static int _1602;
	public static final Level _1602_LEVEL = Level.FINE;
	public static final String _1602_MSG = "Read message, after request header : nio stream handler {0}, socket {1}, request header {2}, request parsing state {3}";

	public static int _1603;
	public static final Level _1603_LEVEL = Level.FINE;
	public static final String _1603_MSG = "Read message : request header {0}, bytes read {1}, request line parsed {2}, header line offset {3}";

	public static int _1604;
	public static final Level _1604_LEVEL = Level.FINE;
	public static final String _1604_MSG = "Read message, when header line length is 0 : request header {0}";

	public static int _1605;
	public static final Level _1605_LEVEL = Level.FINE;
	public static final String _1605_MSG = "Read message : request header {0}, {1}, code {2}";

	public static int _1606;
	public static final Level _1606_LEVEL = Level.FINE;
	public static final String _1606_MSG = "Read message : request header {0}, make ISO string {1}, code {2}";

	public static int _1607;
	public static final Level _1607_LEVEL = Level.FINE;
	public static final String _1607_MSG = "Read message, otherwise : request header {0}, header line offset {1}";

	public static int _1608;
	public static final Level _1608_LEVEL = Level.FINE;
	public static final String _1608_MSG = "Read message, after limit : request header {0}, position {1}, limit {2}";

	public static int _1609;
	public static final Level _1609_LEVEL = Level.FINE;
	public static final String _1609_MSG = "Read message, otherwise : request header {0}, content length long {1}, net byte buffer {2}";

	public static int _1610;
	public static final Level _1610_LEVEL = Level.FINE;
	/**
	 * _1610 has five slots, {0} to {4}. Its arguments fill them in order: request header,
	 * remaining, start buffer offset, last buffer limit and net byte buffer.
	 */
	public static final String _1610_MSG = "Read message, after set content length to read : request header {0}, remaining {1}, start buffer offset {2}, last buffer limit {3}, net byte buffer {4}";

	public static int _1611;
	public static final Level _1611_LEVEL = Level.FINE;
	public static final String _1611_MSG = "Read message, otherwise : request header {0}, net byte buffer {1}";

	public static int _1612;
	public static final Level _1612_LEVEL = Level.FINE;
	public static final String _1612_MSG = "Read message, after read from channel : request header {0}, read {1}, bytes read {2}, remaining {3}";

	public static int _1613;
	public static final Level _1613_LEVEL = Level.FINE;
	public static final String _1613_MSG = "Read message : request header {0}, start buffer offset {1}, size of buffers {2}, last buffer limit {3}";

	public static int _1615;
	public static final Level _1615_LEVEL = Level.FINE;
	public static final String _1615_MSG = "Read message, after compare and set using by worker thread : nio stream handler {0}";

	public static int _1616;
	public static final Level _1616_LEVEL = Level.FINE;
	/**
	 * _1616 leaves its second slot {1} unlabeled, so the log line shows that value with no name in
	 * front of it.
	 */
	public static final String _1616_MSG = "Read message : request header {0}, {1}";

	public static int _1617;
	public static final Level _1617_LEVEL = Level.FINE;
	public static final String _1617_MSG = "Read message, otherwise : request header {0}";

	public static int _1618;
	public static final Level _1618_LEVEL = Level.WARNING;
	/**
	 * _1618 takes a stream handler in {0} and a cause in {1}. Its text starts with "Failed" and it
	 * is at WARNING, like the other "Failed" texts.
	 */
	public static final String _1618_MSG = "Failed to read message : nio stream handler {0}, cause {1}";

	public static int _1619;
	public static final Level _1619_LEVEL = Level.FINE;
	public static final String _1619_MSG = "Read message, when not request line parsed and header line offset is 0 : socket {0}";

	public static int _1620;
	public static final Level _1620_LEVEL = Level.FINE;
	public static final String _1620_MSG = "Read message, after remaining : request header {0}, net byte buffer {1}";

	public static int _1621;
	public static final Level _1621_LEVEL = Level.FINE;
	public static final String _1621_MSG = "Read message, after if : request header {0}";

	public static int _1622;
	public static final Level _1622_LEVEL = Level.FINE;
	public static final String _1622_MSG = "Read message : request header {0}, dump {1}";

	public static int _1650;
	public static final Level _1650_LEVEL = Level.FINE;
	public static final String _1650_MSG = "Before finish : request header {0}";

	public static int _1651;
	public static final Level _1651_LEVEL = Level.FINE;
	public static final String _1651_MSG = "After finish : request header {0}";

	public static int _1652;
	public static final Level _1652_LEVEL = Level.FINE;
	public static final String _1652_MSG = "After finish : socket {0}";

	public static int _1653;
	public static final Level _1653_LEVEL = Level.FINE;
	public static final String _1653_MSG = "After finish, when set pending read in key : request header {0}, socket {1}";

	public static int _1655;
	public static final Level _1655_LEVEL = Level.FINE;
	public static final String _1655_MSG = "After finish, when state is 5 : request header {0}, socket {1}";

	/**
	 * _1701 repeats the text of _1601. The same holds for _1702 and _1602, _1706 and _1608, _1707
	 * and _1607, _1710 and _1610, _1711 and _1611, _1712 and _1612, _1717 and _1617, and _1722 and
	 * _1622, so the id is the only mark of which was logged.
	 */
	public static int _1701;
	public static final Level _1701_LEVEL = Level.FINE;
	public static final String _1701_MSG = "Read message : nio stream handler {0}, {1}";

	public static int _1702;
	public static final Level _1702_LEVEL = Level.FINE;
	public static final String _1702_MSG = "Read message, after request header : nio stream handler {0}, socket {1}, request header {2}, request parsing state {3}";

	public static int _1703;
	public static final Level _1703_LEVEL = Level.FINE;
	public static final String _1703_MSG = "Read message : request header {0}, bytes read {1}, header line offset {2}";

	public static int _1704;
	public static final Level _1704_LEVEL = Level.FINE;
	public static final String _1704_MSG = "Read message, when header line offset is header length : request header {0}, header line offset {1}";

	public static int _1705;
	public static final Level _1705_LEVEL = Level.FINE;
	public static final String _1705_MSG = "Read message, when header line offset is not 0 : socket {0}";

	public static int _1706;
	public static final Level _1706_LEVEL = Level.FINE;
	public static final String _1706_MSG = "Read message, after limit : request header {0}, position {1}, limit {2}";

	public static int _1707;
	public static final Level _1707_LEVEL = Level.FINE;
	public static final String _1707_MSG = "Read message, otherwise : request header {0}, header line offset {1}";

	public static int _1708;
	public static final Level _1708_LEVEL = Level.FINE;
	public static final String _1708_MSG = "Read message : nio stream handler {0}, net byte buffer {1}";

	public static int _1709;
	public static final Level _1709_LEVEL = Level.FINE;
	public static final String _1709_MSG = "Read message : request header {0}, content length long {1}, net byte buffer {2}";

	public static int _1710;
	public static final Level _1710_LEVEL = Level.FINE;
	public static final String _1710_MSG = "Read message, after set content length to read : request header {0}, remaining {1}, start buffer offset {2}, last buffer limit {3}, net byte buffer {4}";

	public static int _1711;
	public static final Level _1711_LEVEL = Level.FINE;
	public static final String _1711_MSG = "Read message, otherwise : request header {0}, net byte buffer {1}";

	public static int _1712;
	public static final Level _1712_LEVEL = Level.FINE;
	public static final String _1712_MSG = "Read message, after read from channel : request header {0}, read {1}, bytes read {2}, remaining {3}";

	public static int _1715;
	public static final Level _1715_LEVEL = Level.FINE;
	public static final String _1715_MSG = "Read message, when socket.compare and set using by worker threadtrue, false : nio stream handler {0}";

	public static int _1717;
	public static final Level _1717_LEVEL = Level.FINE;
	public static final String _1717_MSG = "Read message, otherwise : request header {0}";

	public static int _1718;
	public static final Level _1718_LEVEL = Level.FINE;
	/**
	 * _1718 takes three values: a stream handler, a content length and a max post size, in slots
	 * {0}, {1} and {2}.
	 */
	public static final String _1718_MSG = "Read message : nio stream handler {0}, content length long {1}, max post size {2}";

	public static int _1722;
	public static final Level _1722_LEVEL = Level.FINE;
	public static final String _1722_MSG = "Read message : request header {0}, dump {1}";

	public static int _1801;
	public static final Level _1801_LEVEL = Level.INFO;
	/**
	 * _1801 is at INFO and takes a name in {0} and a value in {1}, so it is published under the
	 * default threshold.
	 */
	public static final String _1801_MSG = "Invalid option exception : name {0}, val {1}";

	public static int _1805;
	public static final Level _1805_LEVEL = Level.FINE;
	/**
	 * _1805 carries a licensed client number in {0} at FINE. _1806, the last message, reports at
	 * SEVERE without arguments.
	 */
	public static final String _1805_MSG = "Check allowed client counts : licensed client num {0}";

	public static int _1806;
	public static final Level _1806_LEVEL = Level.SEVERE;
	public static final String _1806_MSG = "Cannot check allowed client counts";

	static {
		// The call sits last in the class body, so when it runs every _LEVEL field above already
		// holds its Level. Placed above them, it would see null in any _LEVEL field not yet
		// reached. An exception thrown here fails the class's initialization, and each later use
		// of the class then throws NoClassDefFoundError.
		ErrorMsgManager.init(JeusMessage_WebContainer0.class);
	}
}
