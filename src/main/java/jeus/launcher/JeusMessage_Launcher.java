/*
 * Holds the launcher's messages as groups of three constants: for each number N there is a mutable
 * int _N, a java.util.logging level _N_LEVEL and an English template _N_MSG. Launcher imports them
 * all statically. It passes the int to JeusMessageBundles.getMessage or logger.log, and in a few
 * places it prints the _MSG text directly. The int fields have no initializer here, so they are 0
 * until something assigns them. The static block hands the class to ErrorMsgManager.init; because
 * static initializers run in textual order, every constant above is already set when that happens.
 * Numbered placeholders such as {0} match the extra arguments callers pass.
 */
package jeus.launcher;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

public class JeusMessage_Launcher extends JeusMessage {
	final public static String moduleName = "Launcher";

	public static int _1;
	public final static java.util.logging.Level _1_LEVEL = java.util.logging.Level.CONFIG;
	public final static String _1_MSG ="Building the command failed.";

	public static int _2;
	public final static java.util.logging.Level _2_LEVEL = java.util.logging.Level.CONFIG;
	public final static String _2_MSG ="The server name is not for Domain Administration Server. Check the JEUS script.";

	/**
	 * _3 has no placeholder and ends in ": ", so any detail has to be appended after the text.
	 */
	public static int _3;
	public final static java.util.logging.Level _3_LEVEL = java.util.logging.Level.CONFIG;
	public final static String _3_MSG ="An exception occurred while parsing arguments: ";

	public static int _4;
	public final static java.util.logging.Level _4_LEVEL = java.util.logging.Level.CONFIG;
	public final static String _4_MSG ="The server name option is required.";

	/**
	 * {0} in _5 receives the arguments that were not recognized.
	 */
	public static int _5;
	public final static java.util.logging.Level _5_LEVEL = java.util.logging.Level.CONFIG;
	public final static String _5_MSG ="Some arguments were not recognized: {0}";

	/**
	 * _6 to _9, like _207 to _225 further down, are short lowercase INFO phrases with no
	 * placeholders, unlike the full sentences around them.
	 */
	public static int _6;
	public final static java.util.logging.Level _6_LEVEL = java.util.logging.Level.INFO;
	public final static String _6_MSG ="das url";

	public static int _7;
	public final static java.util.logging.Level _7_LEVEL = java.util.logging.Level.INFO;
	public final static String _7_MSG ="the password file path which has username and password";

	public static int _8;
	public final static java.util.logging.Level _8_LEVEL = java.util.logging.Level.INFO;
	public final static String _8_MSG ="remember username and password for specific(or default) domain. further starting of JEUS Server contained in that domain need not username and password until logout via jeusadmin";

	public static int _9;
	public final static java.util.logging.Level _9_LEVEL = java.util.logging.Level.INFO;
	public final static String _9_MSG ="When the backup DAS is set, omit the inter-DAS sync process and boot";

	/**
	 * {0} in _10 is the server whose descriptor could not be obtained.
	 */
	public static int _10;
	public final static java.util.logging.Level _10_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _10_MSG ="Getting the server descriptor for [{0}] failed. A proper server descriptor may not have been found or domain.xml has not been loaded yet.";

	/**
	 * Launcher logs _12 with serverName as {0} and the space-joined command as {1}. The "\n" puts
	 * the command on a line of its own, and the command text leaves out every argument that starts
	 * with "-Djeus.classloader".
	 */
	public static int _12;
	public final static java.util.logging.Level _12_LEVEL = java.util.logging.Level.INFO;
	public final static String _12_MSG ="Starting the server [{0}] with the command\n {1}.";

	/**
	 * Launcher logs _14 right after the VirtualTerminal thread starts, before any server state has
	 * been reported.
	 */
	public static int _14;
	public final static java.util.logging.Level _14_LEVEL = java.util.logging.Level.INFO;
	public final static String _14_MSG ="The server[{0}] is being started ...";

	/**
	 * Launcher.initDomainType throws _15 wrapped in a JeusRuntimeException when reading the domain
	 * descriptor raises FileNotFoundException; {0} is the domain name.
	 */
	public static int _15;
	public final static java.util.logging.Level _15_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _15_MSG ="The domain name [{0}] is not valid. Unable to find the configuration file.";

