/*
 * Runs the jeusadmin administration console: it parses command-line options, logs the user in to
 * the node's security service, opens an MBean server connection and registers groups of console
 * commands that act through it. runConsole drives start-up: info options end the run early; then
 * come the node name, credentials from a file, the arguments or prompts, and login; then either a
 * one-step command runs or the code 2 is returned. initializeConnection fills the utility and
 * connector fields, which registerCommands hands to groups and commands and which cleanup
 * releases. Groups and getPrompt share the current container selection through the
 * "container.name" list property.
 */
package jeus.util.console;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NoInitialContextException;

import jeus.jndi.jns.local.JNSLocal;
import jeus.management.JMXManagerException;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.security.admin.command.AddCredentialCommand;
import jeus.security.admin.command.AddGroupCommand;
import jeus.security.admin.command.AddPrincipalCommand;
import jeus.security.admin.command.AddSubjectCommand;
import jeus.security.admin.command.AddUserToGroupCommand;
import jeus.security.admin.command.AssignResourceCommand;
import jeus.security.admin.command.AssignRoleCommand;
import jeus.security.admin.command.AuthorizeResourceCommand;
import jeus.security.admin.command.AuthorizeRoleCommand;
import jeus.security.admin.command.CheckResourceCommand;
import jeus.security.admin.command.CheckRoleCommand;
import jeus.security.admin.command.ClearSubjectExpirationCommand;
import jeus.security.admin.command.ExcludeResourceCommand;
import jeus.security.admin.command.ExcludeRoleCommand;
import jeus.security.admin.command.GetGroupCommand;
import jeus.security.admin.command.GetGroupDescriptionCommand;
import jeus.security.admin.command.GetGroupListCommand;
import jeus.security.admin.command.GetGroupNamesCommand;
import jeus.security.admin.command.GetMembersFromGroupCommand;
import jeus.security.admin.command.GetPolicyCommand;
import jeus.security.admin.command.GetPolicyIdsCommand;
import jeus.security.admin.command.GetSubjectCommand;
import jeus.security.admin.command.GetSubjectNamesCommand;
import jeus.security.admin.command.GroupExistCommand;
import jeus.security.admin.command.IncludeResourceCommand;
import jeus.security.admin.command.IncludeRoleCommand;
import jeus.security.admin.command.IsMemberCommand;
import jeus.security.admin.command.LockSubjectCommand;
import jeus.security.admin.command.RemoveCredentialCommand;
import jeus.security.admin.command.RemoveGroupCommand;
import jeus.security.admin.command.RemovePrincipalCommand;
import jeus.security.admin.command.RemoveSubjectCommand;
import jeus.security.admin.command.RemoveUserFromGroupCommand;
import jeus.security.admin.command.SavePolicyCommand;
import jeus.security.admin.command.SaveSubjectCommand;
import jeus.security.admin.command.SetGroupDescriptionCommand;
import jeus.security.admin.command.SetPasswordCommand;
import jeus.security.admin.command.SetSubjectDescriptionCommand;
import jeus.security.admin.command.SetSubjectExpirationCommand;
import jeus.security.admin.command.UnassignResourceCommand;
import jeus.security.admin.command.UnassignRoleCommand;
import jeus.security.admin.command.UncheckResourceCommand;
import jeus.security.admin.command.UncheckRoleCommand;
import jeus.security.admin.command.UnlockSubjectCommand;
import jeus.security.admin.command.UserExistCommand;
import jeus.security.base.Environment;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.PasswordFileManager;
import jeus.server.NodeControllerStub;
import jeus.server.manager.JeusVersion;
import jeus.util.CUtility;
import jeus.util.EnvironmentCall;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusRuntimeException;
import jeus.util.Runner;
import jeus.util.VirtualDNS;
import jeus.util.console.command.AllEngineListCommand;
import jeus.util.console.command.AllNodeListCommand;
import jeus.util.console.command.AppListCommand;
import jeus.util.console.command.BootCommand;
import jeus.util.console.command.ConListCommand;
import jeus.util.console.command.ConnectCommand;
import jeus.util.console.command.DeployCommand;
import jeus.util.console.command.DistributeCommand;
import jeus.util.console.command.DownCommand;
import jeus.util.console.command.DownConCommand;
import jeus.util.console.command.DumpCommand;
import jeus.util.console.command.EJBBeanListCommand;
import jeus.util.console.command.EJBCompileCommand;
import jeus.util.console.command.EJBModuleInfoCommand;
import jeus.util.console.command.EngListCommand;
import jeus.util.console.command.FtpCommand;
import jeus.util.console.command.GCCommand;
import jeus.util.console.command.JDBCConInfoCommand;
import jeus.util.console.command.JDBCControlClusterDataSourceCommand;
import jeus.util.console.command.JDBCCreateCommand;
import jeus.util.console.command.JDBCDisableCommand;
import jeus.util.console.command.JDBCEnableCommand;
import jeus.util.console.command.JDBCInfoCommand;
import jeus.util.console.command.JDBCReconfigCommand;
import jeus.util.console.command.JDBCRefreshCommand;
import jeus.util.console.command.JDBCResyncCommand;
import jeus.util.console.command.JDBCShrinkCommand;
import jeus.util.console.command.JDBCTestConfigCommand;
import jeus.util.console.command.JeusExitCommand;
import jeus.util.console.command.JndiCommand;
import jeus.util.console.command.JndiListCommand;
import jeus.util.console.command.LogLevelCommand;
import jeus.util.console.command.MBeanListCommand2;
import jeus.util.console.command.MemInfoCommand;
import jeus.util.console.command.NodeListCommand;
import jeus.util.console.command.PidListCommand;
import jeus.util.console.command.ReloadCommand;
import jeus.util.console.command.RftpCommand;
import jeus.util.console.command.SelectContainerCommand;
import jeus.util.console.command.StartCommand;
import jeus.util.console.command.StartConCommand;
import jeus.util.console.command.StopCommand;
import jeus.util.console.command.TMResyncCommand;
import jeus.util.console.command.TXListCommand;
import jeus.util.console.command.UndeployCommand;
import jeus.util.console.command.WCClearStatCommand;
import jeus.util.console.command.WCConfigInfoCommand;
import jeus.util.console.command.WCInfoCommand;
import jeus.util.console.command.WCReloadCommand;
import jeus.util.console.command.WCResumeCommand;
import jeus.util.console.command.WCSetConfigInfoCommand;
import jeus.util.console.command.WCStatCommand;
import jeus.util.console.command.WCSuspendCommand;
import jeus.util.console.command.WCThreadInfoCommand;
import jeus.util.console.command.WCWebToBCommand;
import jeus.util.console.group.EJBEngineGroup;
import jeus.util.console.group.JDBCGroup;
import jeus.util.console.group.JeusGroup;
import jeus.util.console.group.SecurityGroup;
import jeus.util.console.group.ServletEngineGroup;
import jeus.util.console.group.TMGroup;
import jeus.util.message.JeusMessage_Console;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.message.JeusMessage_Manager;

