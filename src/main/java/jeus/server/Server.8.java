package jeus.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.LinkRef;
import javax.naming.NamingException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.bind.TransactionManagerDescriptorJB;
import jeus.jndi.jns.local.Service;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JTAResource;
import jeus.security.base.SecurityCommonService;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.config.TmConfigTypeObserver;
import jeus.server.config.UserLoggingTypeObserver;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.transaction.TMException;
import jeus.transaction.TMService;
import jeus.transaction.TransactionManagerDescriptor;
import jeus.util.FileMonitor;
import jeus.util.JeusRuntimeException;
import jeus.util.OS;
import jeus.util.UserLogger;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

public class Server implements FileMonitor {
    protected static JeusLogger logger;

    private static J2EEServer serverMBean;

    private static FileArchive deployedDirArchive;

    private FileArchive generatedDirArchive;

    private final jeus.util.server.ServerContext serverContext;
    private final jeus.util.server.DomainContext domainContext;

    private final String serverName;

    private final int listenPort;

    private final int idNumber;

    private final String dasName;

    private InitialContext initialCtx;

    private List<JndiInfoType> resourceRefs;

    private TmConfigTypeObserver tmObserver;

    /**
     * Copy-on-write lists, so iteration works on a snapshot and never throws
     * ConcurrentModificationException when entries are added during a resync.
     */
    private final List<ApplicationDeploymentDescription> distributedApplicationList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
    private final List<ApplicationDeploymentDescription> failedToDistributeApplicationList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();

