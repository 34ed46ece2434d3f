/*
 * Runs an EJB engine as a server that keeps its shared state in static fields: main checks the
 * license, logs in, builds the server from the engine descriptor named by its first argument,
 * registers a management bean and starts the timer container, and down takes all of this apart
 * again. Deployed modules live in a static table keyed by module name. deploy builds descriptor
 * pairs, web-service stubs and endpoints, security policy, transaction maps, primary keys, schema
 * and bean code, compiles, and then creates one container per bean before recording the module
 * entry. A failure records a step number, so containers made so far can be undeployed before the
 * error is rethrown. undeploy, suspend, resume and the query methods look entries up in that
 * table, while TimerTimeout, the TimerEnabled callback given to SimpleTimer, passivates the
 * modules.
 */
package jeus.ejb.ejbserver;

import static jeus.util.message.JeusMessage_EJB11._7183;
import static jeus.util.message.JeusMessage_EJB11._7183_LEVEL;
import static jeus.util.message.JeusMessage_EJB8.*;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.FileArchive;
import jeus.descriptor.ejb.TransactionInfo;
import jeus.ejb.compiler.EJBPkeyGenerator;
import jeus.ejb.compiler.EJBSourceGenerator;
import jeus.ejb.container.BMEntityContainer;
import jeus.ejb.container.CMEntityContainer;
import jeus.ejb.container.Container;
import jeus.ejb.container.MessageDrivenContainer;
import jeus.ejb.container.StatefulSessionContainer;
import jeus.ejb.container.StatelessSessionContainer;
import jeus.ejb.container.TimerContainer;
import jeus.ejb.ejbserver.containerinfo.BMEntityContainerInfo;
import jeus.ejb.ejbserver.containerinfo.CMEntityContainerInfo;
import jeus.ejb.ejbserver.containerinfo.ContainerInfo;
import jeus.ejb.ejbserver.containerinfo.EJBInfo;
import jeus.ejb.ejbserver.containerinfo.EJBModuleInfo;
import jeus.ejb.ejbserver.containerinfo.MessageDrivenContainerInfo;
import jeus.ejb.ejbserver.containerinfo.StatefulSessionContainerInfo;
import jeus.ejb.ejbserver.containerinfo.StatelessSessionContainerInfo;
import jeus.ejb.schema.BeanSchema;
import jeus.ejb.schema.EJBSQLGeneratorException;
import jeus.ejb.schema.ModuleSchema;
import jeus.ejb.util.EJBCompiler;
import jeus.ejb.util.EJBRootClassLoader;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.ejb.EJBEngineMo;
import jeus.security.base.Policy;
import jeus.security.container.ejb.EJBSecurity;
import jeus.security.util.LoginUtil;
import jeus.util.file.ConfigFile;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.service.descriptor.EJBMainDescriptorFile;
import jeus.util.EmailSender;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusException;
import jeus.util.JeusPort;
import jeus.util.JeusRootClassLoader;
import jeus.util.JeusRuntimeException;
import jeus.util.Runner;
import jeus.util.SimpleTimer;
import jeus.util.TimerEnabled;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusEJBProperties;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.webservices.deploy.client.EJBContainerWSStubGenerator;
import jeus.webservices.deploy.service.ServiceClientDDInitializer;
import jeus.webservices.deploy.service.ServiceGenerator;
import jeus.xml.binding.ejbHelper.BMEntityBeanPair;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.ejbHelper.CMEntityBeanPair;
import jeus.xml.binding.ejbHelper.EJBDescriptorValidationException;
import jeus.xml.binding.ejbHelper.EntityBeanPair;
import jeus.xml.binding.ejbHelper.MessageDrivenBeanPair;
import jeus.xml.binding.ejbHelper.ModulePair;
import jeus.xml.binding.ejbHelper.StatefulSessionBeanPair;
import jeus.xml.binding.ejbHelper.StatelessSessionBeanPair;
import jeus.xml.binding.j2ee.ContainerTransactionType;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.JavaTypeType;
import jeus.xml.binding.j2ee.MethodIntfType;
import jeus.xml.binding.j2ee.MethodParamsType;
import jeus.xml.binding.j2ee.MethodType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.TransAttributeType;
import jeus.xml.binding.jeusDD.ActiveManagementType;
import jeus.xml.binding.jeusDD.EjbEngine;
import jeus.xml.binding.jeusDD.InvokeHttpType;
import jeus.xml.binding.jeusDD.JeusEjbDd;
import jeus.xml.binding.jeusDD.ServiceClientType;
import jeus.xml.binding.jeusDD.SmtpSenderType;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

/**
 * Implements TimerEnabled so that the SimpleTimer built in the constructor and in updateResolution
 * can take this object as its target; TimerTimeout is the callback.
 */
public final class EJBServer implements TimerEnabled {

    /**
     * Period given to both ActiveManager and SimpleTimer. It is read from the engine descriptor in
     * initEnvironment, replaced by updateResolution, and stays zero when no engine name was set.
     */
    private long resolution;
    /**
     * Shared by all instances and maps a module name to its EJBModuleEntry. deploy adds an entry
     * only when it is not just generating code, undeploy removes it after its containers are gone,
     * and getEJBInfo and TimerTimeout iterate over clones of it.
     */
    private static final Hashtable modules = new Hashtable();
    /**
     * Set only by the argument constructor. getEJBInfo reads its memory figures from it, so it
     * stays null after the no-argument constructor.
     */
    private Runtime runtime;
    /**
     * Static, so the static down method can stop it without an instance. updateResolution exits
     * the running timer before replacing it.
     */
    private static SimpleTimer timer;
    /**
     * Read by initEnvironment, so main assigns it from the first argument before it constructs the
     * server. When it is null, no engine descriptor is loaded at all.
     */
    public static String engineName;

    /**
     * Engine descriptor loaded in initEnvironment. The argument constructor, the HTTP invocation
     * step in deploy and initTimerContainer all read it.
     */
    private EjbEngine ejbEngineDesc = null;
    public static EJBRootClassLoader rootClassLoader = null;

    /**
     * Built and started by the argument constructor from the descriptor's active-management
     * limits, and closed in down when it is set.
     */
    public static ActiveManager activeManager;
    /**
     * Copied from the descriptor's user-notify flag in the argument constructor.
     */
    public static boolean isUserLogging = false;
    public static EmailSender emailSender = null;

    /**
     * Set first thing in down; TimerTimeout returns at once while it is true. The argument
     * constructor clears it.
     */
    public static boolean DOWN = false;

    /**
     * Created by initTimerContainer during main and shut down in down.
     */
    private static TimerContainer timerContainer;
    /**
     * Assigned by the no-argument constructor and by main. down undeploys modules through it, so
     * it must be set before down runs.
     */
    public static EJBServer server;

    /**
     * Management bean created in main and destroyed in down.
     */
    public static J2EEManagedObject engineMo;

    /**
     * Non-null only while a full, non-fast deploy is running, because the finally block of deploy
     * clears the field again.
     */
    public EJBCompiler getEJBCompiler() {
        return ejbCompiler;
    }

    private EJBCompiler ejbCompiler = null;

    public static EJBServer getServer() {
        return server;
    }

    /**
     * ejbserver의 default constructor.
     */
    public EJBServer() {
        // Recorded before initEnvironment runs, so it is set even when initialisation fails and
        // the failure is only logged.
        server = this;
        try {
            // Any failure is logged and swallowed, which leaves ejbEngineDesc null. This
            // constructor starts neither an active manager nor a timer.
            initEnvironment();
        } catch (EJBServerException e) {
            if (logger.isLoggable(_7183_LEVEL)) {
                logger.log(_7183_LEVEL, _7183, e);
            }
        }
    }

    /**
     * Parameter type lists for the reflective lookups in checkPrimaryKeyClass: hashCode() takes
     * none and equals takes one Object.
     */
    private static final Class[] NULL_CLASS = new Class[0];
    private static final Class[] OBJECT_CLASS = new Class[] {Object.class};

