package jeus.server;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import jeus.deploy.ApplicationFileInfo;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.sessioncluster.SessionClusterDescriptor;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JeusServerState;
import jeus.server.config.ClusterAddHandler;
import jeus.server.config.ClusterRemoveHandler;
import jeus.server.config.ConnectorTypeAddAndRemoveHandler;
import jeus.server.config.ConnectorTypeObserver;
import jeus.server.config.ObserverFactory;
import jeus.server.config.SecurityManagerTypeObserver;
import jeus.server.config.ServerAddRemoveHandlerInMS;
import jeus.server.config.ServerTemplateTypeObserver;
import jeus.server.config.ServerTemplatesTypeObserver;
import jeus.server.config.ServerTypeObserver;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.util.FileMonitor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Deploy;
import jeus.util.message.JeusMessage_Domain;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.properties.JeusAppProperties;
import jeus.xml.binding.jeusDD.ConnectorType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalSourceType;
import jeus.xml.binding.jeusDD.ResourcesType;

public class Server implements FileMonitor {
    
    protected static JeusLogger domainLogger;
    protected static JeusLogger logger;

    /**
     * Static methods and the state checks in startOnStandby go through this single instance.
     */
    protected static Server server; // only one server instance on JVM
    private static J2EEServer serverMBean; // only one serverMBean instance on JVM

    private final jeus.util.server.ServerContext serverContext;
    /**
     * volatile so threads reading the state without the lock see the latest value. A new server
     * starts as SHUTDOWN.
     */
    private volatile JeusServerState	serverState = JeusServerState.SHUTDOWN;

    private final String serverName;
    /**
     * The flags are static while the engine fields are per instance. A set flag makes createEngine
     * return the field of the current instance.
     */
    private static AtomicBoolean webEngineOn;
    private static AtomicBoolean ejbEngineOn;
    private static AtomicBoolean jmsEngineOn;
    
    private JeusEngine webEngine;
    private JeusEngine ejbEngine;
    private JeusEngine jmsEngine;
    
    private Object webEngineOnLock = new Object();
    private Object ejbEngineOnLock = new Object();
    private Object jmsEngineOnLock = new Object();

    private final ReentrantLock serverStateLock = new ReentrantLock();

    /**
     * jeus engines on this server
     */
    private final List<JeusEngine> jeusEngines = new CopyOnWriteArrayList<JeusEngine>();

    /**
     * Administrator to deploy a application
     */
    private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();

    /**
     * application list distributed by DAS correctly
     */
    private final List<ApplicationDeploymentDescription> distributedApplicationList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
    /**
     * Filled elsewhere. addApplication and removeApplication take entries out. startOnStandby only
     * reads this list to decide between RUNNING and STANDBY.
     */
    private final List<ApplicationDeploymentDescription> failedToDistributeApplicationList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();

    /**
     * Library list distributed by DAS correctly
     */
    private final List<LibraryDeploymentDescription> distributedLibraryList = new CopyOnWriteArrayList<LibraryDeploymentDescription>();
    private final List<LibraryDeploymentDescription> failedToDistributeLibraryList = new CopyOnWriteArrayList<LibraryDeploymentDescription>();  

