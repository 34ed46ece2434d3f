/*
 * Holds the security module's informational and failure log messages as triples of a non-final int
 * id, a level and a text with up to three placeholders. The ids read as 0 until the static block
 * at the end runs. Several ids share one text, so the id chosen in code, not the words, tells the
 * call sites apart.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SECURITY module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Security extends JeusMessage {

	/**
	 * The same module name as JeusMessage_Security_Exception. Both classes declare _46, _77 and
	 * _91 with different texts and levels, so references must name the class to reach the intended
	 * message.
	 */
	public static final String moduleName = "SECURITY";

	public static int _7;
	public static final Level _7_LEVEL = Level.WARNING;
	public static final String _7_MSG = "Failed to register m bean";

	public static int _13;
	public static final Level _13_LEVEL = Level.SEVERE;
	public static final String _13_MSG = "Cannot login : username {0}";

	public static int _20;
	public static final Level _20_LEVEL = Level.WARNING;
	public static final String _20_MSG = "Failed to implies";

	public static int _36;
	public static final Level _36_LEVEL = Level.WARNING;
	public static final String _36_MSG = "Failure in driver manager connection util";

	/**
	 * _46 and _62 are the only FINE messages in this class. Under the JDK's default INFO threshold
	 * (800 against FINE's 500) they are dropped unless a logger is lowered.
	 */
	public static int _46;
	public static final Level _46_LEVEL = Level.FINE;
	public static final String _46_MSG = "Read subjects in repository";

	public static int _53;
	public static final Level _53_LEVEL = Level.SEVERE;
	public static final String _53_MSG = "Cannot initialize security key and passwords : secret key path {0}";

	public static int _62;
	public static final Level _62_LEVEL = Level.FINE;
	public static final String _62_MSG = "Verify credentials : subject DN name {0}";

	public static int _70;
	public static final Level _70_LEVEL = Level.INFO;
	public static final String _70_MSG = "Execute update";

	public static int _73;
	public static final Level _73_LEVEL = Level.WARNING;
	public static final String _73_MSG = "Failed to create domain";

	public static int _77;
	public static final Level _77_LEVEL = Level.WARNING;
	public static final String _77_MSG = "Failed to process account info : password file {0}";

	public static int _79;
	public static final Level _79_LEVEL = Level.INFO;
	public static final String _79_MSG = "Process account info : password file {0}";

	public static int _83;
	public static final Level _83_LEVEL = Level.SEVERE;
	public static final String _83_MSG = "Cannot login";

	/**
	 * _89 and _90 each take one argument: the command, then its exit code. _91 takes two, the
	 * class name for {0} and the constructor argument for {1}.
	 */
	public static int _89;
	public static final Level _89_LEVEL = Level.INFO;
	public static final String _89_MSG = "Exec password cmd : key password cmd {0}";

	public static int _90;
	public static final Level _90_LEVEL = Level.INFO;
	public static final String _90_MSG = "Exec password cmd : exit code {0}";

	public static int _91;
	public static final Level _91_LEVEL = Level.INFO;
	public static final String _91_MSG = "Invoke password class : classname {0}, ctor arg {1}";

	/**
	 * _92, _93 and _94 match in text and level. So do _130 and _131, _133 to _135, and _128, _129
	 * and _136.
	 */
	public static int _92;
	public static final Level _92_LEVEL = Level.INFO;
	public static final String _92_MSG = "Invoke password class";

	public static int _93;
	public static final Level _93_LEVEL = Level.INFO;
	public static final String _93_MSG = "Invoke password class";

	public static int _94;
	public static final Level _94_LEVEL = Level.INFO;
	public static final String _94_MSG = "Invoke password class";

	public static int _119;
	public static final Level _119_LEVEL = Level.WARNING;
	public static final String _119_MSG = "Failed to initialize security key and passwords : temp file path {0}";

	public static int _127;
	public static final Level _127_LEVEL = Level.INFO;
	public static final String _127_MSG = "Encryption tool : algorithm {0}";

	public static int _128;
	public static final Level _128_LEVEL = Level.INFO;
	public static final String _128_MSG = "Encryption tool, when not encryption util.check algorithmalgorithm";

	public static int _129;
	public static final Level _129_LEVEL = Level.INFO;
	public static final String _129_MSG = "Encryption tool, when not encryption util.check algorithmalgorithm";

	public static int _130;
	public static final Level _130_LEVEL = Level.INFO;
	public static final String _130_MSG = "Encryption tool";

	public static int _131;
	public static final Level _131_LEVEL = Level.INFO;
	public static final String _131_MSG = "Encryption tool";

	public static int _132;
	public static final Level _132_LEVEL = Level.INFO;
	public static final String _132_MSG = "Encrypt";

	public static int _133;
	public static final Level _133_LEVEL = Level.INFO;
	public static final String _133_MSG = "Convert cipher text";

	public static int _134;
	public static final Level _134_LEVEL = Level.INFO;
	public static final String _134_MSG = "Convert cipher text";

	public static int _135;
	public static final Level _135_LEVEL = Level.INFO;
	public static final String _135_MSG = "Convert cipher text";

	public static int _136;
	public static final Level _136_LEVEL = Level.INFO;
	public static final String _136_MSG = "Encryption tool, when not encryption util.check algorithmalgorithm";

	/**
	 * Argument order differs across this group. The validator class name is {2} in _309 but {0} in
	 * _310, and the user name is {1} in _308 and _309 but {0} in _311.
	 */
	public static int _308;
	public static final Level _308_LEVEL = Level.INFO;
	public static final String _308_MSG = "Validate password : plain password {0}, user name {1}";

	public static int _309;
	public static final Level _309_LEVEL = Level.INFO;
	public static final String _309_MSG = "Validate password : plain password {0}, user name {1}, validator classname {2}";

	public static int _310;
	public static final Level _310_LEVEL = Level.INFO;
	public static final String _310_MSG = "Validate password : validator classname {0}";

	public static int _311;
	public static final Level _311_LEVEL = Level.INFO;
	public static final String _311_MSG = "Validate password : user name {0}";

	static {
		// Kept below all fields so that the LEVEL fields, set in textual order during class
		// initialization, are non-null when init is called.
		ErrorMsgManager.init(JeusMessage_Security.class);
	}
}
