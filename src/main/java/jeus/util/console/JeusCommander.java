/*
 * Runs the jeusadmin console that manages a whole node: booting and stopping it, its engines and
 * containers, JNDI, memory, logging and application deployment. processCmdArgs handles one-shot
 * information flags, optional -jmx-connector JNDI names and the node name, then resolves the
 * node's real host. initializeConnection reaches that host in one of two ways: through a JMX
 * connector looked up in JNDI under the current security subject, or through MEJBUtility. The
 * resulting connection and the node names are static state shared by registerCommands, the prompt
 * and the target MBean query. processConnect lets a running console switch nodes, and it changes
 * nodeName and realNodeName only after the new node has answered and a login has succeeded.
 */
package jeus.util.console;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NoInitialContextException;

import jeus.management.JMXManagerException;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.server.JeusServerException;
import jeus.server.NodeControllerStub;
import jeus.server.manager.JeusVersion;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusRootClassLoader;
import jeus.util.JeusRuntimeException;
import jeus.util.Runner;
import jeus.util.VirtualDNS;
import jeus.util.console.command.AllEngineListCommand;
import jeus.util.console.command.AllNodeListCommand;
import jeus.util.console.command.AppListCommand;
import jeus.util.console.command.BootCommand;
import jeus.util.console.command.ConListCommand;
import jeus.util.console.command.ConnectCommand;
import jeus.util.console.command.ControlClusterDataSourceCommand;
import jeus.util.console.command.DeployCommand;
import jeus.util.console.command.DistributeCommand;
import jeus.util.console.command.DownCommand;
import jeus.util.console.command.DownConCommand;
import jeus.util.console.command.DownEngCommand;
import jeus.util.console.command.DownEngGrCommand;
import jeus.util.console.command.DumpCommand;
import jeus.util.console.command.EngListCommand;
import jeus.util.console.command.FtpCommand;
import jeus.util.console.command.GCCommand;
import jeus.util.console.command.JeusExitCommand;
import jeus.util.console.command.JndiCommand;
import jeus.util.console.command.JndiListCommand;
import jeus.util.console.command.LogLevelCommand;
import jeus.util.console.command.MBeanListCommand;
import jeus.util.console.command.MemInfoCommand;
import jeus.util.console.command.NodeControllerCommand;
import jeus.util.console.command.NodeListCommand;
import jeus.util.console.command.PidListCommand;
import jeus.util.console.command.ReconfigCommand;
import jeus.util.console.command.ReloadCommand;
import jeus.util.console.command.RftpCommand;
import jeus.util.console.command.StartCommand;
import jeus.util.console.command.StartConCommand;
import jeus.util.console.command.StartEngCommand;
import jeus.util.console.command.StopCommand;
import jeus.util.console.command.UndeployCommand;
import jeus.util.console.command.WebtDetailInfoCommand;
import jeus.util.console.command.WebtInfoCommand;
import jeus.util.console.command.WebtReconfigCommand;
import jeus.util.console.command.WebtShrinkCommand;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.message.JeusMessage_Manager;

/**
 * The console for JEUS server
 */

public class JeusCommander extends ConsoleUtil {

    /**
     * Used briefly by processConnect for a host-name lookup and replaced with a new instance in
     * initializeConnection.
     */
    private static NodeControllerStub stub;

    /**
     * Set either by initializeConnection or by a successful login, and handed to the commands that
     * work through MBeans.
     */
    private static MBeanServerConnection utility;

    /**
     * JNDI name of a JMXConnector given with -jmx-connector; while it stays null,
     * initializeConnection uses MEJBUtility instead.
     */
    private static String connectorRefJndiName = null;