    /**
     * Unlike the no-argument constructor, this one lets failures propagate and does not store
     * itself in server; main does that assignment.
     */
    public EJBServer(String[] args) throws EJBServerException, JeusException {
        DOWN = false;
        initEnvironment();

        // ejbEngineDesc is non-null here only if engineName was set before construction, as main
        // does.
        ActiveManagementType activeManagementType = ejbEngineDesc
                .getActiveManagement();
        SmtpSenderType emailDesc = activeManagementType.getEmailNotify();

        try {
            // Receives the descriptor's maximum blocked threads and maximum idle time, the same
            // resolution the timer gets, and the email-notify settings.
            activeManager = new ActiveManager(
                    activeManagementType.getMaxBlockedThread(),
                    activeManagementType.getMaxIdleTime(), resolution, emailDesc);

            activeManager.start();
            if (logger.isLoggable(_5054_LEVEL)) {
                logger.logp(_5054_LEVEL, "EJBServer", "<init>", _5054);
            }
        } catch (Throwable t) {
            if (logger.isLoggable(_5055_LEVEL)) {
                logger.logp(_5055_LEVEL, "EJBServer", "<init>", _5055, t);
            }
            throw new EJBServerException(_5055, t);
        }

        isUserLogging = ejbEngineDesc.isEnableUserNotify();

        // Kept so that getEJBInfo can report total and free memory.
        runtime = Runtime.getRuntime();

        try {
            // Created only after the active manager has started, with this object as its
            // TimerEnabled target and the descriptor's resolution as its period.
            timer = new SimpleTimer(resolution, this);
            timer.start();

            if (logger.isLoggable(_5060_LEVEL)) {
                logger.logp(_5060_LEVEL, "EJBServer", "<init>", _5060);
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(_5061_LEVEL)) {
                logger.logp(_5061_LEVEL, "EJBServer", "<init>", _5061, ex);
            }
            throw new EJBServerException(_5061, ex);
        }
    }

    public EjbEngine getEjbEngineDescriptor() {
        return ejbEngineDesc;
    }

    /**
     * Restarts the passivation timer with a new period.
     */
    public void updateResolution(long resolution) {
        // Any existing timer is exited first, then a new one is started with the given period.
        // With no timer yet, one is simply created.
        this.resolution = resolution;
        if (timer != null)
            timer.exit();
        timer = new SimpleTimer(resolution, this);
        timer.start();
    }

    /**
     * Loads the class logger, requires JEUS_HOME, and, when an engine name is set, reads the
     * engine descriptor and sets the code base property. Both constructors call it.
     */
    private void initEnvironment() throws EJBServerException {
        try {
            // Assigns the static logger that every method logs through, static ones included.
            // Static methods such as getContainer therefore rely on a constructor having run
            // first.
            logger = (JeusLogger) JeusLogger
                    .getLogger("jeus.ejb.ejbserver.EJBServer");
        } catch (Exception e) {
            throw new JeusRuntimeException("Cannot initialize logger");
        }

        // Without JEUS_HOME the method fails here, before any descriptor is read.
        if (JeusBootstrapProperties.JEUS_HOME == null) {
            if (logger.isLoggable(_5063_LEVEL)) {
                logger.logp(_5063_LEVEL, "EJBServer", "initEnvironment", _5063);
            }
            throw new EJBServerException(_5063);
        }

        if (engineName != null) {
            try {
                // The descriptor file is resolved by engine name and read from the configured
                // config archive.
                EJBMainDescriptorFile descFile = new EJBMainDescriptorFile(
                        engineName, new ConfigFile());
                ejbEngineDesc = (EjbEngine) descFile
                        .getDeploymentDescriptor(JeusManagerPropertyValues
                                .getConfigArchive());
                resolution = ejbEngineDesc.getResolution();

                System.setProperty(
                        "jeus.ejb.codebase",
                        "jeuscftp://" + Container.getJndiUrl() + ":"
                                + JeusPort.ClassFTP + "/JeusEJBApp/");
            } catch (Throwable exc) {
                throw new EJBServerException(_5066, exc);
            }
        }
        if (logger.isLoggable(_5067_LEVEL)) {
            logger.logp(_5067_LEVEL, "EJBServer", "initEnvironment", _5067);
        }
    }

    /**
     * Finds a deployed bean's container by module and bean name. An unknown module is logged and
     * gives null; an unknown bean in a known module gives null without logging.
     */
    public static Container getContainer(String moduleName, String beanName) {
        EJBModuleEntry moduleEntry = (EJBModuleEntry) modules.get(moduleName);

        if (moduleEntry == null) {
            if (logger.isLoggable(_5077_LEVEL)) {
                logger.logp(_5077_LEVEL, "EJBServer", "getContainer", _5077,
                        moduleName);
            }
            return null;
        }
        return (Container) moduleEntry.getContainerList().get(beanName);
    }

    /* for simple types */
    public static Object getObjectFromString(Class cl, String s)
            throws EJBServerException {
        if (cl != String.class)
            s = s.trim();

        if (cl == boolean.class) {
            // Boolean.valueOf gives true only for "true" in any case. Values such as "yes" or "1"
            // give false rather than an error.
            return Boolean.valueOf(s);
        } else if (cl == byte.class) {
            return new Byte(s);
        } else if (cl == char.class) {
            // Only a length above one is rejected here. An empty string reaches charAt(0), which
            // throws StringIndexOutOfBoundsException.
            if (s.length() > 1)
                throw new EJBServerException(_5090, s);
            return new Character(s.charAt(0));
        } else if (cl == short.class) {
            return new Short(s);
        } else if (cl == int.class) {
            return new Integer(s);
        } else if (cl == long.class) {
            return new Long(s);
        } else if (cl == float.class) {
            return new Float(s);
        } else if (cl == double.class) {
            return new Double(s);
        } else if (cl == String.class) {
            return s;
        } else
            throw new EJBServerException(_5091, cl.toString());
    }

