/*
 * Declares the operations the admin server has a server carry out on its applications, each driven
 * by the application's deployment description. In the shown implementation, deploy runs distribute
 * and then start. getApplicationState reports the state on this server, or null when the
 * application is not deployed here.
 */
package jeus.server.service.internal;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.server.service.JEUSServiceMBean;

/**
 * The deployment operations the admin server has a server carry out on its applications.
 */
public interface ServerDeploymentServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String JEUS_TYPE = "ServerDeploymentService";

    /**
     * Registered beneath the server's J2EEServer MBean.
     */
    String[] parentKeyMap = new String[] { "J2EEServer" };

    void distribute(ApplicationDeploymentDescription deploymentDescription) throws Exception;

    void deploy(ApplicationDeploymentDescription deploymentDescription) throws Exception;

    void start(ApplicationDeploymentDescription deploymentDescription) throws Exception;

    void stop(ApplicationDeploymentDescription deploymentDescription) throws Exception;

    void undeploy(ApplicationDeploymentDescription deploymentDescription) throws Exception;

    void redeploy(ApplicationDeploymentDescription deploymentDescription) throws Exception;

    ApplicationState getApplicationState(String applicationId);
}