    /**
     * Starts the server from STANDBY state: distributes the registered libraries
     * and applications and moves the server to RUNNING, or back to STANDBY on failure.
     */
    public boolean startOnStandby(boolean force) {
        // tryLock does not wait: if another thread holds the state lock, this call logs the same
        // message as for a wrong state and returns false without touching the state.
        if(serverStateLock.tryLock()) {
            try {
                // Startup is allowed only from STANDBY. STARTING is set first, so DAS is told of
                // the change before any distribution work begins.
                if (server.isStandby()) {
                    changedServerState(JeusServerState.STARTING);
                } else {
                    logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "start", serverName, server.getServerState());
                    return false;
                }

                try {
                    //////////////////////////////////////////////////////
                    // for domain library
                    //////////////////////////////////////////////////////
                    List<LibraryDeploymentDescription> registeredLibraryList = initializeRegisteredLibraryList();
                    if (!registeredLibraryList.isEmpty()) {
                        distributeRegisteredLibrariesInParallel(registeredLibraryList);
                    }

                    //////////////////////////////////////////////////////
                    // for domain application
                    //////////////////////////////////////////////////////
                    List<DeployedApplicationType> registeredApplicationList = initializeRegisteredApplicationList();

                    // Deploy Session Cluster Dummy Application.
                    JEUSConfigurationRoot conf = JEUSConfigurationRoot.getInstance();
                    if (conf != null) {
                    	SessionClusterDescriptor clusterDescriptor = conf.getDomainDescriptor().getSessionClusterDescriptor();
                    	if (clusterDescriptor.getDummyApplicationType() != null) {
                    		DeployedApplicationType dummyApp = clusterDescriptor.getDummyApplicationType();
                    		ApplicationDeploymentDescription appDescriptor = getDeploymentDescription(dummyApp);
                    		deploymentAdministrator.deploy(appDescriptor);
                    	}
                    }

                    // Distribution is skipped only when both lists have the same size. Which
                    // entries they hold is not compared.
                    if (registeredApplicationList.size() != distributedApplicationList.size()) {
                        /*
                         * check to deploy in parallel or not
                         */
                        if (JeusAppProperties.CONCURRENT_BOOT_DEPLOY) {
                            List<ApplicationDeploymentDescription> appDDList = downloadDeploymentPlansAndApplications(registeredApplicationList);
                            distributeRegisteredApplicationsInParallel(appDDList);
                        } else {
                            distributeRegisteredApplications(registeredApplicationList);
                        }
                    }
                    
                    // This runs on every path that gets here, including the one that ends back in
                    // STANDBY.
                    boolean dasRunning = updateApplicationStateToDASOnBootTime();

                    // force ignores failed application distributions, but a DAS that is not
                    // running still sends the server back to STANDBY.
                    if (force || failedToDistributeApplicationList.isEmpty()) {
                        if (dasRunning) {
                            postDistributeOnStart();
                            UnifiedTransportServer.dumpUnifiedTransportServers();
                            // Only the log message differs between independent and domain mode.
                            // The state change is the same.
                            if (serverContext.isIndependentMode()) {
                                logger.log(JeusMessage_Server._249_LEVEL, JeusMessage_Server._249);
                            } else {
                                logger.log(JeusMessage_Server._242_LEVEL, JeusMessage_Server._242);
                            }
                            changedServerState(JeusServerState.RUNNING);
                            return true;
                        } else {
                            if (!failedToDistributeApplicationList.isEmpty()) {
                                logger.log(JeusMessage_Server._300_LEVEL, JeusMessage_Server._300, failedToDistributeApplicationList);
                            }
                            changedServerState(JeusServerState.STANDBY);
                            return false;
                        }
                    } else {
                        logger.log(JeusMessage_Server._300_LEVEL, JeusMessage_Server._300, failedToDistributeApplicationList);
                        changedServerState(JeusServerState.STANDBY);
                    }

                } catch (Exception e) {
                    logger.log("failed to start server", e);
                    changedServerState(JeusServerState.STANDBY);
                }

                return false;
                
            } finally {
                // Reached only when tryLock succeeded, so unlock is always paired with a held
                // lock.
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "start", serverName, server.getServerState());
            return false;
        }
    }

    /**
     * 1. download deployment plans from das
     * 2. downloaded application files
     * 
     * @param registeredApplicationList list to deploy
     * @return ApplicationDeploymentDescription list of the applications to distribute
     * @throws IOException
     * @throws JeusDeploymentException
     */
    private List<ApplicationDeploymentDescription> downloadDeploymentPlansAndApplications(
            List<DeployedApplicationType> registeredApplicationList) throws IOException, JeusDeploymentException {
        // A set, so a plan shared by several applications is downloaded only once.
        Set<String> deploymentPlanNameSet = new HashSet<String>();
        /*
         * download all plans
         */
        for (DeployedApplicationType deployedApplicationType : registeredApplicationList) {
            if (deployedApplicationType.isSetPlan()) {
                deploymentPlanNameSet.add(deployedApplicationType.getPlan());
            }
        }
        Set<String> deploymentPlanNameSetDownloadFailed = deploymentAdministrator
                .downloadDeploymentPlans(deploymentPlanNameSet);
        // One failed plan aborts the whole batch before any application file is fetched.
        if (!deploymentPlanNameSetDownloadFailed.isEmpty()) {
            throw new JeusServerException(JeusMessage_Deploy._409, deploymentPlanNameSetDownloadFailed.toString());
        }

        List<ApplicationDeploymentDescription> noDownloadAppList = new LinkedList<ApplicationDeploymentDescription>();
        /*
         * separate application to download
         */
        List<ApplicationDeploymentDescription> downloadableAppList = new ArrayList<ApplicationDeploymentDescription>();
        List<String> orderedAppID =  new ArrayList<String>();
        
        for (DeployedApplicationType appType : registeredApplicationList) {
            ApplicationDeploymentDescription appDD = getDeploymentDescription(appType);
            String applicationId = appDD.getApplicationId();
            /*
             * check whether application is already distributed or not
             */
            ApplicationState state = ServerDeploymentService.getInstance().getApplicationState(applicationId);
            // Applications already DISTRIBUTED are recorded once and skipped. They never enter
            // orderedAppID, so DownloadAppTask does not see them.
            if (state != null && state == ApplicationState.DISTRIBUTED) {
                if (!distributedApplicationList.contains(appDD)) {
                    distributedApplicationList.add(appDD);
                }
                continue;
            }
            
            if (deploymentAdministrator.isDownloadAppFile(appDD)) {
                downloadableAppList.add(appDD);
            } else {
                ApplicationDeploymentDescription applicationDeploymentDescription = downloadApplication(appDD, false);
                noDownloadAppList.add(applicationDeploymentDescription);
            }
            // Keeps registration order for both download and non-download applications, so
            // DownloadAppTask can restore it.
            orderedAppID.add(applicationId);
        }

        // no application needs to be downloaded
        if (downloadableAppList.isEmpty()) {
          // With nothing to download, DAS is never asked and the list holds only the non-download
          // applications.
          return noDownloadAppList;
        }

        /*
         * download applications from DAS
         */
        DomainApplicationManagementServiceMBean domainAppMBean = getDomainApplicationManagementServiceMBean();
        jeus.util.server.DomainContext domainCtx = jeus.util.server.JeusEnvironment.currentDomain();
        
        String downloadedAppDir = domainCtx.getDownloadedAppDirName();
        Map<String, ApplicationFileInfo> appFileInfoMap = new java.util.HashMap<String, ApplicationFileInfo>();
        for (ApplicationDeploymentDescription appDD : downloadableAppList) {
            String appId = appDD.getApplicationId();
            ApplicationFileInfo appFileInfo = new ApplicationFileInfo();
            String appPathOnDAS = appDD.getDASApplicationPath();
            File appFileOnDAS = new File(appPathOnDAS);
            String applicationFileName = downloadedAppDir + File.separator + appId + File.separator
                + appFileOnDAS.getName();
            File appFile = new File(applicationFileName);
            /*
             * actual application file does not exist (put an empty info)
             */
            if (!appFile.exists()) {
                appFileInfoMap.put(appId, new ApplicationFileInfo());
                continue;
            }
            
            // DAS receives the modification time and size of the local copy for each application.
            appFileInfo.setLastModifiedTime(appFile.lastModified());
            appFileInfo.setFilesize(appFile.length());
            appFileInfoMap.put(appId, appFileInfo);
        }
        
        List<ApplicationDeploymentDescription> appListFromDas = domainAppMBean.getDownloadableApplication(appFileInfoMap);
        /*
         * applications not returned by DAS are handled without downloading the file
         */
        if (appListFromDas.size() < appFileInfoMap.size()) {
            for (ApplicationDeploymentDescription appDD : downloadableAppList) {
                int idx = appListFromDas.indexOf(appDD);
                if (idx < 0) {
                    downloadApplication(appDD, false);
                    noDownloadAppList.add(appDD);
                }
            }
        }
        
        // Receives the files DAS returned, the already-prepared descriptions and the registration
        // order. Its result is the list handed to parallel distribution.
        DownloadAppTask downloadAppTask = new DownloadAppTask(appListFromDas, noDownloadAppList, orderedAppID);
        return downloadAppTask.compute();
    }

    /**
     * Order matters: applications are started, then AFTER_DEPLOY runs, then engines not yet
     * running are started, then the poststart notification goes out, and READY runs last.
     * Exceptions propagate to startOnStandby, and a normal return is always true.
     */
    private boolean postDistributeOnStart() throws Exception {
        startupApplications();

        invokeMethod("AFTER_DEPLOY");
        for (JeusEngine jeusEngine : jeusEngines) {
            if (!jeusEngine.isRunning()) {
                jeusEngine.startEngine();
            }
        }
        serverMBean.sendNotification("jeus.enginecontainer.poststart", "container started", null);
        invokeMethod("READY");

        return true;
    }

    /**
     * The admin server does not register ServerAddRemoveHandlerInMS. All other listeners are
     * registered on every server.
     */
    public void addDomainListeners() {
        ConfigurationManagerAgentService.addDomainListener(new ServerTypeObserver());
        
        if(!isAdminServer()) {
            ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ServerAddRemoveHandlerInMS()));
        }
            
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ClusterRemoveHandler()));
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ClusterAddHandler()));

        ConfigurationManagerAgentService.addDomainListener(new ServerTemplatesTypeObserver());
        ConfigurationManagerAgentService.addDomainObserver(new ServerTemplateTypeObserver());

        ConfigurationManagerAgentService.addDomainListener(new SecurityManagerTypeObserver());

        addConnectorSourceObservers();
    }

    /**
     * Only connectors present in the domain configuration when this runs get a per-module
     * ConnectorTypeObserver. A domain without resources or an external source registers just the
     * add/remove handler.
     */
    private void addConnectorSourceObservers() {
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ConnectorTypeAddAndRemoveHandler()));

        DomainType domainType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
        if (domainType.isSetResources()) {
            ResourcesType resources = domainType.getResources();
            if (resources.isSetExternalSource()) {
                ExternalSourceType externalSources = resources.getExternalSource();
                for (ConnectorType connector : externalSources.getConnector()) {
                    String resourceAdapterModuleId = connector.getResourceAdapterModuleId();
                    ConfigurationManagerAgentService.addDomainListener(new ConnectorTypeObserver(resourceAdapterModuleId));
                }
            }
        }
    }

    /**
     * Initialize System Clustering Framework
     */
    protected void initializeSCF(JEUSDomainDescriptor domainDesc) throws JeusServerException {
        // Throwable, errors included, is wrapped so callers only deal with JeusServerException.
        try {
            JEUSGroupManagementService.initializeSCF(domainDesc, false);

            // registListener for AdminServerLifeCycleEvent
            JEUSGroupManagementService.getDomainSCFContext().registerListener(new AdminServerLifeCycleListener());
        } catch (Throwable t) {
            throw new JeusServerException("failed to initialize System Clustering Framework", t);
        }
    }

    private void createEngines(JEUSServerDescriptor serverDesc) throws JeusServerException {
        List<JeusEngineType> engineList = serverDesc.getEngineTypeList();
        for (JeusEngineType engineType : engineList) {
            createEngine(engineType);
        }
    }

    private void validateEngines(JEUSServerDescriptor serverDesc) throws JeusServerException {
        List<JeusEngineType> engineList = serverDesc.getEngineTypeList();
        for (JeusEngineType engineType : engineList) {
            validateEngines(engineType);
        }
    }

    /**
     * A throwaway instance is created just to call validateEngine and is then discarded. Types
     * whose engine is already on are skipped, yet the success notification is still sent.
     */
    private void validateEngines(JeusEngineType engineType) throws JeusServerException {
        JeusEngine engine = null;
        try {
            serverMBean.sendNotification("jeus.engine.prevalidate", "engine is validating", engineType.toString());
            if (engineType == JeusEngineType.SERVLET) {
                if (!webEngineOn.get()) {
                    Class<?> clazz = Class.forName("jeus.servlet.engine.WebContainer");
                    engine = (JeusEngine) clazz.newInstance();
                    engine.validateEngine();
                }
            } else if (engineType == JeusEngineType.EJB) {
                if (!ejbEngineOn.get()) {
                    Class<?> clazz = Class.forName("jeus.ejb.EJBEngine");
                    engine = (JeusEngine) clazz.newInstance();
                    engine.validateEngine();
                }
            } else if (engineType == JeusEngineType.JMS) {
                if (!jmsEngineOn.get()) {
                    Class<?> clazz = Class.forName("jeus.jms.server.JMSEngine");
                    engine = (JeusEngine) clazz.newInstance();
                    engine.validateEngine();
                }
            } else {
                // Thrown inside the try, so an unknown type is also reported through
                // postvalidate.fail and rewrapped with message _154.
                throw new JeusServerException(JeusMessage_Server._111, engineType.toString());
            }

            logger.log(JeusMessage_Server._113_LEVEL, JeusMessage_Server._113, engineType);
            serverMBean.sendNotification("jeus.engine.postvalidate.success", "succeeded to validate engine", engineType);
        } catch (Throwable t) {

            // A failure while sending the fail notification is only logged, so the original cause
            // is the one rethrown.
            try {
                serverMBean.sendNotification("jeus.engine.postvalidate.fail", "failed to validate engine", new Object[] {engineType, t});
            } catch (Throwable t1) {
                logger.log(JeusMessage_Server1._470_LEVEL, JeusMessage_Server1._470, engineType, t1);
            }
            throw new JeusServerException(JeusMessage_Server._154, engineType.toString(), t);
        }
    }

    /**
     * Creates each engine type at most once per JVM flag. A second caller for the same type gets
     * the stored engine instead of a new one. Any failure sends postboot.fail and is rethrown as
     * JeusServerException with message _155.
     */
    public JeusEngine createEngine(JeusEngineType engineType) throws JeusServerException {
        JeusEngine engine = null;
        try {
            serverMBean.sendNotification("jeus.engine.preboot", "engine is booting", engineType.toString());
            List<String> args = new ArrayList<String>();
            // The first argument is "<current server name>_<engine type>".
            args.add(jeus.util.server.JeusEnvironment.getCurrentServerName() + "_" + engineType);

            if (engineType == JeusEngineType.SERVLET) {
                // The per-type lock makes the check of the flag and the creation one step, so two
                // concurrent callers cannot both create a web engine.
                synchronized (webEngineOnLock) {
	                if (!webEngineOn.get()) {
	                    Class<?> clazz = Class.forName("jeus.servlet.engine.WebContainer");
	                    engine = (JeusEngine) clazz.newInstance();
	                    // Only the web engine gets the base unified transport server name as its
	                    // second argument.
	                    args.add(getBaseUnifiedTransportServer().getName());
	                    engine.createEngine(args);
	                    // The flag is set only after createEngine returns. If creation throws, the
	                    // flag stays false and the engine is not registered, so a later call tries
	                    // again.
	                    webEngineOn.compareAndSet(false, true);
	                    notifyEngineStateToDAS(engineType);
	                    webEngine = engine;
	                    addEngine(engine);
	                } else {
	                    engine = webEngine;
	                }
                }
            } else if (engineType == JeusEngineType.EJB) {
                synchronized (ejbEngineOnLock) {
	                if (!ejbEngineOn.get()) {
	                    Class<?> clazz = Class.forName("jeus.ejb.EJBEngine");
	                    engine = (JeusEngine) clazz.newInstance();
	                    engine.createEngine(args);
	                    ejbEngineOn.compareAndSet(false, true);
	                    notifyEngineStateToDAS(engineType);
	                    ejbEngine = engine;
	                    addEngine(engine);
	                } else {
	                    engine = ejbEngine;
	                }
                }
            } else if (engineType == JeusEngineType.JMS) {
                synchronized (jmsEngineOnLock) {
	                if (!jmsEngineOn.get()) {
	                    Class<?> clazz = Class.forName("jeus.jms.server.JMSEngine");
	                    engine = (JeusEngine) clazz.newInstance();
	                    engine.createEngine(args);
	                    jmsEngineOn.compareAndSet(false, true);
	                    notifyEngineStateToDAS(engineType);
	                    jmsEngine = engine;
	                    addEngine(engine);
	                } else {
	                    engine = jmsEngine;
	                }
                }
            } else {
                // Thrown inside the try, so it is rewrapped with message _155 after the fail
                // notification.
                throw new JeusServerException(JeusMessage_Server._111, engineType.toString());
            }

            logger.log(JeusMessage_Server._112_LEVEL, JeusMessage_Server._112, engineType);
            serverMBean.sendNotification("jeus.engine.postboot.success", "succeeded to start engine", engineType);
        } catch (Throwable t) {
            try {
                serverMBean.sendNotification("jeus.engine.postboot.fail", "failed to start engine", new Object[] {engineType, t});
            } catch (Throwable t1) {
                logger.log(JeusMessage_Server1._471_LEVEL, JeusMessage_Server1._471, engineType, t1);
            }

            throw new JeusServerException(JeusMessage_Server._155, engineType.toString(), t);
        }

		return engine;
    }

    /**
     * null is ignored, so jeusEngines never holds null.
     */
    private void addEngine(JeusEngine engine) {
        if (engine != null) {
            jeusEngines.add(engine);
        }
    }

    /**
     * Duplicates are not added. Leaving the failed list is logged as a recovery of that
     * application.
     */
    public void addApplication(ApplicationDeploymentDescription deploymentDescription) {
        if (!distributedApplicationList.contains(deploymentDescription)) {
            distributedApplicationList.add(deploymentDescription);
        }

        if (failedToDistributeApplicationList.remove(deploymentDescription)) {
            logger.log(JeusMessage_Server._301_LEVEL, JeusMessage_Server._301, deploymentDescription.getApplicationId());
        }
    }

    public void removeApplication(ApplicationDeploymentDescription deploymentDescription) {
        distributedApplicationList.remove(deploymentDescription);
        failedToDistributeApplicationList.remove(deploymentDescription);
    }

    /**
     * No contains check here, so calling this twice with the same description leaves two entries.
     */
    public void addLibrary(LibraryDeploymentDescription deploymentDescription) {
        distributedLibraryList.add(deploymentDescription);
        failedToDistributeLibraryList.remove(deploymentDescription);
    }

    public void removeLibrary(LibraryDeploymentDescription deploymentDescription) {
        distributedLibraryList.remove(deploymentDescription);
        failedToDistributeLibraryList.remove(deploymentDescription);
    }

    /**
     * Writes the volatile field without taking serverStateLock, so it can be called from inside or
     * outside startOnStandby.
     */
    public void changedServerState(JeusServerState newState) {
        serverState = newState;
        if (logger.isLoggable(JeusMessage_Server._248_LEVEL)) {
        	logger.log(JeusMessage_Server._248_LEVEL, JeusMessage_Server._248, newState);
        }
        
        // notify DAS of the current server state
        sendMsgToDas((byte) 0, new byte[] { server.getServerState().getOpcode() });
    }

    private void notifyEngineStateToDAS(JeusEngineType type) {
    	if(domainLogger.isLoggable(JeusMessage_Domain._201_LEVEL)) {
    		domainLogger.log(JeusMessage_Domain._201_LEVEL, JeusMessage_Domain._201, type.getName(), server.getServerName());
    	}
    	
    	// Message type 1 carries the opcode of the engine type that was just created.
    	sendMsgToDas((byte)1, new byte[] { type.getOpcode() });
    }
}