	public static int _16;
	public final static java.util.logging.Level _16_LEVEL = java.util.logging.Level.CONFIG;
	public final static String _16_MSG ="protectkey mode={0}, secret.key file is encrypted={1}";

	/**
	 * _16 takes two values: the protect-key mode and whether the secret key file is encrypted.
	 */
	public static int _17;
	public final static java.util.logging.Level _17_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _17_MSG ="The domain name [{0}] is not valid. Unable to initialize the configuration file.";

	public static int _18;
	public final static java.util.logging.Level _18_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _18_MSG ="Path in domain-log-home is not valid.";

	public static int _19;
	public final static java.util.logging.Level _19_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _19_MSG ="Path in Server Log Home is not valid.";

	public static int _20;
	public final static java.util.logging.Level _20_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _20_MSG ="Reading the domain descriptor failed.";

	/**
	 * Launcher uses _30 in three places: start logs it with the throwable on any failure, start
	 * prints the raw _30_MSG when no logger is set, and startServer logs it when the latch comes
	 * back with no state.
	 */
	public static int _30;
	public final static java.util.logging.Level _30_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _30_MSG ="Starting the server failed.";

	/**
	 * Launcher.start(String[], boolean, latch) logs _32 when launching the process fails, then
	 * counts the latch down with a null state so that startServer also reports _30.
	 */
	public static int _32;
	public final static java.util.logging.Level _32_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _32_MSG ="An exception occurred while starting the server.";

	/**
	 * In _34, {0} is the server name and {1} the process id.
	 */
	public static int _34;
	public final static java.util.logging.Level _34_LEVEL = java.util.logging.Level.INFO;
	public final static String _34_MSG ="The server[{0}] initialization completed successfully[pid : {1}].";

	/**
	 * _36 to _38 all take the server name as {0} and differ only in the cause they name.
	 */
	public static int _36;
	public final static java.util.logging.Level _36_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _36_MSG ="The server {0} initialization failed.";

	public static int _37;
	public final static java.util.logging.Level _37_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _37_MSG ="The server {0} initialization failed because of a server error.";

	public static int _38;
	public final static java.util.logging.Level _38_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _38_MSG ="The server {0} initialization failed because of a stream closed error.";

	/**
	 * startServer picks one of _40, _42 and _44 from the reported state. RUNNING gives _40,
	 * STANDBY gives _42, and any other state gives _44 with that state as {0}.
	 */
	public static int _40;
	public final static java.util.logging.Level _40_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _40_MSG ="Successfully started the server. The server state is now RUNNING.";

	public static int _42;
	public final static java.util.logging.Level _42_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _42_MSG ="Completed starting the server but the server state is still STANDBY.";

	public static int _44;
	public final static java.util.logging.Level _44_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _44_MSG ="Completed starting the server but the server state is still {0}. An error occurred - the server started in neither the STANDBY nor the RUNNING state.";

	public static int _52;
	public final static java.util.logging.Level _52_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _52_MSG ="Receiving the configuration failed. Attempting to start as INDEPENDENT.";

	public static int _54;
	public final static java.util.logging.Level _54_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _54_MSG ="Starting the server using the local configuration.";

	/**
	 * _56 takes the configuration name as {0} and the administration server as {1}.
	 */
	public static int _56;
	public final static java.util.logging.Level _56_LEVEL = java.util.logging.Level.FINE;
	public final static String _56_MSG ="Successfully received the configuration [{0}] from Domain Administration Server ({1}).";

	public static int _58;
	public final static java.util.logging.Level _58_LEVEL = java.util.logging.Level.INFO;
	public final static String _58_MSG ="All local configurations are up-to-date.";

	public static int _60;
	public final static java.util.logging.Level _60_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _60_MSG ="The server [{0}] is not valid in this domain.";

	public static int _62;
	public final static java.util.logging.Level _62_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _62_MSG ="The server [{0}] is Domain Administration Server, not a managed server.";

	public static int _64;
	public final static java.util.logging.Level _64_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _64_MSG ="The configuration file [{0}] does not exist.";