    /**
     * Deploys one EJB module and returns its entry together with the beans that failed. It is
     * synchronized on the server, so on one server instance a deploy and TimerTimeout do not run
     * at the same time. The steps run in order: descriptors, flags and compiler, duplicate check,
     * web-service references and endpoints, security policy, transaction info, primary keys,
     * schema, bean deployment, compile and class registration, and module registration. With
     * isOnlyGenerating set, code is generated but no container is created and the module is not
     * recorded.
     */
    public synchronized EJBModuleEntry deploy(FileArchive jarArchive,
            boolean fastDeploy, boolean forcedCompile, boolean isKeepGenerated,
            ArchiveArrayClassLoader loader, String appName,
            boolean isOnlyGenerating, FileArchive clientViewArchive,
            Policy appPolicy, EjbJar ejbJar, JeusEjbDd ejbDD,
            boolean compileAllBeans, String securityDomainName,
            String moduleName) throws EJBServerException {
        if (logger.isLoggable(_5103_LEVEL)) {
            logger.log(_5103_LEVEL, _5103);
        }
        // The start message is logged only when generated sources are not being kept. The module
        // descriptor may still turn that flag on below.
        if (!isKeepGenerated) {
            if (logger.isLoggable(_5099_LEVEL)) {
                logger.logp(_5099_LEVEL, "EJBServer", "deploy", _5099,
                        new Object[] {jarArchive.getArchiveUri(), appName });
            }
        }

        EJBModuleEntry ejbModuleEntry = null;
        // Starts empty and is replaced by the list the schema step returns. Bean deployment
        // failures are appended to it, and its contents become the entry's failed-bean info.
        List failedBeans = new ArrayList();

        if (logger.isLoggable(_5104_LEVEL)) {
            logger.logp(_5104_LEVEL, "EJBServer", "deploy", _5104);
        }
        ModulePair modulePair = null;

        try {
            // Pairs the standard and JEUS descriptors for the module. Its fast-deploy and
            // keep-generated flags are applied further down.
            modulePair = new ModulePair(ejbJar, ejbDD, moduleName,
                    securityDomainName, jarArchive.getArchiveUri());

            // WebService 설치
            if ((jarArchive.getEntry("META-INF/webservices.xml") != null)
                    && (jarArchive.getEntry("META-INF/jeus-webservices-dd.xml") != null)) {
                if (logger.isLoggable(_5107_LEVEL)) {
                    logger.logp(_5107_LEVEL, "EJBServer", "deploy", _5107);
                }
                WebservicesPair wsPair = WebservicesPair.makeNewPair(
                        "META-INF", jarArchive);
                modulePair.setWebservicesPair(wsPair);
                if (logger.isLoggable(_5108_LEVEL)) {
                    logger.logp(_5108_LEVEL, "EJBServer", "deploy", _5108);
                }
            }
        } catch (EJBDescriptorValidationException e) {
            if (logger.isLoggable(_5109_LEVEL)) {
                logger.logp(_5109_LEVEL, "EJBServer", "deploy", _5109, e);
            }
            throw new EJBServerException(
                    "exception occurred while validating deploy descriptor", e);
        } catch (IOException e) {
            if (logger.isLoggable(_5110_LEVEL)) {
                logger.logp(_5110_LEVEL, "EJBServer", "deploy", _5110, e);
            }
            throw new EJBServerException(
                    "exception occured while creating deploy descriptor information",
                    e);
        } catch (JAXBException e) {
            if (logger.isLoggable(_5111_LEVEL)) {
                logger.logp(_5111_LEVEL, "EJBServer", "deploy", _5111, e);
            }
            throw new EJBServerException(
                    "exception occured by JAXB implementation", e);
        }

        // The descriptor can force fast deploy on, but forcedCompile is checked after it and wins:
        // fastDeploy false, descriptor fast deploy true and forcedCompile true end as false. The
        // descriptor can turn keep-generated on but never off.
        if (modulePair.isFastDeploy())
            fastDeploy = true;
        if (forcedCompile)
            fastDeploy = false;
        if (modulePair.isKeepGenerated())
            isKeepGenerated = true;

        // jar를 classpath에 추가해서 컴파일 한다.
        if (!fastDeploy) {
            // Only a full deploy gets a compiler. With fast deploy the field stays null and the
            // compile step below is skipped.
            ejbCompiler = new EJBCompiler();
            // The classpath is the module jar, then the client view archive, then the loader's
            // root class paths, joined by the platform path separator, e.g. a.jar:client:root on
            // Unix. The client view archive URI is also passed as the second argument.
            ejbCompiler.init((jarArchive.getArchiveUri() + File.pathSeparator
                    + clientViewArchive.getArchiveUri()) + File.pathSeparator
                    + JeusRootClassLoader.getRootClassPaths(loader),
                    clientViewArchive.getArchiveUri(), isKeepGenerated);
        }

        try {
            if (logger.isLoggable(_5112_LEVEL)) {
                logger.logp(_5103_LEVEL, "EJBServer", "deploy", _5103);
                if (logger.isLoggable(_5112_LEVEL)) {
                    logger.logp(_5112_LEVEL, "EJBServer", "deploy", _5112,
                            moduleName);
                }
            }

            // A module name already in the table is rejected unless the call is only generating
            // code, because generate-only runs never add to the table.
            if (!isOnlyGenerating && modules.get(moduleName) != null) {
                if (logger.isLoggable(_5113_LEVEL)) {
                    logger.logp(_5113_LEVEL, "EJBServer", "deploy", _5113,
                            moduleName);
                }
                throw new EJBServerException(
                        ErrorMsgManager.getLocalizedString(_5113, moduleName));
            }

            List beanlist = modulePair.getBeanPairList();
            List relationList = modulePair.getRelationPairList();

            Throwable exception = null;

            // Records where a failure happened: 2 for the primary key check, 3 for schema
            // generation, 4 for bean deployment, 5 for compiling and loading the generated classes
            // and 8 for registration. Failures caught by the outer catch leave it unchanged. Only
            // steps 4 to 8 lead to container cleanup below.
            int failedStep = 0;

            // Keeps beans in deployment order and is sized at twice the bean count. Failure
            // cleanup and the module entry both use this same map.
            Map containerList = new LinkedHashMap(beanlist.size() * 2);

            try {
                // deploy ejb client ref for all beans
                deployWSReference(jarArchive, clientViewArchive, loader,
                        beanlist, fastDeploy, isKeepGenerated);

                // deploy ejb endpoints of webservices.xml
                deployWSEndpoint(modulePair, jarArchive, loader, fastDeploy,
                        isKeepGenerated);

                // Auth
                try {
                    // Security policy is added to the application policy only for a real deploy.
                    // Generate-only runs skip it.
                    if (!isOnlyGenerating) {
                        if (logger.isLoggable(_5123_LEVEL)) {
                            logger.logp(_5123_LEVEL, "EJBServer", "deploy",
                                    _5123);
                        }
                        EJBSecurity.addEJBPolicyToApp(modulePair.getModuleName(), ejbJar, ejbDD, appPolicy,
                                loader);
                        if (logger.isLoggable(_5124_LEVEL)) {
                            logger.logp(_5124_LEVEL, "EJBServer", "deploy",
                                    _5124);
                        }
                    }
                } catch (Throwable e) {
                    if (logger.isLoggable(_5125_LEVEL)) {
                        logger.logp(_5125_LEVEL, "EJBServer", "deploy", _5125,
                                e);
                    }
                    throw new EJBServerException("add EJB Policy failed", e);
                }

                // check & set the transaction info for each beansPair
                buildTransactionInfo(modulePair);

                if (logger.isLoggable(_5128_LEVEL)) {
                    logger.logp(_5128_LEVEL, "EJBServer", "deploy", _5128);
                }

                if (logger.isLoggable(_5129_LEVEL)) {
                    logger.logp(_5129_LEVEL, "EJBServer", "deploy", _5129);
                }

                // primary key 생성
                for (int i = 0; i < beanlist.size(); i++) {
                    try {
                        BeanPair beanPair = (BeanPair) beanlist.get(i);

                        if (beanPair instanceof EntityBeanPair) {

                            // Checks the key class name from the descriptor before an auto key
                            // generator replaces it with java.lang.Integer.
                            checkPrimaryKeyClass((EntityBeanPair) beanPair,
                                    loader);

                            if (beanPair instanceof CMEntityBeanPair) {
                                CMEntityBeanPair cmpEntityBeanPair = (CMEntityBeanPair) beanPair;
                                // With an auto key generator the key type becomes
                                // java.lang.Integer. A key class is generated only when the bean
                                // declares no CMP key fields.
                                if (cmpEntityBeanPair.isAutoKeyGenerator()) {
                                    cmpEntityBeanPair
                                            .setPkeyClassName("java.lang.Integer");

                                    if (cmpEntityBeanPair.getCMPkeyFields()
                                            .size() == 0) {
                                        if (logger.isLoggable(_5130_LEVEL)) {
                                            logger.logp(_5130_LEVEL,
                                                    "EJBServer", "deploy",
                                                    _5130,
                                                    cmpEntityBeanPair
                                                            .getBeanName());
                                        }
                                        // generate primary key class
                                        EJBPkeyGenerator pkeyGen = new EJBPkeyGenerator(
                                                moduleName, jarArchive,
                                                clientViewArchive, loader);
                                        pkeyGen
                                                .generate(cmpEntityBeanPair,
                                                        fastDeploy);
                                    }
                                }
                            }

                        }
                    } catch (Throwable t) {
                        if (logger.isLoggable(_5131_LEVEL)) {
                            logger.logp(_5131_LEVEL, "EJBServer", "deploy",
                                    _5131, moduleName, t);
                        }
                        failedStep = 2;
                        exception = new EJBServerException(_5131, moduleName, t);
                    }
                }

                if (logger.isLoggable(_5132_LEVEL)) {
                    logger.logp(_5132_LEVEL, "EJBServer", "deploy", _5132);
                }

                // Generate schema
                ModuleSchema mSchema = null;
                // Skipped once any key check has failed. The beans named in the list this step
                // returns are left out of bean deployment.
                if (exception == null) {
                    if (logger.isLoggable(_5133_LEVEL)) {
                        logger.logp(_5133_LEVEL, "EJBServer", "deploy", _5133);
                    }

                    try {
                        // mSchema also holds the CMP source generators that deployBean takes for
                        // CMP entity beans.
                        mSchema = new ModuleSchema(moduleName, jarArchive,
                                clientViewArchive, loader);
                        failedBeans = mSchema.generateModuleSchema(beanlist,
                                relationList, fastDeploy, compileAllBeans,
                                isOnlyGenerating);
                    } catch (Throwable ex) {
                        if (logger.isLoggable(_5134_LEVEL)) {
                            logger.logp(_5134_LEVEL, "EJBServer", "deploy",
                                    _5134, moduleName, ex);
                        }
                        failedStep = 3;
                        exception = new EJBServerException(_5134, moduleName,
                                ex);
                    }
                    if (logger.isLoggable(_5135_LEVEL)) {
                        logger.logp(_5135_LEVEL, "EJBServer", "deploy", _5135);
                    }
                }

                // deploy each beanPair
                if (exception == null) {
                    // Beans named in failedBeans are skipped. A failure records the bean, sets
                    // failedStep to 4 and, unless compileAllBeans is set, stops the loop. With
                    // compileAllBeans set, the remaining beans are still deployed and cleaned up
                    // later with the others.
                    for (int i = 0; i < beanlist.size(); i++) {
                        BeanPair beanPair = (BeanPair) beanlist.get(i);
                        String beanName = beanPair.getBeanName();

                        try {
                            if (!failedBeans.contains(beanName)) {
                                if (logger.isLoggable(_5136_LEVEL)) {
                                    logger.logp(_5136_LEVEL, "EJBServer",
                                            "deploy", _5136, beanName);
                                }

                                // The engine-level HTTP invocation setting is applied only to
                                // beans that do not already have their own. With no engine
                                // descriptor nothing is applied.
                                if (ejbEngineDesc != null) {
                                    InvokeHttpType invokeHttpType = ejbEngineDesc
                                            .getInvokeHttp();
                                    if ((invokeHttpType != null)
                                            && !beanPair
                                                    .isInvocationWithHttp())
                                        beanPair.setInvocationWithHttp(
                                                invokeHttpType.getUrl(),
                                                invokeHttpType.getHttpPort());
                                }

                                // The module domain is the module name with a leading underscore,
                                // e.g. _orders for orders. undeployContainers destroys the JNDI
                                // subcontext of the same name.
                                String moduleDomain = ("_" + moduleName);
                                Container container = deployBean(
                                        moduleDomain,
                                        beanPair,
                                        fastDeploy,
                                        (HashMap) modulePair
                                                .getTransactionInfo().get(
                                                        beanName), mSchema,
                                        jarArchive, clientViewArchive, loader,
                                        isOnlyGenerating, securityDomainName);

                                // In generate-only mode deployBean returns null, and null is
                                // stored as it is; undeployContainers skips null entries.
                                containerList.put(beanPair.getBeanName(),
                                        container);
                            }
                        } catch (Throwable ex) {
                            failedBeans.add(new FailedBeanInfo(beanName, ex));
                            failedStep = 4;
                            exception = new EJBServerException(_5138,
                                    new String[] {beanName, moduleName}, ex);
                            if (!compileAllBeans)
                                break;
                        }
                    }
                }

                if (exception == null) {
                    // Set before compiling, so an exception from compile or registerClasses that
                    // reaches the outer catch still leads to container cleanup.
                    failedStep = 5;
                    if (ejbCompiler != null) {
                        ejbCompiler.compile();
                    }
                    // Classes are registered with the module loader only after the compile step
                    // has run.
                    loader.registerClasses();
                    // put the module instance into the hashtable with
                    // Module-id as the key
                    try {
                        if (logger.isLoggable(_5139_LEVEL)) {
                            logger.logp(_5139_LEVEL, "EJBServer", "deploy",
                                    _5139);
                        }
                        // The entry receives the same map that holds the new containers. It is put
                        // into the table only for a real deploy.
                        ejbModuleEntry = new EJBModuleEntry(modulePair, this);
                        ejbModuleEntry.setContainerList(containerList);
                        if (!isOnlyGenerating) {
                            modules.put(moduleName, ejbModuleEntry);
                        }
                        if (logger.isLoggable(_5140_LEVEL)) {
                            logger.logp(_5140_LEVEL, "EJBServer", "deploy",
                                    _5140);
                        }
                    } catch (Exception ex) {
                        if (logger.isLoggable(_5141_LEVEL)) {
                            logger.logp(_5141_LEVEL, "EJBServer", "deploy",
                                    _5141, ex);
                        }
                        exception = ex;
                        failedStep = 8;
                    }
                }
            } catch (Throwable t) {
                exception = t;
            }

            if (exception != null) {
                // Cases 8 down to 4 fall through to one cleanup, so a failure from bean deployment
                // onward undeploys the containers made so far. Earlier steps created none, so the
                // default case does nothing.
                switch (failedStep) {

                case 8: // modules.put(moduleName, ejbModuleEntry); failed

                case 7:

                case 6:

                case 5: // compile or registerClasses failed

                case 4: // deploy bean method failed
                    if (!isOnlyGenerating) {
                        // Passes false, so per-bean errors are logged with the deploy-cleanup
                        // message rather than the undeploy message.
                        undeployContainers(containerList, moduleName, false);
                    }
                    break;

                default:
                    break;
                }
                if (logger.isLoggable(_5143_LEVEL)) {
                    logger.logp(_5143_LEVEL, "EJBServer", "deploy", _5143,
                            new Object[] {moduleName, exception.getMessage() },
                            exception);
                    if (logger.isLoggable(_5103_LEVEL)) {
                        logger.logp(_5103_LEVEL, "EJBServer", "deploy", _5103);
                    }
                }

                // The rethrown message joins the module name with the cause's message, and the
                // cause is kept as the exception's cause.
                throw new EJBServerException(ErrorMsgManager.getLocalizedString(
                        _5143, new Object[] {moduleName, exception.getMessage() }), exception);
            }

            if (!isOnlyGenerating) {
                if (logger.isLoggable(_5142_LEVEL)) {
                    logger.logp(_5142_LEVEL, "EJBServer", "deploy", _5142,
                            moduleName);
                }
            } else {
                if (logger.isLoggable(_5202_LEVEL)) {
                    logger.logp(_5202_LEVEL, "EJBServer", "deploy", _5202,
                            moduleName);
                }
            }

            if (logger.isLoggable(_5103_LEVEL)) {
                logger.logp(_5103_LEVEL, "EJBServer", "deploy", _5103);
            }

        } finally {
            // Clears the compiler after a full deploy, on success or failure, so getEJBCompiler
            // returns null outside a deploy.
            if (!fastDeploy) {
                ejbCompiler = null;
            }
        }

        // Reached only on success. Generate-only runs also return an entry, even though it was
        // never added to the table.
        ejbModuleEntry.setFailedBeanInfo((FailedBeanInfo[])
                failedBeans.toArray(new FailedBeanInfo[failedBeans.size()]));
        return ejbModuleEntry;
    }

