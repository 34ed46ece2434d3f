/*
 * Holds the SNMP module's log messages as triples of fields: a non-final int id, a
 * java.util.logging level and a text whose placeholder, where there is one, is only {0}. The ids
 * read as Java's default 0 until the static block at the end runs. They are not constant
 * variables, so the first read of any id from another class initializes this class, which runs
 * that block before the read.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SNMP module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_SNMP extends JeusMessage {

	/**
	 * A String constant variable, so reads from other classes are inlined at compile time and do
	 * not initialize this class. The same holds for the _MSG texts but not for the ids or the
	 * levels.
	 */
	public static final String moduleName = "SNMP";

	public static int SNMP_11;
	public static final Level SNMP_11_LEVEL = Level.FINE;
	public static final String SNMP_11_MSG = "Add event listener";

	public static int SNMP_12;
	public static final Level SNMP_12_LEVEL = Level.FINE;
	public static final String SNMP_12_MSG = "Find next listener : oid {0}";

	public static int SNMP_13;
	public static final Level SNMP_13_LEVEL = Level.FINE;
	public static final String SNMP_13_MSG = "Find next listener, when next group is null";

	public static int SNMP_14;
	public static final Level SNMP_14_LEVEL = Level.FINE;
	public static final String SNMP_14_MSG = "Find next listener, when current listener is null";

	public static int SNMP_15;
	public static final Level SNMP_15_LEVEL = Level.FINE;
	public static final String SNMP_15_MSG = "Get : oid {0}";

	public static int SNMP_16;
	public static final Level SNMP_16_LEVEL = Level.FINE;
	public static final String SNMP_16_MSG = "Init";

	public static int SNMP_17;
	public static final Level SNMP_17_LEVEL = Level.FINE;
	public static final String SNMP_17_MSG = "Init, otherwise";

	public static int SNMP_46;
	public static final Level SNMP_46_LEVEL = Level.FINE;
	public static final String SNMP_46_MSG = "Remove event listener";

	/**
	 * The only WARNING in this class. The FINE messages, SNMP_11 to SNMP_46, sit at level value
	 * 500, below INFO's 800, so the JDK's default INFO threshold drops them unless a logger is
	 * lowered.
	 */
	public static int SNMP_51;
	public static final Level SNMP_51_LEVEL = Level.WARNING;
	public static final String SNMP_51_MSG = "Failure in security mo snmp support : c name {0}";

	public static int SNMP_62;
	public static final Level SNMP_62_LEVEL = Level.INFO;
	public static final String SNMP_62_MSG = "Snmp client : cause {0}";

	public static int SNMP_63;
	public static final Level SNMP_63_LEVEL = Level.INFO;
	public static final String SNMP_63_MSG = "Send, when dpacket.length > asn object.MAX PACKET SIZE";

	public static int SNMP_64;
	public static final Level SNMP_64_LEVEL = Level.INFO;
	public static final String SNMP_64_MSG = "Send, when obj is null";

	/**
	 * SNMP_65, SNMP_70 and SNMP_72 share one text, SNMP_66, SNMP_67 and SNMP_73 share another, and
	 * SNMP_68 and SNMP_69 a third, all at INFO. Only the id field chosen at the call site tells
	 * them apart.
	 */
	public static int SNMP_65;
	public static final Level SNMP_65_LEVEL = Level.INFO;
	public static final String SNMP_65_MSG = "Init, after println";

	public static int SNMP_66;
	public static final Level SNMP_66_LEVEL = Level.INFO;
	public static final String SNMP_66_MSG = "Init, after println : {0}";

	public static int SNMP_67;
	public static final Level SNMP_67_LEVEL = Level.INFO;
	public static final String SNMP_67_MSG = "Init, after println : {0}";

	public static int SNMP_68;
	public static final Level SNMP_68_LEVEL = Level.INFO;
	public static final String SNMP_68_MSG = "Init, after message : {0}";

	public static int SNMP_69;
	public static final Level SNMP_69_LEVEL = Level.INFO;
	public static final String SNMP_69_MSG = "Init, after message : {0}";

	public static int SNMP_70;
	public static final Level SNMP_70_LEVEL = Level.INFO;
	public static final String SNMP_70_MSG = "Init, after println";

	public static int SNMP_71;
	public static final Level SNMP_71_LEVEL = Level.INFO;
	public static final String SNMP_71_MSG = "Init, after message";

	public static int SNMP_72;
	public static final Level SNMP_72_LEVEL = Level.INFO;
	public static final String SNMP_72_MSG = "Init, after println";

	public static int SNMP_73;
	public static final Level SNMP_73_LEVEL = Level.INFO;
	public static final String SNMP_73_MSG = "Init, after println : {0}";

	static {
		// Placed after all fields because the LEVEL fields are not compile-time constants and are
		// assigned in textual order during class initialization. If this call sat above them, it
		// would run while they are still null.
		ErrorMsgManager.init(JeusMessage_SNMP.class);
	}
}