public class JeusadminConsole extends AbstractConsole {

    /**
     * JNDI name of a JMXConnector, set by -jmx-connector; when non-null, initializeConnection
     * looks this connector up instead of using MEJBUtility. Because it is static, every instance
     * in the JVM shares it.
     */
    private static String connectorRefJndiName = null;

    /**
     * Created in initializeConnection and only closed, in cleanup, within this class.
     */
    private NodeControllerStub stub = null;
    /**
     * Non-null only while a connector looked up by connectorRefJndiName is connected; it is reset
     * to null when connect fails and in cleanup.
     */
    private JMXConnector connector = null;
    /**
     * The MBean server connection returned by initializeConnection, from either the JMX connector
     * or MEJBUtility; registerCommands passes whatever it holds at that moment to the default
     * group and to plugin commands.
     */
    private MBeanServerConnection utility = null;


    private Option versionOption;
    private Option fullversionOption;
    private Option buildversionOption;
    private Option licensedueOption;
    private Option licenseinfoOption;
    private Option verboseOption;
    private ArgumentedOption jmxConnectorArgumentOption;
    private OptionalArgument nodeNameOptionalArgument;
    private ArgumentedOption usernameArgumentOption;
    private ArgumentedOption passwordArgumentOption;
    private ArgumentedOption filenameArgumentOption;
    private OptionalArgument commandOptionalArgument;
    private OptionalLineArgument commandOptionOptionalLineArgument;

    /**
     * Set to true only after login returns; a failed login ends the process before this is
     * reached.
     */
    private boolean logined = false;
    /**
     * Number of prompts allowed for a login name before login exits the process with status 1.
     */
    private static final int LOGIN_RETRY_COUNT = 3;