    /**
     * Turns the module's container-transaction elements into a map from bean name to a map from
     * method key to attribute code, and stores it on the module pair. With no
     * container-transaction list the stored map is null.
     */
    private void buildTransactionInfo(ModulePair modulePair) {
        // build the transaction info Map, method name + interface type -- trans
        // state
        Map transactionInfo = null;
        List containerTransactions = modulePair.getContainerTransaction();
        if (containerTransactions != null) {

            if (logger.isLoggable(_5126_LEVEL)) {
                logger.logp(_5126_LEVEL, "EJBServer", "deploy", _5126);
            }
            transactionInfo = new HashMap();

            for (int i = 0; i < containerTransactions.size(); i++) {
                ContainerTransactionType containerTransactionType = (ContainerTransactionType)
                containerTransactions.get(i);
                TransAttributeType attrType = containerTransactionType
                        .getTransAttribute();
                // Codes are NotSupported 0, Required 1, Supports 2, RequiresNew 3, Mandatory 4 and
                // Never 5. Any other value keeps 0, the same as NotSupported, and the code also
                // indexes TransactionInfo.state for logging.
                int type = 0;
                String transAttr = attrType.getValue();
                if (transAttr.equals("NotSupported")) {
                    type = 0;
                } else if (transAttr.equals("Supports")) {
                    type = 2;
                } else if (transAttr.equals("Required")) {
                    type = 1;
                } else if (transAttr.equals("RequiresNew")) {
                    type = 3;
                } else if (transAttr.equals("Mandatory")) {
                    type = 4;
                } else if (transAttr.equals("Never")) {
                    type = 5;
                }

                List methods = containerTransactionType.getMethod();
                // Each method element is filed under its own bean name, so one
                // container-transaction can cover several beans. A later element with the same
                // method key replaces the earlier code: Required then Never for create()R leaves
                // 5.
                for (int j = 0; j < methods.size(); j++) {
                    MethodType methodType = (MethodType) methods.get(j);
                    String ejbName = methodType.getEjbName().getValue();

                    HashMap list = (HashMap) transactionInfo.get(ejbName);
                    if (list == null) {
                        list = new HashMap();
                        transactionInfo.put(ejbName, list);
                    }

                    String methodFullName = getMethodFullName(methodType);
                    if (logger.isLoggable(_5127_LEVEL)) {
                        logger.logp(_5127_LEVEL, "EJBServer", "deploy", _5127,
                                new Object[] {methodFullName, ejbName,
                                        TransactionInfo.state[type] });
                    }

                    list.put(methodFullName, new Integer(type));
                }
            }
        }

        modulePair.setTransactionInfo(transactionInfo);
    }

