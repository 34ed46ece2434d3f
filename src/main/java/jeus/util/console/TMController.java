/*
 * Runs the transaction-manager admin console for one container, named by the first command-line
 * argument, by filling in the hooks of ConsoleUtil. processCmdArgs stores the container, derives
 * the node name from it and resolves realNodeName, which initializeConnection then uses as the
 * JNDI provider URL for an MEJBUtility connection. getTargetObjectName builds a J2EEServer query
 * pattern from the same container name. The one registered command receives the static utility and
 * the container as they stand when registerCommands runs.
 */
package jeus.util.console;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.Context;

import jeus.management.enterprise.agent.MEJBUtility;
import jeus.util.StringUtil;
import jeus.util.VirtualDNS;
import jeus.util.console.command.TMResyncCommand;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_TM;

public class TMController extends ConsoleUtil {
	    private static final transient JeusLogger logger = (JeusLogger) JeusLogger
	            .getLogger("jeus.transaction");

	    private String container;
	    /**
	     * Static and assigned only in initializeConnection, so it is null until that method has
	     * run.
	     */
	    private static MEJBUtility utility;

		@Override
	    protected void registerCommands() {
			// If this runs before initializeConnection, the command is given a null utility.
			registerCommand(new TMResyncCommand(utility, container));
		}
		
		@Override
	    protected final String getPrompt() {
			return container;
	    }

		@Override
	    protected final String getWelcomeMessage() {
			return getMessage(JeusMessage_TM.TM_195);
		}

		@Override
	    protected final MBeanServerConnection initializeConnection() throws Exception {
	        Hashtable env = new Hashtable();
	        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
	        env.put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
	        env.put(Context.PROVIDER_URL, realNodeName);
	
	        utility = MEJBUtility.getMEJBUtility(env);
	
	        return utility;
	    }

		@Override
	    protected final ObjectName getTargetObjectName() throws Exception {
	        // Example: container "n1_default" takes nodeName as its JMXManager; "n1_c1" keeps
	        // "n1_c1".
	        String jmxManager = container;
	
	        // The default container is managed by the node itself
	        if (jmxManager.endsWith("_default"))
	            jmxManager = nodeName;
	
	        // For "n1_c1" this yields "JEUS:j2eeType=J2EEServer,name=n1_c1,JMXManager=n1_c1,*";
	        // the trailing "*" makes it a pattern that also matches any further key properties.
	        String query = "JEUS:" + "j2eeType=J2EEServer,name=" + container + "," + "JMXManager"
	                + "=" + jmxManager + "," + "*";
	
	        return new ObjectName(query);
		}

		@Override
	    protected final void printCommandHelp() {
			out.println(JeusMessage_TM.TM_192_MSG);
		}

		@Override
	    protected final String[] processCmdArgs(String[] args) throws Exception {
	        if (args.length >= 1) {
	            try {
	                container = args[0];
	                nodeName = StringUtil.getNodeNameFromContainerName(container);
	                args = removeElements(args);
	            } catch (Throwable th) {
	                out.println("Invalid Engine Container Name");
	                System.exit(0);
	            }
	        } else {
	            // Too few arguments: show help and exit.
	            printCommandHelp();
	            System.exit(0);
	        }
	
	        // Reached only when a container name was given and parsed; initializeConnection
	        // depends on this value.
	        realNodeName = VirtualDNS.getRealNodeName(nodeName);
	
	        return args;
		}

		@Override
	    public String getConsoleName() {
			return "tmadmin";
		}

	    public static void main(String args[]) {
	        TMController controller = new TMController();
		 int result = controller.mainMethod(args);
	
	        // A negative result skips System.exit and main simply returns.
	        if (result >= 0)
	            System.exit(result);
	    }
	}