    protected void registerCommands() {

        // Commands receive the current values of utility and nodeName at construction, so this
        // must run once those are set; reassigning the static fields later does not change
        // commands already built.
        registerCommand(new AllEngineListCommand(nodeName, utility));
        registerCommand(new GCCommand(utility, nodeName));
        // Boot, down, ftp, rftp and exit take the real host along with the node name and no MBean
        // connection; down also gets the input reader.
        registerCommand(new BootCommand(nodeName, realNodeName));
        registerCommand(new DownCommand(nodeName, input, realNodeName));
        registerCommand(new DownEngCommand(nodeName, utility));
        registerCommand(new DownConCommand(utility, nodeName));
        registerCommand(new DownEngGrCommand(utility));
        registerCommand(new EngListCommand(utility, nodeName));
        registerCommand(new ConListCommand(utility, nodeName));
        registerCommand(new FtpCommand(nodeName, realNodeName));
        registerCommand(new RftpCommand(nodeName, realNodeName));
        registerCommand(new AllNodeListCommand(utility, nodeName));
        registerCommand(new NodeListCommand(utility, nodeName));
        registerCommand(new JndiCommand(utility, nodeName));
        registerCommand(new JndiListCommand(utility, nodeName));
        registerCommand(new StartEngCommand(utility, nodeName));
        registerCommand(new StartConCommand(utility, nodeName));
        registerCommand(new JeusExitCommand(nodeName, realNodeName));
        registerCommand(new PidListCommand(utility, nodeName));
        // The connect command is built without any connection or node arguments.
        registerCommand(new ConnectCommand());
        registerCommand(new MemInfoCommand(utility, nodeName));
        registerCommand(new ReconfigCommand(utility, nodeName));
        registerCommand(new ControlClusterDataSourceCommand(utility, nodeName));
        registerCommand(new DumpCommand(utility, nodeName));
        registerCommand(new MBeanListCommand(utility));
        registerCommand(new LogLevelCommand(utility, nodeName));

        registerCommand(new WebtInfoCommand(utility, nodeName));
        registerCommand(new WebtReconfigCommand(utility, nodeName));
        registerCommand(new WebtShrinkCommand(utility, nodeName));
        registerCommand(new WebtDetailInfoCommand(utility, nodeName));

        registerCommand(new DistributeCommand(utility, nodeName));
        registerCommand(new DeployCommand(utility, nodeName));
        registerCommand(new UndeployCommand(utility, nodeName));
        registerCommand(new ReloadCommand(utility, nodeName));
        registerCommand(new AppListCommand(utility, nodeName));
        registerCommand(new StartCommand(utility, nodeName));
        registerCommand(new StopCommand(utility, nodeName));
    }

    public String getConnectedNodeName() {
        return nodeName;
    }

    /**
     * The target node must be args[0]; with no arguments, help is printed and false returned.
     */
    public boolean processConnect(String[] args) {
        if (args.length >= 1) {
            String nextnode = args[0];
            // A null stub means the node controller of that node could not be reached, so the
            // console stays where it is.
            stub = NodeControllerCommand.openConnection(System.out, nextnode);

            if (stub == null) {
                return false;
            }

            String nextRealNode;
            try {
                nextRealNode = stub.getFullHostName(nextnode);
            } catch (JeusServerException e) {
                return false;
            } finally {
                // The stub is needed only for the host-name lookup, so it is disconnected whether
                // the lookup succeeds or throws.
                stub.disconnect();
            }

            args = removeElements(args);
            String[] logins = checkLoginCmd(args);
            if (logins == null) {
                // credentials are asked on the console
                if (!loginToNode((String[]) null)) {
                    return false;
                }
            } else if (!loginToNode(logins)) {
                return false;
            }

            // The node fields change only after the lookup and the login have both succeeded, so a
            // failed connect leaves the console on its previous node.
            realNodeName = nextRealNode;
            nodeName = nextnode;
            return true;
        }
        printCommandHelp();
        return false;
    }

    
    
    /**
     * @param logins
     * @return false if login fails.
     */
    private boolean loginToNode(String[] logins) {
        // Null logins are filled from the console; logins[0] is used as the user name and
        // logins[1] as the password.
        if (logins == null) {
            logins = getUserPassword(logger, input);
        }

        // Every exception is printed and turned into false, which lets processConnect abort
        // without handling errors itself.
        try {
            login(logins[0], logins[1]);
            return true;
        } catch (Exception e) {
            out.println("Login failed: " + e.getMessage());
            return false;
        }
    }

    
    private void login(String username, String password)
            throws JeusRuntimeException, JMXManagerException {
        // A result of zero or more ends the JVM with that code; only a negative result lets the
        // login go on to obtain a new MEJBUtility.
        int result = checkSecurity(username, password);

        if (result >= 0) {
            System.exit(result);
        }

        utility = MEJBUtility.getMEJBUtility();
    }