    /**
     * Generates endpoint classes for the module's web services, then reloads the web-services pair
     * from the archive, replacing the one read at the start of deploy. Does nothing when no pair
     * was set.
     */
    private void deployWSEndpoint(ModulePair modulePair,
            FileArchive jarArchive, ArchiveArrayClassLoader loader,
            boolean fastDeploy, boolean keepGenerated)
            throws EJBServerException {
        if (modulePair.getWebservicesPair() != null) {
            try {
                if (logger.isLoggable(_5117_LEVEL)) {
                    logger.logp(_5117_LEVEL, "EJBServer", "deploy", _5117);
                }
                ServiceGenerator serviceGenerator = new ServiceGenerator(
                        jarArchive,
                        loader, 2,
                        fastDeploy, keepGenerated,
                        null, modulePair);
                serviceGenerator.generate();
                if (logger.isLoggable(_5118_LEVEL)) {
                    logger.logp(_5118_LEVEL, "EJBServer", "deploy", _5118);
                }
            } catch (Throwable t) {
                // The generation stage and the descriptor reload stage each wrap their failure
                // with their own message. Either one aborts the deploy through its outer catch.
                throw new EJBServerException(
                        "EJB Webservice endpoint deployment failed", t);
            }

            try {
                if (logger.isLoggable(_5120_LEVEL)) {
                    logger.logp(_5120_LEVEL, "EJBServer", "deploy", _5120);
                }
                WebservicesPair wsPair = WebservicesPair.makeNewPair(
                        "META-INF", jarArchive);
                modulePair.setWebservicesPair(wsPair);
                if (logger.isLoggable(_5121_LEVEL)) {
                    logger.logp(_5121_LEVEL, "EJBServer", "deploy", _5121);
                }
            } catch (Throwable t) {
                if (logger.isLoggable(_5122_LEVEL)) {
                    logger.logp(_5122_LEVEL, "EJBServer", "deploy", _5122, t);
                }
                throw new EJBServerException(
                        "exception occurs during reading webservices deploy descriptor",
                        t);
            }
        }
    }

    /**
     * For each bean, pairs every service-ref with its JEUS client descriptor and generates stubs
     * from the module's WSDL and mapping files into the module's archive. When no client
     * descriptor is found, one is built from the module descriptors and looked up again, and it
     * may still be null. A bean gets its pairs only after its stubs were generated. Beans without
     * service-refs are skipped.
     */
    private void deployWSReference(FileArchive jarArchive,
            FileArchive clientViewArchive, ArchiveArrayClassLoader loader,
            List beanlist, boolean fastDeploy, boolean keepGenerated)
            throws EJBDescriptorValidationException, IOException, JAXBException, EJBServerException {
        /*
         * Make Pair List for each beanPair.
         */
        Iterator it = beanlist.iterator();
        while (it.hasNext()) {
            BeanPair bp = (BeanPair) it.next();

            List svcRefPairs = new ArrayList();
            Iterator j = bp.getServiceRefs().iterator();
            while (j.hasNext()) {
                ServiceRefType stdRef = (ServiceRefType) j.next();
                ServiceClientType extRef = bp.getWebservicesClientDD(stdRef);

                /*
                 * if extRef is null, create the service client descriptor
                 * from the ejb module and look it up again.
                 */
                if (extRef == null) {
                    ServiceClientDDInitializer.makeJeusWebservicesclientDdFromEjbModule(
                            jarArchive, bp.getModulePair().getStandardDD(), bp
                                    .getModulePair().getRuntimeDD());
                    extRef = bp.getWebservicesClientDD(stdRef);
                }

                // extRef may still be null here. The pair is built either way and handed to the
                // stub generator.
                ServiceRefPair pair = new ServiceRefPair(stdRef, extRef);
                svcRefPairs.add(pair);
            }

            // if no servicesRef, continue.
            if (svcRefPairs.size() > 0) {
                EJBContainerWSStubGenerator wsStubGenerator = new EJBContainerWSStubGenerator(
                        svcRefPairs, loader);
                try {
                    if (logger.isLoggable(_5114_LEVEL)) {
                        logger.logp(_5114_LEVEL, "EJBServer", "deploy", _5114);
                    }
                    // Any failure here aborts the whole deploy through its outer catch, before any
                    // container exists, so no cleanup runs.
                    wsStubGenerator.generate(jarArchive.getArchiveUri(),
                            fastDeploy, keepGenerated);
                    if (logger.isLoggable(_5115_LEVEL)) {
                        logger.logp(_5115_LEVEL, "EJBServer", "deploy", _5115);
                    }

                    bp.setServiceRefPairs(svcRefPairs);
                } catch (Throwable t) {
                    if (logger.isLoggable(_5116_LEVEL)) {
                        logger.logp(_5116_LEVEL, "EJBServer", "deploy", _5116,
                                t);
                    }
                    throw new EJBServerException("service-ref deployment failed", t);
                }
            }
        }
    }

    /**
     * Loads an entity bean's key class through the module loader and requires it to declare
     * hashCode() and equals(Object) itself. A null key class name passes without checks; a missing
     * class or method becomes EJBSQLGeneratorException.
     */
    private void checkPrimaryKeyClass(EntityBeanPair beanPair,
            ArchiveArrayClassLoader loader) throws EJBSQLGeneratorException {
        String pkeyClassName = beanPair.getPkeyClassName();

        if (pkeyClassName != null) {
            if (logger.isLoggable(_5144_LEVEL)) {
                logger
                        .logp(_5144_LEVEL, "EJBServer", "checkPrimaryKeyClass",
                                _5144, pkeyClassName);
            }
            try {
                Class pkeyClass = loader.loadClass(pkeyClassName);

                try {
                    // getDeclaredMethod finds only methods declared on this class. A key class
                    // whose overrides are inherited from a superclass therefore still fails the
                    // check.
                    pkeyClass.getDeclaredMethod("hashCode", NULL_CLASS);
                    pkeyClass.getDeclaredMethod("equals", OBJECT_CLASS);
                } catch (NoSuchMethodException e) {
                    if (logger.isLoggable(_5145_LEVEL)) {
                        logger.logp(_5145_LEVEL, "EJBServer",
                                "checkPrimaryKeyClass", _5145, pkeyClassName);
                    }
                    throw new EJBSQLGeneratorException(
                            "The primary key class should override hashCode and equals methods");
                }
            } catch (ClassNotFoundException ex) {
                if (logger.isLoggable(_5146_LEVEL)) {
                    logger.logp(_5146_LEVEL, "EJBServer",
                            "checkPrimaryKeyClass", _5146, pkeyClassName, ex);
                }
                throw new EJBSQLGeneratorException(_5146, pkeyClassName, ex);
            }

            if (logger.isLoggable(_5147_LEVEL)) {
                logger.logp(_5147_LEVEL, "EJBServer", "checkPrimaryKeyClass",
                        _5147);
            }
        }
    }

