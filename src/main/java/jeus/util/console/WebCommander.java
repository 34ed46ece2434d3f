/*
 * Runs the web-container admin console, which targets either one container (an argument containing
 * "_") or every container of a node (an argument without it). processCmdArgs sets the node name
 * and mode, and initializeConnection opens the MEJBUtility connection and fills the static name
 * lists and engine maps with WebEngine proxies, all selected at first. The registered commands
 * read and change that shared state through the static accessors at the end, and getPrompt renders
 * the current selection before the node name. Because the state is static, it is shared by every
 * instance and every command in the process.
 */
package jeus.util.console;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.Context;

import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JEUSManagerMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.server.manager.JeusVersion;
import jeus.util.IllegalJeusSystemNameException;
import jeus.util.VirtualDNS;
import jeus.util.console.command.WCClearStatCommand;
import jeus.util.console.command.WCConfigInfoCommand;
import jeus.util.console.command.WCEngListCommand;
import jeus.util.console.command.WCEngSelectCommand;
import jeus.util.console.command.WCInfoCommand;
import jeus.util.console.command.WCReloadCommand;
import jeus.util.console.command.WCResumeCommand;
import jeus.util.console.command.WCSetConfigInfoCommand;
import jeus.util.console.command.WCStatCommand;
import jeus.util.console.command.WCSuspendCommand;
import jeus.util.console.command.WCThreadInfoCommand;
import jeus.util.console.command.WCWebToBCommand;
import jeus.util.message.JeusMessage_WebContainer0;

public class WebCommander extends ConsoleUtil {
    /**
     * Set by processCmdArgs; picks which branch initializeConnection takes.
     */
    private boolean singleMode = true;
    
    /**
     * Assigned in initializeConnection; getWebEngineMoMBean reads it, so it must be set before any
     * engine lookup.
     */
    private static MEJBUtility utility;
    
    /**
     * Order here gives each container its 1-based number in the prompt.
     */
    private static ArrayList containerNameList = new ArrayList();
    private static ArrayList selectedContainerNameList = new ArrayList();
    /**
     * Maps container name to its WebEngine proxy; only containers with an engine appear.
     */
    private static HashMap engineList = new HashMap();
    private static HashMap selectedEngineList = new HashMap();
            
    @Override
    protected void registerCommands() {
        registerCommand(new WCEngListCommand());
        registerCommand(new WCEngSelectCommand());
        registerCommand(new WCConfigInfoCommand());
        registerCommand(new WCInfoCommand());
        registerCommand(new WCReloadCommand());
        registerCommand(new WCResumeCommand());
        // These two commands get nodeName as it is at registration time; initializeConnection
        // later replaces nodeName with the virtual name.
        registerCommand(new WCSetConfigInfoCommand(nodeName));
        registerCommand(new WCStatCommand(nodeName));
        registerCommand(new WCSuspendCommand());
        registerCommand(new WCThreadInfoCommand());
        registerCommand(new WCWebToBCommand());
        registerCommand(new WCClearStatCommand());
    }
    
    @Override
    protected void printCommandHelp() {
        out.println (JeusMessage_WebContainer0._1800_MSG);
    }
    
    @Override
    protected String getPrompt() {
        StringBuffer prompt = new StringBuffer();
        // Example: all = [n_a, n_b, n_c], selected = [n_c, n_a], nodeName "n" gives "$3 $1 n"; a
        // selected name absent from the full list yields a bare "$".
        for (int i = 0; i < selectedContainerNameList.size(); i++) {
            String selected = (String)selectedContainerNameList.get(i);
            prompt.append("$");
            for (int j = 0; j < containerNameList.size(); j++) {
                if (selected.equals(containerNameList.get(j))) {
                    prompt.append(j+1);
                }
            }
            prompt.append(" ");
        }
        prompt.append(nodeName);
        return prompt.toString();
    }
    
    @Override
    protected String getWelcomeMessage() {
        return getMessage(JeusMessage_WebContainer0._1803);
    }

	/*-----------------------------------------------------
		ConsoleUtil method implementations.
	-----------------------------------------------------*/
	    
