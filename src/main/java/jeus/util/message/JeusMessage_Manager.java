/*
 * Holds the MGR messages: the usage text and startup checks of the administration tool, plus the
 * start, restart and stop steps of an engine container and of its engines, security system,
 * scheduler and deployed modules. Each entry is an int id given its value by the static block at
 * the end, a java.util.logging Level and a text whose {0}, {1} slots take supplied values. Entries
 * named MGR_n and _n sit in the same class under one moduleName.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the MGR module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Manager extends JeusMessage {

	/**
	 * A compile-time constant, so reading it does not trigger class initialization, unlike reading
	 * any of the int ids.
	 */
	public static final String moduleName = "MGR";

	public static int MGR_1;
	public static final Level MGR_1_LEVEL = Level.INFO;
	/**
	 * A multi-line text: the two \n escapes split it into three lines, and the escaped quotes put
	 * "help" in quotation marks. It has no {n} slot, so no argument goes with it.
	 */
	public static final String MGR_1_MSG = "Usage: jeusadmin [-verbose] [-jmx-connector <JNDI name>]* <node name> [-U<user name> -P<password> | -f<password file>] [command]\n       jeusadmin -version | -fullversion | -buildversion | -licensedue | -licenseinfo\nType \"help\" at the prompt for the commands.";

	public static int MGR_2;
	public static final Level MGR_2_LEVEL = Level.SEVERE;
	public static final String MGR_2_MSG = "The installation home is not set. Set it with -Djeus.home.";

	public static int MGR_12;
	public static final Level MGR_12_LEVEL = Level.INFO;
	public static final String MGR_12_MSG = "Administration tool {0}. Type \"help\" for the commands.";

	public static int MGR_20;
	public static final Level MGR_20_LEVEL = Level.SEVERE;
	public static final String MGR_20_MSG = "A logger name is required.";

	public static int MGR_38;
	public static final Level MGR_38_LEVEL = Level.SEVERE;
	public static final String MGR_38_MSG = "The node name is not given.";

	public static int MGR_60;
	public static final Level MGR_60_LEVEL = Level.SEVERE;
	public static final String MGR_60_MSG = "Failed to read the configuration of the engine container.";

	public static int MGR_61;
	public static final Level MGR_61_LEVEL = Level.FINE;
	/**
	 * A FINE progress step. The java.util.logging default threshold passes only INFO and above, so
	 * this run of FINE entries stays hidden until a logger is set to FINE.
	 */
	public static final String MGR_61_MSG = "Initialized the user logging.";

	public static int MGR_62;
	public static final Level MGR_62_LEVEL = Level.SEVERE;
	public static final String MGR_62_MSG = "Failed to initialize the logging of the engine container.";

	public static int MGR_63;
	public static final Level MGR_63_LEVEL = Level.FINE;
	public static final String MGR_63_MSG = "Installing the security system.";

	public static int MGR_64;
	public static final Level MGR_64_LEVEL = Level.FINE;
	public static final String MGR_64_MSG = "The security system is disabled.";

	public static int MGR_65;
	public static final Level MGR_65_LEVEL = Level.SEVERE;
	public static final String MGR_65_MSG = "Failed to install the security system.";

	public static int MGR_66;
	public static final Level MGR_66_LEVEL = Level.SEVERE;
	public static final String MGR_66_MSG = "Failed to start the naming service.";

	public static int MGR_67;
	public static final Level MGR_67_LEVEL = Level.SEVERE;
	public static final String MGR_67_MSG = "Failed to register the engine container MBean.";

	public static int MGR_68;
	public static final Level MGR_68_LEVEL = Level.FINE;
	public static final String MGR_68_MSG = "The engine container {0} is registered.";

	public static int MGR_69;
	public static final Level MGR_69_LEVEL = Level.SEVERE;
	public static final String MGR_69_MSG = "Failed to start the transaction manager.";

	public static int MGR_71;
	public static final Level MGR_71_LEVEL = Level.WARNING;
	public static final String MGR_71_MSG = "Failed to start the engine {0}.";

	public static int MGR_395;
	public static final Level MGR_395_LEVEL = Level.SEVERE;
	public static final String MGR_395_MSG = "Failed to initialize the engine container.";

	public static int _72;
	public static final Level _72_LEVEL = Level.SEVERE;
	public static final String _72_MSG = "No engine is configured in the engine container.";

	public static int _73;
	public static final Level _73_LEVEL = Level.FINE;
	public static final String _73_MSG = "The engine container {0} is ready.";

	public static int _74;
	public static final Level _74_LEVEL = Level.WARNING;
	public static final String _74_MSG = "Failed to invoke the lifecycle classes.";

	public static int _75;
	public static final Level _75_LEVEL = Level.WARNING;
	public static final String _75_MSG = "Failed to start the scheduler.";

	public static int _76;
	public static final Level _76_LEVEL = Level.WARNING;
	public static final String _76_MSG = "Failed to stop the engines.";

	public static int _77;
	public static final Level _77_LEVEL = Level.WARNING;
	/**
	 * Same text as _97, but at WARNING rather than FINE, so this one passes the default INFO
	 * threshold and _97 does not.
	 */
	public static final String _77_MSG = "Uninstalled the security system.";

	public static int _78;
	public static final Level _78_LEVEL = Level.WARNING;
	public static final String _78_MSG = "Failed to uninstall the security system.";

	public static int _79;
	public static final Level _79_LEVEL = Level.SEVERE;
	public static final String _79_MSG = "Failed to start the engine container {0}.";

	public static int _80;
	public static final Level _80_LEVEL = Level.SEVERE;
	public static final String _80_MSG = "Failed to get the manager MBean.";

	public static int _81;
	public static final Level _81_LEVEL = Level.FINE;
	public static final String _81_MSG = "Starting the engine {0}.";

	public static int _82;
	public static final Level _82_LEVEL = Level.SEVERE;
	/**
	 * _82, _85 and MGR_71 carry this same text. _82 and _85 are SEVERE and MGR_71 is WARNING, so
	 * the three differ only in level and id.
	 */
	public static final String _82_MSG = "Failed to start the engine {0}.";

	public static int _83;
	public static final Level _83_LEVEL = Level.SEVERE;
	public static final String _83_MSG = "Failed to read the options of the engine {0}.";

	public static int _84;
	public static final Level _84_LEVEL = Level.SEVERE;
	public static final String _84_MSG = "The engine {0} is being started already.";

	public static int _85;
	public static final Level _85_LEVEL = Level.SEVERE;
	public static final String _85_MSG = "Failed to start the engine {0}.";

	public static int _86;
	public static final Level _86_LEVEL = Level.FINE;
	/**
	 * {0} is the engine and {1} the engine container that holds it, supplied in that order.
	 */
	public static final String _86_MSG = "Restarting the engine {0} of the engine container {1}.";

	public static int _87;
	public static final Level _87_LEVEL = Level.SEVERE;
	public static final String _87_MSG = "Failed to restart the engine {0}.";

	public static int _88;
	public static final Level _88_LEVEL = Level.SEVERE;
	public static final String _88_MSG = "The engine {0} is not running.";

	public static int _89;
	public static final Level _89_LEVEL = Level.FINE;
	public static final String _89_MSG = "Stopping the engine {0}.";

	public static int _90;
	public static final Level _90_LEVEL = Level.SEVERE;
	/**
	 * SEVERE, against the FINE _91, which reports a stopped engine; the two separate a stop that
	 * ran past its time from one that completed.
	 */
	public static final String _90_MSG = "The engine {0} did not stop in time.";

	public static int _91;
	public static final Level _91_LEVEL = Level.FINE;
	public static final String _91_MSG = "The engine {0} is stopped.";

	public static int _92;
	public static final Level _92_LEVEL = Level.SEVERE;
	public static final String _92_MSG = "Failed to stop the engine {0}.";

	public static int _93;
	public static final Level _93_LEVEL = Level.SEVERE;
	public static final String _93_MSG = "Failed to stop the engine {0}.";

	public static int _94;
	public static final Level _94_LEVEL = Level.WARNING;
	/**
	 * Third entry with this text after _92 and _93, which are SEVERE; this one is WARNING.
	 */
	public static final String _94_MSG = "Failed to stop the engine {0}.";

	public static int _95;
	public static final Level _95_LEVEL = Level.WARNING;
	public static final String _95_MSG = "Failed to invoke the lifecycle classes at shutdown.";

	public static int _96;
	public static final Level _96_LEVEL = Level.WARNING;
	public static final String _96_MSG = "Failed to stop the scheduler.";

	public static int _97;
	public static final Level _97_LEVEL = Level.FINE;
	public static final String _97_MSG = "Uninstalled the security system.";

	public static int _98;
	public static final Level _98_LEVEL = Level.WARNING;
	public static final String _98_MSG = "Failed to uninstall the security system.";

	public static int _99;
	public static final Level _99_LEVEL = Level.FINE;
	public static final String _99_MSG = "The engine container {0} is down.";

	public static int _100;
	public static final Level _100_LEVEL = Level.FINE;
	public static final String _100_MSG = "Starting the engine container {0}.";

	public static int _101;
	public static final Level _101_LEVEL = Level.FINE;
	/**
	 * {0} takes the engine container and {1} the engines, in that order.
	 */
	public static final String _101_MSG = "The engine container {0} starts the engines {1}.";

	public static int _102;
	public static final Level _102_LEVEL = Level.WARNING;
	public static final String _102_MSG = "The engine container {0} failed.";

	public static int _109;
	public static final Level _109_LEVEL = Level.SEVERE;
	public static final String _109_MSG = "Failed to start the resource timer.";

	public static int _167;
	public static final Level _167_LEVEL = Level.SEVERE;
	public static final String _167_MSG = "Failed to start the JavaMail resource service.";

	public static int _182;
	public static final Level _182_LEVEL = Level.FINE;
	public static final String _182_MSG = "The scheduler of the client container is started.";

	public static int _377;
	public static final Level _377_LEVEL = Level.FINE;
	public static final String _377_MSG = "Stopped the module {0}.";

	/**
	 * _377 with _378, _379 with _380 and _381 with _382 each pair a FINE success with a WARNING
	 * failure for the same module in {0}.
	 */
	public static int _378;
	public static final Level _378_LEVEL = Level.WARNING;
	public static final String _378_MSG = "Failed to stop the module {0}.";

	public static int _379;
	public static final Level _379_LEVEL = Level.FINE;
	public static final String _379_MSG = "Started the module {0}.";

	public static int _380;
	public static final Level _380_LEVEL = Level.WARNING;
	public static final String _380_MSG = "Failed to start the module {0}.";

	public static int _381;
	public static final Level _381_LEVEL = Level.FINE;
	public static final String _381_MSG = "Undeployed the module {0}.";

	public static int _382;
	public static final Level _382_LEVEL = Level.WARNING;
	public static final String _382_MSG = "Failed to undeploy the module {0}.";

	public static int _383;
	public static final Level _383_LEVEL = Level.SEVERE;
	/**
	 * {0} takes the interval value that breaks the stated rule; for an interval of 0 the text
	 * reads "The auto-deploy interval must be above 0: 0".
	 */
	public static final String _383_MSG = "The auto-deploy interval must be above 0: {0}";

	public static int _385;
	public static final Level _385_LEVEL = Level.SEVERE;
	public static final String _385_MSG = "Too few arguments.";

	public static int _386;
	public static final Level _386_LEVEL = Level.SEVERE;
	public static final String _386_MSG = "Failed to deploy {0}.";

	public static int _387;
	public static final Level _387_LEVEL = Level.SEVERE;
	public static final String _387_MSG = "No deployed module is found.";

	/**
	 * WARNING, whereas _387, which reports that no deployed module is found at all, is SEVERE.
	 */
	public static int _394;
	public static final Level _394_LEVEL = Level.WARNING;
	public static final String _394_MSG = "The module {0} is not deployed.";

	public static int _500;
	public static final Level _500_LEVEL = Level.WARNING;
	public static final String _500_MSG = "Failed to start the monitor service of the manager {0}.";

	public static int _502;
	public static final Level _502_LEVEL = Level.FINE;
	/**
	 * The last entry; this id and every id above it hold 0 until the static block below has run.
	 */
	public static final String _502_MSG = "Created the health checker {0}.";

	static {
		// Must stay after all fields. Static initializers run in source order, so only at this
		// point are all the Level fields, which are not compile-time constants, assigned before
		// init is called.
		ErrorMsgManager.init(JeusMessage_Manager.class);
	}
}