    /**
     * Builds the key used in the transaction maps: the method name, the parameter list in
     * parentheses, then an interface suffix. For create with params int and java.lang.String on
     * Home the key is create(int,java.lang.String)RH. Without a method-params element it is
     * create(), and with no interface no suffix is added.
     */
    public String getMethodFullName(MethodType method) {
        // get Method name
        String methodFullName = method.getMethodName().getValue();

        if (logger.isLoggable(_5148_LEVEL)) {
            logger.logp(_5148_LEVEL, "EJBServer", "getMethodFullName", _5148,
                    methodFullName);
        }

        // 1. if '*' in method-name?
        if (methodFullName.equals("*")) {
            return methodFullName;
        }

        // get Method Params
        MethodParamsType params = method.getMethodParams();
        // An empty method-params element also gives (), the same key as an absent one.
        if (params != null) {
            List methodParams = params.getMethodParam();
            methodFullName = (methodFullName + "(");
            if (methodParams.size() > 0) {
                methodFullName = (methodFullName + ((JavaTypeType) methodParams.get(0)).getValue());
                for (int i = 1; i < methodParams.size(); i++) {
                    methodFullName = (methodFullName + "," + ((JavaTypeType) methodParams.get(i)).getValue());
                }
            }
            methodFullName = (methodFullName + ")");
        } else {
            methodFullName = (methodFullName + "()");
        }

        // get Interface Type
        MethodIntfType intf = method.getMethodIntf();
        if (intf != null) {
            String interfaceType = intf.getValue();

            // Compared ignoring case: Home gives RH, Remote R, LocalHome LH, Local L and
            // ServiceEndpoint S. Any other value adds nothing.
            if (interfaceType.equalsIgnoreCase("Home")) {
                methodFullName = (methodFullName + "RH");
            } else if (interfaceType.equalsIgnoreCase("Remote")) {
                methodFullName = (methodFullName + "R");
            } else if (interfaceType.equalsIgnoreCase("LocalHome")) {
                methodFullName = (methodFullName + "LH");
            } else if (interfaceType.equalsIgnoreCase("Local")) {
                methodFullName = (methodFullName + "L");
            } else if (interfaceType.equalsIgnoreCase("ServiceEndpoint")) {
                methodFullName = (methodFullName + "S");
            }
        }

        if (logger.isLoggable(_5149_LEVEL)) {
            logger.logp(_5149_LEVEL, "EJBServer", "getMethodFullName", _5149,
                    new Object[] {methodFullName, methodFullName });
        }

        return methodFullName;
    }

    /**
     * Looks up the module entry and delegates to its suspend. An unknown name is logged and thrown
     * as EJBServerException.
     */
    public void suspend(String moduleName) throws EJBServerException {
        if (logger.isLoggable(_5150_LEVEL)) {
            logger.logp(_5150_LEVEL, "EJBServer", "suspend", _5150, moduleName);
        }

        EJBModuleEntry ejbModuleEntry = (EJBModuleEntry) modules.get(moduleName);
        if (ejbModuleEntry == null) {
            if (logger.isLoggable(_5151_LEVEL)) {
                logger.logp(_5151_LEVEL, "EJBServer", "suspend", _5151,
                        moduleName);
            }
            throw new EJBServerException(
                    ErrorMsgManager.getLocalizedString(_5151, moduleName));
        }

        ejbModuleEntry.suspend();
        if (logger.isLoggable(_5152_LEVEL)) {
            logger.logp(_5152_LEVEL, "EJBServer", "suspend", _5152, moduleName);
        }
    }

    /**
     * Counterpart of suspend: looks up the entry and calls its resume, throwing for an unknown
     * module.
     */
    public void resume(String moduleName) throws EJBServerException {
        if (logger.isLoggable(_5153_LEVEL)) {
            logger.logp(_5153_LEVEL, "EJBServer", "resume", _5153, moduleName);
        }

        EJBModuleEntry ejbModuleEntry = (EJBModuleEntry) modules.get(moduleName);
        if (ejbModuleEntry == null) {
            if (logger.isLoggable(_5154_LEVEL)) {
                logger.logp(_5154_LEVEL, "EJBServer", "resume", _5154,
                        moduleName);
            }
            throw new EJBServerException(
                    ErrorMsgManager.getLocalizedString(_5154, moduleName));
        }

        ejbModuleEntry.resume();
        if (logger.isLoggable(_5155_LEVEL)) {
            logger.logp(_5155_LEVEL, "EJBServer", "resume", _5155, moduleName);
        }
    }

    /**
     * Undeploys a module's containers under the entry's lock, then removes the module from the
     * table. An unknown name throws before anything changes. Failures inside undeployContainers
     * are only logged, so the module is removed even if some containers failed.
     */
    public void undeploy(String moduleName) throws EJBServerException {
        if (logger.isLoggable(_5156_LEVEL)) {
            logger.logp(_5156_LEVEL, "EJBServer", "undeploy", _5156, moduleName);
        }
        EJBModuleEntry ejbModuleEntry = (EJBModuleEntry) modules.get(moduleName);
        if (ejbModuleEntry == null) {
            // not in the hashtable
            if (logger.isLoggable(_5157_LEVEL)) {
                logger.logp(_5157_LEVEL, "EJBServer", "undeploy", _5157,
                        moduleName);
            }
            throw new EJBServerException(
                    ErrorMsgManager.getLocalizedString(_5157, moduleName));
        }

        // Holding the entry's monitor keeps getBeanList and getEJBInfo, which lock the same entry,
        // from reading the container map while it is being emptied.
        synchronized (ejbModuleEntry) {
            // get the containerlist
            Map containerList = ejbModuleEntry.getUndeployContainerList();
            undeployContainers(containerList, moduleName, true);
        }

        // Removed only after its containers are undeployed, so the entry stays in the table until
        // then.
        modules.remove(moduleName);
        if (logger.isLoggable(_5158_LEVEL)) {
            logger.logp(_5158_LEVEL, "EJBServer", "undeploy", _5158, moduleName);
        }
    }

    /**
     * Undeploys each non-null container, destroys the module's JNDI subcontext and then clears the
     * map. The undeploy flag only picks the message for a bean failure: true for a requested
     * undeploy, false for deploy cleanup. Caught failures do not stop the loop and are not
     * rethrown.
     */
    private void undeployContainers(Map containerList, String moduleName,
            boolean undeploy) {
        if (logger.isLoggable(_5164_LEVEL)) {
            logger.logp(_5164_LEVEL, "EJBServer", "undeployContainers", _5164,
                    moduleName);
        }

        String moduleDomain = "_" + moduleName;

        // undeploy each container
        Iterator e = containerList.keySet().iterator();
        while (e.hasNext()) {
            String beanName = (String) e.next();
            Container con = (Container) containerList.get(beanName);

            if (con != null) {
                try {
                    undeployBean(moduleDomain, con, beanName);
                } catch (Throwable ex) {
                    if (undeploy) {
                        if (logger.isLoggable(_5165_LEVEL)) {
                            logger.logp(_5165_LEVEL, "EJBServer",
                                    "undeployContainers", _5165, beanName, ex);
                        }
                    } else {
                        if (logger.isLoggable(_5166_LEVEL)) {
                            logger.logp(_5166_LEVEL, "EJBServer",
                                    "undeployContainers", _5166, beanName, ex);
                        }
                    }
                    if (logger.isLoggable(_5167_LEVEL)) {
                        logger.logp(_5167_LEVEL, "EJBServer",
                                "undeployContainers", _5167);
                    }
                }
            }
        }

        try {
            if (logger.isLoggable(_5168_LEVEL)) {
                logger.logp(_5168_LEVEL, "EJBServer", "undeployContainers",
                        _5168);
            }
            Hashtable envs = new Hashtable();
            // Local and forced binding options are set for destroying the subcontext named by the
            // underscore-prefixed module domain that deploy also passes to deployBean.
            envs.put("jeus.jndi.jns.localbindings", "true");
            envs.put("jeus.jndi.jns.forcedbindings", "true");
            InitialContext initial = new InitialContext(envs);
            initial.destroySubcontext(moduleDomain);
            initial.close();
            if (logger.isLoggable(_5169_LEVEL)) {
                logger.logp(_5169_LEVEL, "EJBServer", "undeployContainers",
                        _5169);
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(_5170_LEVEL)) {
                logger.logp(_5170_LEVEL, "EJBServer", "undeployContainers",
                        _5170, ex);
            }
        }
        // Clears the map the caller passed in, whether or not every bean was undeployed.
        containerList.clear();
        if (logger.isLoggable(_5171_LEVEL)) {
            logger.logp(_5171_LEVEL, "EJBServer", "undeployContainers", _5171,
                    moduleName);
        }
    }