    @Override
    protected MBeanServerConnection initializeConnection() throws Exception {
    	// Replaces the node name taken from the argument with the virtual name resolved from the
    	// real one.
    	nodeName = VirtualDNS.getVirtualNameFromServer(realNodeName);
    	Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
        env.put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
        env.put(Context.PROVIDER_URL, realNodeName);
        utility = MEJBUtility.getMEJBUtility(env);
        
        
        if (singleMode) {
            // In single mode processCmdArgs has added exactly this one name, so index 0 is it.
            String cname = (String)containerNameList.get(0);
            WebEngineMoMBean mbean = getWebEngineMoMBean(cname);
            if (mbean != null) {
                selectedContainerNameList.add(cname);
                engineList.put(cname, mbean);
                selectedEngineList.put(cname , mbean);
            } else {
                out.println("no servlet engine found in " + cname);
                // Without an engine the single-container console cannot run, so the process exits
                // with status 0.
                System.exit(0);
            }
        } else {
            JEUSManagerMBean manager = getJeusManagerMoMBean(nodeName, utility);
            // Multi mode lists every J2EE server the node's JEUSManager reports.
            String[] serverNames = manager.getj2eeServers();
            WebEngineMoMBean mbean;
            for (int i = 0; i < serverNames.length; i++) {
                ObjectName serverObjectName = new ObjectName(serverNames[i]);
                String cname = JMXUtility.getNameValue(serverObjectName);
                // Every container is numbered, even one without an engine, so prompt numbers can
                // skip.
                containerNameList.add(cname);
                // the container's web engine, found as in the single form
                mbean = getWebEngineMoMBean(cname);
                if (mbean != null) {
                    engineList.put(cname, mbean);
                    selectedEngineList.put(cname , mbean);
                    selectedContainerNameList.add(cname);
                }
            }
            // Exits only when no container of the node has a web engine.
            if (engineList.size() == 0) {
                out.println("no servlet engine found in " + nodeName);
                System.exit(0);
            }
        }
        return utility;
    }
      
    protected static JEUSManagerMBean getJeusManagerMoMBean(String node, MBeanServerConnection utility) throws IOException {		
		return JMXUtility.getProxy(
				utility,
				JMXUtility.queryJeusManager(utility, node),
				JEUSManagerMBean.class, false);
	}
        
    private static WebEngineMoMBean getWebEngineMoMBean(String cname) throws IOException, IllegalJeusSystemNameException {
    	// Only the first matching WebEngine is used; null tells callers the container has none.
    	ObjectName[] names = JMXUtility.queryMBean(utility, cname, null, "WebEngine", null, null, null);
        if (names == null || names.length == 0) {
        	return null;
        }
        return JMXUtility.getProxy(utility, names[0], WebEngineMoMBean.class, false);		
	}

    @Override
    protected ObjectName getTargetObjectName() throws Exception {
        // No single target MBean; commands work through the engine maps instead.
        return null;
    }

    @Override
    protected String[] processCmdArgs(String[] args) throws Exception {        
        if (args.length < 1) {
            out.println("Jeus WebContainer v." + JeusVersion.getVersion());
            out.println("node name or engine name should be specified");
            printCommandHelp();
            System.exit(0);         
            // Not reached after System.exit; it only satisfies the return type.
            return null;
        } else {
            // A name containing "_" is a container name, otherwise a node name
            String containerName = args[0];
            // Example: "my_node_c1" splits at the last "_" into node "my_node"; "node1" has no "_"
            // and selects multi mode.
            int pos = containerName.lastIndexOf("_");
            if (pos >= 0) {
                nodeName = containerName.substring(0, pos);       
                containerNameList.add(containerName);
                singleMode = true;
            } else {
                nodeName = containerName;
                singleMode = false;
            }
            args = removeElements(args);
        }
        // Used as the JNDI provider URL in initializeConnection.
        realNodeName = VirtualDNS.getRealNodeName(nodeName);
        return args;
    }
    
    @Override
    public String getConsoleName() {
        return "webadmin";
    }
    
    public static void main(String args[]) {
        WebCommander webCommander = new WebCommander();
	 int result = webCommander.mainMethod(args);

        if (result >= 0)
            System.exit(result);
    }       
    
//    ------------- accessors for the shared container and engine state ------------------
    public static ArrayList getAllContainerList() {
        // The getters return the live static collections, so a caller's changes show up in the
        // prompt.
        return containerNameList;
    }
    public static ArrayList getSelectedContainerList() {
        return selectedContainerNameList;
    }
    public static HashMap getAllEngineList() {
        return engineList;
    }
    public static HashMap getSelectedEngineList() {
        return selectedEngineList;
    }
    /**
     * Clears in place, so references obtained earlier through the getters see the empty map too.
     */
    public static void clearSelectedEngineList() {
        selectedEngineList.clear();
    }
    public static void clearSelectedContainerList() {
        selectedContainerNameList.clear();
    }
    public static void addContainer(String conName) {
        containerNameList.add(conName);
    }
    public static void addSelectedContainer(String conName) {
        selectedContainerNameList.add(conName);
    }
    public static void addEngine(String conName, WebEngineMoMBean mbean) {
        engineList.put(conName , mbean);
    }
    public static void addSelectedEngine(String conName, WebEngineMoMBean mbean) {
        selectedEngineList.put(conName , mbean);
    }
    public static void updateSelectedEngineList(HashMap engineList) {
        // Replaces the field with a shallow clone of the argument (which hides the field of the
        // same name); maps obtained earlier through getSelectedEngineList keep the old contents.
        selectedEngineList = (HashMap)engineList.clone();
    }
    public static void updateSelectedContainerList(ArrayList conList) {
        // Same replacement as for engines: later edits to conList do not affect the selection.
        selectedContainerNameList = (ArrayList)conList.clone();
    }
    public static MBeanServerConnection getMEJBUtility() {
        // Null before initializeConnection has run.
        return utility;
    }
}
