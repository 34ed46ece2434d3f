/*
 * Deploys one web module (a WAR, stand-alone or inside an EAR) into the web container and carries
 * it through the deployer lifecycle. distribute1 builds a ContextDescriptor from the extracted
 * directory and hands it to the container manager. The later phases, preDistribute2,
 * postDistribute2, doStart, postStart and undeployInternal, work on the Context stored by
 * setContext, and many methods dereference it without a null check. For graceful redeployment the
 * new deployer holds an undeployer for the old context, which postStart schedules after marking
 * the old deployer RETIRING. While the old module retires, isRetiringModuleServicable admits
 * requests by counting them in a RetiringStateChecker that is swapped atomically, and
 * isOldUndeployable marks it stopping once no access or session remains. Persistence-unit
 * discovery, META-INF/resources extraction and shared-library class paths are also handled here.
 */
package jeus.servlet.deployment;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import jeus.cdi.weld.WeldContainer;
import jeus.container.managedbean.ManagedBeanManager;
import jeus.container.namingenv.ApplicationNamingEnvManager;
import jeus.container.namingenv.NamingEnvironment;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.TargetModuleIDImpl;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.InputJarArchive;
import jeus.deploy.deployer.AbstractDeployer;
import jeus.deploy.deployer.AbstractGracefulRedeploymentHttpSessionListener;
import jeus.deploy.deployer.EARDeployer;
import jeus.deploy.deployer.EJBModuleDeployer;
import jeus.deploy.deployer.GracefulUndeployer;
import jeus.deploy.deployer.ModuleDeployer;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.deploy.io.DeploymentDescriptorFile;
import jeus.deploy.io.DescriptorConstants;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.io.runtime.WebRuntimeDDFile;
import jeus.deploy.plan.WebModuleDeploymentPlanApplier;
import jeus.deploy.util.ClassPathProcessor;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.DeploymentException;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.security.base.Policy;
import jeus.security.container.ear.ApplicationSecurity;
import jeus.security.container.web.ServletSecurity;
import jeus.server.Server;
import jeus.server.work.WorkItem;
import jeus.service.library.ClassPathEntry;
import jeus.service.library.LibraryNotFoundException;
import jeus.service.library.LibraryRef;
import jeus.service.library.shared.SharedLibraryManager;
import jeus.service.library.shared.SharedLibraryRef;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.ServletManager;
import jeus.servlet.engine.VirtualHost;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.engine.WebModuleGracefulRedeploymentHttpSessionListener;
import jeus.servlet.engine.WebModuleGracefulUndeployer;
import jeus.servlet.engine.descriptor.VirtualHostDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.management.ServletInternalDelegate;
import jeus.servlet.management.WebModuleInternal;
import jeus.servlet.management.WebModuleInternalDelegate;
import jeus.util.file.FileUtils;
import jeus.util.file.ZipUtility;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JMX;
import jeus.webservices.deploy.client.WebContainerWSStubGenerator;
import jeus.xml.binding.j2ee.ApplicationType;
import jeus.xml.binding.j2ee.ModuleType;
import jeus.xml.binding.j2ee.Persistence;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.WebType;
import jeus.xml.binding.jeusDD.JeusWebDd;
import jeus.xml.binding.jeusDD.LibraryRefType;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

import org.jboss.weld.bootstrap.spi.BeanDeploymentArchive;
import org.jboss.weld.environment.servlet.WeldServletLifecycle;

public class WebModuleDeployer extends ModuleDeployer {

    /**
     * Snapshot of the retiring state: the number of admitted requests and whether the module is
     * stopping. Updates build a new instance and publish it with compare-and-set on
     * retiringStateCheckerRef, so the count and the flag always change together; an instance is
     * only mutated before it is published.
     */
    private static class RetiringStateChecker {
        /**
         * Requests admitted by isRetiringModuleServicable and not yet released;
         * decrementRetiringStateCheckerAccessCount never takes it below zero.
         */
        private int accessCountOnRetiring;
        /**
         * Once a stopping checker is published it is never replaced: it is installed only over a
         * checker whose count is zero, increments refuse a stopping checker, and decrements do
         * nothing at zero.
         */
        private final boolean isStopping;

        private RetiringStateChecker(boolean stopping) {
            isStopping = stopping;
        }

        void setAccessCountOnRetiring(int c) {
            accessCountOnRetiring = c;
        }
    }

    /**
     * Stored by setContext; getClassLoader, getNamingEnvironment, getEmbeddedEJBModuleDeployer and
     * others call into it directly, so they need it set first.
     */
    private Context context;
    /**
     * Set both in setContext and in fillBasicInfo; used for logging and as the key passed to
     * undeployContext.
     */
    private String contextName;
    /**
     * Filled from the application descriptor by processSpecificPreparation; fillBasicInfo uses it
     * only when the deployment description gives no context path.
     */
    private String contextRoot;
    /**
     * Lets context.postDistribute2 run at most once for this deployer, even if postDistribute2 is
     * called again or from two threads.
     */
    private final AtomicBoolean distributed = new AtomicBoolean();
    /**
     * Class-Path main attribute of the extracted module's manifest, or null when there is no
     * manifest or no such attribute.
     */
    private String manifestClassPaths;
    /**
     * Set by prepareGracefulUndeployer on the new deployer; doStart reads it and postStart
     * schedules it and then clears it.
     */
    private WebModuleGracefulUndeployer gracefulUndeployer;
    /**
     * Held atomically so that undeployInternal, through getAndSet, cancels a given work item only
     * once.
     */
    private final AtomicReference<WorkItem> gracefulUndeployerWorkItem = new AtomicReference<WorkItem>();
    /**
     * Starts with a zero count and not stopping.
     */
    private final AtomicReference<RetiringStateChecker> retiringStateCheckerRef =
            new AtomicReference<RetiringStateChecker>(new RetiringStateChecker(false));