    /**
     * Copies module names while holding the table's own monitor, so the returned Vector is a
     * separate snapshot that the caller may change.
     */
    public Vector getModuleList() {
        if (logger.isLoggable(_5172_LEVEL)) {
            logger.logp(_5172_LEVEL, "EJBServer", "getModuleList", _5172);
        }

        Vector list;
        synchronized (modules) {
            list = new Vector(modules.size());
            Enumeration e = modules.keys();
            while (e.hasMoreElements()) {
                list.add(e.nextElement());
            }
        }
        return list;
    }

    /**
     * Returns two parallel lists in the container map's iteration order. Index 0 holds bean names
     * and index 1 holds Boolean.TRUE wherever a container is not suspended. Unknown modules throw.
     */
    public ArrayList[] getBeanList(String moduleName)
            throws EJBServerException {
        if (logger.isLoggable(_5173_LEVEL)) {
            logger.logp(_5173_LEVEL, "EJBServer", "getBeanList", _5173,
                    moduleName);
        }
        EJBModuleEntry ejbModuleEntry = (EJBModuleEntry) modules.get(moduleName);
        if (ejbModuleEntry == null) {
            if (logger.isLoggable(_5174_LEVEL)) {
                logger.logp(_5174_LEVEL, "EJBServer", "getBeanList", _5174,
                        moduleName);
            }
            throw new EJBServerException(
                    ErrorMsgManager.getLocalizedString(_5174, moduleName));
        }

        ArrayList beanlist[] = new ArrayList[2];
        beanlist[0] = new ArrayList();
        beanlist[1] = new ArrayList();
        Map containerList = ejbModuleEntry.getContainerList();

        // Locked like undeploy, so names and states are not read while the map is being cleared.
        synchronized (ejbModuleEntry) {
            Iterator e = containerList.keySet().iterator();
            while (e.hasNext()) {
                Object key = e.next();
                beanlist[0].add(key);
                beanlist[1].add(Boolean
                        .valueOf(!((Container) containerList.get(key)).suspended));
            }
        }
        return beanlist;
    }

    /**
     * Builds a snapshot of every module's containers plus JVM memory figures. It is synchronized
     * on the server, so it does not run alongside deploy or TimerTimeout, and each entry is also
     * locked while it is read.
     */
    public synchronized EJBInfo getEJBInfo() {
        if (logger.isLoggable(_5175_LEVEL)) {
            logger.logp(_5175_LEVEL, "EJBServer", "getEJBInfo", _5175);
        }

        // Clone hashtable to reduce synchronization time
        Hashtable clonedModules = (Hashtable) modules.clone();

        EJBInfo ejbInfo = new EJBInfo(clonedModules.size());
        Enumeration m = clonedModules.keys();

        while (m.hasMoreElements()) {
            String moduleName = (String) m.nextElement();
            EJBModuleEntry ejbModuleEntry = (EJBModuleEntry) clonedModules.get(moduleName);
            EJBModuleInfo moduleInfo;
            synchronized (ejbModuleEntry) {
                Map containerList = ejbModuleEntry.getContainerList();
                moduleInfo = new EJBModuleInfo(moduleName, containerList
                        .size(), ejbModuleEntry.getModulePair());

                Iterator e = containerList.values().iterator();
                while (e.hasNext()) {
                    Container con = (Container) e.next();

                    // Containers already marked undeployed are left out, so a module's info can
                    // list fewer containers than the size given to its constructor.
                    if (con.isUndeployed())
                        continue;

                    ContainerInfo conInfo;

                    if (con instanceof StatelessSessionContainer) {
                        conInfo = new StatelessSessionContainerInfo();
                        ((StatelessSessionContainer) con)
                                .getContainerInfo((StatelessSessionContainerInfo) conInfo);
                    } else if (con instanceof StatefulSessionContainer) {
                        conInfo = new StatefulSessionContainerInfo();
                        ((StatefulSessionContainer) con)
                                .getContainerInfo((StatefulSessionContainerInfo) conInfo);
                    } else if (con instanceof BMEntityContainer) {
                        conInfo = new BMEntityContainerInfo();
                        ((BMEntityContainer) con)
                                .getContainerInfo((BMEntityContainerInfo) conInfo);
                    } else if (con instanceof CMEntityContainer) {
                        conInfo = new CMEntityContainerInfo();
                        ((CMEntityContainer) con)
                                .getContainerInfo((CMEntityContainerInfo) conInfo);
                    } else {
                        conInfo = new MessageDrivenContainerInfo();
                        ((MessageDrivenContainer) con)
                                .getContainerInfo((MessageDrivenContainerInfo) conInfo);
                    }

                    moduleInfo.addContainerInfo(conInfo);
                }
            }
            ejbInfo.addEJBModuleInfo(moduleInfo);
        }
        ejbInfo.setTotalMemory(runtime.totalMemory());
        ejbInfo.setFreeMemory(runtime.freeMemory());
        if (logger.isLoggable(_5176_LEVEL)) {
            logger.logp(_5176_LEVEL, "EJBServer", "getEJBInfo", _5176);
        }
        return ejbInfo;
    }

    /**
     * Shuts the engine down: sets DOWN, undeploys the remaining modules through server, then
     * destroys the ORB manager, active manager, timer, management bean, timer container and
     * jeus.ejb logger. The code subject is logged out in the finally block.
     */
    public static void down() {
        try {
            if (logger.isLoggable(_5177_LEVEL)) {
                logger.logp(_5177_LEVEL, "EJBServer", "down", _5177,
                        engineName);
            }
            // Set first, so a timer tick during shutdown skips passivation.
            DOWN = true;

            if (logger.isLoggable(_5179_LEVEL)) {
                logger.logp(_5179_LEVEL, "EJBServer", "down", _5179);
            }

            // Takes the modules still deployed off the engine.
            for (Iterator i = new ArrayList(modules.keySet()).iterator(); i.hasNext();) {
                try {
                    server.undeploy((String) i.next());
                } catch (EJBServerException e) {
                    // undeploy has logged it; the rest go on
                }
            }

            EJBORBManager.destroy();

            if (activeManager != null) {
                activeManager.close();
            }
            if (timer != null)
                timer.exit();

            if (engineMo != null)
                engineMo.destroyMBean();

            if (timerContainer != null)
                timerContainer.down();

            if (logger.isLoggable(_5183_LEVEL)) {
                logger.logp(_5183_LEVEL, "EJBServer", "down", _5183, engineName);
            }

            // flush and close jeus.ejb logger
            ejbLogger.flush();
            // Closed after the last shutdown message is logged. getLogger returns this same
            // logger.
            ejbLogger.close();

        } finally {
            // Pairs with the login done in main, which also calls down when startup fails.
            LoginUtil.logoutWithRuntimeException();
        }
    }