    /**
     * Update application states to das on server boot time
     */
    private boolean updateApplicationStateToDASOnBootTime()
    {
        // In independent mode there is no DAS to report to, so boot counts the update as done.
        if (jeus.util.server.JeusEnvironment.currentServerContext().isIndependentMode())
        {
            return true;
        }
        try
        {
            DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
            List<ApplicationDeploymentDescription> appListInDas = domainAppManagementService.updateApplicationStateInServer(serverName,
                distributedApplicationList);
            // The failed list is only sent when it has entries. Its results are merged into the
            // same list so one loop handles both.
            if(!failedToDistributeApplicationList.isEmpty())
            {
                appListInDas.addAll(domainAppManagementService.updateApplicationStateInServer(serverName,
                    failedToDistributeApplicationList));
            }
            for(ApplicationDeploymentDescription applicationDeploymentDescription : appListInDas)
            {
                // Entries are matched by the equals method of ApplicationDeploymentDescription,
                // and the local copy is updated in place. At boot a failed entry only takes the
                // onlyDistribute flag.
                int index = distributedApplicationList.indexOf(applicationDeploymentDescription);
                if(index >= 0)
                {
                    ApplicationDeploymentDescription deploymentDescription = distributedApplicationList.get(index);
                    deploymentDescription.setUndeployed(applicationDeploymentDescription.isUndeployed());
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                    deploymentDescription.setStagingMode(applicationDeploymentDescription.isStagingMode());
                    deploymentDescription.setDASApplicationPath(applicationDeploymentDescription.getDASApplicationPath());
                }
                else if(failedToDistributeApplicationList.contains(applicationDeploymentDescription))
                {
                    int failedIndex = failedToDistributeApplicationList.indexOf(applicationDeploymentDescription);
                    ApplicationDeploymentDescription deploymentDescription = failedToDistributeApplicationList.get(failedIndex);
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                }
                else
                {
                    if (logger.isLoggable(JeusMessage_Server._313_LEVEL)) {
                        logger.log(JeusMessage_Server._313_LEVEL, JeusMessage_Server._313, applicationDeploymentDescription.getApplicationId(), serverName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            if(logger.isLoggable(JeusMessage_Server._311_LEVEL))
            {
                logger.log(JeusMessage_Server._311_LEVEL, JeusMessage_Server._311);
            }
            return false;
        }
        return true;
    }

    /**
     * Update application states to das on server resync time
     */
    private void updateApplicationStateToDASOnReSynchTime()
    {
        try
        {
            DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
            List<ApplicationDeploymentDescription> appListInDas = domainAppManagementService.updateApplicationStateInServerOnResynchTime(serverName , distributedApplicationList, failedToDistributeApplicationList);

            for(ApplicationDeploymentDescription applicationDeploymentDescription : appListInDas)
            {
                int index = distributedApplicationList.indexOf(applicationDeploymentDescription);
                if(index >= 0)
                {
                    ApplicationDeploymentDescription deploymentDescription = distributedApplicationList.get(index);
                    deploymentDescription.setUndeployed(applicationDeploymentDescription.isUndeployed());
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                    deploymentDescription.setStagingMode(applicationDeploymentDescription.isStagingMode());
                    deploymentDescription.setDASApplicationPath(applicationDeploymentDescription.getDASApplicationPath());
                }
                else if(failedToDistributeApplicationList.contains(applicationDeploymentDescription))
                {
                    int failedIndex = failedToDistributeApplicationList.indexOf(applicationDeploymentDescription);
                    ApplicationDeploymentDescription deploymentDescription = failedToDistributeApplicationList.get(failedIndex);
                    // Unlike at boot, a failed entry also takes the undeployed flag from the DAS
                    // at resync.
                    deploymentDescription.setUndeployed(applicationDeploymentDescription.isUndeployed());
                    deploymentDescription.setOnlyDistribute(applicationDeploymentDescription.isOnlyDistribute());
                }
                else
                {
                    if (logger.isLoggable(JeusMessage_Server._313_LEVEL)) {
                        logger.log(JeusMessage_Server._313_LEVEL, JeusMessage_Server._313, applicationDeploymentDescription.getApplicationId(), serverName);
                    }
                    JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
                    JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
                    JEUSServerDescriptor serverDesc = domainDesc.getServerDescriptor(serverName);
                    if(serverDesc.isClustered())
                    {
                        String clusterName = domainDesc.getClusterNameOf(serverName);
                        if (logger.isLoggable(JeusMessage_Server._314_LEVEL)) {
                            logger.log(JeusMessage_Server._314_LEVEL, JeusMessage_Server._314, clusterName, applicationDeploymentDescription.getApplicationId());
                        }
                        // An unknown application on a clustered server is queued in the failed
                        // list, so the next resync sends it back to the DAS with the other failed
                        // entries. A non-clustered server only logs it.
                        failedToDistributeApplicationList.add(applicationDeploymentDescription);
                    }
                }
            }
        }
        catch (Exception e)
        {
            if(logger.isLoggable(JeusMessage_Server._311_LEVEL))
            {
                logger.log(JeusMessage_Server._311_LEVEL, JeusMessage_Server._311, e);
            }
            else
            {
                logger.log(Level.WARNING, JeusMessage_Server._311, e);
            }
        }
    }

    private DomainApplicationManagementServiceMBean getDomainApplicationManagementServiceMBean() throws IOException
    {
        DomainApplicationManagementServiceMBean domainAppManagementService;
        // The admin server calls its own service directly. Other servers reach the DAS named by
        // dasName through a JMX proxy, and every call then goes over the connection.
        if (isAdminServer())
        {
            domainAppManagementService = DomainApplicationManagementService.getInstance();
        }
        else
        {
            MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(dasName);
            ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConn);
            domainAppManagementService = MBeanServerInvocationHandler.newProxyInstance(mbeanServerConn, objectName, DomainApplicationManagementServiceMBean.class, false);
        }

        return domainAppManagementService;
    }

    public J2EEServer getServerMBean() {
        return serverMBean;
    }

    public jeus.util.server.ServerContext getRuntimeContext() {
        return serverContext;
    }

    public String getDomainName() {
        return domainContext.getName();
    }

    public String getServerName() {
        return serverName;
    }

    public int getListenPort() {
        return listenPort;
    }

    private void registerResourceRefs(JEUSServerDescriptor serverDesc)
            throws NamingException, JeusServerException {
        // The context is built once, with local and forced bindings, and kept until
        // unregisterResourceRefs clears it.
        if (initialCtx == null) {
            Hashtable<String, String> envs = new Hashtable<String, String>();
            envs.put("jeus.jndi.jns.localbindings", "true");
            envs.put("jeus.jndi.jns.forcedbindings", "true");

            initialCtx = new InitialContext(envs);
        }

        // The list is read only on the first call, so later calls bind the same references even if
        // the descriptor has changed.
        if (resourceRefs == null) {
            resourceRefs = serverDesc.getResourceRefs();
        }

        for (JndiInfoType info : resourceRefs) {
            // Each reference name becomes a link to its export name. bind fails when the name is
            // already bound, and references bound earlier in the loop stay bound.
            initialCtx.bind(info.getRefName(), new LinkRef(info.getExportName()));
        }
    }

    private void unregisterResourceRefs() {
        if (initialCtx == null || resourceRefs == null) {
            return;
        }

        for (JndiInfoType info : resourceRefs) {
            try {
                initialCtx.unbind(info.getRefName());
            } catch (NamingException e) {
                logger.log(Level.FINE, "failed to unbind " + info.getRefName(), e);
            }
        }

        // Clearing both fields makes the next registerResourceRefs build a new context and read
        // the references from the descriptor again.
        initialCtx = null;
        resourceRefs = null;
        Service.clearLocalBindings();
    }

    private void startTransactionManagerService() throws JeusServerException {
        JEUSServerDescriptor desc = JEUSConfigurationRoot.getInstance()
        .getServerDescriptor();

        if (desc == null) {
            throw new JeusServerException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        TransactionManagerDescriptor tmDesc = desc.getTransactionManagerDescriptor();
        String txLogDir = tmDesc.getTxLogDir();
        String defaultTxLogDir = TransactionManagerDescriptorJB.defaultTxLogDir;

        // Rewrites the default log location to this server's TM log directory. A path under the
        // default keeps its suffix: if the default is D and the configured value is D/sub, the
        // result is the TM log directory followed by /sub. Any other path is used as given.
        if (txLogDir == null || txLogDir.equals(defaultTxLogDir)) {
            tmDesc.setTxLogDir(jeus.util.server.JeusEnvironment.currentServerContext().getTmLogDirPath());
        } else if (txLogDir.startsWith(defaultTxLogDir)) {
            tmDesc.setTxLogDir(jeus.util.server.JeusEnvironment.currentServerContext().getTmLogDirPath() + txLogDir.substring(defaultTxLogDir.length()));
        }

        try {
            TMService.initTMServer(tmDesc, serverName, listenPort, idNumber);
        } catch (TMException ex) {
            throw new JeusServerException(JeusMessage_Server.MGR_69, ex);
        }

        J2EEServer parent = serverMBean;
        // The JTA MBean is only created when a server MBean exists. An existing registration fails
        // the start like a TM init error.
        if (parent != null) {
            try {
                JTAResource.createMBean(serverName, parent.getObjectName());
            } catch (InstanceAlreadyExistsException iaee) {
                throw new JeusServerException(JeusMessage_Server.MGR_69, iaee);
            }
        }

        // Automatic recovery runs only for clustered servers that enable it.
        // stopTransactionManagerService uses the same test to stop it.
        if (tmDesc != null && tmDesc.isAutomaticRecovery() && desc.isClustered()) {
            // start automatic tx recovery service
            AutomatedTransactionRecoveryService automatedTxRecoveryService =
                    AutomatedTransactionRecoveryService.getInstance();
            automatedTxRecoveryService.startService(null);
        }

        // register a new observer to the TmConfigType
        tmObserver = new TmConfigTypeObserver();
        // Registered last, and removed in stopTransactionManagerService after the TM is destroyed.
        ConfigurationManagerAgentService.addDomainListener(tmObserver);
    }

    private void stopTransactionManagerService() {
        // Stop reads the runtime descriptor, while start read getServerDescriptor.
        JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
        if(serverDesc == null) {
            throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        TransactionManagerDescriptor tmDesc = serverDesc.getTransactionManagerDescriptor();
        if (tmDesc != null && tmDesc.isAutomaticRecovery() && serverDesc.isClustered()) {
            // stop automatic tx recovery service
            AutomatedTransactionRecoveryService automatedTxRecoveryService =
                    AutomatedTransactionRecoveryService.getInstance();
            // The recovery service is stopped before the TM it depends on is destroyed.
            automatedTxRecoveryService.stopService();
        }

        TMService.destroyTMServer();

        ConfigurationManagerAgentService.removeDomainListener(tmObserver);
    }

    private void startTransactionRecovery() throws TMException {
        JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
        if(serverDesc == null) {
            throw new TMException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        TransactionManagerDescriptor tmDesc = serverDesc.getTransactionManagerDescriptor();
        Lock lock = null;
        if (tmDesc != null && tmDesc.isAutomaticRecovery() && serverDesc.isClustered()) {
            // get the recovery lock for this server
            lock = AutomatedTransactionRecoveryService.getRecoveryLock(JEUSGroupManagementService.getClusterSCFContext(), serverName);
        }

        // start recovery.
        try {
            TMService.startRecovery();
        } finally {
            if (lock != null) {
                // The lock is released here without a matching lock() call, so getRecoveryLock is
                // expected to return it already held. The finally block releases it even when
                // recovery throws.
                lock.unlock();
            }
        }
    }

    public static FileArchive getDeploymentHome() {
        return deployedDirArchive;
    }

    public FileArchive getGeneratedDirHome() {
        return generatedDirArchive;
    }

    public static AbstractArchive getArchiveFromDeploymentHome(String path)
            throws IOException {
        // deployedDirArchive is static and must be set before this is called.
        return deployedDirArchive.getEmbeddedArchive(path);
    }

    /**
     * initialize user logging
     */
    private void initUserLogging() throws Exception {
        // This local logger hides the static field and is the user logger, not the server logger.
        JeusLogger logger = (JeusLogger) JeusLogger.getLogger(UserLogger.USER_LOGGER_NAME);

        JEUSServerDescriptor desc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
        if(desc == null) {
            throw new Exception(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }
        SystemLoggingType userLogging = desc.getUserLogging();
        // Without a user-logging element the logger keeps its current setup, but the observer is
        // still registered for later changes.
        if (userLogging != null) {
            jeus.util.server.ServerContext serverCtx = jeus.util.server.JeusEnvironment.currentServerContext();
            // The canonical server log directory is the base for relative paths in the logging
            // settings.
            String baseDir = new File(serverCtx.getServerLogDirPath()).getCanonicalPath();
            JeusLoggerConfiguration.configLogger(logger, userLogging, RootClassLoaderHelper.loader, baseDir);
        }

        ConfigurationManagerAgentService.addDomainListener(new UserLoggingTypeObserver());
    }

    /**
     * This method will call when starting a server to create startXXX and stopServer script for that server.
     */
    private void createServerBinScript() throws IOException {
        String tempJeusFileName;
        String jeusFileName;
        String tempStartMSfileName;
        String startMSfileName;
        String tempStopfileName;
        String stopfileName;
        String[] after;
        String[] before;

        File file = new File(jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath());
        // Any existing entry in the bin directory skips generation, so scripts already there are
        // never overwritten. list() returns null when the directory does not exist yet. On an
        // unsupported OS the directory is left empty, so every boot tries again.
        if (file.list() != null && file.list().length != 0) {
            return;
        }
        file.mkdirs();

        String serverName = jeus.util.server.JeusEnvironment.currentServerContext().getServerName();
        String domainName = jeus.util.server.JeusEnvironment.currentServerContext().getDomainName();

        if (OS.isWindows()) {
            tempJeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeWinDirPath() + File.separator + "startDomainAdminServer.cmd";
            tempStartMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeWinDirPath() + File.separator + "startManagedServer.cmd";
            tempStopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeWinDirPath() + File.separator + "stopServer.cmd";
            jeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startDomainAdminServer.cmd";
            startMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startManagedServer.cmd";
            stopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "stopServer.cmd";

            after = new String[]{serverName, domainName};
            before = new String[]{"@server_name@", "@domain_name@"};
            replaceFilterInFile(tempStopfileName, stopfileName, before, after);
            if (this.isAdminServer()) {
                replaceFilterInFile(tempJeusFileName, jeusFileName, before, after);
            } else {
                replaceFilterInFile(tempStartMSfileName, startMSfileName, before, after);
            }
        } else if (OS.isUNIX() || OS.isLinux()) {
            tempJeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeUnixDirPath() + File.separator + "startDomainAdminServer";
            tempStartMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeUnixDirPath() + File.separator + "startManagedServer";
            tempStopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getSetupBinServerhomeUnixDirPath() + File.separator + "stopServer";
            jeusFileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startDomainAdminServer";
            startMSfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "startManagedServer";
            stopfileName = jeus.util.server.JeusEnvironment.currentServerContext().getServerBinDirPath() + File.separator + "stopServer";

            after = new String[]{serverName};
            before = new String[]{"@@servername@@"};
            // The Unix stop script uses its own placeholder, which the start scripts do not share.
            replaceFilterInFile(tempStopfileName, stopfileName, before, after);

            after = new String[]{serverName, domainName};
            before = new String[]{"@server_name@", "@domain_name@"};
            if (this.isAdminServer()) {
                replaceFilterInFile(tempJeusFileName, jeusFileName, before, after);
            } else {
                replaceFilterInFile(tempStartMSfileName, startMSfileName, before, after);
            }
        } else {
            if (logger.isLoggable(JeusMessage_Server._814_LEVEL)) {
                logger.log(JeusMessage_Server._814_LEVEL, JeusMessage_Server._814);
            }
        }
    }

    /**
     * replace filters in a script
     *
     * @param tempFileName a script template file will be used
     * @param fileName a script file will be generated
     * @param before filter keys should be replaced
     * @param after filter values
     * @throws IOException if file does not exist, etc
     */
    private void replaceFilterInFile(String tempFileName, String fileName, String[] before, String[] after) throws IOException {
        String str;
        FileReader fr = new FileReader(tempFileName);
        FileWriter fw = new FileWriter(fileName);
        BufferedReader br = new BufferedReader(fr);
        BufferedWriter bw = new BufferedWriter(fw);
        while (true) {
            str = br.readLine();
            if (str == null) {
                break;
            } else {
                // Keys and values pair by index, so after must be at least as long as before.
                // Replacements run in order, so a later key can match text put in by an earlier
                // value.
                for (int i = 0; i < before.length; i++)
                    str = str.replace(before[i], after[i]);
                // Every line ends with '\n' on every platform, including Windows scripts and the
                // last line of the file.
                bw.write(str + '\n');
            }

            if (str == null) {
                break;
            }
        }
        br.close();
        fr.close();
        bw.close();
        fw.close();
    }

    @Override
    public void fileChanged(File f) {
        jeus.util.server.DomainContext domainContext = jeus.util.server.JeusEnvironment.currentDomain();
        // Changes seen before a domain is current are ignored.
        if (domainContext == null) {
            return;
        }

        String path = f.getAbsolutePath();
        // Only the domain configuration file triggers a reload, compared by absolute path. The
        // reload runs as the code subject, which is logged out in the finally block.
        if (path.equals(domainContext.getConfigFilePath())) {
            SecurityCommonService.loginCodeSubjectWithRuntimeException();
            try {
                JEUSConfigurationRoot.getInstance().loadConfigurationIfChanged();
            } catch (Exception e) {
                // Reload errors are wrapped unchecked because fileChanged declares no exceptions.
                throw new RuntimeException(e);
            } finally {
                SecurityCommonService.logoutWithRuntimeException();
            }
        }
    }
}
