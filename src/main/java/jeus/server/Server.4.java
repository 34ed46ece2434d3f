package jeus.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.management.j2ee.J2EEDomain;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEResource;
import jeus.management.j2ee.J2EEServer;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.Environment;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.AuthorizationService;
import jeus.security.spi.SecurityInstaller;
import jeus.server.classloader.ApplicationRootClassLoader;
import jeus.server.classloader.RootClassLoader;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.config.HandlerTypeListModifyHandler;
import jeus.server.config.ObserverFactory;
import jeus.server.config.SystemLoggingTypeAddAndRemoveHandler;
import jeus.server.config.SystemLoggingTypeModifyHandler;
import jeus.server.service.ClassFTPService;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.server.service.SchedulerService;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.util.JeusServiceList;
import jeus.server.service.util.ManagedServerServiceList;
import jeus.util.FileMonitor;
import jeus.util.JeusRuntimeException;
import jeus.util.LicenseException;
import jeus.util.console.ServerOptionParser;
import jeus.util.file.FileLockManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.logging.SimpleFormatter;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_EJB8;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.properties.JeusSecurityProperties;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SecurityDomainType;
import jeus.xml.binding.jeusDD.SecurityDomainsType;
import jeus.xml.binding.jeusDD.SecurityManagerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

/**
 * Boots a managed server: acquires the per-server lock, configures logging, sets up encryption
 * keys and security, logs in to check boot permission, and starts and stops the registered JEUS
 * services.
 */
public class Server implements FileMonitor {
    
    protected static JeusLogger logger;
    
    /**
     * unit of JeusService
     */
    protected JeusServiceList serviceList = new ManagedServerServiceList();


    private static ApplicationRootClassLoader rootClassLoader;

    private static J2EEServer serverMBean;
    private static JDBCResourceInternal jdbcResourceMBean;

    private final jeus.util.server.ServerContext serverContext;
    private final JeusServerPermissions permissions;
    private final String serverName;
    private File lockFile;

    private static final FileLockManager lockManager;



    /**
     * Initializes the jeus logger for jeus server.  getLogger(String name)
     * method gets a logger of a jeus logger.
     * It take the name of logger as parameter.
     * The name starts with jeus then it can get hierarchy of logger.
     *
     * @throws JeusServerException
     */
    private void initJeusServerLogger() throws JeusServerException {
        // config the jeus.*
        acquireServerLock();

        JEUSServerDescriptor serverDesc =
                JEUSConfigurationRoot.getInstance().getServerDescriptor();

        try {
            /*
             * a missing server descriptor means that the jeus logger
             * cannot be initialized.
             */
            if (serverDesc == null) {
                throw new Exception(JeusMessageBundles.getMessage(
                        JeusMessage_Server1._824));

            }

            List<SystemLoggingType> systemLogging =
                    serverDesc.getSystemLoggingList();

            Logger logger = null;
            for (SystemLoggingType logging : systemLogging) {
                String loggerName = logging.getName();

                // Names starting with "jeus" get a JeusLogger, and all others get a plain JDK
                // logger.
                if (loggerName.startsWith("jeus")) {
                    logger = JeusLogger.getLogger(loggerName);
                } else {
                    logger = Logger.getLogger(loggerName);
                }

                jeus.util.server.ServerContext serverCtx = jeus.util.server.JeusEnvironment.currentServerContext();
                String baseDir = new File(serverCtx.getServerLogDirPath()).getCanonicalPath();
                JeusLoggerConfiguration.configLogger(logger, logging, RootClassLoaderHelper.loader, baseDir);

                // Two change listeners are added per configured logger, plus one for adding and
                // removing loggers, so configuration edits reach the live loggers.
                ConfigurationManagerAgentService.addDomainListener(ObserverFactory
                        .getObserver(new SystemLoggingTypeModifyHandler(loggerName)));

                ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(
                        new HandlerTypeListModifyHandler(loggerName)));
            }

            ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(
                    new SystemLoggingTypeAddAndRemoveHandler()));

