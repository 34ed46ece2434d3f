/*
 * Runs the ejbadmin console that deploys, controls and inspects EJB modules on one engine
 * container. processCmdArgs reads the container name from the first argument, derives its node and
 * resolves the node's real host. initializeConnection opens an MEJBUtility against that host, and
 * registerCommands passes that utility to each command, with the container name and, for most, the
 * node name. The container name is also the prompt and, together with a JMXManager key, selects
 * the target J2EEServer MBean. A missing container name and a failed connection both surface as an
 * unchecked JeusRuntimeException.
 */
package jeus.util.console;

import java.io.BufferedReader;
import java.io.File;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.Context;

import jeus.management.JMXManagerException;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.util.IllegalJeusSystemNameException;
import jeus.util.JeusRuntimeException;
import jeus.util.StringUtil;
import jeus.util.VirtualDNS;
import jeus.util.console.command.AppListCommand;
import jeus.util.console.command.DeployCommand;
import jeus.util.console.command.DistributeCommand;
import jeus.util.console.command.EJBBeanListCommand;
import jeus.util.console.command.EJBCompileCommand;
import jeus.util.console.command.EJBModuleInfoCommand;
import jeus.util.console.command.ReloadCommand;
import jeus.util.console.command.StartCommand;
import jeus.util.console.command.StopCommand;
import jeus.util.console.command.UndeployCommand;
import jeus.util.message.JeusMessage_EJB;

/**
 * The console for EJB server
 */

public class EJBServerCommander extends ConsoleUtil {
    protected static String fs = File.separator;

    protected static BufferedReader input;

    protected static String containerConnected;

    protected static String prompt = "";
    private static MEJBUtility utility;

    protected void registerCommands() {
	// Commands capture utility, nodeName and containerConnected when built, so these fields must
	// already be set by processCmdArgs and initializeConnection.
	StopCommand stopCommand = new StopCommand(utility,
		nodeName, containerConnected);
	// addAliasName is applied before registration so that suspend, resume and modulelist also
	// reach the stop, start and application-list commands.
	stopCommand.addAliasName("suspend");
	registerCommand(stopCommand);
	StartCommand startCommand = new StartCommand(utility, nodeName,
		containerConnected);
	startCommand.addAliasName("resume");
	registerCommand(startCommand);
	ReloadCommand reloadCommand = new ReloadCommand(
		utility, nodeName, containerConnected);
	registerCommand(reloadCommand);
	registerCommand(new DistributeCommand(utility, nodeName,
		containerConnected));
	registerCommand(new DeployCommand(utility, nodeName,
		containerConnected));
	registerCommand(new UndeployCommand(utility,
		nodeName, containerConnected));
	AppListCommand appListCommand = new AppListCommand(utility,
		nodeName, containerConnected);
	appListCommand.addAliasName("modulelist");
	registerCommand(appListCommand);
	registerCommand(new EJBModuleInfoCommand(utility,
		containerConnected));
	registerCommand(new EJBBeanListCommand(utility,
		containerConnected));
	registerCommand(new EJBCompileCommand(utility, containerConnected));
    }

    /**
     * Prints the help message for EJB server manager command line.
     */
    protected void printCommandHelp() {
	out.println(JeusMessage_EJB.EJB_3_MSG);
    }

    protected String getPrompt() {
	return containerConnected;
    }

    protected String getWelcomeMessage() {
	return getMessage(JeusMessage_EJB.EJB_11);
    }
    
    /**
     * Relies on realNodeName from processCmdArgs; every failure while building the MEJBUtility is
     * wrapped in a JeusRuntimeException carrying EJB_10, so no checked exception leaves this
     * method.
     */
    protected MBeanServerConnection initializeConnection() {
	nodeName = VirtualDNS
		.getVirtualNameFromServer(realNodeName);
	try {
	    Hashtable env = new Hashtable();
	    env.put(Context.INITIAL_CONTEXT_FACTORY,
		    "jeus.jndi.JNSContextFactory");
	    env.put(Context.URL_PKG_PREFIXES,
		    "jeus.jndi.jns.url");
	    env.put(Context.PROVIDER_URL, realNodeName);

	    utility = MEJBUtility.getMEJBUtility(env);
	} catch (Exception ex) {
	    throw new JeusRuntimeException(JeusMessage_EJB.EJB_10, ex);
	}
	return utility;
    }
    
    protected ObjectName getTargetObjectName() throws Exception{
	String jmxManager = containerConnected;
	// A container ending in _default is looked up under the node's JMX manager and any other
	// container under its own name: x_c1 gives
	// JEUS:j2eeType=J2EEServer,name=x_c1,JMXManager=x_c1,*, while x_default puts nodeName into the
	// JMXManager key.
	if (jmxManager.endsWith("_default")) {
		// default engine
		jmxManager = nodeName;
	}
	
	String query = "JEUS:j2eeType=J2EEServer,name="+containerConnected
	+","
	+"JMXManager"+"="+jmxManager
	+","
	+"*";
	return new ObjectName(query);
    }
    
    /**
     * Processes command arguments provided at the command line of
     * ejbadmin: takes the engine container name and resolves the node
     * it belongs to.
     */
    protected String[] processCmdArgs(String[] args)
	    throws JMXManagerException, IllegalJeusSystemNameException {
	// Help is printed first so the user sees the expected syntax before the exception ends
	// processing.
	if (args.length < 1) {
	    printCommandHelp();
	    throw new JeusRuntimeException(JeusMessage_EJB.EJB_4);
	}
	
	containerConnected = args[0];

	// The node is derived from the container name and then mapped to a real host, which
	// initializeConnection uses as the JNDI provider URL.
	nodeName = StringUtil.getNodeNameFromContainerName(containerConnected);
	args = removeElements(args);
	realNodeName = VirtualDNS.getRealNodeName(nodeName);

	return args;
    }

    public String getConsoleName() {
	return "ejbadmin";
    }

    static public void main(String[] args) {
	EJBServerCommander commander = new EJBServerCommander();
	int result = commander.mainMethod(args);
	// A negative result from mainMethod leads to no explicit System.exit here.
	if (result >= 0) {
	    System.exit(result);
	}
    }
}
