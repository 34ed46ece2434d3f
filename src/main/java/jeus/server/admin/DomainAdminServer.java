/*
 * Runs the domain administration server, a subclass of Server whose service list depends on
 * whether the current domain uses the web profile. Startup goes through mainMethod; the overridden
 * hooks then set up clustering, store the domain MBean and register configuration observers. The
 * domain MBean lives in a static field, so getDomainMBean returns whatever the last setDomainMBean
 * call stored. isAdminServer always answers true.
 */
package jeus.server.admin;

import jeus.descriptor.DomainDescriptorException;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.j2ee.J2EEDomain;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.config.DeployedApplicationTypeAddAndRemoveHandler;
import jeus.server.config.DeployedLibraryTypeObserver;
import jeus.server.config.DomainTypeObserver;
import jeus.server.config.ObserverFactory;
import jeus.server.config.SecurityDomainAddRemoveHandler;
import jeus.server.config.ServerAddRemoveHandler;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.server.service.util.DomainAdminServerServiceList;
import jeus.server.service.util.DomainAdminServerServiceListWebProfile;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

public class DomainAdminServer extends Server {
    private static J2EEDomain domainMBean;

    public static DomainAdminServer getInstance() {
        // Casts the static server field inherited from Server, so this throws ClassCastException
        // if the running server is a different Server subclass.
        return (DomainAdminServer) server;
    }

    public DomainAdminServer(ServerContext serverRuntimeContext) throws DomainDescriptorException, IllegalAccessException, ClassNotFoundException, InstantiationException {
        super(serverRuntimeContext);
        // This replaces the service list left by the superclass constructor, choosing the
        // web-profile variant only when the current domain reports isWebProfile.
        if(JeusEnvironment.currentDomain().isWebProfile()) {
            serviceList = new DomainAdminServerServiceListWebProfile();
        } else {
            serviceList = new DomainAdminServerServiceList();
        }
    }

    public static void main(String args[]) {
        mainMethod(args, true);
    }

    @Override
    protected void initializeSCF(final JEUSDomainDescriptor domainDesc) throws JeusServerException {
        try {
            // Group management is initialized before ManagedServerManager, which receives this
            // server and the same descriptor.
            JEUSGroupManagementService.initializeSCF(domainDesc, true);
            ManagedServerManager.initialize(this, domainDesc);
        } catch (Throwable t) {
            throw new JeusServerException("failed to initialize System Clustering Framework", t);
        }
    }

    @Override
    public boolean isAdminServer() {
        return true;
    }

    @Override
    protected void setDomainMBean(Object instance) {
        // The instance must be a J2EEDomain, or the cast throws; the field is static, so every
        // caller of getDomainMBean sees this value.
        domainMBean = (J2EEDomain) instance;
    }

    public static J2EEDomain getDomainMBean() {
        return domainMBean;
    }

    @Override
    public void addDomainListeners() {
        ConfigurationManagerAgentService.addDomainListener(new DomainTypeObserver());
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new ServerAddRemoveHandler()));
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new DeployedApplicationTypeAddAndRemoveHandler()));
        ConfigurationManagerAgentService.addDomainListener(ObserverFactory.getObserver(new SecurityDomainAddRemoveHandler()));
        ConfigurationManagerAgentService.addDomainListener(new DeployedLibraryTypeObserver());
        // The five observers above are registered before those added by the superclass.
        super.addDomainListeners();
    }
}