            // Raw stdout formatting defaults to true when the descriptor leaves it unset.
            boolean logStdoutToRawFormat = true;
            if (serverDesc.getServerType().isSetLogStdoutToRawFormat()) logStdoutToRawFormat = serverDesc.isLogStdoutToRawFormat();
            SimpleFormatter.setLogStdoutToRawFormat(logStdoutToRawFormat);
        } catch (Throwable e) {
            throw new JeusServerException("failed to initialize jeus logger", e);
        }
    }

    private void acquireServerLock() {

        String tmpDirPath =  serverContext.getTmpDirPath();

        File tmpdir = new File(tmpDirPath);
        if (!tmpdir.exists()) {
            // The result of mkdirs is not checked. If the directory cannot be made, the lock
            // attempt below reports the failure.
            tmpdir.mkdirs();
        }

        // For a server named "server1", the lock file is "server1.lck" in the server's tmp
        // directory.
        lockFile = new File(tmpdir, serverName + ".lck");

        if (!lockManager.acquireLock(lockFile)) {
            throw new JeusRuntimeException(JeusMessage_Server._81, lockFile.getAbsolutePath());
        }
        if (logger.isLoggable(JeusMessage_Server._82_LEVEL)) {
            logger.log(JeusMessage_Server._82_LEVEL, JeusMessage_Server._82, lockFile);
        }
    }

    private void initializeSecurityKeyAndPasswords(jeus.util.server.DomainContext domainContext,
                                                   ServerOptionParser serverOptionParser) throws JeusServerException {
        // Initialize security key and passwords
        EncryptionUtil.init(domainContext.getSecurityDirPath(), CommonProcessInitializer.PROVIDER);

        File tempFile = null;
        tempFile = new File(domainContext.getPasswordFilePath(serverName));
        String masterPassword = null;

        String userPassword = null;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(tempFile);
            br = new BufferedReader(fr);

            String readLine;
            // Only lines with the exact prefixes "user_password:" or "master_password:" count; if
            // a prefix appears twice, the later line wins. For example, "user_password:abc" yields
            // "abc".
            while ((readLine = br.readLine()) != null) {
                if (readLine.startsWith("user_password:")) {
                    userPassword = readLine.substring("user_password:".length());
                } else if (readLine.startsWith("master_password:")) {
                    masterPassword = readLine.substring("master_password:".length());
                }
            }
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_Security._119_LEVEL)) {
                logger.log(JeusMessage_Security._119_LEVEL, JeusMessage_Security._119, tempFile.getPath(), e);
            }
            throw new JeusServerException(JeusMessageBundles
                    .getMessage(JeusMessage_Security._119));
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                if (logger.isLoggable(JeusMessage_Security._119_LEVEL)) {
                    logger.log(JeusMessage_Security._119_LEVEL,
                            JeusMessage_Security._119, tempFile.getPath());
                }
            } finally {
                // The password file is deleted on every path, even when reading it failed, so it
                // is single use and has to be written again before each start.
                if (tempFile != null) {
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
        }

        // A password already given on the command line takes precedence over the one from the
        // file.
        if (serverOptionParser.getPassword() == null) {
            serverOptionParser.setPassword(userPassword);
        }

        if (EncryptionUtil.isProtected()) {
            String master;
            master = JeusSecurityProperties.MASTER_PASSWORD;

            // A master password from the security properties must validate against the stored
            // keys. Without one, the encoded value from the file is taken as is and is not
            // validated here.
            if (master == null) {
                if(masterPassword!=null){
                    EncryptionUtil.setMasterPasswordEncoded(masterPassword);
                }
            } else {
                if (!EncryptionUtil.masterPasswordValidation(master)) {
                    if (logger.isLoggable(JeusMessage_Security._53_LEVEL)) {
                        logger.log(JeusMessage_Security._53_LEVEL,
                                "[ERROR] The master password is incorrect. " +
                                        "Unable to use the secret keys in {0}.",
                                EncryptionUtil.getSecretKeyPath());
                    }
                    throw new JeusServerException(JeusMessageBundles.getMessage(
                            JeusMessage_Security._53, EncryptionUtil.getSecretKeyPath()));
                } else {
                    EncryptionUtil.setMasterPassword(master);
                }
            }
        }
        // Runs whether or not the keys are protected, so the encryption info is always cached
        // before security is installed.
        EncryptionUtil.cacheEncryptionInfo();
    }

    private void installSecurity(JEUSDomainDescriptor domainDesc,
                                 JEUSServerDescriptor serverDesc) throws JeusServerException {
        try {
        DomainType domainType = domainDesc.getDomainType();

            Environment env = Environment.getMasterConfiguration();
        SecurityManagerType securityManagerType = null;
        if (domainType != null && domainType.isSetSecurityManager()) {
            securityManagerType = domainType.getSecurityManager();
        }

        if (securityManagerType != null) {
            if (securityManagerType.isSetConnectRetries()) {
                env.setRetries(securityManagerType.getConnectRetries());

            }
            SecurityDomainsType securityDomainsType =
                    securityManagerType.getSecurityDomains();

            if (securityDomainsType != null) {
                List<SecurityDomainType> domains = securityDomainsType.getSecurityDomain();

                Iterator<SecurityDomainType> iter = domains.iterator();
                List<String> domainNames = new ArrayList<String>();

                while (iter.hasNext()) {
                    SecurityDomainType securityDomainType = iter.next();
                    domainNames.add(securityDomainType.getName());
                    env.getDomainsInfoMap().put(securityDomainType.getName(), securityDomainType);
                }

                // Domain names keep their configuration order. env.domains is only replaced when a
                // security-domains element is configured.
                env.domains = domainNames.toArray((new String [domainNames.size()]));
            }
        }

        // Only this server's own host and listen port are given as the security endpoint.
        String[] hostList = new String[1];
        int[] portList = new int[1];
        hostList[0] = jeus.util.server.JeusEnvironment.currentServerContext().getLocalHostName();
        portList[0] = jeus.util.server.JeusEnvironment.currentServerContext().getListenPort();
        env.remoteBaseSecurityPorts = portList;
        env.hostNames = hostList;
        // Any property value other than "true" (ignoring case) turns security off. An unset
        // property keeps it on.
        env.securitySwitch = Boolean.valueOf(System.getProperty("jeus.security.enable", "true"));

        SecurityInstaller.installSecurity(env);
        } catch (Throwable ex) {
            throw new JeusServerException(JeusMessage_Server._185, ex);
        }
    }

    private String[] login(ServerOptionParser serverOptionParser) throws JeusServerException {
        // Login to SYSTEM_DOMAIN
        String username = serverOptionParser.getUsername();
        String password = serverOptionParser.getPassword();

        // Both a username and a password are needed for a named login. Otherwise an anonymous
        // subject logs in, and the boot permission is still checked for it.
        if(username!=null && password!=null) {
            try {
                SecurityCommonService.loginWithRuntimeException(Subject.makeSubject("SYSTEM_DOMAIN", username, password));
            } catch (Exception e) {
                // The underlying cause is attached only when FINE logging is on.
                if (logger.isLoggable(Level.FINE)) {
                    throw new JeusServerException(JeusMessage_Security._83, e);
                } else {
                    throw new JeusServerException(JeusMessage_Security._83);
                }
            }
        } else {
            // login anonymously to get an initial credential
            SecurityCommonService.loginWithRuntimeException(new AnonymousSubject("SYSTEM_DOMAIN"));
        }

        try {
            AuthorizationService.authorize("default", permissions.boot, SecurityCommonService.getCurrentSubject());
        } catch (ServiceException e) {
            throw new JeusServerException(e.getMessage());
        } catch (jeus.security.base.SecurityException e) {
            throw new JeusServerException(e.getMessage());
        } finally {
            // Always logs out, so the boot check leaves no subject logged in even when
            // authorization fails.
            SecurityCommonService.logoutWithRuntimeException();
        }

        // The password returned may be the one read from the password file.
        return new String[] {username, password};
    }

    public void startJeusService(String serviceName) throws JeusServerException {
        Object instance = null;
        try {
            Class serviceClass = RootClassLoaderHelper.loader.loadClass(serviceName);
            // every JeusService has getInstance method
            try{
                Method getInstanceMethod = serviceClass.getMethod("getInstance");
                // getInstanceMethod is a static method. if you try to invoke you don't need instance. So you can use null.
                instance = getInstanceMethod.invoke(null);
                // if instance is JeusService, it can create mbean.
                if (isServiceMBean(instance)) {
                    if (instance instanceof JDBCResourceInternal) {
                        ((JDBCResourceInternal)instance).createMBean(getServerName(), getObjectName());
                        // A JDBC resource only gets its MBean. It returns before the lifecycle
                        // start and the "started" log, so it never appears in the started-services
                        // list.
                        return;
                    } else {
                        // Parent type 0 registers the MBean with no parent, 1 under the domain
                        // MBean, and 2 under this server's MBean. Any other value creates no
                        // MBean.
                        if(((JEUSService)instance).getParentType() == 0) {
                            ((JEUSService)instance).createMBean(null, null);
                        } else if(((JEUSService)instance).getParentType() == 1){
                            ((JEUSService)instance).createMBean(getServerName(), getDomainMBeanObjectName());
                        } else if(((JEUSService)instance).getParentType() == 2) {
                            ((JEUSService)instance).createMBean(getServerName(), getObjectName());
                        }
                    }
                }
                if (isLifeCycle(instance)) {
                    ((JeusLifeCycleService)instance).startService();
                    serviceList.addStartedService(
                            (JeusLifeCycleService) instance);

                }

                if (logger.isLoggable(JeusMessage_Server._244_LEVEL)) {
                    logger.log(JeusMessage_Server._244_LEVEL,
                               JeusMessage_Server._244, serviceName);
                }
            }catch(LicenseException e){
                // A LicenseException is logged and swallowed. The method returns normally, the
                // service is neither started nor added to the started list, and any MBean already
                // created is kept.
                logger.log(Level.SEVERE, e.getMessage());
            } 
        } catch (Exception e) {
            // On failure, the MBean is destroyed only when the instance was already obtained. A
            // failure in loadClass or getInstance leaves instance null, and nothing is destroyed.
            if (isServiceMBean(instance)) {
                    ((J2EEManagedObject) instance).destroyMBean();
            }

            if (e instanceof JeusServerException) {
                throw (JeusServerException) e;
            } else {
                throw new JeusServerException(JeusMessage_Server._245,
                                              serviceName,
                                              e);
            }
        }
    }

    protected boolean isServiceMBean(Object service) {
        return ((service instanceof JEUSService) ||
            (service instanceof J2EEResource));
    }

    protected boolean isLifeCycle(Object service) {
        return (service instanceof JeusLifeCycleService);
    }

    private void startJeusServicesOnBoot() throws JeusServerException {
        for (String service : serviceList.getServices()) {
            Object instance = null;
            try {
                Class serviceClass =
                        RootClassLoaderHelper.loader.loadClass(service);
                Method getInstanceMethod =
                        serviceClass.getMethod("getInstance");
                // getInstanceMethod is a static method. if you try to invoke you don't need instance. So you can use null.
                instance = getInstanceMethod.invoke(null);
                // getInstance is called here only to check the boot flag, and startJeusService
                // looks the instance up again, so a service's getInstance must return the same
                // object on repeated calls.
                if (instance == null || !isStartOnBooting(instance)) {
                    continue;
                }
                startJeusService(service);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(JeusMessage_Server._245_LEVEL,
                               JeusMessage_Server._245, service);
                }
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(JeusMessage_Server._245_LEVEL,
                               JeusMessage_Server._245, service, e);
                }
                continue;
            }

            // The server and JDBC references are recorded only after a successful start, because
            // failed services have already continued past this point.
            if (instance instanceof J2EEDomain) {
                setDomainMBean(instance);
            }

            if (instance instanceof J2EEServer) {
                serverMBean = (J2EEServer) instance;
                serverContext.setRuntimeObjectName(serverMBean.getObjectName());
            }

            if (instance instanceof JDBCResourceInternal) {
                jdbcResourceMBean = (JDBCResourceInternal) instance;
            }
        }
    }
    
    protected void setDomainMBean(Object instance) {
    }

    protected boolean isStartOnBooting(Object service) {
        // Services without a lifecycle always start at boot. Lifecycle services start only if
        // their own flag allows it.
        return (!(service instanceof JeusLifeCycleService) ||
                ((JeusLifeCycleService) service).isStartOnBoot());
    }

    /**
     * Clearing the boot flags only affects services started after this call, so it has to run
     * before startJeusServicesOnBoot.
     */
    private void filterServices(JEUSServerDescriptor serverDesc) {
        if (!serverDesc.isClassFTPEnabled())
            ClassFTPService.getInstance(). setStartOnBoot(false);

        if ((serverDesc.getSchedulerDescriptor() == null) ||
                (!serverDesc.getSchedulerDescriptor().isEnabled())) {
            SchedulerService.getInstance(). setStartOnBoot(false);
        }
    }

    private void stopJeusLifeCycleServices() throws JeusServerException {
        List<JeusLifeCycleService> services =
                serviceList.getStartedServices();

        // Stops services in the reverse of their start order. The index walk goes from the end, so
        // removing each stopped service from the list does not shift entries still to be visited.
        for (int i = services.size(); i > 0; i--) {
            stopJeusLifeCycleService(services.get(i - 1));
        }
    }

    public void stopJeusLifeCycleService(String serviceName) throws JeusServerException {
        List<JeusLifeCycleService> services = serviceList.getStartedServices();
        for(JeusLifeCycleService aService : services) {
            if(aService.getServiceName().equals(serviceName)) {
                stopJeusLifeCycleService(aService);
            } 
        }
    }

    private void stopJeusLifeCycleService(JeusLifeCycleService service)
            throws JeusServerException {
        try {
            // If stopService throws, the MBean is not destroyed and the service stays in the
            // started list, so a later stop will try it again.
            service.stopService();

            if (isServiceMBean(service)) {
                ((JEUSService) service).destroyMBean();
            }

            serviceList.removeStartedService(service);

            if (logger.isLoggable(JeusMessage_Server._246_LEVEL)) {
                logger.log(JeusMessage_Server._246_LEVEL,
                           JeusMessage_Server._246,
                           service.getServiceName());
            }
        } catch (Throwable e) {
            throw new JeusServerException(JeusMessage_Server._247,
                                          service.getServiceName(), e);
        }
    }

    public static void initRootClassLoader()
            throws EJBServerException {
        ApplicationRootClassLoader loader;

        try {
            // The first call adopts the engine container loader that already exists. Later calls
            // detach it, clear it, and install a fresh loader under the root loader.
            if (!ApplicationRootClassLoader.isInitialized()) {
                loader = (ApplicationRootClassLoader)((RootClassLoader)RootClassLoaderHelper.loader).getEngineContainerClassLoader();
                ApplicationRootClassLoader.setInitialized();
            } else {
                loader = (ApplicationRootClassLoader)((RootClassLoader)RootClassLoaderHelper.loader).unsetEngineContainerClassLoader();
                loader.clear();
                loader = new ApplicationRootClassLoader(RootClassLoaderHelper.loader);
                ((RootClassLoader)RootClassLoaderHelper.loader).setEngineContainerClassLoader(loader);
            }

            rootClassLoader = loader;
        } catch (Throwable ex) {
            // Any failure is logged and rethrown as EJBServerException, and rootClassLoader is
            // left unchanged.
            logger.log(JeusMessage_EJB8._5079_LEVEL, JeusMessage_EJB8._5079,
                       ex);
            throw new EJBServerException(JeusMessage_EJB8._5079, ex);
        }
    }
}
