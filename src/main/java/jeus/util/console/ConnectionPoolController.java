/*
 * Runs the dbpooladmin console that manages JDBC connection pools on one engine container.
 * processCmdArgs takes the container name from the first argument into containerConnected, derives
 * its node and resolves that node to a real host through VirtualDNS. initializeConnection builds a
 * JNDI environment aimed at that host and keeps the resulting MEJBUtility. registerCommands hands
 * that utility to the JDBC commands, all but one with the container name. The container name also
 * serves as the prompt and as the name key of the target J2EEServer MBean query.
 */
package jeus.util.console;

import java.util.Hashtable;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.Context;

import jeus.management.enterprise.agent.MEJBUtility;
import jeus.util.StringUtil;
import jeus.util.VirtualDNS;
import jeus.util.console.command.JDBCConInfoCommand;
import jeus.util.console.command.JDBCControlClusterDataSourceCommand;
import jeus.util.console.command.JDBCDisableCommand;
import jeus.util.console.command.JDBCEnableCommand;
import jeus.util.console.command.JDBCInfoCommand;
import jeus.util.console.command.JDBCReconfigCommand;
import jeus.util.console.command.JDBCResyncCommand;
import jeus.util.console.command.JDBCShrinkCommand;
import jeus.util.console.command.JDBCTestConfigCommand;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JDBC;

/**
 * This class is the class called at command line when the jdbc manager
 * is executed via "dbpooladmin".
 */
public class ConnectionPoolController extends ConsoleUtil {

	/**
	 * Passed as Context.URL_PKG_PREFIXES in initializeConnection.
	 */
	private static final String URL_PKG_PREFIX = "jeus.jndi.jns.url";

	/**
	 * Built once at class load, with StringUtil.lineSeparator after each of its four lines, so
	 * printCommandHelp prints it unchanged.
	 */
	private static final String USAGE = new StringBuffer()
			.append(" Usage:")
			.append(StringUtil.lineSeparator)
			.append(
					"       dbpooladmin [-h] [-verbose] engine_container_name")
			.append(StringUtil.lineSeparator)
			.append(
					"                   [-U<username>] [-P<password>] [-f<filename>]")
			.append(StringUtil.lineSeparator).append(
					"                   [command] [command_options]").append(
					StringUtil.lineSeparator).toString();

	protected static Vector controllers;

	protected static String containerConnected;

	protected static String prompt = "";

	private MEJBUtility utility;

	private static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.jdbc");

	/**
	 * All available commands are registered via this method.
	 */
	protected void registerCommands() {
		// Each command receives the values of utility and containerConnected at construction, so
		// this must run after processCmdArgs and initializeConnection have set them; reassigning
		// those fields later does not reach commands already registered.
		registerCommand(new JDBCInfoCommand(utility, containerConnected));
		registerCommand(new JDBCEnableCommand(utility, containerConnected));
		registerCommand(new JDBCDisableCommand(utility, containerConnected));
		registerCommand(new JDBCShrinkCommand(utility, containerConnected));
		registerCommand(new JDBCResyncCommand(utility, containerConnected));
		// Only the reconfigure command also receives the inherited input reader.
		registerCommand(new JDBCReconfigCommand(utility, containerConnected,
				input));
		registerCommand(new JDBCConInfoCommand(utility, containerConnected));
		// The test-config command is tied to the node name rather than the container name.
		registerCommand(new JDBCTestConfigCommand(utility, nodeName));
		registerCommand(new JDBCControlClusterDataSourceCommand(utility,
				containerConnected));
	}

	/**
	 * Echoes usage information of dbpooladmin.
	 */
	protected void printCommandHelp() {
		out.println(USAGE);
	}

	protected String getPrompt() {
		return containerConnected;
	}

	protected String getWelcomeMessage() {
		return getMessage(JeusMessage_JDBC._69);
	}
	
	/**
	 * Depends on realNodeName having been set by processCmdArgs; nodeName is replaced by the
	 * virtual name VirtualDNS reports for that host, and any JNDI or MEJB failure propagates as a
	 * checked Exception.
	 */
	protected MBeanServerConnection initializeConnection() throws Exception{
	    nodeName = VirtualDNS.getVirtualNameFromServer(realNodeName);
	    Hashtable env = new Hashtable();
	    env.put(Context.INITIAL_CONTEXT_FACTORY,
	            "jeus.jndi.JNSContextFactory");
	    env.put(Context.URL_PKG_PREFIXES, URL_PKG_PREFIX);
	    env.put(Context.PROVIDER_URL, realNodeName);
	    
	    utility = MEJBUtility.getMEJBUtility(env);
	    return utility;
	}
	
	protected ObjectName getTargetObjectName() throws Exception{
	    // The trailing ",*" makes this an ObjectName property pattern, so it matches the
	    // J2EEServer MBean of that container whatever other keys it carries; container c1 gives
	    // JEUS:j2eeType=J2EEServer,name=c1,*.
	    String query = "JEUS:j2eeType=J2EEServer,name="+containerConnected
        +","
        +"*";
	    return new ObjectName(query);
	}

	/**
	 * Processes the arguments provided as the command line: takes the
	 * engine container name and resolves the node it belongs to.
	 */
	protected String[] processCmdArgs(String[] args) throws Exception {
		// Without a container name there is nothing to connect to, so the tool prints a message
		// and exits with status 0 instead of throwing.
		if (args.length == 0) {
			out.println("Invalid engine container");
			System.exit(0);
		}

		containerConnected = args[0];

		nodeName = StringUtil.getNodeNameFromContainerName(containerConnected);

		args = removeElements(args);
		realNodeName = VirtualDNS.getRealNodeName(nodeName);

		return args;
	}
  

	public String getConsoleName() {
		return "dbpooladmin";
	}

	/**
	 * Main method of the jdbc manager command line.
	 * 
	 * @param args command line arguments
	 */
	static public void main(String[] args) {
		ConnectionPoolController controller = new ConnectionPoolController();
		int result = controller.mainMethod(args);

		// A negative result from mainMethod leads to no explicit System.exit here.
		if (result >= 0) {
			System.exit(result);
		}
	}
}