    public WebModuleDeployer(J2EEDeployedObject j2EEDeployedObject) {
        super(j2EEDeployedObject);
    }

    /**
     * The deployment context is pushed for the whole try body and popped in finally, so it is
     * removed on both success and failure.
     */
    @Override
    public void distribute1() throws JeusDeploymentException {
        // Set before anything that can fail, so the flag is already true if deployment throws.
        isDeployed = true;
        pushDeploymentContext();
        try {
            String extractedDirPath = deploymentRootArchive.getArchiveUri();

            // A policy that already exists is kept; otherwise an empty one is created for the
            // container and security calls below.
            if (appPolicy == null) {
                appPolicy = new Policy();
            }

            // A stand-alone module gets its own naming environment and manager; an EAR member
            // reuses the EAR deployer's manager.
            if (getEARDeployer() == null) {
                //the deployed module is a stand-alone module.
                NamingEnvironment appNamingEnvironment = new NamingEnvironment();
                appNamingEnvManager = new ApplicationNamingEnvManager(appNamingEnvironment);
                setAppNamingEnvManager(appNamingEnvManager);
            } else {
                appNamingEnvManager = eARDeployer.getAppNamingEnvManager();
            }

            if (logger.isLoggable(JeusMessage_WebContainer0._1502_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1502_LEVEL, JeusMessage_WebContainer0._1502, extractedDirPath,
                        moduleUri);
            }
            // The plan is applied before fillBasicInfo, which also passes this applier to
            // loadWebDescriptors.
            if (deploymentPlanApplier != null) {
                deploymentPlanApplier.apply();
            }

            WebContainerManager manager = WebContainer.getInstance().getContainerManager();
            // No separate JEUS descriptor path is passed, so WarFile receives null for it.
            ContextDescriptor ctxDesc = fillBasicInfo(manager, extractedDirPath, null, contextRoot);

            // Which container call registers the context depends on whether graceful redeployment
            // is in progress for this deployment.
            if (getDeploymentContext().isGracefulRedeploymentProgressing()) {
                manager.redeployContextGracefully(ctxDesc, appPolicy, applicationClassLoader, this);
            } else {
                manager.deployContext(ctxDesc, appPolicy, applicationClassLoader, this);
            }

            // EAR members key the servlet subjects by the EAR's internal name and stand-alone
            // modules by their own; undeployInternal removes them with the same key.
            String subjectMapId;
            if (isBelongToEAR()) {
                subjectMapId = getEARDeployer().getInternalUniqueName();
            } else {
                subjectMapId = getInternalUniqueName();
            }
            ServletSecurity.addServletSubjectsToApp(securityDomainName, subjectMapId,
                    extractedDirPath + File.separator + "WEB-INF");

            // Only stand-alone modules add the policy here; undeployInternal removes it under the
            // same condition.
            if (!isBelongToEAR()) {
                assert appPolicy != null;
                ApplicationSecurity.addPolicy(appPolicy, securityDomainName, null, getApplicationIndex());
            }
        } catch (Exception e) {
            // Deployment exceptions pass through unchanged; any other failure is wrapped with a
            // generic message and tagged with the module name.
            if (e instanceof JeusDeploymentException) {
                throw (JeusDeploymentException) e;
            } else {
                JeusDeploymentException dex = new JeusDeploymentException(
                        JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1500), e);
                dex.setModuleName(getModuleName());
                throw dex;
            }
        } finally {
            popDeploymentContext();
        }

