/*
 * Collects transaction-manager settings as static constants, each resolved once, in textual order,
 * during class initialization from a property key and a fallback. The lookups go through helpers
 * that are either inherited or called directly on JeusBootstrapPropertyValues. A static block logs
 * the two registration flags at class load. It depends on the fields declared above it already
 * holding their values, and the constants declared after it are not yet set when it runs.
 */
package jeus.util.properties;

import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusBootstrapPropertyValues;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_TM3;

public class JeusTMProperties extends JeusBootstrapProperties {
	
	public static final boolean forcedRegister
			= JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.tm.forcedReg", true);
	
	public static final boolean reliableRegistration
			= JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.tm.checkReg", true);
	
	
	public static final boolean DISABLE_JOIN = getBooleanSystemProperty("jeus.tm.disableJoin", false);

	
	/**
	 * The default 30 * 60 * 1000L is 1,800,000, and the check interval below uses the same
	 * default.
	 */
	public static final long COORDINATOR_DESTROY_TIMEOUT = getLongSystemProperty("jeus.tm.destroy-timeout", 30 * 60 * 1000L);

	
	
	public static final long COORDINATOR_DESTROY_TIMEOUT_CHECK_INTERVAL = getLongSystemProperty("jeus.tm.destroy-timeout-check-interval", 30 * 60 * 1000L);

	
	public static final String NAT_PROPERTIES_PATH=JeusBootstrapPropertyValues.getSystemProperty("jeus.tm.net.address-mapping-properties",null,null);

	
	public static final String PROFILE_LISTENER_CLASSES =JeusBootstrapPropertyValues.getSystemProperty("jeus.tm.profile.classes", null, null);
	/**
	 * This is a fixed constant, not read from any property: it holds a comma, a semicolon and a
	 * space.
	 */
	public static final String PROFILE_LISTENER_CLASSES_DELIMITERS =",; ";

	
	
	public static final boolean RECALCULATED_TIMEOUT=getBooleanSystemProperty("jeus.tm.propagation.recalculated-timeout", false);

	
	
	
	public static final boolean USE_2PC_ALWAYS = getBooleanSystemProperty("jeus.tm.use-2pc-always", false);

    /**
     * This flag is set by presence alone: it is true for any non-null lookup result, whatever its
     * text, so the value is never parsed.
     */
    public static final boolean NO_LOGGING = getSystemProperty("jeus.tm.noLogging") != null;
    
    public static final boolean REMOVE_INCOMPLETE_TX = getBooleanSystemProperty("jeus.tm.removeIncompleteTx", false);
    
    public static final int RECOVERY_RETRIAL = getIntSystemProperty("jeus.tm.recoveryTrial", 30); 
    
    /**
     * The default 2 * 60 * 1000 is evaluated as an int (120000) and then widened to long, which is
     * well within int range.
     */
    public static final long RECOVERY_INTERVAL = getLongSystemProperty("jeus.tm.recoveryInterval", 2 * 60 * 1000);
    
    
    public static final long OTS_REPLAY_INTERVAL = getLongSystemProperty("jeus.tm.ots.replayInterval", 10 * 1000);
	public static final long otsDecisionTO = getLongSystemProperty("jeus.tm.ots.decisionTO", 60 * 1000);

	
	public static final boolean NOT_USE_TM = getBooleanSystemProperty("jeus.tm.not_use", false);
	
    /**
     * The logger must be declared before the static block, because the block reads it and static
     * initializers run in textual order.
     */
    private static transient JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.transaction");

	static {
		// The isLoggable guards skip the logp calls entirely when a message's level is disabled.
		if (logger.isLoggable(JeusMessage_TM3._5417_LEVEL)) {
			logger.logp(JeusMessage_TM3._5417_LEVEL, "TMServer", "getEnvironments", JeusMessage_TM3._5417, reliableRegistration);
		}
		if (logger.isLoggable(JeusMessage_TM3._5418_LEVEL)) {
			logger.logp(JeusMessage_TM3._5418_LEVEL, "TMServer", "getEnvironments", JeusMessage_TM3._5418, forcedRegister);
		}
	}

	
	
	public static final String TM_VERSION = JeusBootstrapPropertyValues.getSystemProperty("jeus.tm.version", "client");
	
	public static final int CLIENT_SPECIFIED_PORT = getIntSystemProperty("jeus.tm.port", 0);

	/**
	 * This is a fixed value that no property can override.
	 */
	public static final int TMSERVER_FOR_CLIENT_OFFSET = 20;
	
	public static final int tmMin = JeusBootstrapPropertyValues.getIntSystemProperty("jeus.tm.tmMin", 2);
	public static final int tmMax = JeusBootstrapPropertyValues.getIntSystemProperty("jeus.tm.tmMax", 30);
	
	
	public static final boolean isNonBlocking = JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.tm.usenio", true);
	
	/**
	 * The defaults are 600000 for activeTO, 120000 for prepareTO and 60000 for preparedTO.
	 */
	public static final long activeTO = JeusBootstrapPropertyValues.getLongSystemProperty("jeus.tm.activeto", 10 * 60 * 1000L);
	public static final long prepareTO = JeusBootstrapPropertyValues.getLongSystemProperty("jeus.tm.prepareto", 2 * 60 * 1000L);
	public static final long preparedTO = JeusBootstrapPropertyValues.getLongSystemProperty("jeus.tm.preparedto", 60 * 1000L);
	
	public static final long commitTO = JeusBootstrapPropertyValues.getLongSystemProperty("jeus.tm.committo", 4 * 60 * 1000L);
	public static final long recoveryTO = JeusBootstrapPropertyValues.getLongSystemProperty("jeus.tm.recoveryto", 2 * 60 * 1000L);
	
	/**
	 * The default 24 * 60 * 60 * 1000L is 86,400,000.
	 */
	public static final long incompleteTO = JeusBootstrapPropertyValues.getLongSystemProperty("jeus.tm.incomplete.to", 24 * 60 * 60 * 1000L);
	
	public static final String TX_LOG_DIR = JeusBootstrapPropertyValues.getSystemProperty("jeus.tm.logdir", "tmlog", "tmlog");
    
    public static final boolean IGNORE_BROKEN_TX_LOG_FILE = getBooleanSystemProperty("jeus.tm.ignore.broken.log.file", false);
}