    private static void displayInfos(String parameter) throws IllegalAccessException,
            NoSuchFieldException, ClassNotFoundException {
        // Each flag prints one item, and any other parameter prints nothing.
        if (parameter.equals("-version")) {
            out.println(readVersion(false));
        } else if (parameter.equals("-fullversion")) {
            out.println(readFullVersion());
        } else if (parameter.equals("-buildversion")) {
            out.println(readBuildVersion());
        } else if (parameter.equals("-licensedue")) {
            // The values -1, -2 and -3 are special answers, as their messages show; any other
            // value is treated as an absolute due time in milliseconds.
            long time = Runner.getLicenseDue();
            if (time == -1) {
                out.println("Invalid License");
            } else if (time == -2) {
                out.println("Unlimited");
            } else if (time == -3) {
                out.println("-licensedue is not supported in WebToB");
            } else {
                // Remaining time is the due time minus now, turned into whole days by integer
                // division by 86,400,000 ms. For example, 277,200,000 ms (3 days 5 hours) prints
                // "3 days left.", and anything under a day prints 0.
                time -= System.currentTimeMillis();
                if (time < 0) {
                    out.println("License Expired");
                } else {
                    out.println((Long.toString(time / (24 * 3600 * 1000)))
                            + " days left.");
                }
            }
        } else if (parameter.equals("-licenseinfo")) {
            Runner.getLicenseInfo();
        }
    }

    protected String getPrompt() {
        return nodeName;
    }

    protected String getWelcomeMessage() {
        return getMessage(JeusMessage_Manager.MGR_12);
    }
    
    
    /**
     * Requires realNodeName from processCmdArgs or processConnect; nodeName is reset to the
     * virtual name VirtualDNS gives for that host.
     */
    protected MBeanServerConnection initializeConnection() throws JMXManagerException, NoInitialContextException{
        nodeName = VirtualDNS
        .getVirtualNameFromServer(realNodeName);

        stub = new NodeControllerStub();
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY,
            "jeus.jndi.JNSContextFactory");
        env
            .put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
        env.put(Context.PROVIDER_URL, realNodeName);