        // Reached only when no exception escaped the try block.
        targetModuleID = new TargetModuleIDImpl(j2EEDeployedObject.getObjectName(),
                Server.getMBeanInstance().getTarget(), applicationDeploymentDescription.getApplicationId());
    }

    /**
     * Second distribution phase, in a fixed order: the embedded EJB module, service-ref stub
     * generation, the context's own preDistribute2, then CDI startup. It does nothing when no
     * context has been set.
     */
    @Override
    protected void preDistribute2() throws StartingException {
        if (context == null) {
            return;
        }

        EJBModuleDeployer embeddedEJBModuleDeployer = getEmbeddedEJBModuleDeployer();
        // The embedded EJB module runs its phase under its own deployment context before the web
        // context's, and any failure is wrapped as StartingException.
        if (embeddedEJBModuleDeployer != null) {
            embeddedEJBModuleDeployer.pushDeploymentContext();
            try {
                embeddedEJBModuleDeployer.preDistribute2();
            } catch (Exception e) {
                throw new StartingException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1510), e);
            } finally {
                embeddedEJBModuleDeployer.popDeploymentContext();
            }
        }

        // The classes of the service-refs, before the environment binds them, as EJBServer makes
        // those of an EJB module. The JEUS descriptor gets a service-client for each service-ref it
        // does not name, and its service-clients take their service-impl-class.
        // (A module without web.xml has no WebApp and no service-refs.)
        WebAppType webApp = context.getWebAppDesc().getWebApp();
        // A fresh JeusWebDd carries only the context's service-ref settings into makePairList, and
        // they are copied back to the descriptor only when a pair list comes out.
        JeusWebDd webDD = new JeusWebDd();
        webDD.setServiceRef(context.getContextDescriptor().getServiceRefType());
        try {
            // makePairList receives a copy of the web-app descriptor made with copyTo, not the
            // context's own object.
            List pairs = webApp == null ? null
                    : ServiceRefPair.makePairList(deploymentRootArchive, (WebApp) webApp.copyTo(new WebApp()), webDD);
            if (pairs != null) {
                context.getContextDescriptor().setServiceRefType(webDD.getServiceRef());
                new WebContainerWSStubGenerator(contextName, pairs, context.getContextLoader())
                        .generate(deploymentRootArchive.getArchiveUri(), isFastDeploy(), isKeepGenerated());
                // the loader was made before generation may have made WEB-INF/classes
                context.getContextLoader().addClassPath(new File(deploymentRootArchive.getArchiveUri(),
                        "WEB-INF" + File.separator + "classes").toURI().toURL());
            }
        } catch (Exception e) {
            // Any failure here, including one from stub generation or the class path URL, becomes
            // a StartingException.
            throw new StartingException(e);
        }

        // Runs after stubs are generated and WEB-INF/classes is on the loader's class path.
        context.preDistribute2();

        // Weld is started here only for a CDI application that is not part of an EAR.
        if (isCDIApplication() && !isBelongToEAR()) {
            // The module loader is the thread context loader during Weld startup, and the finally
            // block restores the previous one even if startup throws.
            ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(getClassLoader());
            try {
                // Start weld Listener on this context
                context.getListenerManager().addListener("org.jboss.weld.servlet.WeldListener");

                // The bootstrap is kept in the inherited field, and the bean manager for this
                // module's bean deployment archive is published as a context attribute under
                // Weld's bean-manager name.
                weldBootstrap = WeldContainer.startCDIContainer(applicationID, getCDIArchiveInfo(), getClassLoader(),
                        this, embeddedEJBModuleDeployer);
                context.setAttribute(WeldServletLifecycle.BEAN_MANAGER_ATTRIBUTE_NAME,
                        weldBootstrap.getManager(getBeanDeploymentArchive()));
            } finally {
                Thread.currentThread().setContextClassLoader(oldClassLoader);
            }
        }
    }

    @Override
    protected void postDistribute2() throws StartingException {
        // compareAndSet lets only the first call through; later calls return without touching the
        // context.
        if (context != null && distributed.compareAndSet(false, true)) {
            context.postDistribute2();
        }
    }

    /**
     * Starts the embedded EJB module and marks it RUNNING, then, when this deployment replaces an
     * older version, moves the representative MBeans from the old version to this one. The old
     * version is found either through this module's own graceful undeployer or through the EAR's.
     */
    @Override
    public void doStart() {
        EJBModuleDeployer embeddedEJBModuleDeployer = getEmbeddedEJBModuleDeployer();
        if (embeddedEJBModuleDeployer != null) {
            embeddedEJBModuleDeployer.pushDeploymentContext();
            try {
                embeddedEJBModuleDeployer.doStart();
                embeddedEJBModuleDeployer.setState(ApplicationState.RUNNING);
            } finally {
                embeddedEJBModuleDeployer.popDeploymentContext();
            }
        }

        // postStart clears this field, so this branch sees it only when doStart runs before
        // postStart.
        if (gracefulUndeployer != null) { // First: check standalone web module
            // The representative module MBean is repointed to this deployer's object, then the old
            // servlet manager's representative servlet MBeans are handed to the new manager.
            changeRepresentativeMBeanReference(getJ2EEDeployedObject());
            ServletManager servletManagerOfOldApp =
                    ((WebModuleDeployer) gracefulUndeployer.getOldDeployer()).getContext().getServletManager();
            Map<String, ServletInternalDelegate> representativeServletMBeansFromOld =
                    servletManagerOfOldApp.getRepresentativeServletMBeans();
            if (representativeServletMBeansFromOld != null) {
                getContext().getServletManager().updateAllRepresentiveServletMBeans(representativeServletMBeansFromOld);
            }
        } else { // Second: check earDeployer
            EARDeployer earDeployter = getEARDeployer();
            if (earDeployter != null) {
                GracefulUndeployer earGracefulUndeployer = getEARDeployer().getGracefulUndeployer();
                if (earGracefulUndeployer != null) { // old application exists
                    EARDeployer oldEARDeployer = (EARDeployer) earGracefulUndeployer.getOldDeployer();
                    if (oldEARDeployer != null) {
                        // The old module is looked up by this module's URI; if the old EAR had no
                        // module with that URI, nothing is moved.
                        WebModuleDeployer oldWebModuleDeployer =
                                (WebModuleDeployer) oldEARDeployer.getModuleDeployer(moduleUri);
                        if (oldWebModuleDeployer != null) {
                            changeRepresentativeMBeanReference(getJ2EEDeployedObject());
                            ServletManager servletManagerOfOldApp =
                                    oldWebModuleDeployer.getContext().getServletManager();
                            Map<String, ServletInternalDelegate> representativeServletMBeansFromOld =
                                    servletManagerOfOldApp.getRepresentativeServletMBeans();
                            if (representativeServletMBeansFromOld != null) {
                                getContext().getServletManager()
                                        .updateAllRepresentiveServletMBeans(representativeServletMBeansFromOld);
                            }
                        }
                    }
                }
            }
        }

        if (logger.isLoggable(JeusMessage_WebContainer2._3484_LEVEL)) {
            logger.log(JeusMessage_WebContainer2._3484_LEVEL, JeusMessage_WebContainer2._3484, context);
        }
    }

    @Override
    protected void postStart() {
        // When graceful redeployment is supported, the virtual host is told to start the context
        // registered under this context path.
        if (gracefulRedeploymentInformation.isGracefulRedeploymentSupported()) {
            VirtualHost virtualHost = context.getVirtualHost();
            virtualHost.startGracefullyDistributedContext(context.getContextDescriptor().getContextPath());
        }
        // The old deployer is marked RETIRING before its undeployer is scheduled. The same work
        // item is recorded on both deployers so that undeploying either one can cancel it, and the
        // field is cleared so the work is never scheduled twice.
        if (gracefulUndeployer != null) {
            AbstractDeployer oldDeployer = gracefulUndeployer.getOldDeployer();
            oldDeployer.setState(ApplicationState.RETIRING);
            WorkItem workItem = deployPool.schedule(gracefulUndeployer);
            setGracefulUndeployerWorkItem(workItem);
            oldDeployer.setGracefulUndeployerWorkItem(workItem);
            gracefulUndeployer.notifyReady();
            gracefulUndeployer = null;
        }
    }

    @Override
    protected void changeRepresentativeMBeanReference(J2EEDeployedObjectMBean realMBeanRef) {
        // With no representative MBean there is nothing to repoint; the casts require the
        // WebModule delegate and internal types.
        if (representativeMBean != null) {
            ((WebModuleInternalDelegate) representativeMBean).setRealMBeanReference((WebModuleInternal) realMBeanRef);
        }
    }

    @Override
    protected void rollbackComponentRepresentativeMBeanReferences() {
        // Servlet-level representative references are rolled back only when a module-level
        // representative MBean exists.
        if (representativeMBean != null) {
            context.getServletManager().rollbackComponentRepresentativeMBeanReferences();
        }
    }

    @Override
    protected void preStop() {
    }

    @Override
    protected void postStop() {
        if (logger.isLoggable(JeusMessage_WebContainer2._3485_LEVEL)) {
            logger.log(JeusMessage_WebContainer2._3485_LEVEL, JeusMessage_WebContainer2._3485, context);
        }
    }

    /**
     * Cancels any pending undeployer of a retiring older version, removes the context from the
     * container, then removes the security state. The security cleanup sits in finally, so it runs
     * even when undeployContext throws.
     */
    @Override
    protected void undeployInternal(long gracefulTimeMillis) throws Exception {
        if (logger.isLoggable(JeusMessage_WebContainer0._1501_LEVEL)) {
            logger.log(JeusMessage_WebContainer0._1501_LEVEL, JeusMessage_WebContainer0._1501, contextName);
        }

        // getAndSet clears the reference at the same time, so a second undeploy finds null and
        // does not cancel again.
        WorkItem workItem = gracefulUndeployerWorkItem.getAndSet(null);
        if (workItem != null) {
            workItem.cancel();
        }

        if (context != null) {
            try {
                WebContainerManager manager = WebContainer.getInstance().getContainerManager();
                manager.undeployContext(contextName, context.getMappedApplicationIndex(), gracefulTimeMillis);
            } finally {
                // Mirrors distribute1: only a stand-alone module with a policy removes it, and a
                // failure is only logged so that subject removal below still runs.
                if (!isBelongToEAR()) {
                    if (appPolicy != null) {
                        try {
                            ApplicationSecurity.removePolicy(appPolicy, securityDomainName, getApplicationIndex());
                        } catch (Throwable ex) {
                            if (logger.isLoggable(JeusMessage_WebContainer0._1514_LEVEL)) {
                                logger.log(JeusMessage_WebContainer0._1514_LEVEL, JeusMessage_WebContainer0._1514,
                                        appPolicy, ex);
                            }
                        }
                    }
                }

                // Uses the same key that distribute1 used to add the subjects: the EAR's internal
                // name for EAR members, the module's own otherwise.
                ServletSecurity.removeServletSubjectsFromApp(securityDomainName,
                        isBelongToEAR() ? getEARDeployer().getInternalUniqueName() : getInternalUniqueName());
            }

            if (logger.isLoggable(JeusMessage_WebContainer0._1504_LEVEL)) {
                StringBuilder builder = new StringBuilder(contextName);
                // Application time and index are added to the message only when the context has a
                // mapped application index.
                if (context.getMappedApplicationIndex() != null) {
                    builder.append(", ").append(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1511))
                            .append("=").append(context.getWebModuleDeployer().getApplicationTime());
                    builder.append(", ").append(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1512))
                            .append("=").append(context.getMappedApplicationIndex());
                }
                logger.log(JeusMessage_WebContainer0._1504_LEVEL, JeusMessage_WebContainer0._1504, builder.toString());
            }
        }
    }

    @Override
    public JeusModuleType getModuleType() {
        return JeusModuleType.WAR;
    }

    /**
     * Returns the context's loader, so it needs setContext to have been called.
     */
    @Override
    public ClassLoader getClassLoader() {
        return context.getContextLoader();
    }

    @Override
    public NamingEnvironment getNamingEnvironment() {
        return context.getNamingEnvManager().getNamingEnvironment();
    }

    @Override
    public void setDeploymentPlanWithXML(String modulePath) throws IOException {
        // Reads the standard web descriptor and the JEUS web runtime descriptor as strings from
        // the module path and stores them as the deployment plan.
        DeploymentDescriptorFile standardDD = new WebDeploymentDescriptorFile();
        ConfigurationDeploymentDescriptorFile jeusDD = new WebRuntimeDDFile(null);

        setJ2EEDDString(standardDD.getDescriptorString(modulePath));
        setJeusDeploymentPlan(jeusDD.getDescriptorString(modulePath));
    }

    @Override
    public EJBModuleDeployer getEmbeddedEJBModuleDeployer() {
        // Callers in this class treat a null result as a module without embedded EJBs.
        return context.getEmbeddedEjbModuleDeployer();
    }

    /**
     * Besides storing the context, records its name and passes the context to the deployed-object
     * MBean, which must be a WebModuleInternal.
     */
    public void setContext(Context context) {
        this.context = context;
        contextName = context.getContextName();
        ((WebModuleInternal) j2EEDeployedObject).setContext(context);
    }

    @Override
    protected String getBeanJndiName(String beanName, String beanInterface, Boolean isRemote) {
        // Bean JNDI names come only from the embedded EJB module; without one the result is null.
        if (getEmbeddedEJBModuleDeployer() != null) {
            return getEmbeddedEJBModuleDeployer().getBeanJndiName(beanName, beanInterface, isRemote);
        }
        return null;
    }

    /**
     * Looks for a persistence descriptor in WEB-INF/classes and in each jar directly inside
     * WEB-INF/lib, registers each one under its URI, then loads the units. I/O failures become
     * DeploymentException, while failures to close an archive are ignored.
     */
    public void initPersistenceUnits() throws DeploymentException {
        Persistence puDescriptor = null;
        AbstractArchive classesArchive = null;
        try {
            if (deploymentRootArchive.contains(DescriptorConstants.WEB_INF_CLASSES_DIR)) {
                //open archive
                classesArchive = deploymentRootArchive.getEmbeddedArchive(DescriptorConstants.WEB_INF_CLASSES_DIR);
                //load persistence descriptor
                puDescriptor = getPersistenceDescriptor(classesArchive);
                //if there is persistence descriptor 
                if (puDescriptor != null) {
                    //if logger enabled print it.
                    if (logger.isLoggable(JeusMessage_JMX.JMX_133_LEVEL)) {
                        logger.log(JeusMessage_JMX.JMX_133_LEVEL, JeusMessage_JMX.JMX_133,
                                DescriptorConstants.WEB_INF_CLASSES_DIR);
                    }
                    //add persistence descriptor to list.
                    addPersistenceUnits(DescriptorConstants.WEB_INF_CLASSES_DIR, puDescriptor);
                }
            }
        } catch (IOException ex) {
            throw new DeploymentException(ex);
        } finally {
            //if there is opened archive
            if (classesArchive != null) {
                //close WEB-INF/classes archive
                try {
                    classesArchive.close();
                } catch (IOException e) {
                }
            }
        }

        // The lib archive is cast to FileArchive so its directory can be listed through getFile.
        FileArchive libArchive = null;
        try {
            if (deploymentRootArchive.contains(DescriptorConstants.WEB_INF_LIB_DIR)) {
                //open WEB-INF/lib archive
                libArchive = (FileArchive) deploymentRootArchive.getEmbeddedArchive(DescriptorConstants.WEB_INF_LIB_DIR);
                //open archive file
                File f = libArchive.getFile();

                //for every archive in WEB-INF/lib
                for (String entry : f.list()) {
                    //if it is a *.jar file
                    if (entry.endsWith(".jar")) {
                        //open it
                        AbstractArchive jarArchive = libArchive.getEmbeddedArchive(entry);
                        // The jar archive is closed in finally even when reading its descriptor
                        // fails.
                        try {
                            //get persistence descriptor
                            puDescriptor = getPersistenceDescriptor(jarArchive);
                            //if there is persistence descriptor.
                            if (puDescriptor != null) {
                                //define uri
                                String uri = DescriptorConstants.WEB_INF_LIB_DIR + File.separator + entry;
                                //if logger enabled print it.
                                if (logger.isLoggable(JeusMessage_JMX.JMX_133_LEVEL)) {
                                    logger.log(JeusMessage_JMX.JMX_133_LEVEL, JeusMessage_JMX.JMX_133, uri);
                                }
                                //add persistence descriptor to list.
                                addPersistenceUnits(uri, puDescriptor);
                            }
                        } finally {
                            //close jar archive
                            jarArchive.close();
                        }
                    }
                }
                //close lib archive
                libArchive.close();
            }
        } catch (IOException ex) {
            throw new DeploymentException(ex);
        } finally {
            //if there is an opened archive
            if (libArchive != null) {
                try {
                    //close lib archive
                    libArchive.close();
                } catch (IOException e) {
                }
            }
        }

        // Runs after both scans, whether or not any descriptor was found.
        loadPersistenceUnits();
    }

    /**
     * Captured from the manifest in fillBasicInfo, so it is null before distribute1 runs.
     */
    public String getManifestClassPaths() {
        return manifestClassPaths;
    }

    @Override
    public void setBeanDeploymentArchive(BeanDeploymentArchive bda) {
        context.setBeanDeploymentArchive(bda);
    }

    @Override
    public BeanDeploymentArchive getBeanDeploymentArchive() {
        return context.getBeanDeploymentArchive();
    }

    @Override
    protected void processSpecificPreparation() {
        // Requires a current deployment context holding the application descriptor under the
        // ApplicationType class name.
        DeploymentContext deploymentContext = DeploymentContext.currentContext();
        assert deploymentContext != null;

        ApplicationType applicationDescriptor = (ApplicationType) deploymentContext
                .getContextData(ApplicationType.class.getName());
        List<ModuleType> moduleTypeList = applicationDescriptor.getModule();
        // The first web module whose web-uri equals this module's URI supplies the context root;
        // if none matches, contextRoot keeps its value.
        for (ModuleType moduleType : moduleTypeList) {
            WebType web = moduleType.getWeb();
            if (web != null && web.getWebUri().getValue().equals(getModuleUri())) {
                contextRoot = web.getContextRoot().getValue();
                break;
            }
        }
    }

    /**
     * Admits a request to a RUNNING or RETIRING module. The retiring count goes up before the
     * context's own count, so isOldUndeployable cannot see both counts at zero while a request is
     * being admitted. A true result marks the request so that the caller can release it later with
     * decrementRetiringStateCheckerAccessCount.
     */
    public boolean isRetiringModuleServicable(HttpServletRequestImpl requestImpl) {
        ApplicationState currentState = getState();
        if (currentState != ApplicationState.RUNNING && currentState != ApplicationState.RETIRING) {
            return false;
        }

        // Register this access unless the module is already stopping.
        RetiringStateChecker newChecker = new RetiringStateChecker(false);
        RetiringStateChecker currentChecker;
        do {
            currentChecker = retiringStateCheckerRef.get();
            // Once stopping, no request is admitted, and the count is left unchanged.
            if (currentChecker.isStopping) {
                return false;
            }
            // For example, a published count of 2 gives a new checker with count 3, which is
            // installed only if no other thread swapped the checker in between.
            newChecker.setAccessCountOnRetiring(currentChecker.accessCountOnRetiring + 1);
        } while (!retiringStateCheckerRef.compareAndSet(currentChecker, newChecker));

        // The context keeps its own access count; if it refuses, the retiring count taken above is
        // returned.
        boolean result = context.tryIncrementAccessCount();
        if (result) {
            requestImpl.setHasRetiringStateCheckerAccess(true);
        } else {
            decrementRetiringStateCheckerAccessCount();
        }
        return result;
    }

    /**
     * Releases one admitted access by swapping in a checker with the count lowered by one, for
     * example 1 to 0. At zero it does nothing, and it never reaches a stopping checker with a
     * positive count, so building a non-stopping checker keeps the flag as it was.
     */
    public void decrementRetiringStateCheckerAccessCount() {
        RetiringStateChecker newChecker = new RetiringStateChecker(false);
        RetiringStateChecker currentChecker;
        do {
            currentChecker = retiringStateCheckerRef.get();
            if (currentChecker.accessCountOnRetiring <= 0) {
                break;
            }
            newChecker.setAccessCountOnRetiring(currentChecker.accessCountOnRetiring - 1);
        } while (!retiringStateCheckerRef.compareAndSet(currentChecker, newChecker));
    }

    @Override
    protected boolean isUndeployable() {
        // A deployer that never got a context can always be undeployed.
        if (context == null) {
            return true;
        }

        return context.isUndeployable();
    }

    @Override
    public boolean isOldUndeployable() {
        return isOldUndeployable(null);
    }

    /**
     * The old version may go only when the context allows it, no admitted request is pending and
     * the session listener counts no sessions. sessionExists, when given, reports that sessions
     * were the blocker. Success publishes a stopping checker, so no further request is admitted.
     */
    public boolean isOldUndeployable(boolean[] sessionExists) {
        if (context.isUndeployable()) {
            AbstractGracefulRedeploymentHttpSessionListener gracefulRedeploymentHttpSessionListener =
                    getGracefulRedeploymentHttpSessionListener();
            RetiringStateChecker currentChecker = retiringStateCheckerRef.get();
            if (currentChecker.accessCountOnRetiring > 0) {
                return false;
            } else if (gracefulRedeploymentHttpSessionListener.getCurrentSessionCount() > 0) {
                if (sessionExists != null) {
                    sessionExists[0] = true;
                }
                return false;
            } else if (retiringStateCheckerRef.compareAndSet(currentChecker, new RetiringStateChecker(true))) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void setGracefulUndeployerRef(GracefulUndeployer gracefulUndeployer) {
        // Without a context there is nothing to hold the reference, so the call is ignored.
        if (context == null) {
            return;
        }

        context.setGracefulUndeployerRef(gracefulUndeployer);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Loads the web descriptors for the first target virtual host and fixes the context name,
     * document base and path. The path is taken from the deployment description, then the EAR
     * context root, then the descriptor, then the module name, and is given one leading slash and
     * no trailing slash.
     */
    private ContextDescriptor fillBasicInfo(WebContainerManager manager, String extractedDirPath, String jeusDDPath,
                                            String contextRoot) throws Exception {
        WarFile warFile = new WarFile(extractedDirPath, jeusDDPath);
        String targetVirtualHostName = getApplicationDeploymentDescription().getVirtualHostName();
        List<VirtualHostDescriptor> targetVirtualHostDescritors =
                manager.getTargetVirtualHostDescritors(targetVirtualHostName);
        // Only the first descriptor is used; the non-empty check is an assertion, so it is
        // enforced only when assertions are on.
        assert !targetVirtualHostDescritors.isEmpty();

        ContextDescriptor contextDescriptor =
                warFile.loadWebDescriptors(targetVirtualHostDescritors.get(0), deploymentPlanApplier);

        String contextPath;

        // The context name is always replaced by the unique module name, and the field keeps the
        // same value.
        contextDescriptor.setContextName(getUniqueModuleName());
        contextDescriptor.setDocumentBase(extractedDirPath);
        contextName = contextDescriptor.getContextName();

        if (applicationDeploymentDescription.getContextPath() != null) {
            contextPath = applicationDeploymentDescription.getContextPath();
        } else if (contextRoot != null) {
            contextPath = contextRoot;
        } else if (contextDescriptor.getContextPath() != null) {
            contextPath = contextDescriptor.getContextPath();
        } else {
            contextPath = getModuleName();
        }

        // For example, a context root of shop/ becomes /shop/ here and /shop after the next step,
        // while / alone stays as it is.
        if (!contextPath.startsWith("/")) {
            contextPath = "/" + contextPath;
        }

        if (!contextPath.equals("/") && contextPath.endsWith("/")) {
            contextPath = contextPath.substring(0, contextPath.length() - 1);
        }

        contextPath = contextPath.trim();
        contextDescriptor.setContextPath(contextPath);

        // The manifest is read from the extracted directory, not from an archive file.
        FileArchive fileArchive = new FileArchive(extractedDirPath);
        Manifest manifest = fileArchive.getManifest();
        if (manifest != null) {
            Attributes attribs = manifest.getMainAttributes();
            manifestClassPaths = attribs.getValue(Attributes.Name.CLASS_PATH);
        }

        return contextDescriptor;
    }

    public void prepareGracefulUndeployer(Context oldContext) {
        // The old context is wrapped with the undeployment timeout from the deployment
        // description; postStart schedules it.
        gracefulUndeployer =
                new WebModuleGracefulUndeployer(oldContext, applicationDeploymentDescription.getOldApplicationUndeploymentTimeout());
    }

    public void setGracefulUndeployerWorkItem(WorkItem gracefulUndeployerWorkItem) {
        this.gracefulUndeployerWorkItem.set(gracefulUndeployerWorkItem);
    }

    /**
     * Accepts a file when its path string starts with the META-INF resources constant.
     */
    private class MetainfResourceFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            return pathname.getPath().startsWith(DescriptorConstants.META_INF_RESOURCES);
        }
    }

    /**
     * Extracts the META-INF/resources entries of one WEB-INF/lib jar into the generation directory
     * and adds an archive over the extracted resources directory to the given list. If the target
     * directory cannot be created, it logs and returns without adding anything.
     */
    public void extractMetainfResourcesToGeneratedSpace(InputJarArchive webinfLib,
                                                        List<FileArchive> metainfResourcesArchiveList) throws IOException {
        File generationDirectory = getGenerationDirectory();

        //locate directory: MODULENAME/WEB-INF/lib/xxx__
        String fileNameFromPath = FileUtils.getFileNameFromPath(webinfLib.getArchiveUri());
        // The directory name derived from the jar's file name gets a double underscore suffix
        // under the WEB-INF/lib path.
        String childPath = DescriptorConstants.WEB_INF_LIB_DIR + File.separator
                + FileUtils.getExtractDirName(fileNameFromPath) + "__";
        File targetDirFile = new File(generationDirectory, childPath);

        // An existing directory is reused, and extraction writes into it again.
        if (!targetDirFile.exists()) {
            if (!targetDirFile.mkdirs()) {
                if (logger.isLoggable(JeusMessage_WebContainer0._1505_LEVEL)) {
                    logger.log(JeusMessage_WebContainer0._1505_LEVEL, JeusMessage_WebContainer0._1505, targetDirFile,
                            webinfLib);
                }
                return;
            }
        }

        //open web fragments and extract it.
        //to MODULENAME/WEB-INF/lib/xxx__/META-INF/resources/* 
        ZipUtility.expressZipFile(new File(webinfLib.getArchiveUri()), targetDirFile, new MetainfResourceFilter());

        //open MODULENAME/WEB-INF/lib/xxx__/META-INF/resources
        File metainfResourceDirFile = new File(targetDirFile, DescriptorConstants.META_INF_RESOURCES);

        //create meta-inf archive
        FileArchive fileArchive = FileArchiveFactory.createArchiveStatic(metainfResourceDirFile.getPath());
        //add archive to list of meta-inf resources.
        metainfResourcesArchiveList.add(fileArchive);
    }

    @Override
    public FileArchive getEJBGeneratedClassesDirArchive() throws IOException {
        // Built on first use and cached in the inherited field: the classes archive inside the
        // __embedded_ejb folder of this module's generation directory.
        if (ejbGeneratedClassesDirArchive == null) {
            //classes of the embedded EJB module are generated under the module's generation directory
            File embeddedEJBGenDirectory = new File(getGenerationDirectory(), "__embedded_ejb");
            FileArchive genArchive =
                    FileArchiveFactory.createArchiveStatic(embeddedEJBGenDirectory.getAbsolutePath());

            ejbGeneratedClassesDirArchive = (FileArchive) genArchive.getEmbeddedArchive("classes");
        }

        return ejbGeneratedClassesDirArchive;
    }

    @Override
    public ManagedBeanManager prepareManagedBeanManager(ClassLoader loader) {
        // The first call creates the manager with the given loader; later calls return that same
        // manager and ignore their loader argument.
        if (managedBeanManager != null) {
            return managedBeanManager;
        }

        managedBeanManager = new ManagedBeanManager(getModuleNamingEnvironment(), deploymentRootArchive, loader);
        return managedBeanManager;
    }

    @Override
    protected void createDeploymentPlanApplier(AbstractDeployer deployer) {
        // The web-module plan applier is the one distribute1 applies and passes to descriptor
        // loading.
        deploymentPlanApplier = new WebModuleDeploymentPlanApplier(deployer);
    }

    @Override
    public void registerGracefulUndeployerToHttpSessionListener(GracefulUndeployer gracefulUndeployer) {
        // Gives the undeployer to this context's graceful-redeployment session listener, the same
        // listener whose session count isOldUndeployable checks.
        WebModuleGracefulRedeploymentHttpSessionListener gracefulRedeployHttpSessionEventListener =
                context.getListenerManager().getGracefulRedeployHttpSessionEventListener();
        gracefulRedeployHttpSessionEventListener.setGracefulUndeployer(gracefulUndeployer);
    }

    @Override
    public AbstractGracefulRedeploymentHttpSessionListener getGracefulRedeploymentHttpSessionListener() {
        return context.getListenerManager().getGracefulRedeployHttpSessionEventListener();
    }

    /**
     * Adds the archives of the shared libraries that the JEUS web descriptor references to the
     * class path list. The library manager is refreshed only when there is at least one reference.
     * A missing library aborts with JeusDeploymentException, while an I/O failure on one entry is
     * printed and that entry is skipped.
     */
    @Override
    public void processSharedLibraries(List<AbstractArchive> classpathArchiveList,
                                       PermissionCollection permissionCollection) throws JeusDeploymentException {
        List<LibraryRef> libraryRefList = new ArrayList<LibraryRef>();

        if (context.getJeusWebDD() != null) {
            for (LibraryRefType r : context.getJeusWebDD().getLibraryRef()) {
                libraryRefList.add(new SharedLibraryRef(r));
            }
        }

        SharedLibraryManager libraryManager = SharedLibraryManager.getInstance();

        if (libraryRefList.size() > 0) {
            libraryManager.refresh();
        }

        //Find shared libraries for current application.
        for (LibraryRef libraryRef : libraryRefList) {
            try {
                List<ClassPathEntry> entries = libraryManager.getClassPathEntries(libraryRef);

                //if there is no class path entry.
                if (entries == null) {
                    //do nothing.
                    continue;
                }

                //For all classpath entries in the shared library
                for (ClassPathEntry path : entries) {
                    try {
                        AbstractArchive archive = path.openArchive();
                        // Permissions go into the collection only when a security manager is
                        // installed.
                        if (System.getSecurityManager() != null) {
                            archive.addPermissions(permissionCollection);
                        }
                        classpathArchiveList.add(archive);
                        // For jar archives, the Class-Path manifest entries and extension lists
                        // are followed into the same list and permission collection.
                        if (archive instanceof InputJarArchive) {
                            ClassPathProcessor.processClassPath(archive, classpathArchiveList, permissionCollection, null);
                            ClassPathProcessor.processExtensionList(archive, classpathArchiveList, permissionCollection);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (LibraryNotFoundException ex) {
                throw new JeusDeploymentException(ex.getMessage(), ex);
            }
        }
    }
}
