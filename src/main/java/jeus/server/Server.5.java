package jeus.server;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.corba.ORBManager;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.jdbc.connectionpool.ClusterDataSourceManager;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.management.JMXManager;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.J2EEDomainMBean;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JeusServerState;
import jeus.net.SocketStream;
import jeus.security.base.SecurityCommonService;
import jeus.server.classloader.ApplicationRootClassLoader;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.service.library.ClassPathEntry;
import jeus.service.library.LibraryNotFoundException;
import jeus.service.library.shared.SharedLibraryManager;
import jeus.service.library.shared.SharedLibraryRef;
import jeus.transport.TransportServer;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.util.CUtility;
import jeus.util.FileMonitor;
import jeus.util.JeusRuntimeException;
import jeus.util.LeftTime;
import jeus.util.StringUtil;
import jeus.util.UserLogger;
import jeus.util.file.FileLockManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_EJB8;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.pool.ScheduledExecutor;
import jeus.xml.binding.jeusDD.InvocationType;
import jeus.xml.binding.jeusDD.LibraryRefType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.MethodParamType;
import jeus.xml.binding.jeusDD.MethodParamsType;

public class Server implements FileMonitor {
    protected static JeusLogger logger;

    protected static Server server;

    /**
     * Released by a normal shutdown, by the shutdown watchdog and by exit().
     */
    private static final CountDownLatch downSignal;

    private static final long startedTime;

    /**
     * Parent class loader of the class loaders created for shared libraries.
     */
    private static ApplicationRootClassLoader rootClassLoader;

    private static J2EEServer serverMBean;

    private final jeus.util.server.ServerContext serverContext;

    private final JeusServerPermissions permissions;

    private final String serverName;

    private final String dasName;

    private static AtomicBoolean webEngineOn;

    private static AtomicBoolean ejbEngineOn;

    private static AtomicBoolean jmsEngineOn;

    private final ReentrantLock serverStateLock = new ReentrantLock();
    /**
     * Maps each lifecycle entry to its loaded class, so repeated invocation types reuse one class.
     */
    private Map<LifecycleInvocationType, Class> lifecycleClassMap = new HashMap<LifecycleInvocationType, Class>();

    private UnifiedTransportServer baseUnifiedTransportServer;

    private List<TransportServer> transportServers;

    /**
     * Kept in registration order. Every shutdown loop walks it backwards.
     */
    private final List<JeusEngine> jeusEngines = new CopyOnWriteArrayList<>();

    private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();

    private final List<ApplicationDeploymentDescription> distributedApplicationList = new CopyOnWriteArrayList<>();

    private File lockFile;

    private static final FileLockManager lockManager;