        // With a connector name, the current security subject is added to the JNDI environment
        // under jeus.subject, so the connector lookup carries the caller's identity.
        if (connectorRefJndiName != null) {
        
            
            Subject s;
            InitialContext context;
            JMXConnector connector;
            try {
                try {
                    s = LoginService.getCurrentSubject();
                    env.put("jeus.subject", s);

                } catch (Exception e) {
                    throw new JeusRuntimeException(JeusMessage_JMX._74, e);
                }

                context = new InitialContext(env);

                connector = (JMXConnector) context.lookup(connectorRefJndiName);
                // If connecting fails, the connector is closed before the IOException is rethrown;
                // an error while closing is only printed and logged, so the original IOException
                // still reaches the outer handler.
                try {
                    connector.connect();
                    utility = connector.getMBeanServerConnection();
                } catch (IOException ex) {
                    try {
                        connector.close();
                    } catch (Exception e) {
                        out
                            .println("Exception occurred during closing RemoteMBeanServerConnection");
                        if (logger.isLoggable(JeusMessage_JMX.JMX_09_LEVEL)) {
                            logger.log(JeusMessage_JMX.JMX_09_LEVEL,
                                JeusMessage_JMX.JMX_09, e);
                        }
                    }
                    throw ex;
                }

            } catch (Exception e) {
                // Every failure in this branch ends up wrapped in a new JeusRuntimeException,
                // including the JeusRuntimeException thrown when no subject is available.
                throw new JeusRuntimeException(e);
            }
        } else {
            // Without -jmx-connector, the node is reached through MEJBUtility using the same JNDI
            // settings.
            utility = MEJBUtility.getMEJBUtility(env);
        }
        return utility;
    }
    
    protected ObjectName getTargetObjectName() throws Exception{
        // Both the name and JMXManager keys take the node name; node1 gives
        // JEUS:jeusType=JeusManager,name=node1,JMXManager=node1,* and the trailing * allows
        // further keys.
        String query = "JEUS:jeusType=JeusManager,name="+nodeName
        +","
        +"JMXManager"+"="+nodeName
        +","
        +"*";
        return new ObjectName(query);
    }
    
    protected void printCommandHelp() {
        out.println(JeusMessage_Manager.MGR_1_MSG);
    }

    protected String[] processCmdArgs(String[] args) throws Exception {
        // JEUS_HOME must be known before any argument is parsed.
        if (JeusBootstrapProperties.JEUS_HOME == null) {
            throw new JeusRuntimeException(JeusMessage_Manager.MGR_2);
        }

        // Information flags count only when they are the sole argument; they print their result
        // and exit with status 0 without connecting.
        if (args.length == 1) {
            if (args[0].equals("-version") || args[0].equals("-fullversion")
                    || args[0].equals("-buildversion")
                    || args[0].equals("-licensedue")
                    || args[0].equals("-licenseinfo")) {
                displayInfos(args[0]);
                System.exit(0);
            }
        }

        if (args.length <= 0) {
            throw new JeusRuntimeException(JeusMessage_Manager.MGR_38);
        }

        // Each -jmx-connector must be followed by a JNDI name, and repeated pairs keep the last
        // one, so -jmx-connector a -jmx-connector b node1 sets b and then node1. The loop ends
        // only because removeElements drops indexes 0 and 1 on each pass.
        while (args.length > 0 && args[0].equals("-jmx-connector")) {
            if (args.length < 2) {
                throw new JeusRuntimeException(JeusMessage_Manager.MGR_38);
            }
            connectorRefJndiName = args[1];
            args = removeElements(args, new int[] { 0, 1 });
        }

        // A node name is still required once the connector options are consumed.
        if (args.length <= 0) {
            throw new JeusRuntimeException(JeusMessage_Manager.MGR_38);
        }
        nodeName = args[0];

        args = removeElements(args);
        // The real host resolved here becomes the JNDI provider URL in initializeConnection.
        realNodeName = VirtualDNS.getRealNodeName(nodeName);

        return args;
    }

    public String getConsoleName() {
        return "jeusadmin";
    }

    static public void main(String[] args) {
        JeusCommander commander = new JeusCommander();
        int result = commander.mainMethod(args);

        // A negative result from mainMethod leads to no explicit System.exit here.
        if (result >= 0) {
            System.exit(result);
        }
    }

    private static String readFullVersion() {
        return JeusVersion.getFullVersion();
    }

    private static String readBuildVersion() {
        // Joins the plain version and the build identifier with a single space.
        return JeusVersion.getVersion() + " " + JeusVersion.getBuildVersion();
    }

    /**
     * Returns the version information of JEUS.
     * 
     * @return the version information of JEUS.
     */
    private static String readVersion(boolean all)
            throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException {
        // displayInfos passes false, so -version prints only this base version.
        String ver = JeusVersion.getVersion();

        // With all set, eight component classes are loaded through JeusRootClassLoader, and the
        // public field each one reads with get(null) is appended on its own line. A missing class
        // or field throws the matching reflection exception to the caller.
        if (all) {
            Class cl = JeusRootClassLoader.loader
                    .loadClass("jeus.ejb.container.Version");
            Field fl = cl.getField("version");
            ver += "\n" + fl.get(null);

            cl = JeusRootClassLoader.loader
                    .loadClass("jeus.servlet.common.WebContainerVersionInfo");
            fl = cl.getField("VERSION");
            ver += "\nJEUS Web Container version: " + fl.get(null);

            cl = JeusRootClassLoader.loader
                    .loadClass("jeus.jndi.Version");
            fl = cl.getField("version");
            ver += "\nJEUS JNDI version" + fl.get(null);

            cl = JeusRootClassLoader.loader
                    .loadClass("jeus.jms.Version");
            fl = cl.getField("version");
            ver += "\n" + fl.get(null);

            cl = JeusRootClassLoader.loader
                    .loadClass("jeus.tool.manager.Version");
            fl = cl.getField("version");
            ver += "\nJEUS TOOL " + fl.get(null);

            cl = JeusRootClassLoader.loader
                    .loadClass("jeus.transaction.Version");
            fl = cl.getField("version");
            ver += "\n" + fl.get(null);

            cl = JeusRootClassLoader.loader
                    .loadClass("jeus.connector.Version");
            fl = cl.getField("version");
            ver += "\n" + fl.get(null);

            cl = JeusRootClassLoader.loader
                    .loadClass("jeus.schedule.Version");
            fl = cl.getField("version");
            ver += "\n" + fl.get(null);
        }

        return ver;
    }

    public void processOneStepRequest(String[] args) {
        // Makes the inherited processRequest available to outside callers for a single command.
        processRequest(args);
    }


    public void setNodeName(String cmd) {
        // Only nodeName changes; realNodeName and the connection keep their current values.
        nodeName = cmd;
    }
}