	/**
	 * processAccountInfo throws UserNotDefinedException with _70 or _71. It checks the user name
	 * first, so when both are missing only _70 is reported.
	 */
	public static int _70;
	public final static java.util.logging.Level _70_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _70_MSG ="The user name is not defined.";

	public static int _71;
	public final static java.util.logging.Level _71_LEVEL = java.util.logging.Level.SEVERE;
	public final static String _71_MSG ="The user password is not defined.";

	/**
	 * checkLicense logs _80 and then calls System.exit(1) when Runner.checkBoot returns false.
	 */
	public static int _80;
	public final static java.util.logging.Level _80_LEVEL = java.util.logging.Level.ALL;
	public final static String _80_MSG ="INVALID LICENSE";

	/**
	 * initDomainType prints _81 to stdout when the domain is in production mode and the license
	 * type is 0 or 4. The launch continues afterwards.
	 */
	public static int _81;
	public final static java.util.logging.Level _81_LEVEL = java.util.logging.Level.ALL;
	public final static String _81_MSG ="This license is not appropriate for product runtime mode. Replace the license with an appropriate one.";

	/**
	 * printLicenseInfo fills the four placeholders of _82 with the version, the full version,
	 * "Academic License" or "Trial License", and the number of licensed clients. The EDITION line
	 * and the client notice are fixed text.
	 */
	public static int _82;
	public final static java.util.logging.Level _82_LEVEL = java.util.logging.Level.ALL;
	public final static String _82_MSG ="\n================ JEUS LICENSE INFORMATION ================\n=== VERSION : {0} ({1})\n=== EDITION: Enterprise ({2})\n=== NOTICE: This license restricts the number of allowed clients.\n=== Max. Number of Clients: {3}\n==========================================================";

	/**
	 * checkLicense fills {0} in _83 with whole days left, truncated by integer division, and logs
	 * it only when that number is 14 or less.
	 */
	public static int _83;
	public final static java.util.logging.Level _83_LEVEL = java.util.logging.Level.ALL;
	public final static String _83_MSG = "----- THE LICENSE WILL EXPIRE AFTER {0} DAYS -----";

	/**
	 * checkLicense prints _84_MSG raw to stdout rather than through the message bundle, then exits
	 * with status 1.
	 */
	public static int _84;
	public final static java.util.logging.Level _84_LEVEL = java.util.logging.Level.ALL;
	public final static String _84_MSG ="Webtob embedded JEUS does not provides Managed Server.";

	public static int _207;
	public final static java.util.logging.Level _207_LEVEL = java.util.logging.Level.INFO;
	public final static String _207_MSG ="domain name";

	public static int _214;
	public final static java.util.logging.Level _214_LEVEL = java.util.logging.Level.INFO;
	public final static String _214_MSG ="server name";

	public static int _215;
	public final static java.util.logging.Level _215_LEVEL = java.util.logging.Level.INFO;
	public final static String _215_MSG ="user name";

	public static int _216;
	public final static java.util.logging.Level _216_LEVEL = java.util.logging.Level.INFO;
	public final static String _216_MSG ="password";

	public static int _220;
	public final static java.util.logging.Level _220_LEVEL = java.util.logging.Level.INFO;
	public final static String _220_MSG ="enable verbose output";

	public static int _221;
	public final static java.util.logging.Level _221_LEVEL = java.util.logging.Level.INFO;
	public final static String _221_MSG ="make server RUNNING even if some register applications are not RUNNING";

	public static int _222;
	public final static java.util.logging.Level _222_LEVEL = java.util.logging.Level.INFO;
	public final static String _222_MSG ="print help";

	public static int _223;
	public final static java.util.logging.Level _223_LEVEL = java.util.logging.Level.INFO;
	public final static String _223_MSG ="standby booting";

	public static int _224;
	public final static java.util.logging.Level _224_LEVEL = java.util.logging.Level.INFO;
	public final static String _224_MSG ="rolling patch";

	public static int _225;
	public final static java.util.logging.Level _225_LEVEL = java.util.logging.Level.INFO;
	public final static String _225_MSG ="independent server mode";

	static {
		// Runs after every static field initializer above, so all levels and templates are set
		// when ErrorMsgManager.init receives the class.
		ErrorMsgManager.init(JeusMessage_Launcher.class);
	}
}