    public JeusadminConsole(String consoleName, String simpleHelp) {
        super(consoleName, simpleHelp, true);

        versionOption = new Option("version", "show version");
        fullversionOption = new Option("fullversion", "show full version");
        buildversionOption = new Option("buildversion", "show build version");
        licensedueOption = new Option("licensedue", "show license due");
        licenseinfoOption = new Option("licenseinfo", "show license info");
        verboseOption = new Option("verbose", "show logging information");
        jmxConnectorArgumentOption = new ArgumentedOption(
                "jmx-connector", "jmx_connector_name", "set JMX connector name");
        nodeNameOptionalArgument = new OptionalArgument(
                "nodename", "set node name");
        // -U, -P and -f supply credentials; in login a credentials file given by -f overrides both
        // -U and -P.
        usernameArgumentOption = new ArgumentedOption(
                "U", "username", "set username", null, true, true);
        passwordArgumentOption = new ArgumentedOption(
                "P", "password", "set password", null, true, true);
        filenameArgumentOption = new ArgumentedOption(
                "f", "filename", "set filename of username and password", null,
                true, true);
        commandOptionalArgument = new OptionalArgument(
                "command", "execute the command by one-step");
        // Holds the rest of the line after the one-step command name; runConsole splits it on
        // spaces into separate arguments.
        commandOptionOptionalLineArgument = new OptionalLineArgument(
                "command_option", "set options for one-step command executing");

        registerArgument(versionOption);
        registerArgument(fullversionOption);
        registerArgument(buildversionOption);
        registerArgument(licensedueOption);
        registerArgument(licenseinfoOption);
        registerArgument(verboseOption);
        registerArgument(jmxConnectorArgumentOption);
        registerArgument(nodeNameOptionalArgument);
        registerArgument(usernameArgumentOption);
        registerArgument(passwordArgumentOption);
        registerArgument(filenameArgumentOption);
        registerArgument(commandOptionalArgument);
        registerArgument(commandOptionOptionalLineArgument);
    }

    /**
     * Returns 0 after an info option or a one-step command, -1 when verbose logging cannot be
     * enabled, 1 when login or the server check fails, and 2 when no one-step command was given. A
     * missing JEUS_HOME or a missing node name ends the run with a JeusRuntimeException instead.
     */
    protected int runConsole() throws JeusImproperCommanderException {
        if (JeusBootstrapProperties.JEUS_HOME == null) {
            throw new JeusRuntimeException(JeusMessage_Manager.MGR_2);
        }

        try {
            // Info options such as -version are handled before anything needs a node name, so they
            // work without a login; any reflection error from them is rethrown unchecked.
            if (displayInfos())
                return 0;
        } catch (Exception e) {
            throw new JeusRuntimeException(e);
        }

        if (verboseOption.isSet()) {
            if (enableVerbose() == false) {
                out.println("[ERROR] failed to enable verbose mode (logger ON)");
                return -1;
            }
        }

        if (jmxConnectorArgumentOption.isSet()) {
            // Stored in the static field before login so that a later initializeConnection picks
            // the connector path.
            connectorRefJndiName = jmxConnectorArgumentOption.getValue();
        }

        // get nodename from argument
        if (nodeNameOptionalArgument.isSet()) {
            nodeName = nodeNameOptionalArgument.getValue();
            // nodeName keeps the name the user typed, and realNodeName is the name VirtualDNS
            // resolves it to; initializeConnection later derives nodeName again from realNodeName.
            realNodeName = VirtualDNS.getRealNodeName(nodeName);
        }
        //check node name
        else {
            out.println(JeusMessage_Manager.MGR_38_MSG);
            throw new JeusRuntimeException(JeusMessage_Manager.MGR_38);
        }

        String username = null;
        String password = null;
        String filename = null;
        String command = null;
        String commandOption = null;

        if (usernameArgumentOption.isSet())
            username = usernameArgumentOption.getValue();
        if (passwordArgumentOption.isSet())
            password = passwordArgumentOption.getValue();
        if (filenameArgumentOption.isSet())
            filename = filenameArgumentOption.getValue();

        // set local node name.
        VirtualDNS.setLocalNode(nodeName);

        // Each failed login path inside login and loginWithSecurity exits the process, so in
        // practice this branch is not reached with a false result.
        if (login(nodeName, username, password, filename) == false) {
            out.println("[ERROR] failed to login");
            return 1;
        }

        if (checkServerRun() == false) {
            out.println("[ERROR] failed to check server run");
            return 1;
        }

        if (commandOptionalArgument.isSet()) {
            command = commandOptionalArgument.getValue();

            // Builds the argument vector with the command name first and each space-separated
            // token of command_option after it. For command "deploy" and option line "app1 -t c1"
            // the result is ["deploy", "app1", "-t", "c1"]; repeated spaces yield no empty tokens.
            ArrayList list = new ArrayList();
            list.add(command);

            if (commandOptionOptionalLineArgument.isSet()) {
                commandOption = commandOptionOptionalLineArgument.getValue();
                StringTokenizer st = new StringTokenizer(commandOption, " ");
                while (st.hasMoreElements()) {
                    list.add(st.nextToken());
                }
            }

            String cmds[] = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                cmds[i] = (String) list.get(i);
            }

            processOneStepRequest(cmds);
            return 0;
        }

