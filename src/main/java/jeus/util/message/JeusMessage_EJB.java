/*
 * Holds the EJB module's catalog for the admin tool and the application compiler, registered by
 * ErrorMsgManager.init at class initialization. Each EJB_n id has EJB_n_LEVEL and EJB_n_MSG
 * siblings.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB extends JeusMessage {

	/**
	 * Same value as in JeusMessage_EJB0, so this label alone does not tell the two catalogs apart.
	 */
	public static final String moduleName = "EJB";

	public static int EJB_3;
	public static final Level EJB_3_LEVEL = Level.INFO;
	/**
	 * The embedded \n makes this a two-line text; the bracketed part shows -U/-P and -f as
	 * alternatives.
	 */
	public static final String EJB_3_MSG = "Usage: ejbadmin <node name>_<container name> [-U<user name> -P<password> | -f<password file>] [command]\nType \"help\" at the prompt for the commands.";

	public static int EJB_4;
	public static final Level EJB_4_LEVEL = Level.SEVERE;
	public static final String EJB_4_MSG = "Cannot process cmd args";

	public static int EJB_10;
	public static final Level EJB_10_LEVEL = Level.SEVERE;
	public static final String EJB_10_MSG = "Cannot initialize connection";

	public static int EJB_11;
	public static final Level EJB_11_LEVEL = Level.INFO;
	/**
	 * Takes one argument as {0}, placed right after the tool name.
	 */
	public static final String EJB_11_MSG = "EJB engine administration tool {0}. Type \"help\" for the commands.";

	public static int EJB_14;
	public static final Level EJB_14_LEVEL = Level.SEVERE;
	public static final String EJB_14_MSG = "Cannot process request";

	/**
	 * EJB_32 through EJB_44 are FINE traces with one {0} each; a logger at INFO (800) filters FINE
	 * (500) out.
	 */
	public static int EJB_32;
	public static final Level EJB_32_LEVEL = Level.FINE;
	public static final String EJB_32_MSG = "App compiler : file name {0}";

	public static int EJB_36;
	public static final Level EJB_36_LEVEL = Level.FINE;
	public static final String EJB_36_MSG = "App compiler : keep generated {0}";

	public static int EJB_37;
	public static final Level EJB_37_LEVEL = Level.FINE;
	public static final String EJB_37_MSG = "App compiler : ear app {0}";

	public static int EJB_38;
	public static final Level EJB_38_LEVEL = Level.FINE;
	public static final String EJB_38_MSG = "App compiler : ejb jar path {0}";

	public static int EJB_39;
	public static final Level EJB_39_LEVEL = Level.FINE;
	public static final String EJB_39_MSG = "App compiler : ejb DD path {0}";

	public static int EJB_40;
	public static final Level EJB_40_LEVEL = Level.FINE;
	public static final String EJB_40_MSG = "App compiler : exploded {0}";

	public static int EJB_44;
	public static final Level EJB_44_LEVEL = Level.FINE;
	public static final String EJB_44_MSG = "App compiler : {0}";

	/**
	 * EJB_45 through EJB_47 are WARNING, and only EJB_46 takes an argument, the module URI.
	 */
	public static int EJB_45;
	public static final Level EJB_45_LEVEL = Level.WARNING;
	public static final String EJB_45_MSG = "Failed to compile ear app";

	public static int EJB_46;
	public static final Level EJB_46_LEVEL = Level.WARNING;
	public static final String EJB_46_MSG = "Failed to delete temporary file for exploded EAR : module uri {0}";

	public static int EJB_47;
	public static final Level EJB_47_LEVEL = Level.WARNING;
	public static final String EJB_47_MSG = "Failed to extract archived ear app";

	public static int EJB_48;
	public static final Level EJB_48_LEVEL = Level.FINE;
	public static final String EJB_48_MSG = "Compile ejb : bean name {0}";

	static {
		// Last in the class, so the Level fields are set before init reads them.
		ErrorMsgManager.init(JeusMessage_EJB.class);
	}
}