    /**
     * Generates code for one bean and, unless only generating, builds its container.
     * Message-driven beans get no generated code; CMP entity beans reuse the schema step's source
     * generator, chosen by CMP version; all other beans get a new generator for the module.
     * Returns null in generate-only mode, and every failure is wrapped with the bean and module
     * names.
     */
    public Container deployBean(String moduleDomain, BeanPair deployD,
            boolean fastDeploy, Map transactionInfo, ModuleSchema mSchema,
            FileArchive jarArchive, FileArchive tempArchive,
            ArchiveArrayClassLoader loader, boolean isOnlyGenerating,
            String securityDomain) throws EJBServerException {

        Container container = null;
        String beanName = deployD.getBeanName();
        try {
            if (logger.isLoggable(_5184_LEVEL)) {
                // substring(1) drops the leading underscore that deploy added, so messages show
                // the plain module name.
                logger.logp(_5184_LEVEL, "EJBServer", "deployBean", _5184,
                        new Object[] {beanName,
                                moduleDomain.substring(1, moduleDomain.length()) });
            }

            if (deployD instanceof MessageDrivenBeanPair) {

                if (!isOnlyGenerating) {

                    container = new MessageDrivenContainer(
                            (MessageDrivenBeanPair) deployD, transactionInfo,
                            loader, securityDomain);

                }
            } else {
                EJBSourceGenerator generator;
                // Bean deploy
                if (deployD instanceof CMEntityBeanPair) {
                    CMEntityBeanPair beanPair = (CMEntityBeanPair) deployD;
                    // Version 2 reads the CMP 2 schema table; any other version reads the CMP 1
                    // table.
                    if (beanPair.getCMPVersion() == 2)
                        generator = ((BeanSchema) mSchema.entitiesCMP2.get(
                                deployD.getBeanName())).sourceGen;
                    else
                        generator = ((BeanSchema) mSchema.entitiesCMP1.get(
                                deployD.getBeanName())).sourceGen;
                } else
                    generator = new EJBSourceGenerator(jarArchive, tempArchive,
                            moduleDomain.substring(1, moduleDomain.length()),
                            loader);

                if (logger.isLoggable(_5185_LEVEL)) {
                    logger.logp(_5185_LEVEL, "EJBServer", "deployBean", _5185);
                }
                // Code is generated in both modes; only container creation depends on
                // isOnlyGenerating.
                generator.generateCode(moduleDomain, deployD, fastDeploy,
                        transactionInfo);
                if (logger.isLoggable(_5186_LEVEL)) {
                    logger.logp(_5186_LEVEL, "EJBServer", "deployBean", _5186);
                }

                if (!isOnlyGenerating) {
                    if (deployD instanceof StatelessSessionBeanPair) {
                        container = new StatelessSessionContainer(
                                (StatelessSessionBeanPair) deployD,
                                transactionInfo, loader, securityDomain);
                    } else if (deployD instanceof StatefulSessionBeanPair) {
                        container = new StatefulSessionContainer(
                                (StatefulSessionBeanPair) deployD,
                                transactionInfo, loader, securityDomain);
                    } else if (deployD instanceof BMEntityBeanPair) {
                        container = new BMEntityContainer(
                                (BMEntityBeanPair) deployD, transactionInfo,
                                loader, securityDomain);
                    } else if (deployD instanceof CMEntityBeanPair) {
                        container = new CMEntityContainer(
                                (CMEntityBeanPair) deployD, transactionInfo,
                                loader, securityDomain);
                    }
                }
            }
            if (!isOnlyGenerating) {
                // Because of the else-if, the second message is logged only when the first
                // message's level is disabled.
                if (logger.isLoggable(_5187_LEVEL)) {
                    logger.logp(_5187_LEVEL, "EJBServer", "deployBean", _5187,
                            new Object[] {beanName,
                                    moduleDomain.substring(1, moduleDomain
                                            .length()) });
                } else if (logger.isLoggable(_5201_LEVEL)) {
                    logger.logp(_5201_LEVEL, "EJBServer", "deployBean", _5201,
                            new Object[] {beanName,
                                    moduleDomain.substring(1, moduleDomain
                                            .length()) });
                }
            }
        } catch (Throwable ex) {
            throw new EJBServerException(_5188, new String[] {beanName,
                    moduleDomain.substring(1, moduleDomain.length()) }, ex);
        }

        return container;
    }

    /**
     * Suspends the container before undeploying it. Any failure from either call is logged and
     * rethrown with the bean and module names.
     */
    public final void undeployBean(String moduleDomain, Container con,
            String beanName) throws EJBServerException {
        if (logger.isLoggable(_5189_LEVEL)) {
            logger.logp(_5189_LEVEL, "EJBServer", "undeployBean", _5189,
                    new Object[] {beanName,
                            moduleDomain.substring(1, moduleDomain.length()) });
        }
        try {
            // suspend the bean and undeploy
            con.suspend();
            con.undeploy();
        } catch (Throwable ex) {
            if (logger.isLoggable(_5190_LEVEL)) {
                logger.logp(_5190_LEVEL, "EJBServer", "undeployBean", _5190,
                        new Object[] {beanName,
                                moduleDomain.substring(1, moduleDomain.length()) },
                        ex);
            }
            throw new EJBServerException(_5190, new String[] {beanName,
                    moduleDomain.substring(1, moduleDomain.length()) }, ex);
        }

        if (logger.isLoggable(_5191_LEVEL)) {
            logger.logp(_5191_LEVEL, "EJBServer", "undeployBean", _5191);
        }
    }

    /**
     * TimerEnabled callback that passivates each deployed module unless the engine is going down.
     * It is synchronized on the server, so it waits for a running deploy and deploy waits for it.
     * A failure is logged without rethrowing, and the remaining modules of that pass are skipped.
     */
    public synchronized void TimerTimeout() {
        if (logger.isLoggable(_5192_LEVEL)) {
            logger.logp(_5192_LEVEL, "EJBServer", "<init>", _5192);
        }
        if (DOWN)
            return;

        if (logger.isLoggable(_5193_LEVEL)) {
            logger.logp(_5193_LEVEL, "EJBServer", "<init>", _5193);
        }

        try {

            // Clone hashtable to reduce synchronization time
            Hashtable clonedModules = (Hashtable) modules.clone();

            Enumeration m = clonedModules.elements();
            while (m.hasMoreElements()) {
                EJBModuleEntry ejbModuleEntry = (EJBModuleEntry) m
                        .nextElement();
                ejbModuleEntry.passivate();
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(_5194_LEVEL)) {
                logger.logp(_5194_LEVEL, "EJBServer", "<init>", _5194, ex);
            }
        }
    }

    /**
     * Entry point: checks for the standard license edition, logs in the code subject, builds the
     * server for the engine named by args[0], registers its management bean and starts the timer
     * container. A startup failure calls down before a runtime exception is thrown, and the
     * subject is logged out in the finally block.
     */
    public static void main(String[] args) {
        if (!Runner.checkLicenseEdition(Runner.LIC_EDITION_STANDARD)) {
            throw new JeusRuntimeException(_5195);
        }

        ejbLogger = (JeusLogger) JeusLogger.getLogger("jeus.ejb");
        LoginUtil.loginCodeSubjectWithRuntimeException();
        try {
            // Must be set before the constructor, whose initEnvironment loads the descriptor for
            // this name. With no arguments this throws ArrayIndexOutOfBoundsException, and the
            // finally block still logs out.
            engineName = args[0];
            try {
                server = new EJBServer(args);
                if (logger.isLoggable(_5196_LEVEL)) {
                    logger.logp(_5196_LEVEL, "EJBServer", "main", _5196,
                            engineName);
                }
                // Create and register ejb module MBean to the mbean server

                engineMo = EJBEngineMo.createMBean(engineName,
                        JMXUtility.nodeObjectName, server);

                // Needs the descriptor loaded by the constructor, because it reads the
                // timer-service settings from it.
                server.initTimerContainer();

                if (logger.isLoggable(_5197_LEVEL)) {
                    logger.logp(_5197_LEVEL, "EJBServer", "main", _5197,
                            engineName);
                }

                if (logger.isLoggable(_5203_LEVEL)) {
                    logger.logp(_5203_LEVEL, "EJBServer", "main", _5203,
                            "RMI Mode : "
                                    + (JeusEJBProperties.JEUS_RMI ? "jeus" : "java"));
                }
            } catch (Throwable ex) {
                if (logger.isLoggable(_5198_LEVEL)) {
                    logger.logp(_5198_LEVEL, "EJBServer", "main", _5198,
                            engineName, ex);
                }
                // Tears down whatever was started before the failure, then reports the failure
                // with the engine name.
                down();
                throw new JeusRuntimeException(_5198, engineName);
            }
        } finally {
            LoginUtil.logoutWithRuntimeException();
        }
    }

    /**
     * Creates the timer container and configures it from the engine descriptor's timer-service
     * element. main calls it after the management bean is created.
     */
    private void initTimerContainer() throws EJBServerException {
        if (logger.isLoggable(_5199_LEVEL)) {
            logger.logp(_5199_LEVEL, "EJBServer", "initTimerContainer", _5199);
        }
        timerContainer = new TimerContainer();
        timerContainer.init(ejbEngineDesc.getTimerService());
        if (logger.isLoggable(_5200_LEVEL)) {
            logger.logp(_5200_LEVEL, "EJBServer", "initTimerContainer", _5200);
        }
    }

    public static TimerContainer getTimerContainer() {
        return timerContainer;
    }

    /**
     * Returns the jeus.ejb logger set in main, not the class logger this class logs its own
     * messages through.
     */
    public static JeusLogger getLogger() {
        return ejbLogger;
    }

    /**
     * jeus.ejb logger
     */
    private static JeusLogger ejbLogger;
    /**
     * Class logger assigned in initEnvironment. It is separate from ejbLogger, which down flushes
     * and closes.
     */
    private static JeusLogger logger;
}