        return 2;
    }

    /**
     * Prints an Argument's fields for debugging; defined values are printed only when the argument
     * has a default comment.
     */
    private void debugPrintArgument(PrintStream out, Argument arg) {
        out.println("Name: " + arg.getName());
        out.println("Comment: " + arg.getComment());
        out.println("Default Comment: " + arg.getDefaultComment());
        out.println("Value: " + arg.getValue());
        out.println("Expression: " + arg.getExpression());
        if (arg.getDefaultComment() != null)
            out.println("DefinedValues: " + arg.getDefinedValues().toString());
    }

    /**
     * Registers the built-in groups and their commands, then any plugin groups listed in
     * META-INF/command.properties files on the class path. The JEUS group becomes the default
     * group and receives the current utility and nodeName, so both must already hold their final
     * values when this runs.
     */
    protected void registerCommands() {

        // JEUS Group...
        Group jeusGroup = new JeusGroup(getConsoleName() + " Commands",
                getConsoleName());
        jeusGroup.setUtility(utility);
        jeusGroup.setNodeName(nodeName);
        setDefaultGroup(jeusGroup);
        registerGroup(jeusGroup);
        // Registers the group as a listener on the "container.name" property, the same property
        // getPrompt reads; the EJB group is the only built-in group not registered this way.
        Command.setGroupListener("container.name",
                jeusGroup);

        // register manager commands.
        jeusGroup.registerCommand(new AllEngineListCommand());
        jeusGroup.registerCommand(new GCCommand());
        jeusGroup.registerCommand(new BootCommand(this.nodeName,
                this.realNodeName));
        // DownCommand and JDBCReconfigCommand receive the console's input stream, so they can read
        // more input from the user.
        jeusGroup.registerCommand(new DownCommand(this.nodeName, this.input,
                this.realNodeName));
        jeusGroup.registerCommand(new DownConCommand());
        jeusGroup.registerCommand(new StartConCommand());
        jeusGroup.registerCommand(new EngListCommand());
        jeusGroup.registerCommand(new ConListCommand());
        jeusGroup.registerCommand(new SelectContainerCommand());
        jeusGroup.registerCommand(new FtpCommand(this.nodeName, this.realNodeName));
        jeusGroup.registerCommand(new RftpCommand(this.nodeName, this.realNodeName));
        jeusGroup.registerCommand(new AllNodeListCommand());
        jeusGroup.registerCommand(new NodeListCommand());
        jeusGroup.registerCommand(new JndiCommand());
        jeusGroup.registerCommand(new JndiListCommand());
        jeusGroup.registerCommand(new JeusExitCommand(this.nodeName,
                this.realNodeName));
        jeusGroup.registerCommand(new PidListCommand());
        jeusGroup.registerCommand(new ConnectCommand());
        jeusGroup.registerCommand(new MemInfoCommand());
        jeusGroup.registerCommand(new DumpCommand());
        jeusGroup.registerCommand(new MBeanListCommand2());
        jeusGroup.registerCommand(new LogLevelCommand());
        jeusGroup.registerCommand(new DistributeCommand());
        jeusGroup.registerCommand(new DeployCommand());
        jeusGroup.registerCommand(new UndeployCommand());
        jeusGroup.registerCommand(new ReloadCommand());
        jeusGroup.registerCommand(new AppListCommand());
        jeusGroup.registerCommand(new StartCommand());
        jeusGroup.registerCommand(new StopCommand());

        // EJBEngine Group...
        EJBEngineGroup ejbGroup = new EJBEngineGroup();
        registerGroup(ejbGroup);
        ejbGroup.registerCommand(new EJBModuleInfoCommand());
        ejbGroup.registerCommand(new EJBBeanListCommand());
        ejbGroup.registerCommand(new EJBCompileCommand());

        // JDBC Group...
        JDBCGroup dbGroup = new JDBCGroup();
        registerGroup(dbGroup);
        Command.setGroupListener("container.name",
                dbGroup);
        dbGroup.registerCommand(new JDBCInfoCommand());
        dbGroup.registerCommand(new JDBCEnableCommand());
        dbGroup.registerCommand(new JDBCDisableCommand());
        dbGroup.registerCommand(new JDBCShrinkCommand());
        dbGroup.registerCommand(new JDBCResyncCommand());
        dbGroup.registerCommand(new JDBCReconfigCommand(this.input));
        dbGroup.registerCommand(new JDBCConInfoCommand());
        dbGroup.registerCommand(new JDBCTestConfigCommand());
        dbGroup.registerCommand(new JDBCCreateCommand());
        dbGroup.registerCommand(new JDBCRefreshCommand());
        dbGroup.registerCommand(new JDBCControlClusterDataSourceCommand());

        // TM Group...
        TMGroup tmGroup = new TMGroup();
        registerGroup(tmGroup);
        Command.setGroupListener("container.name",
                tmGroup);
        tmGroup.registerCommand(new TMResyncCommand());
        tmGroup.registerCommand(new TXListCommand());

        // Servlet Group...
        ServletEngineGroup webGroup = new ServletEngineGroup();
        registerGroup(webGroup);
        Command.setGroupListener("container.name",
                webGroup);
        webGroup.registerCommand(new WCConfigInfoCommand());
        webGroup.registerCommand(new WCInfoCommand());
        webGroup.registerCommand(new WCSetConfigInfoCommand());
        webGroup.registerCommand(new WCStatCommand());
        webGroup.registerCommand(new WCThreadInfoCommand());
        webGroup.registerCommand(new WCWebToBCommand());
        webGroup.registerCommand(new WCClearStatCommand());
        webGroup.registerCommand(new WCResumeCommand());
        webGroup.registerCommand(new WCReloadCommand());
        webGroup.registerCommand(new WCSuspendCommand());

        // Security Group...
        SecurityGroup securityGroup = new SecurityGroup();
        // Only the security group and the default group are given the node name.
        securityGroup.setNodeName(this.nodeName);
        registerGroup(securityGroup);
        Command.setGroupListener("container.name",
                securityGroup);
        securityGroup.registerCommand(new AddSubjectCommand());
        securityGroup.registerCommand(new RemoveSubjectCommand());
        securityGroup.registerCommand(new GetSubjectNamesCommand());
        securityGroup.registerCommand(new GetSubjectCommand());
        securityGroup.registerCommand(new SetPasswordCommand());
        securityGroup.registerCommand(new LockSubjectCommand());
        securityGroup.registerCommand(new UnlockSubjectCommand());
        securityGroup.registerCommand(new SetSubjectExpirationCommand());
        securityGroup.registerCommand(new ClearSubjectExpirationCommand());
        securityGroup.registerCommand(new AddPrincipalCommand());
        securityGroup.registerCommand(new RemovePrincipalCommand());
        securityGroup.registerCommand(new SetSubjectDescriptionCommand());
        securityGroup.registerCommand(new AddCredentialCommand());
        securityGroup.registerCommand(new RemoveCredentialCommand());
        securityGroup.registerCommand(new SaveSubjectCommand());
        securityGroup.registerCommand(new UserExistCommand());

        securityGroup.registerCommand(new AddGroupCommand());
        securityGroup.registerCommand(new AddUserToGroupCommand());
        securityGroup.registerCommand(new RemoveGroupCommand());
        securityGroup.registerCommand(new RemoveUserFromGroupCommand());
        securityGroup.registerCommand(new GetGroupCommand());
        securityGroup.registerCommand(new GetGroupNamesCommand());
        securityGroup.registerCommand(new GetGroupListCommand());
        securityGroup.registerCommand(new GetGroupDescriptionCommand());
        securityGroup.registerCommand(new SetGroupDescriptionCommand());
        securityGroup.registerCommand(new GetMembersFromGroupCommand());
        securityGroup.registerCommand(new IsMemberCommand());
        securityGroup.registerCommand(new GroupExistCommand());

        securityGroup.registerCommand(new GetPolicyCommand());
        securityGroup.registerCommand(new GetPolicyIdsCommand());
        securityGroup.registerCommand(new AssignRoleCommand());
        securityGroup.registerCommand(new UnassignRoleCommand());
        securityGroup.registerCommand(new ExcludeRoleCommand());
        securityGroup.registerCommand(new IncludeRoleCommand());
        securityGroup.registerCommand(new UncheckRoleCommand());
        securityGroup.registerCommand(new CheckRoleCommand());
        securityGroup.registerCommand(new AssignResourceCommand());
        securityGroup.registerCommand(new UnassignResourceCommand());
        securityGroup.registerCommand(new ExcludeResourceCommand());
        securityGroup.registerCommand(new IncludeResourceCommand());
        securityGroup.registerCommand(new UncheckResourceCommand());
        securityGroup.registerCommand(new CheckResourceCommand());
        securityGroup.registerCommand(new SavePolicyCommand());
        securityGroup.registerCommand(new AuthorizeRoleCommand());
        securityGroup.registerCommand(new AuthorizeResourceCommand());

        // 1. read the META-INF/command.properties
        // 2. register commands
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            Enumeration urls = loader
                    .getResources("META-INF/command.properties");
            while (urls.hasMoreElements()) {
                URL url = (URL) urls.nextElement();
                InputStream is = url.openStream();
                try {
                    Properties p = new Properties();
                    p.load(is);
                    Set groups = p.keySet();
                    Iterator iter = groups.iterator();
                    while (iter.hasNext()) {
                        String groupClassName = (String) iter.next();
                        String commandClasses = p
                                .getProperty(groupClassName);
                        StringTokenizer tokenizer = new StringTokenizer(
                                commandClasses, ",");
                        ArrayList classList = new ArrayList();
                        while (tokenizer.hasMoreTokens()) {
                            classList.add(tokenizer.nextToken());
                        }
                        if (classList.size() > 0) {
                            Class groupClass = loader.loadClass(groupClassName);
                            // Group classes need a public no-argument constructor; a failure here
                            // or on any later class stops processing the rest of this file, not
                            // the remaining files.
                            Group groupInstance = (Group) groupClass.newInstance();
                            registerGroup(groupInstance);
                            Command.setGroupListener(
                                    "container.name",
                                    groupInstance);
                            for (Iterator i = classList.iterator(); i.hasNext(); ) {
                                String className = (String) i.next();
                                Class commandClass = loader.loadClass(className);
                                Command command = null;

                                // prefer a constructor taking the MBean server connection
                                Constructor[] constructor = commandClass.getConstructors();
                                for (int ii = 0; ii < constructor.length; ii++) {
                                    Class classes[] = constructor[ii].getParameterTypes();
                                    if (classes.length == 1 && classes[0] == MBeanServerConnection.class) {
                                        command = (Command) constructor[ii].newInstance(utility);
                                        break;
                                    }
                                }

                                if (command == null)
                                    command = (Command) commandClass.newInstance();

                                groupInstance.registerCommand(command);
                            }
                        }
                    }
                } catch (Exception e) {
                    out.println("[ERROR] failed to read properties from input stream.");
                } finally {
                    // The stream is closed whether the file loaded or failed; an IOException from
                    // close leaves the loop and ends processing of the remaining files.
                    is.close();
                }
            }
        } catch (IOException e) {
            // Reached when listing the resources fails or a close throws; the built-in groups
            // registered above stay in place.
            out.println("[ERROR] failed to open META-INF/command.properties file.");
        }
    }

    /**
     * Returns true when an info option was handled, which tells runConsole to return 0 at once.
     * Only the first set option in the order version, fullversion, buildversion, licensedue,
     * licenseinfo is acted on.
     */
    private boolean displayInfos() throws IllegalAccessException,
            NoSuchFieldException, ClassNotFoundException {
        if (versionOption.isSet()) {
            out.println(JeusVersion.getVersion());
        } else if (fullversionOption.isSet()) {
            out.println(JeusVersion.getFullVersion());
        } else if (buildversionOption.isSet()) {
            out.println(JeusVersion.getBuildVersion());
        } else if (licensedueOption.isSet()) {
            // Runner.getLicenseDue returns -1 for an invalid license, -2 for an unlimited one and
            // -3 when the option is unsupported; any other value is treated as a deadline in epoch
            // milliseconds.
            long time = Runner.getLicenseDue();
            if (time != -1) {
                if (time == -2)
                    out.println("Unlimited");
                else if (time == -3)
                    out.println("-licensedue is not supported in WebToB");
                else {
                    long timeleft = time - System.currentTimeMillis();
                    if (timeleft < 0) {
                        out.println("License Expired");
                    } else {
                        // Whole days by integer division, rounded down: 259,199,999 ms left gives
                        // 259,199 s, then 4,319 min, then 71 h, then 2 days.
                        out.println(Long
                                .toString(timeleft / 1000 / 60 / 60 / 24)
                                + " days left.");
                    }
                }
            } else {
                out.println("Invalid License");
            }
        } else if (licenseinfoOption.isSet()) {
            Runner.getLicenseInfo();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Joins the selected container names with ';', or shows nodeName when none are selected. For
     * {"c1", "c2"} the loop builds "c1;c2;" and the substring cuts off at the last ';', giving
     * "c1;c2".
     */
    protected String getPrompt() {
        String[] containerNames = Command.getListProperty("container.name");
        String prompt = "";

        if (containerNames == null) {
            return nodeName;
        }

        for (String container : containerNames) {
            prompt += container + ";";
        }
        return prompt.substring(0, prompt.lastIndexOf(";"));
    }

    protected String getWelcomeMessage() {
        // Formats the MGR_12 message with the product version as its argument.
        return new String(ErrorMsgManager.getErrMessage(
                JeusMessage_Manager.MGR_12).getErrorString(
                JeusVersion.getVersion()));
    }

    // initialize utility
    protected MBeanServerConnection initializeConnection()
            throws JMXManagerException, NoInitialContextException {

        // change physical node name to virtual node name
        nodeName = VirtualDNS.getVirtualNameFromServer(realNodeName);

        // connect NodeManager
        stub = new NodeControllerStub();
        // JNDI environment for the JNS naming service, with realNodeName as the provider URL; the
        // MEJBUtility path uses the same environment.
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
        env.put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
        env.put(Context.PROVIDER_URL, realNodeName);
        if (connectorRefJndiName != null) {
            try {
                try {
                    // The subject logged in by loginWithSecurity is passed in the environment, so
                    // the lookup needs login to have run first; failing to obtain it raises JMX
                    // message 74.
                    Subject s = LoginService.getCurrentSubject();
                    env.put("jeus.subject", s);
                } catch (Exception e) {
                    throw new JeusRuntimeException(
                            JeusMessage_JMX._74, e);
                }
                InitialContext context = new InitialContext(env);
                try {
                    // Closes the context before rethrowing so that a failed lookup leaves no open
                    // context behind.
                    connector = (JMXConnector) context.lookup(connectorRefJndiName);
                } catch (Exception ex) {
                    context.close();
                    throw ex;
                }
                try {
                    // If connecting or getting the connection fails, the connector is closed, and
                    // an error from that close is only printed and logged. The field is then
                    // nulled so cleanup does not close it a second time.
                    connector.connect();
                    utility = connector.getMBeanServerConnection();
                } catch (IOException ex) {
                    try {
                        connector.close();
                    } catch (Exception e) {
                        out.println("exception occurred during closing RemoteMBeanServerConnection");
                        if (logger
                                .isLoggable(JeusMessage_JMX.JMX_09_LEVEL)) {
                            logger
                                    .log(
                                            JeusMessage_JMX.JMX_09_LEVEL,
                                            JeusMessage_JMX.JMX_09,
                                            e);
                        }
                    }
                    connector = null;
                    context.close();
                    throw ex;
                }
                // The context is only needed for the lookup and is closed on success as well.
                context.close();
            } catch (Exception e) {
                throw new JeusRuntimeException(e);
            }
        } else {
            utility = MEJBUtility.getMEJBUtility(env);
        }
        return utility;
    }

    /**
     * Builds a pattern ObjectName with a trailing wildcard. For nodeName "node1" it is
     * "JEUS:jeusType=JeusManager,name=node1,JMXManager=node1,*", which matches any MBean carrying
     * those three properties.
     */
    protected ObjectName getTargetObjectName() throws Exception {
        String query = "JEUS:jeusType=JeusManager,name=" + nodeName + ","
                + "JMXManager" + "=" + nodeName + "," + "*";

        return new ObjectName(query);
    }

    @Override
    protected void cleanup() {
        if (utility != null) {
            // Only an MEJBUtility is closed here; a connection obtained from the connector is
            // released by closing the connector below.
            if (utility instanceof MEJBUtility) {
                MEJBUtility jeusMBeanServerConnection = (MEJBUtility) utility;
                jeusMBeanServerConnection.closeConnection();
            }
            utility = null;
        }
        if (connector != null) {
            try {
                connector.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connector = null;
        }
        if (stub != null) {
            stub.close();
            stub = null;
        }
        JNSLocal.down();
        uninstallClientSecurity();
        super.cleanup();
    }
    
    /** 
     * You can run Jeus relating commands and administration commands 
     * by one-step in shellscript. Sample are following.
     * <code>
     * 		$ JEUSADMIN_HOME/bin/jeusadmin {-U username} {-P password} jeusadmin_nodename jeusadmin_command
     * </code>
     * 
     * @param args args
     */
    public static void main(String args[]) {
        JeusadminConsole commander = new JeusadminConsole("jeusadmin",
                "JEUS administration tool");
        
        // System.exit is called only for a non-negative result, so a negative result returns from
        // main without forcing an exit.
        int result = commander.mainMethod(args);
        if (result >= 0)
        		System.exit(result);
    }

	protected boolean isLogined() {
		return logined;
	}

	/**
     * initEncryption - should set first
     *
     * Highest Priority Order
     * 1.filename
     * 2.command line argument
     * 3.console input
     */
	protected boolean login(String _nodename, String _username, String _password, String _filename) {
		String nodename = _nodename;
		String username = _username;
		String password = _password;
		String filename = _filename;
		
        if(filename != null){
            try{
                Class c = null;
                try {
                	// The provider class is optional: if it cannot be found, null is passed to
                	// initEncryptionUtil, which must be set up before the file is read.
                	c = getClass().getClassLoader().loadClass("com.renmeno.jce.provider.TmaxProvider");
                } catch(ClassNotFoundException ex) {
                }
                String[] logins = new String[2];
                EnvironmentCall.initEncryptionUtil(c);
                // The file is expected to yield the username at index 0 and the password at index
                // 1; any error here is rethrown as a JeusRuntimeException carrying only the
                // message.
                logins = PasswordFileManager.getUnamePassPair(filename);
                username = logins[0];
                password = logins[1];
            }catch(Exception e){
            	throw new JeusRuntimeException(e.getMessage());
            }
        }
        if (username == null){
        	String[] loginNameStrings = null;
        	for (int i = 0; i < LOGIN_RETRY_COUNT; i++) {
        		loginNameStrings = getCommandStrings(input, "Login name");
        		// A valid login name is exactly one token; empty input or a name with several
        		// tokens counts as one of the three tries.
        		if (loginNameStrings.length == 1)
        			break;
            	out.println("Invalid Login Name");
        	}
        	if (loginNameStrings.length != 1) {
            	// After three invalid entries the process exits with status 1 instead of returning
            	// false.
            	System.exit(1);
        	} else {
        		username = loginNameStrings[0];
        	}
        }

        if (password == null) {
            out.print("Password>");
            // The password is read from the console through CUtility rather than from the input
            // stream; the empty println moves output to a new line after it.
            password = new String(CUtility.getInputBytes());
            out.println("");
        }
        int result = loginWithSecurity(username, password);
        if (result >= 0)
        		System.exit(result);
        this.logined = true;
        return true;
	}
	
    /**
     * Returns -1 when security is disabled or login succeeded, and 1 when security cannot be
     * installed or login fails; login treats any value of 0 or more as an exit code.
     */
    protected int loginWithSecurity(String userName, String password) {
        if (doNotUseSecurity)
            return -1;
        try {
            // Security has to be installed before LoginService.login can reach the node; a failure
            // here, including the RuntimeException from getDefaultPort, counts as a login failure.
            installClientSecurity();
        } catch (Exception ex) {
            out.println("failed to initialize Jeus Security Manager");
            if (logger.isLoggable(JeusMessage_Console.Console_9_LEVEL)) {
                logger.log(JeusMessage_Console.Console_9_LEVEL, JeusMessage_Console.Console_9, ex);
            }
            return 1;
        }
        try {
            // Logs in to the SYSTEM_DOMAIN domain. A ServiceException is reported as an unknown
            // host or a down server, and a SecurityException as bad credentials.
            LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", userName, password));
        } catch (ServiceException e) {
            out.println("Unknown host or the server is down.");
            if (logger.isLoggable(JeusMessage_Console.Console_16_LEVEL)) {
                logger.log(JeusMessage_Console.Console_16_LEVEL, JeusMessage_Console.Console_16, e);
            }
            return 1;
        } catch (jeus.security.base.SecurityException e) {
            out.println("login failed");
            if (logger.isLoggable(JeusMessage_Console.Console_10_LEVEL)) {
                logger.log(JeusMessage_Console.Console_10_LEVEL, JeusMessage_Console.Console_10);
            }
            return 1;
        }
        return -1;
    }
    
    /**
     * Always throws, so a node with no configured security port cannot be logged in to.
     */
    private int getDefaultPort() {
    	throw new RuntimeException("The port is not specified");
    }
    
    /**
     * Installs the client security configuration only once per JVM. The host and port come from
     * EnvironmentCall for nodeName and overwrite the first host entry and the remote port list of
     * the basic local-auth configuration.
     */
    private void installClientSecurity() 
        throws ServiceException, jeus.security.base.SecurityException {
        if(!SecurityInstaller.isSecurityInstalled()) {
            Object[] nodePort = EnvironmentCall.getSecurityNodeAndPort(nodeName);
            Environment env = Environment.getBasicLocalAuthClientConfiguration();
            env.hostNames[0] = (String)nodePort[0];
            int port;
            // A null port triggers getDefaultPort, which throws before installSecurity is called.
            if(nodePort[1] == null)
                port = getDefaultPort();
            else
                port = (Integer)nodePort[1];
            env.remoteBaseSecurityPorts = new int[] { port };
            SecurityInstaller.installSecurity(env);
        }
    }
    
    /**
     * Called from cleanup; the check keeps a second cleanup, or one after a failed install, from
     * uninstalling a second time.
     */
    private void uninstallClientSecurity() {
        if(SecurityInstaller.isSecurityInstalled()) {
            SecurityInstaller.uninstallSecurity();
        }
    }
    
}
