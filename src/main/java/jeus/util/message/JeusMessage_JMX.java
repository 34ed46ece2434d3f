/*
 * Holds the JMX module's log messages in the same layout of three statics per message: a non-final
 * int id, a final Level and a final text template. The CPU monitor's use of JeusMessage_Server
 * shows the calling pattern: check isLoggable with the _LEVEL field, then log with the int and any
 * arguments. The ids get no value in this class. The static block at the end passes the class to
 * ErrorMsgManager.init after the fields above are set. Most names carry a JMX_ prefix, and
 * bare-number names are mixed in, mostly at the end.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public class JeusMessage_JMX extends JeusMessage {

	/**
	 * Module tag; the CFG message class uses the same field with "CFG".
	 */
	public static final String moduleName = "JMX";


	/**
	 * The three parts of a message share one stem, so JMX_04 goes with JMX_04_LEVEL and
	 * JMX_04_MSG. Keep all three names in step when adding a message.
	 */
	public static int  JMX_04;
	public static final Level JMX_04_LEVEL = Level.FINE;
       /**
        * No placeholder, so callers pass no arguments.
        */
       public static final String JMX_04_MSG = "Cannot use Naming Service, maybe Naming Service is not initialized.";

	public static int  JMX_05;
	/**
	 * CONFIG ranks between INFO and FINE, so this appears only when the logger allows CONFIG; {0}
	 * takes the target server.
	 */
	public static final Level JMX_05_LEVEL = Level.CONFIG;
       public static final String JMX_05_MSG = "Connecting to a new server {0}.";

	public static int  JMX_06;
	/**
	 * SEVERE is the highest standard level, so this passes any logger set at SEVERE or below.
	 */
	public static final Level JMX_06_LEVEL = Level.SEVERE;
       public static final String JMX_06_MSG = "The JMXManager key of the ObjectName object does not exist in the JNDI : {0}.";

	public static int  JMX_09;
	public static final Level JMX_09_LEVEL = Level.WARNING;
       public static final String JMX_09_MSG = "An exception has occurred while closing RemoteMBeanServerConnection.";

	public static int  JMX_10;
	public static final Level JMX_10_LEVEL = Level.WARNING;
       public static final String JMX_10_MSG = "An exception has occurred during sendNotification.";

	public static int  JMX_11;
	public static final Level JMX_11_LEVEL = Level.CONFIG;
       public static final String JMX_11_MSG = "Creating MBean : {0}.";

	public static int  JMX_13;
	public static final Level JMX_13_LEVEL = Level.SEVERE;
       public static final String JMX_13_MSG = "JMXManager has not been initialized yet.";

	public static int  JMX_14;
	public static final Level JMX_14_LEVEL = Level.SEVERE;
       public static final String JMX_14_MSG = "Internal Jeus JMX Error";

	public static int  JMX_15;
	public static final Level JMX_15_LEVEL = Level.SEVERE;
       public static final String JMX_15_MSG = "Must have a name for this MBean.";

	public static int  JMX_16;
	public static final Level JMX_16_LEVEL = Level.SEVERE;
       /**
        * The placeholders are reversed in the text: argument 0 is the parent and argument 1 the
        * child, so callers pass the parent first even though the text names the child first.
        */
       public static final String JMX_16_MSG = "An error has occurred while adding child {1} to the parent {0}.";

	public static int  JMX_17;
	public static final Level JMX_17_LEVEL = Level.FINE;
       /**
        * At FINE, a child that is already removed is reported only when the logger allows FINE.
        */
       public static final String JMX_17_MSG = "The child already removed: {0}.";

	public static int  JMX_18;
	public static final Level JMX_18_LEVEL = Level.WARNING;
       public static final String JMX_18_MSG = "Cannot remove this MBean {0} from its parent.";

	public static int  JMX_19;
	public static final Level JMX_19_LEVEL = Level.CONFIG;
       /**
        * Pairs with JMX_11: both are CONFIG and each takes the MBean as {0}.
        */
       public static final String JMX_19_MSG = "Destroying MBean : {0}.";

	public static int  JMX_20;
	public static final Level JMX_20_LEVEL = Level.SEVERE;
       /**
        * The SEVERE counterpart to JMX_19, with the same single argument.
        */
       public static final String JMX_20_MSG = "An exception has occurred while destroying MBean {0}.";

	public static int  JMX_21;
	public static final Level JMX_21_LEVEL = Level.SEVERE;
       /**
        * {0} is the current state and {1} the MBean, the same order as JMX_22.
        */
       public static final String JMX_21_MSG = "This state manageable object is neither in a STOPPED nor FAILED state : current state {0} for the MBean {1}";

	public static int  JMX_22;
	public static final Level JMX_22_LEVEL = Level.SEVERE;
       /**
        * Same argument order as JMX_21: state first, then MBean.
        */
       public static final String JMX_22_MSG = "This state manageable object is neither in a RUNNING, FAILED or STARTING state : current state {0} for the MBean {1}";

	public static int  JMX_24;
	public static final Level JMX_24_LEVEL = Level.WARNING;
       public static final String JMX_24_MSG = "An exception has occurred while undeploying the webservice endpoint module : {0}.";

	public static int  JMX_26;
	public static final Level JMX_26_LEVEL = Level.FINER;
       /**
        * The only FINER entry in this class, so this failure stays hidden unless the logger allows
        * FINER.
        */
       public static final String JMX_26_MSG = "Failed to remove the application security policy : {0}.";

	public static int  JMX_37;
	public static final Level JMX_37_LEVEL = Level.SEVERE;
       public static final String JMX_37_MSG = "Failed to query J2EEServers";

	public static int  JMX_38;
	public static final Level JMX_38_LEVEL = Level.SEVERE;
       public static final String JMX_38_MSG = "Failed to shutdown the server {0}.";

	public static int  JMX_40;
	public static final Level JMX_40_LEVEL = Level.WARNING;
       /**
        * The text begins with an exception class name; {0} is the application.
        */
       public static final String JMX_40_MSG = "javax.management.InstanceAlreadyExistsException; application already deployed : {0}.";

	public static int  JMX_45;
	public static final Level JMX_45_LEVEL = Level.WARNING;
       public static final String JMX_45_MSG = "Authentication failed : {0}.";

	public static int  JMX_46;
	public static final Level JMX_46_LEVEL = Level.CONFIG;
       public static final String JMX_46_MSG = "System MBeanServer started.";

	public static int  JMX_47;
	public static final Level JMX_47_LEVEL = Level.SEVERE;
       /**
        * JMX_47 and JMX_48 cover failures to initialize and to stop, both SEVERE with no argument.
        */
       public static final String JMX_47_MSG = "An error has occurred while initializing JMXManager.";

	public static int  JMX_48;
	public static final Level JMX_48_LEVEL = Level.SEVERE;
       public static final String JMX_48_MSG = "JMXManager stop failed.";

	public static int  JMX_49;
	public static final Level JMX_49_LEVEL = Level.SEVERE;
       public static final String JMX_49_MSG = "An error has occurred while registering MLet using the information obtained from {0}.";

	public static int  JMX_50;
	public static final Level JMX_50_LEVEL = Level.SEVERE;
       public static final String JMX_50_MSG = "Failed to start HTMLAdaptor.";

	public static int  JMX_51;
	public static final Level JMX_51_LEVEL = Level.INFO;
       /**
        * {0} is the JNDI name shown inside the brackets.
        */
       public static final String JMX_51_MSG = "JMXConnector started with the JNDI name [{0}].";

	public static int  JMX_52;
	public static final Level JMX_52_LEVEL = Level.SEVERE;
       public static final String JMX_52_MSG = "Remote exception encountered while installing JMXConnector. : {0}";

	public static int  JMX_53;
	public static final Level JMX_53_LEVEL = Level.WARNING;
       public static final String JMX_53_MSG = "Failed to stop HTMLAdaptor.";

	public static int  JMX_54;
	public static final Level JMX_54_LEVEL = Level.WARNING;
       public static final String JMX_54_MSG = "13306=[JMXManager] failed to stop RMIConnector.";

	public static int  JMX_55;
	public static final Level JMX_55_LEVEL = Level.SEVERE;
       /**
        * {0} is the module name and {1} the bean name, each inside brackets.
        */
       public static final String JMX_55_MSG = "ModuleName[{0}] or BeanName[{1}] seems to be incorrect.";

	public static int  JMX_56;
	public static final Level JMX_56_LEVEL = Level.SEVERE;
       public static final String JMX_56_MSG = "Internal Error";

	public static int  JMX_59;
	public static final Level JMX_59_LEVEL = Level.SEVERE;
       public static final String JMX_59_MSG = "Failed to construct ObjectName : {0}.";

	public static int  JMX_60;
	/**
	 * Logged at INFO although the text reports an error, so a logger set to WARNING hides it.
	 */
	public static final Level JMX_60_LEVEL = Level.INFO;
       public static final String JMX_60_MSG = "An error has occurred while registering MLet service.";

	public static int  _75;
	/**
	 * A bare-number name mixed in among the JMX_ ones; it keeps the same three-part layout.
	 */
	public static final Level _75_LEVEL = Level.SEVERE;
       public static final String _75_MSG = "Internal exception from security module.";

	public static int  _79;
	public static final Level _79_LEVEL = Level.FINE;
       /**
        * Same argument order as JMX_21: {0} the new state, {1} the MBean.
        */
       public static final String _79_MSG = "Set the state to {0} for the MBean {1}.";

	public static int  _116;
	public static final Level _116_LEVEL = Level.SEVERE;
       public static final String _116_MSG = "Can not deploy EJB module without EJB engine.";

	public static int  JMX_122;
	public static final Level JMX_122_LEVEL = Level.SEVERE;
       public static final String JMX_122_MSG = "There is no JMSResource for the server {0}.";

	public static int  JMX_124;
	public static final Level JMX_124_LEVEL = Level.SEVERE;
       /**
        * Takes three arguments: {0} and {1} form the servlet name around a colon, and {2} is the
        * container.
        */
       public static final String JMX_124_MSG = "There is servlet named {0}:{1} in the container {2}.";

	public static int  JMX_132;
	public static final Level JMX_132_LEVEL = Level.INFO;
       /**
        * {0} is the connector service URL.
        */
       public static final String JMX_132_MSG = "The RMIConnector service url is {0}.";

	public static int  JMX_133;
	public static final Level JMX_133_LEVEL = Level.INFO;
       public static final String JMX_133_MSG = "[persistence] persistence unit root {0} has been found.";

	public static int  JMX_139;
	public static final Level JMX_139_LEVEL = Level.WARNING;
       public static final String JMX_139_MSG = "MBean doesn't exist : {0}.";

	public static int  JMX_140;
	public static final Level JMX_140_LEVEL = Level.SEVERE;
       /**
        * {0} takes the unexpected result.
        */
       public static final String JMX_140_MSG = "Wrong query result : {0}.";

	public static int  JMX_141;
	public static final Level JMX_141_LEVEL = Level.INFO;
       /**
        * No placeholders; the whole rule is in the fixed text.
        */
       public static final String JMX_141_MSG = "The reference export name for rmi connector should be set to use both rmi connector and jmxmp connector, and it cannot be the same value with that of the jmxmp connector.";

	/**
	 * From _74 on, all names are bare numbers, and no text has a placeholder until _242.
	 */
	public static int _74;
	public static final Level _74_LEVEL = Level.SEVERE;
	public static final String _74_MSG = "Cannot initialize connection";

	public static int _83;
	public static final Level _83_LEVEL = Level.INFO;
	public static final String _83_MSG = "Undeploy app";

	public static int _226;
	public static final Level _226_LEVEL = Level.INFO;
	/**
	 * _280 has exactly this text and level; callers tell the two apart by id, not by text.
	 */
	public static final String _226_MSG = "Create total memory";

	public static int _227;
	public static final Level _227_LEVEL = Level.INFO;
	public static final String _227_MSG = "Create free memory";

	public static int _228;
	public static final Level _228_LEVEL = Level.INFO;
	/**
	 * Same text and level as _281.
	 */
	public static final String _228_MSG = "Create total request count";

	public static int _229;
	public static final Level _229_LEVEL = Level.INFO;
	/**
	 * Same text and level as _282.
	 */
	public static final String _229_MSG = "Create successful request count";

	public static int _230;
	public static final Level _230_LEVEL = Level.INFO;
	/**
	 * Same text and level as _279.
	 */
	public static final String _230_MSG = "Create processing time";

	public static int _231;
	public static final Level _231_LEVEL = Level.INFO;
	public static final String _231_MSG = "Create asynchronous processing count";

	public static int _232;
	public static final Level _232_LEVEL = Level.INFO;
	public static final String _232_MSG = "Create all sessions size";

	public static int _233;
	public static final Level _233_LEVEL = Level.INFO;
	public static final String _233_MSG = "Create active sessions size";

	public static int _234;
	public static final Level _234_LEVEL = Level.INFO;
	public static final String _234_MSG = "Create passivate sessions size";

	public static int _235;
	public static final Level _235_LEVEL = Level.INFO;
	public static final String _235_MSG = "Create local sessions size";

	public static int _242;
	public static final Level _242_LEVEL = Level.INFO;
	/**
	 * _243 has the same text and level; the two differ only in their ids.
	 */
	public static final String _242_MSG = "Dump thread : server name {0}";

	public static int _243;
	public static final Level _243_LEVEL = Level.INFO;
	public static final String _243_MSG = "Dump thread : server name {0}";

	public static int _244;
	public static final Level _244_LEVEL = Level.INFO;
	/**
	 * Same wording as the two above, but with no server name argument.
	 */
	public static final String _244_MSG = "Dump thread";

	public static int _245;
	public static final Level _245_LEVEL = Level.INFO;
	public static final String _245_MSG = "Ejb compiler";

	public static int _246;
	public static final Level _246_LEVEL = Level.INFO;
	public static final String _246_MSG = "Undeploy";

	public static int _264;
	public static final Level _264_LEVEL = Level.SEVERE;
	/**
	 * _265 is the variant that takes the query name as {0}.
	 */
	public static final String _264_MSG = "Cannot query EJB engine with null return";

	public static int _265;
	public static final Level _265_LEVEL = Level.SEVERE;
	public static final String _265_MSG = "Cannot query EJB engine with null return : query name {0}";

	public static int _268;
	public static final Level _268_LEVEL = Level.SEVERE;
	public static final String _268_MSG = "Cannot query m bean";

	public static int _269;
	public static final Level _269_LEVEL = Level.SEVERE;
	public static final String _269_MSG = "Cannot query m bean list";

	public static int _270;
	public static final Level _270_LEVEL = Level.SEVERE;
	public static final String _270_MSG = "Cannot convert to m bean value : type {0}";

	public static int _271;
	public static final Level _271_LEVEL = Level.SEVERE;
	/**
	 * _271 to _273 share their wording and differ only in which input was null: utility, das name
	 * or object name.
	 */
	public static final String _271_MSG = "Cannot query m bean list by manager name, when utility is null";

	public static int _272;
	public static final Level _272_LEVEL = Level.SEVERE;
	public static final String _272_MSG = "Cannot query m bean list by manager name, when das name is null";

	public static int _273;
	public static final Level _273_LEVEL = Level.SEVERE;
	public static final String _273_MSG = "Cannot query m bean list by manager name, when object name is null";

	public static int _274;
	public static final Level _274_LEVEL = Level.SEVERE;
	public static final String _274_MSG = "Cannot query ejbs : query name {0}";

	public static int _275;
	public static final Level _275_LEVEL = Level.SEVERE;
	/**
	 * {0} is the mbean name.
	 */
	public static final String _275_MSG = "Cannot server name from object name : mbean name {0}";

	public static int _279;
	public static final Level _279_LEVEL = Level.INFO;
	public static final String _279_MSG = "Create processing time";

	public static int _280;
	public static final Level _280_LEVEL = Level.INFO;
	public static final String _280_MSG = "Create total memory";

	public static int _281;
	public static final Level _281_LEVEL = Level.INFO;
	public static final String _281_MSG = "Create total request count";

	public static int _282;
	public static final Level _282_LEVEL = Level.INFO;
	public static final String _282_MSG = "Create successful request count";

	static{
		// Runs when the class loads, after every field above has been initialized, because static
		// initializers run in source order.
		ErrorMsgManager.init(JeusMessage_JMX.class);
	}
}
