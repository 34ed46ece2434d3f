/*
 * Holds the CONFIG catalogue, three static fields per message, covering changes to the domain
 * configuration. These include adding, removing and updating entries, taking and releasing the
 * lock, receiving the configuration from the das, and writing the pending XML into place. Most
 * messages are FINE: _71, _101 and getObserverConfigurationChange_2 are INFO, _15, _304, _400 and
 * _414 are WARNING, and the six from _306 to _316 are SEVERE. Under a logger at INFO only those
 * thirteen appear. Several ids share one text, and then only the id tells them apart.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the CONFIG module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Configuration extends JeusMessage {

	/**
	 * The module name is CONFIG, not the class-name suffix Configuration. This name and the texts
	 * are compile-time constants copied into callers, so editing one needs those callers
	 * recompiled.
	 */
	public static final String moduleName = "CONFIG";

	public static int _1;
	public static final Level _1_LEVEL = Level.FINE;
	public static final String _1_MSG = "Add, when my server in this : id {0}";

	public static int _4;
	public static final Level _4_LEVEL = Level.FINE;
	public static final String _4_MSG = "Remove, when my server in this : id {0}";

	public static int _14;
	public static final Level _14_LEVEL = Level.FINE;
	public static final String _14_MSG = "Remove : id {0}, cluster name {1}";

	public static int _15;
	public static final Level _15_LEVEL = Level.WARNING;
	public static final String _15_MSG = "Failed to deploy applications : application id {0}, server name {1}";

	public static int _20;
	public static final Level _20_LEVEL = Level.FINE;
	public static final String _20_MSG = "Add, when runtime hasruntime server list, id : id {0}";

	public static int _23;
	public static final Level _23_LEVEL = Level.FINE;
	public static final String _23_MSG = "Remove, when managed server manager.alive server names in domain.containsid : id {0}";

	public static int _24;
	public static final Level _24_LEVEL = Level.FINE;
	public static final String _24_MSG = "Remove, when das name.equalsid : id {0}";

	public static int _60;
	public static final Level _60_LEVEL = Level.FINE;
	/**
	 * Takes three arguments in order: the query, the webadmin flag, then a third value after the
	 * comma. For example, q, true and x give "Update : query q, enable webadmin true, x".
	 */
	public static final String _60_MSG = "Update : query {0}, enable webadmin {1}, {2}";

	public static int _71;
	public static final Level _71_LEVEL = Level.INFO;
	public static final String _71_MSG = "Add : filter class name {0}";

	public static int _74;
	public static final Level _74_LEVEL = Level.FINE;
	/**
	 * The backslashes escape quotes, so the stored text holds quote characters and no placeholder;
	 * the call takes no argument.
	 */
	public static final String _74_MSG = "Apply changes, when logger name.equals\"\"";

	public static int _75;
	public static final Level _75_LEVEL = Level.FINE;
	public static final String _75_MSG = "Apply changes, when logger name.equals\".webaccess\"";

	public static int _100;
	public static final Level _100_LEVEL = Level.FINE;
	public static final String _100_MSG = "Current user has lock : principal name {0}";

	public static int _101;
	public static final Level _101_LEVEL = Level.INFO;
	/**
	 * Same wording as _100 without the principal label, but at INFO. It therefore appears under a
	 * logger at INFO, while _100 does not.
	 */
	public static final String _101_MSG = "Current user has lock : {0}";

	public static int _102;
	public static final Level _102_LEVEL = Level.FINE;
	public static final String _102_MSG = "Try lock : principal name {0}";

	public static int _104;
	public static final Level _104_LEVEL = Level.FINE;
	/**
	 * Unlike _102, which names the principal trying for the lock, _104 has no placeholder.
	 */
	public static final String _104_MSG = "Try lock";

	public static int _106;
	public static final Level _106_LEVEL = Level.FINE;
	public static final String _106_MSG = "Unlock : principal name {0}";

	public static int _300;
	public static final Level _300_LEVEL = Level.FINE;
	public static final String _300_MSG = "Receive configuration from das";

	public static int _302;
	public static final Level _302_LEVEL = Level.FINE;
	/**
	 * Takes two arguments: the modified list, then the das host info. _304 reports a failed
	 * receive with the host info alone.
	 */
	public static final String _302_MSG = "Receive configuration from das : modified list {0}, das host info {1}";

	public static int _304;
	public static final Level _304_LEVEL = Level.WARNING;
	public static final String _304_MSG = "Failed to receive configuration from das : das host info {0}";

	public static int _306;
	public static final Level _306_LEVEL = Level.SEVERE;
	/**
	 * The SEVERE messages _306 to _316 each take one argument. For all but _312 it is the XML
	 * path, so the path is what to look for in the log.
	 */
	public static final String _306_MSG = "Cannot update pending to runtime xml, when not rename result : XML path {0}";

	public static int _308;
	public static final Level _308_LEVEL = Level.SEVERE;
	public static final String _308_MSG = "Cannot update pending to runtime xml, when not rotate result : XML path {0}";

	public static int _310;
	public static final Level _310_LEVEL = Level.SEVERE;
	public static final String _310_MSG = "Cannot update pending to runtime xml : XML path {0}";

	public static int _312;
	public static final Level _312_LEVEL = Level.SEVERE;
	public static final String _312_MSG = "Cannot root type from cache : values {0}";

	public static int _314;
	public static final Level _314_LEVEL = Level.SEVERE;
	public static final String _314_MSG = "Cannot update pending to runtime xml, when not try lock : XML path {0}";

	public static int _316;
	public static final Level _316_LEVEL = Level.SEVERE;
	public static final String _316_MSG = "Cannot write xml : XML path {0}";

	public static int _400;
	public static final Level _400_LEVEL = Level.WARNING;
	/**
	 * Takes two arguments: the query, then a second value written after a comma.
	 */
	public static final String _400_MSG = "Failed to add resource : query {0}, {1}";

	public static int _401;
	public static final Level _401_LEVEL = Level.FINE;
	public static final String _401_MSG = "Update : class {0}, modify {1}";

	public static int _403;
	public static final Level _403_LEVEL = Level.FINE;
	public static final String _403_MSG = "Add : class {0}, id {1}";

	public static int _404;
	public static final Level _404_LEVEL = Level.FINE;
	public static final String _404_MSG = "Update, after id : class {0}, id {1}";

	public static int _405;
	public static final Level _405_LEVEL = Level.FINE;
	public static final String _405_MSG = "Update, otherwise : class {0}, id {1}";

	public static int _413;
	public static final Level _413_LEVEL = Level.FINE;
	public static final String _413_MSG = "Apply changes : query {0}";

	public static int _414;
	public static final Level _414_LEVEL = Level.WARNING;
	public static final String _414_MSG = "Failed to apply changes : query {0}";

	public static int _415;
	public static final Level _415_LEVEL = Level.FINE;
	/**
	 * The digits 416 are plain text, since only braces mark an argument. This message therefore
	 * takes three: the class, the value after 416, and the id.
	 */
	public static final String _415_MSG = "Add : class {0}, 416 {1}, id {2}";

	public static int _416;
	public static final Level _416_LEVEL = Level.FINE;
	public static final String _416_MSG = "Add : id {0}";

	public static int _417;
	public static final Level _417_LEVEL = Level.FINE;
	public static final String _417_MSG = "Remove : id {0}";

	public static int _418;
	public static final Level _418_LEVEL = Level.FINE;
	public static final String _418_MSG = "Add : 416 {0}, id {1}";

	public static int _419;
	public static final Level _419_LEVEL = Level.FINE;
	public static final String _419_MSG = "Add, when database type found is set : 416 {0}, id {1}";

	public static int _501;
	public static final Level _501_LEVEL = Level.FINE;
	public static final String _501_MSG = "Add, when database type found is set : id {0}";

	public static int _502;
	public static final Level _502_LEVEL = Level.FINE;
	/**
	 * Same text as _512, so only the ids tell these records apart.
	 */
	public static final String _502_MSG = "Remove, otherwise";

	public static int _503;
	public static final Level _503_LEVEL = Level.FINE;
	public static final String _503_MSG = "Remove, when database type found is null : id {0}";

	public static int _511;
	public static final Level _511_LEVEL = Level.FINE;
	public static final String _511_MSG = "Add, when cluster ds type found is set : id {0}";

	public static int _512;
	public static final Level _512_LEVEL = Level.FINE;
	public static final String _512_MSG = "Remove, otherwise";

	public static int _513;
	public static final Level _513_LEVEL = Level.FINE;
	public static final String _513_MSG = "Remove, when cluster ds type found is null : id {0}";

	public static int _521;
	public static final Level _521_LEVEL = Level.FINE;
	/**
	 * _521 to _525 share one text, with the data source id as the only argument. Only the id tells
	 * which of the five was logged.
	 */
	public static final String _521_MSG = "Update, otherwise : data source ID {0}";

	public static int _522;
	public static final Level _522_LEVEL = Level.FINE;
	public static final String _522_MSG = "Update, otherwise : data source ID {0}";

	public static int _523;
	public static final Level _523_LEVEL = Level.FINE;
	public static final String _523_MSG = "Update, otherwise : data source ID {0}";

	public static int _524;
	public static final Level _524_LEVEL = Level.FINE;
	public static final String _524_MSG = "Update, otherwise : data source ID {0}";

	public static int _525;
	public static final Level _525_LEVEL = Level.FINE;
	public static final String _525_MSG = "Update, otherwise : data source ID {0}";

	public static int _707;
	public static final Level _707_LEVEL = Level.FINE;
	/**
	 * Shares its text with _708; {0} takes one value in both.
	 */
	public static final String _707_MSG = "Activate, after current time millis : {0}";

	public static int _708;
	public static final Level _708_LEVEL = Level.FINE;
	public static final String _708_MSG = "Activate, after current time millis : {0}";

	public static int _711;
	public static final Level _711_LEVEL = Level.FINE;
	/**
	 * Takes two arguments: the type, then the logging util value.
	 */
	public static final String _711_MSG = "Activate : type {0}, logging util {1}";

	public static int _801;
	public static final Level _801_LEVEL = Level.FINE;
	public static final String _801_MSG = "Auto fill cluster results : cluster names {0}";

	public static int _802;
	public static final Level _802_LEVEL = Level.FINE;
	/**
	 * _801 takes the cluster names and _802 the query, both as {0}.
	 */
	public static final String _802_MSG = "Auto fill cluster results : query {0}";

	/**
	 * This id is named unlike the numbered ones, yet its two companions keep the same _LEVEL and
	 * _MSG suffixes. Its text has no placeholder.
	 */
	public static int getObserverConfigurationChange_2;
	public static final Level getObserverConfigurationChange_2_LEVEL = Level.INFO;
	public static final String getObserverConfigurationChange_2_MSG = "Domain type observer";

	static {
		// Stays after every field, so each Level field is set before init runs.
		ErrorMsgManager.init(JeusMessage_Configuration.class);
	}
}
