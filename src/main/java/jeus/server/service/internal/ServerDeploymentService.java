package jeus.server.service.internal;

import java.io.IOException;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.ModuleDeployer;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.management.JMXManagerException;
import jeus.security.base.SecurityCommonService;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;

/**
 * The deployment of applications on this server, as the admin server or configuration changes
 * (e.g. a server joining a cluster that applications target) require it.
 */
public class ServerDeploymentService extends JEUSService implements ServerDeploymentServiceMBean, JeusLifeCycleService {
    private static final ServerDeploymentService instance = new ServerDeploymentService();

    private boolean startOnBoot = true;

    public static ServerDeploymentService getInstance() {
        return instance;
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException {
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    /**
     * Prepares the application, fetching its file from the admin server when this server needs
     * its own copy.
     */
    public void distribute(ApplicationDeploymentDescription deploymentDescription) throws Exception {
        DeploymentAdministrator administrator = DeploymentAdministrator.getInstance();
        if (administrator.isDownloadAppFile(deploymentDescription))
            administrator.downloadAppFile(deploymentDescription);
        asCodeSubject(() -> administrator.distribute(deploymentDescription));
    }

    /**
     * Distributes and starts the application on this server.
     */
    public void deploy(ApplicationDeploymentDescription deploymentDescription) throws Exception {
        distribute(deploymentDescription);
        start(deploymentDescription);
    }

    public void start(ApplicationDeploymentDescription deploymentDescription) throws Exception {
        asCodeSubject(() -> DeploymentAdministrator.getInstance().start(deploymentDescription));
    }

    public void stop(ApplicationDeploymentDescription deploymentDescription) throws Exception {
        asCodeSubject(() -> DeploymentAdministrator.getInstance().stop(deploymentDescription));
    }

    /**
     * Removes the application from this server.
     */
    public void undeploy(ApplicationDeploymentDescription deploymentDescription) throws Exception {
        asCodeSubject(() -> DeploymentAdministrator.getInstance().undeploy(deploymentDescription, true));
    }

    public void redeploy(ApplicationDeploymentDescription deploymentDescription) throws Exception {
        DeploymentAdministrator administrator = DeploymentAdministrator.getInstance();
        if (administrator.isDownloadAppFile(deploymentDescription))
            administrator.downloadAppFile(deploymentDescription);
        asCodeSubject(() -> administrator.redeploy(deploymentDescription));
    }

    private interface Operation {
        void run() throws Exception;
    }

    /**
     * Runs the operation as the code subject, which the deployers' checks ask for.
     */
    private static void asCodeSubject(Operation operation) throws Exception {
        SecurityCommonService.loginCodeSubjectWithRuntimeException();
        try {
            operation.run();
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }

    /**
     * @return the state of the application on this server, or null when it is not deployed here
     */
    public ApplicationState getApplicationState(String applicationId) {
        ModuleDeployer deployer = DeploymentAdministrator.getInstance().getDeployer(applicationId);
        return deployer == null ? null : deployer.getState();
    }

    public void startService() throws JeusException {
    }

    public void stopService() throws JeusException {
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    public String getServiceName() {
        return JEUS_TYPE;
    }

    public String getJeusType() {
        return JEUS_TYPE;
    }
}