    /**
     * Invokes the configured lifecycle methods of the given invocation type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void invokeMethod(String invocationType) {
        JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
        JEUSServerDescriptor desc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();

        if (desc == null) {
            throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_Server1._824));
        }

        List<LifecycleInvocationType> invokeList = new ArrayList<LifecycleInvocationType>();
        // Domain-level lifecycle entries run before server-level ones.
        invokeList.addAll(domainDesc.getLifecycleInvocationList());
        invokeList.addAll(desc.getLifecycleInvocationList());

        for (LifecycleInvocationType lifecycleInvocationType : invokeList) {
            try {
                String className = lifecycleInvocationType.getClassName();

                // Classes are cached per lifecycle entry and loaded lazily. A class is loaded only
                // when one of its invocations matches the requested type.
                Class appClass = lifecycleClassMap.get(lifecycleInvocationType);
                List<InvocationType> invocationList = lifecycleInvocationType.getInvocation();

                for (InvocationType type : invocationList) {
                    try {
                        // The requested type is matched against the enum's XML value, for example
                        // "BEFORE_UNDEPLOY" from downServer.
                        if (type.getInvocationType().value().equals(invocationType)) {
                            if (appClass == null) {
                                ClassLoader loader = null;
                                // Entries with library references get their own loader over those
                                // libraries. Other entries are loaded through
                                // RootClassLoaderHelper.loader.
                                if (lifecycleInvocationType.isSetLibraryRef()) {
                                    List<LibraryRefType> list = lifecycleInvocationType.getLibraryRef();
                                    List<SharedLibraryRef> sharedLibraryRefList = new ArrayList<SharedLibraryRef>();
                                    for (LibraryRefType r : list) {
                                        sharedLibraryRefList.add(new SharedLibraryRef(r));
                                    }
                                    loader = createClassLoaderForLibrary(sharedLibraryRefList, className);
                                } else {
                                    loader = RootClassLoaderHelper.loader;
                                }

                                appClass = loader.loadClass(className);
                                lifecycleClassMap.put(lifecycleInvocationType, appClass);
                            }

                            MethodParamType method = type.getInvocationMethod();
                            MethodParamsType paramsType = method.getMethodParams();
                            Class[] paramclass;
                            if (paramsType != null) {
                                List<String> params = paramsType.getMethodParam();
                                paramclass = new Class[params.size()];
                                for (int k = 0; k < params.size(); k++) {
                                    String paramName = params.get(k);
                                    paramclass[k] = StringUtil.getClassFromString(paramName,
                                            RootClassLoaderHelper.loader);

                                    // Only primitives, String and String arrays are accepted,
                                    // because arguments are built from strings. A java.util.Date
                                    // parameter, for example, is rejected, and that invocation is
                                    // logged and skipped.
                                    if (paramclass[k].isPrimitive() == false && paramclass[k] != String.class
                                            && (paramclass[k].isArray() == false
                                            || paramclass[k].getComponentType() != String.class)) {
                                        throw new EJBServerException(JeusMessage_EJB8._5087, paramclass[k].getName());
                                    }
                                }
                            } else {
                                paramclass = new Class[0];
                            }

                            Method invokeMethod = appClass.getMethod(method.getMethodName(), paramclass);

                            Object[] args = jeus.ejb.util.StringUtil.getArgumentObjectsFromString(paramclass,
                                    type.getInvocationArgument());
                            // A static method is called without an instance. Otherwise every
                            // invocation creates a fresh instance through the public no-argument
                            // constructor.
                            if (Modifier.isStatic(invokeMethod.getModifiers())) {
                                invokeMethod.invoke(null, args);
                            } else {
                                invokeMethod.invoke(appClass.newInstance(), args);
                            }
                        }
                    } catch (Exception ex) {
                        if (logger.isLoggable(JeusMessage_Server1._408_LEVEL)) {
                            logger.log(JeusMessage_Server1._408_LEVEL, JeusMessage_Server1._408, ex);
                        }
                    }
                }
            } catch (Exception ex) {
                if (logger.isLoggable(JeusMessage_Server1._408_LEVEL)) {
                    logger.log(JeusMessage_Server1._408_LEVEL, JeusMessage_Server1._408, ex);
                }
            }
        }
    }

    /**
     * Creates a class loader over the archives of the given shared libraries.
     *
     * @throws JeusDeploymentException if a referenced library is not found
     */
    private ClassLoader createClassLoaderForLibrary(List<SharedLibraryRef> sharedLibraryRefList, String className)
            throws JeusDeploymentException {
        SharedLibraryManager sharedLibraryManager = SharedLibraryManager.getInstance();
        // The shared libraries are refreshed before lookup, so the references resolve against the
        // current library set.
        sharedLibraryManager.refresh();

        ArrayList<AbstractArchive> classpathArchiveList = new ArrayList<>();
        for (SharedLibraryRef sharedLibraryRef : sharedLibraryRefList) {
            try {
                List<ClassPathEntry> entries = sharedLibraryManager.getClassPathEntries(sharedLibraryRef);
                // A library that yields no entries adds nothing to the class path.
                if (entries == null) {
                    continue;
                }

                for (ClassPathEntry path : entries) {
                    try {
                        AbstractArchive archive = path.openArchive();
                        classpathArchiveList.add(archive);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (LibraryNotFoundException ex) {
                // A missing library aborts the whole loader. In invokeMethod, this shows up as a
                // logged failure for that invocation.
                throw new JeusDeploymentException(ex.getMessage(), ex);
            }
        }

        // The loader's parent is rootClassLoader, the common parent of the shared-library loaders.
        ClassLoader loader = ArchiveArrayClassLoader.createClassLoader(className,
                classpathArchiveList.toArray(AbstractArchive.nullArray), rootClassLoader, true,
                DeploymentContext.GRACEFUL_REDEPLOYMENT_STATUS.NONE, true);
        return loader;
    }

    /**
     * Suspends the running applications in reverse order and reports the
     * application states to the DAS.
     */
    @SuppressWarnings("deprecation")
    public void suspendApplications() {
        ApplicationDeploymentDescription deploymentDescription;
        // Walks the list from the last entry to the first (index i - 1). Only RUNNING applications
        // are suspended; their descriptions are marked DISTRIBUTED.
        for (int i = distributedApplicationList.size(); i > 0; i--) {
            deploymentDescription = distributedApplicationList.get(i - 1);

            ApplicationState state = ServerDeploymentService.getInstance()
                    .getApplicationState(deploymentDescription.getApplicationId());
            if (state == ApplicationState.RUNNING) {
                deploymentAdministrator.suspendApplication(deploymentDescription);
                deploymentDescription.setApplicationState(ApplicationState.DISTRIBUTED);
            }
        }
        // Application states are reported once, after the whole list has been handled.
        updateApplicationStateToDASOnBootTime();
    }

    /**
     * Shuts down the distributed applications in reverse order.
     * @param shutdownTimeout
     */
    public void shutdownApplications(long shutdownTimeout) {
        // Converts milliseconds to whole seconds for shutdownApplication: 30000 becomes 30, and
        // 1500 becomes 1. A zero or negative value is kept as it is.
        long remainedTime = shutdownTimeout > 0 ? shutdownTimeout / 1000 : shutdownTimeout;
        LeftTime leftTime = new LeftTime(remainedTime);

        ApplicationDeploymentDescription deploymentDescription;
        for (int i = distributedApplicationList.size(); i > 0; i--) {
            deploymentDescription = distributedApplicationList.get(i - 1);

            deploymentAdministrator.shutdownApplication(deploymentDescription, remainedTime);
            deploymentDescription.setApplicationState(ApplicationState.INSTALLED);

            remainedTime = leftTime.check();
            // After a limited budget runs out, the remaining applications get -1. With a zero
            // timeout, the remainder from leftTime is passed on unchanged.
            if (shutdownTimeout != 0 && remainedTime <= 0) {
                remainedTime = -1;
            }
        }
    }

    /**
     * Waits for running EJB requests, application by application in reverse list order. All
     * applications share one time budget.
     */
    public void waitUntilEjbRequestDone(long remainedTimeout) {
        LeftTime leftTime = new LeftTime(remainedTimeout);
        ApplicationDeploymentDescription deploymentDescription;
        for (int i = distributedApplicationList.size(); i > 0; i--) {
            deploymentDescription = distributedApplicationList.get(i - 1);

            deploymentAdministrator.waitUntilEjbRequestDone(deploymentDescription, leftTime.leftTime());

            leftTime.check();
        }

    }

    /**
     * Shuts down the server. The timeout is given in seconds.
     */
    public boolean shutdown(long shutdownTimeout) throws Throwable {
        return shutdown(false, shutdownTimeout);
    }

    /**
     * Set by every shutdown call. It decides whether the DAS is told to restart this server and
     * which exit code exit() uses.
     */
    private boolean selfdown = false;

    public boolean shutdown(boolean selfdown, long shutdownTimeout) throws Throwable {
        this.selfdown = selfdown;
        SecurityCommonService.checkPermissionWithCodeSubject(getPermissions().down);
        try {
            // The caller passes seconds and everything below works in milliseconds, so 30 becomes
            // 30000.
            shutdownTimeout = shutdownTimeout * 1000; // convert s to ms

            // start a thread that forces the server down after
            // shutdownTimeout.
            new DownThread(this, shutdownTimeout, Thread.currentThread()).start();
            return downServer(shutdownTimeout);
        } catch (Throwable th) {
            logger.log(JeusMessage_Server._559_LEVEL, JeusMessage_Server._559, th);
            // Any failure during shutdown is logged and still reported as a completed shutdown.
            return true;
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }

    /**
     * Builds the DAS-side name JEUS:j2eeType=J2EEDomain,JMXManager=<dasName>,name=<domain name>.
     */
    private ObjectName getDomainMBeanObjectName() throws MalformedObjectNameException {
        Hashtable<String, String> props = new Hashtable<String, String>();
        props.put("j2eeType", "J2EEDomain");
        props.put("JMXManager", dasName);
        props.put("name", getDomainName());
        return new ObjectName("JEUS", props);
    }

    /*
     * Waits for the shutdown timeout and then forces the server down.
     */
    public static class DownThread extends Thread {
        Server server;

        long shutdownTimeout;

        Thread downThreadInstance;

        public DownThread(Server server, long shutdownTimeout, Thread thread) {
            super("Server Down Waiter");
            this.server = server;
            this.shutdownTimeout = shutdownTimeout;
            this.downThreadInstance = thread;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void run() {
            // a non-positive shutdownTimeout means waiting without limit.
            long actualTimeout = shutdownTimeout > 0 ? shutdownTimeout : Long.MAX_VALUE;

            // sleep for shutdownTimeout
            try {
                // If this sleep is interrupted, the exception is only logged and the forced down
                // below goes ahead at once.
                Thread.sleep(actualTimeout);
            } catch (Exception e) {
                logger.log(JeusMessage_Server._560_LEVEL, JeusMessage_Server._560, e);
            }

            logger.log(JeusMessage_Server._561_LEVEL, JeusMessage_Server._561, server.getServerName(),
                    shutdownTimeout);
            // Releases the lock file and opens downSignal even if the normal shutdown never
            // reaches its own finally block.
            if (server.lockFile != null) {
                lockManager.releaseLock(server.lockFile);
            }
            downSignal.countDown();

            // interrupt main thread to immediately down server itself.
            downThreadInstance.interrupt();
        }
    }

    /**
     * Downs the server immediately, without a shutdown timeout.
     */
    @SuppressWarnings("deprecation")
    public boolean downServerForcibly() throws Throwable {
        SecurityCommonService.checkPermissionWithCodeSubject(getPermissions().down);
        try {
            // Blocks until whoever holds the state lock releases it. The lock is reentrant, so the
            // tryLock in downServer then succeeds for this thread instead of giving up.
            serverStateLock.lock();
            return downServer(-1);
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }

    private boolean downServer(long shutdownTimeout) throws Throwable {
        // Only one state change runs at a time. If a suspend, resume or other shutdown holds the
        // lock, this returns false at once instead of waiting.
        if (serverStateLock.tryLock()) {
            try {
                changedServerState(JeusServerState.SHUTTING_DOWN);
                // Any non-zero timeout, including the -1 of a forced down, sets the socket closing
                // wait to zero for the whole process.
                if (shutdownTimeout != 0) {
                    // reset socket's closing wait for force down
                    SocketStream.GRACE_CLOSING_TIMEOUT = 0;
                }

                // Transports are only pre-stopped here. They stay up until security and engines
                // are down, and their failures are ignored so shutdown continues.
                try {
                    baseUnifiedTransportServer.preStop();
                } catch (Throwable ignore) {
                }

                try {
                    for (TransportServer server : transportServers) {
                        server.preStop();
                    }
                } catch (Throwable ignore) {
                }

                if (shutdownTimeout >= 0) {
                    logger.log(JeusMessage_Server._261_LEVEL, JeusMessage_Server._261, shutdownTimeout);
                } else {
                    logger.log(JeusMessage_Server._262_LEVEL, JeusMessage_Server._262);
                }
                // thread에 걸린 interrupt flag는 다음부분이 수행되지 않도록 reset
                // 시킨다(주로
                // Socket 통신시 interrupt가 걸리고 통신을 할 경우 통신에러가 발생한다.
                Thread.interrupted();
                try {
                    // Order matters here. Engines and applications are suspended first, and what
                    // is left of the timeout goes to application shutdown. BEFORE_UNDEPLOY and
                    // AFTER_UNDEPLOY lifecycle methods run around that shutdown.
                    long remainedTime = preUndistributeOnShutdown(shutdownTimeout);
                    invokeMethod("BEFORE_UNDEPLOY");
                    shutdownApplications(remainedTime);
                    invokeMethod("AFTER_UNDEPLOY");

                    logger.flush();

                    shutdownSystemApps();

                    try {
                        // Engines are destroyed in reverse registration order, the same order used
                        // to notify and stop them.
                        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
                            JeusEngine jeusEngine = jeusEngines.get(i);
                            jeusEngine.destroyEngine();
                        }
                        webEngineOn.compareAndSet(true, false);
                        ejbEngineOn.compareAndSet(true, false);
                        jmsEngineOn.compareAndSet(true, false);

                        unregisterResourceRefs();

                        try {
                            stopTransactionManagerService();
                        } catch (Throwable ex) {
                            if (logger.isLoggable(JeusMessage_Server._96_LEVEL))
                                logger.log(JeusMessage_Server._96_LEVEL, JeusMessage_Server._96, ex);
                        }

                        try {
                            ORBManager.destroy();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Only a managed server that brings itself down asks the DAS to mark it
                        // for restart. The DAS may already be gone, so failures are dropped.
                        if (selfdown && !isAdminServer() && !serverContext.isIndependentMode()) {
                            ObjectName objectName = getDomainMBeanObjectName();
                            MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance()
                                    .getMBeanServerConnection(dasName);
                            // DAS might be stopped
                            try {
                                J2EEDomainMBean j2EEDomain = (J2EEDomainMBean) MBeanServerInvocationHandler
                                        .newProxyInstance(mbeanServerConn, objectName, J2EEDomainMBean.class,
                                                false);
                                j2EEDomain.setServerNeedToRestart(serverName, true);
                            } catch (Exception e) {
                                // do nothing
                            }
                        }

                        serverMBean.sendNotification("jeus.enginecontainer.poststop",
                                "engine container stopped",
                                jeus.util.server.JeusEnvironment.getCurrentServerName());
                        if (serverMBean != null) {
                            serverMBean = null;
                        }
                        stopJeusLifeCycleServices();

                        ConnectionPoolManager.destroy();
                        ClusterDataSourceManager.destroy();
                        UserLogger.flush();
                        UserLogger.close();
                    } catch (JeusServerException e) {
                        logger.log(JeusMessage_Server1._501_LEVEL, JeusMessage_Server1._501, e);
                    }

                    ScheduledExecutor.getInstance().cancelAll();

                    // security service down after engines down
                    try {
                        SecurityCommonService.securityDown();
                        logger.log(JeusMessage_Server._186_LEVEL, JeusMessage_Server._186);
                    } catch (Exception e) {
                        logger.log(JeusMessage_Server._187_LEVEL, JeusMessage_Server._187, e);
                    }

                    // Network Stopping
                    try {
                        baseUnifiedTransportServer.stop();
                    } catch (Throwable ignore) {
                    }

                    try {
                        for (TransportServer server : transportServers) {
                            server.stop();
                        }
                    } catch (Throwable ignore) {
                    }

                    try {
                        JMXManager.stop();
                    } catch (JeusServerException e) {
                        logger.log(JeusMessage_Server1._501_LEVEL, JeusMessage_Server1._501, e);
                    }

                    changedServerState(JeusServerState.SHUTDOWN);
                    if (logger.isLoggable(JeusMessage_Server._265_LEVEL)) {
                        logger.log(JeusMessage_Server._265_LEVEL, JeusMessage_Server._265);
                    }

                    return true;
                } finally {
                    if (lockFile != null) {
                        lockManager.releaseLock(lockFile);
                        lockFile.delete();
                    }
                    downSignal.countDown();
                }
            } finally {
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "shutdown", serverName,
                    Server.server.getServerState());
            return false;
        }
    }

    private long preUndistributeOnShutdown(long shutdownTimeout) {
        // Engines are told about the shutdown in reverse registration order before any of them is
        // suspended.
        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
            JeusEngine jeusEngine = jeusEngines.get(i);
            jeusEngine.notifyServerShutdown();
        }

        long remainedTime = suspendEngines(shutdownTimeout);
        serverMBean.sendNotification("jeus.enginecontainer.prestop", "container stopping", null);
        suspendApplications();
        serverMBean.sendNotification("jeus.container.down", "container is downed", null);
        return remainedTime;
    }

    private long suspendEngines(long shutdownTimeout) {
        long remainedTimeout = shutdownTimeout;

        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
            JeusEngine jeusEngine = jeusEngines.get(i);
            jeusEngine.blockNewRequests();
        }

        // Every engine stops taking new requests before any engine is stopped. Engines are stopped
        // in reverse registration order, and each one gets what the previous one left of the
        // budget.
        for (int i = jeusEngines.size() - 1; i >= 0; i--) {
            JeusEngine jeusEngine = jeusEngines.get(i);
            remainedTimeout = jeusEngine.stopEngine(remainedTimeout);

            // With a limited timeout, a used-up budget becomes -1 rather than 0 or a negative
            // remainder. For example, with 30000 given and the first engine returning 0, the next
            // engine gets -1. A zero or negative timeout is passed through unchanged.
            if (shutdownTimeout > 0 && remainedTimeout <= 0) {
                remainedTimeout = -1;
            }
        }

        return remainedTimeout;
    }

    /**
     * Suspends only a RUNNING server, and leaves it SUSPENDED. The time left after suspending the
     * engines is not used further.
     */
    public boolean suspendServer(long suspendTimeout) {
        if (serverStateLock.tryLock()) {
            try {
                if (!server.isRunning()) {
                    logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "suspend",
                            serverName, server.getServerState());
                    return false;
                }

                changedServerState(JeusServerState.SUSPENDING);
                suspendEngines(suspendTimeout);
                suspendApplications();
                changedServerState(JeusServerState.SUSPENDED);
                return true;
            } finally {
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "suspend", serverName,
                    server.getServerState());
            return false;
        }
    }

    /**
     * Resumes only a SUSPENDED server, through RESUMING to RUNNING.
     */
    public boolean resumeServer() {
        if (serverStateLock.tryLock()) {
            try {
                if (!server.isSuspended()) {
                    logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "resume",
                            serverName, server.getServerState());
                    return false;
                }

                changedServerState(JeusServerState.RESUMING);
                startupApplications();
                changedServerState(JeusServerState.RUNNING);
                return true;
            } finally {
                serverStateLock.unlock();
            }
        } else {
            logger.log(JeusMessage_Server._726_LEVEL, JeusMessage_Server._726, "resume", serverName,
                    server.getServerState());
            return false;
        }
    }


    public static long getPID() {
        return CUtility.thisProcessPID;
    }

    public long getUpTime() {
        long time = System.currentTimeMillis() - startedTime;
        // Clamped to zero when the clock reads earlier than startedTime.
        if (time <= 0L) {
            time = 0L;
        }
        return time;
    }

    public static long getStartedTime() {
        return startedTime;
    }

    /**
     * Releases and deletes the lock file and exits the process.
     */
    public void exit() {
        SecurityCommonService.checkPermissionWithCodeSubject(this.permissions.down);
        try {
            if (lockFile != null) {
                lockManager.releaseLock(lockFile);
                lockFile.delete();
            }
            downSignal.countDown();

            // to get server shutdown exitcode
            int exitCode = 0; // regular service server's exit code
            // On Unix the status keeps only the low 8 bits, so a self-down exits with status 206.
            if (this.selfdown) {
                exitCode = -50; // exit code of a self-down
            }

            // System.exit does not return, so the finally block runs only if something before this
            // line throws.
            System.exit(exitCode);
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }
}
