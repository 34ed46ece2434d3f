/*
 * Holds the CLIENT catalogue, three static fields per message, tracing an application client from
 * setup to exit. The path runs through building the class path from the EAR, its APP-INF classes,
 * library jars and modules, then login, binding of environment entries, reading the descriptors,
 * and calling the main class. Only _19, _20, _21 and _23 are at WARNING; every other message is
 * FINE, so under a logger at INFO only those four appear.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the CLIENT module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Client extends JeusMessage {

	public static final String moduleName = "CLIENT";

	public static int _1;
	public static final Level _1_LEVEL = Level.FINE;
	/**
	 * Takes one argument: {0} is replaced by the first argument, so a path a/b.jar yields "Client
	 * stub file: a/b.jar".
	 */
	public static final String _1_MSG = "Client stub file: {0}";

	public static int _2;
	public static final Level _2_LEVEL = Level.FINE;
	public static final String _2_MSG = "Application client EAR path: {0}";

	public static int _3;
	public static final Level _3_LEVEL = Level.FINE;
	public static final String _3_MSG = "The EAR {0} has an APP-INF directory.";

	public static int _4;
	public static final Level _4_LEVEL = Level.FINE;
	public static final String _4_MSG = "Added the APP-INF classes to the class path: {0}";

	public static int _5;
	public static final Level _5_LEVEL = Level.FINE;
	public static final String _5_MSG = "Found the library jar {0}.";

	public static int _6;
	public static final Level _6_LEVEL = Level.FINE;
	public static final String _6_MSG = "Added the library to the class path: {0}";

	public static int _7;
	public static final Level _7_LEVEL = Level.FINE;
	/**
	 * _7 has no placeholder while _8 has one, so only _8 names the archive that was closed.
	 */
	public static final String _7_MSG = "Closed the library archive.";

	public static int _8;
	public static final Level _8_LEVEL = Level.FINE;
	public static final String _8_MSG = "Closed the EAR archive {0}.";

	public static int _9;
	public static final Level _9_LEVEL = Level.FINE;
	public static final String _9_MSG = "Application client archive: {0}";

	public static int _10;
	public static final Level _10_LEVEL = Level.FINE;
	public static final String _10_MSG = "EAR module: {0}";

	public static int _11;
	public static final Level _11_LEVEL = Level.FINE;
	public static final String _11_MSG = "EAR module directory: {0}";

	public static int _12;
	public static final Level _12_LEVEL = Level.FINE;
	public static final String _12_MSG = "Added the EAR module directory to the class path: {0}";

	public static int _13;
	public static final Level _13_LEVEL = Level.FINE;
	public static final String _13_MSG = "EJB module archive is an EAR: {0}";

	public static int _14;
	public static final Level _14_LEVEL = Level.FINE;
	public static final String _14_MSG = "EJB module file: {0}";

	public static int _15;
	public static final Level _15_LEVEL = Level.FINE;
	public static final String _15_MSG = "Added the EJB module {0} to the class path.";

	public static int _16;
	public static final Level _16_LEVEL = Level.FINE;
	public static final String _16_MSG = "Added the EJB jar {0} to the class path.";

	public static int _17;
	public static final Level _17_LEVEL = Level.FINE;
	/**
	 * {0} is a count: with 3 entries the text reads "The class path of the client has 3 entries."
	 */
	public static final String _17_MSG = "The class path of the client has {0} entries.";

	public static int _18;
	public static final Level _18_LEVEL = Level.FINE;
	public static final String _18_MSG = "Class path entry: {0}";

	public static int _19;
	/**
	 * These WARNING texts have no placeholder and name neither the client nor the cause. Any
	 * detail must come with the call, such as an exception passed to a log overload that takes a
	 * Throwable.
	 */
	public static final Level _19_LEVEL = Level.WARNING;
	public static final String _19_MSG = "Failed to prepare the application client.";

	public static int _20;
	public static final Level _20_LEVEL = Level.WARNING;
	public static final String _20_MSG = "Failed to run the application client.";

	public static int _21;
	public static final Level _21_LEVEL = Level.WARNING;
	public static final String _21_MSG = "Failed to clean up the application client.";

	public static int _22;
	public static final Level _22_LEVEL = Level.FINE;
	public static final String _22_MSG = "Added the class path {0}.";

	public static int _23;
	public static final Level _23_LEVEL = Level.WARNING;
	public static final String _23_MSG = "Failed to start the scheduler of the client container.";

	public static int _24;
	public static final Level _24_LEVEL = Level.FINE;
	public static final String _24_MSG = "Logging in to the security system.";

	public static int _25;
	public static final Level _25_LEVEL = Level.FINE;
	/**
	 * Takes two arguments in order: the principal, then the thread it was found on.
	 */
	public static final String _25_MSG = "Current principal {0} on the thread {1}.";

	public static int _26;
	public static final Level _26_LEVEL = Level.FINE;
	public static final String _26_MSG = "Binding the environment entries under {0}.";

	public static int _27;
	public static final Level _27_LEVEL = Level.FINE;
	public static final String _27_MSG = "Bound the environment entries and references.";

	public static int _28;
	public static final Level _28_LEVEL = Level.FINE;
	public static final String _28_MSG = "Initialized the client container.";

	public static int _29;
	public static final Level _29_LEVEL = Level.FINE;
	/**
	 * Takes three arguments: {0} and {1} sit around the slash and {2} is the target. The values
	 * env, ds and pool give "Bound env/ds to pool."
	 */
	public static final String _29_MSG = "Bound {0}/{1} to {2}.";

	public static int _30;
	public static final Level _30_LEVEL = Level.FINE;
	public static final String _30_MSG = "Bound the reference {0}/{1} to {2}.";

	public static int _31;
	public static final Level _31_LEVEL = Level.FINE;
	public static final String _31_MSG = "Reading the manifest of the client jar.";

	public static int _33;
	public static final Level _33_LEVEL = Level.FINE;
	/**
	 * Takes no argument; the text itself says that the defaults were applied.
	 */
	public static final String _33_MSG = "No application-client.xml is found; the defaults apply.";

	public static int _34;
	public static final Level _34_LEVEL = Level.FINE;
	public static final String _34_MSG = "Read the web services client descriptor of {0}.";

	public static int _35;
	public static final Level _35_LEVEL = Level.FINE;
	public static final String _35_MSG = "Web services client descriptor: {0}";

	public static int _36;
	public static final Level _36_LEVEL = Level.FINE;
	public static final String _36_MSG = "Main class of the client: {0}";

	public static int _37;
	public static final Level _37_LEVEL = Level.FINE;
	public static final String _37_MSG = "Class loader of the client: {0}";

	public static int _38;
	public static final Level _38_LEVEL = Level.FINE;
	public static final String _38_MSG = "Invoking the client: {0}";

	public static int _39;
	public static final Level _39_LEVEL = Level.FINE;
	public static final String _39_MSG = "Invoking the main method of the client.";

	public static int _40;
	public static final Level _40_LEVEL = Level.FINE;
	/**
	 * Takes two arguments, the position and then the value: 0 and -v give "Argument 0: -v".
	 */
	public static final String _40_MSG = "Argument {0}: {1}";

	public static int _42;
	public static final Level _42_LEVEL = Level.FINE;
	public static final String _42_MSG = "The client application has finished.";

	static {
		// Runs after every field above is set, so init finds the Level and text fields in place.
		ErrorMsgManager.init(JeusMessage_Client.class);
	}
}
