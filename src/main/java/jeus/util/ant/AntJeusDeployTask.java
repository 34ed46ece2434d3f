/*
 * Deploys an application, or only distributes it, through the domain application management MBean.
 * `doExecute` first opens the inherited connection and then validates the attributes: an id and a
 * path may not both be given, and the targets must be either "all" or an explicit server or
 * cluster list. It copies the attributes into an `ApplicationDeploymentDescription`, calls
 * `distribute` or `deploy` on the MBean, and fails the build when the returned result is
 * unsuccessful.
 */
package jeus.util.ant;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.management.JeusManagementException;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;

import org.apache.tools.ant.BuildException;

/**
 * A class implements the Ant Task to deploy Jeus modules
 */
public class AntJeusDeployTask extends AbstractAntTask {

    private String applicationID;
    private String applicationPath;
    private String serverTargets;
    private String clusterTargets;
    private String vhostName;
    /**
     * When true, this replaces the server and cluster lists entirely, and giving it together with
     * either list fails the build.
     */
    private boolean allTarget;
    private String applicationType;
    private boolean useSharedClassLoading;
    /**
     * Only positive values reach the description, so 0 or a negative value leaves the
     * description's own default in place.
     */
    private long autoRedeployInterval;
    private String securityDomainName;
    private boolean fastDeploy;
    private boolean keepGenerated;
    private boolean useSharedDisk;
    private boolean useCompatibleDD;
    private String deploymentPlanName;
    private String contextPath;
    private boolean stagingMode;
    private boolean onlyDistribute;

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public void setApplicationPath(String applicationPath) {
        this.applicationPath = applicationPath;
    }

    public void setServerTargets(String serverTargets) {
        this.serverTargets = serverTargets;
    }

    public void setClusterTargets(String clusterTargets) {
        this.clusterTargets = clusterTargets;
    }

    public void setVhostName(String vhostName) {
        this.vhostName = vhostName;
    }

    public void setAllTarget(boolean allTarget) {
        this.allTarget = allTarget;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setUseSharedClassLoading(boolean useSharedClassLoading) {
        this.useSharedClassLoading = useSharedClassLoading;
    }

    public void setAutoRedeployInterval(long autoRedeployInterval) {
        this.autoRedeployInterval = autoRedeployInterval;
    }

    public void setSecurityDomainName(String securityDomainName) {
        this.securityDomainName = securityDomainName;
    }

    public void setFastDeploy(boolean fastDeploy) {
        this.fastDeploy = fastDeploy;
    }

    public void setKeepGenerated(boolean keepGenerated) {
        this.keepGenerated = keepGenerated;
    }

    public void setUseSharedDisk(boolean useSharedDisk) {
        this.useSharedDisk = useSharedDisk;
    }

    public void setUseCompatibleDD(boolean useCompatibleDD) {
        this.useCompatibleDD = useCompatibleDD;
    }

    public void setOnlyDistribute(boolean onlyDistribute) { this.onlyDistribute = onlyDistribute; }

    public void setDeploymentPlanName(String deploymentPlanName) {
        this.deploymentPlanName = deploymentPlanName;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public void setStagingMode(boolean stagingMode) {
        this.stagingMode = stagingMode;
    }

    @Override
    protected void doExecute() {
        try {
            // The connection must exist before `getDomainApplicationServiceMBean` is called below.
            initializeConnection();
        } catch (Exception e) {
            throw new BuildException(e);
        }

        // Giving both attributes fails the build. Giving neither is allowed and leaves both unset
        // on the description.
        if (applicationID != null && !applicationID.isEmpty() && (applicationPath != null && !applicationPath.isEmpty())) {
            throw new BuildException("the option choice either application id or application path");
        }

        ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
        if (applicationID != null && !applicationID.isEmpty()) {
            deploymentDescription.setApplicationId(applicationID);
        } else if (applicationPath != null && !applicationPath.isEmpty()) {
            deploymentDescription.setApplicationPath(applicationPath);
        }

        /**
         * choose either one of option between target server or cluster or all target
         */
        if (allTarget) {
            if (serverTargets != null && !serverTargets.isEmpty()) {
                throw new BuildException("wrong targets");
            }
            if (clusterTargets != null && !clusterTargets.isEmpty()) {
                throw new BuildException("wrong targets");
            }
        } else {
            // Without `allTarget`, at least one of the two lists must be non-empty.
            if ((serverTargets == null || serverTargets.isEmpty()) && (clusterTargets == null || clusterTargets.isEmpty())) {
                throw new BuildException("targets are required");
            }
        }

        if (allTarget) {
            deploymentDescription.setAllTarget(allTarget);
        } else {
            if (serverTargets != null && !serverTargets.isEmpty()) {
                Set<String> serverTargetSet = new HashSet<String>();
                // The text is split on commas only. Empty tokens are skipped but spaces are kept,
                // so "s1, s2" yields "s1" and " s2", and a repeated name collapses into one entry
                // in the set.
                StringTokenizer tokenizer = new StringTokenizer(serverTargets, ",");
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    serverTargetSet.add(token);
                }
                deploymentDescription.setServerNames(serverTargetSet);
            }


            // This branch checks only for null, so an empty string here produces an empty cluster
            // set when servers were given.
            if (clusterTargets != null) {
                Set<String> clusterTargetSet = new HashSet<String>();
                StringTokenizer tokenizer = new StringTokenizer(clusterTargets, ",");
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    clusterTargetSet.add(token);
                }
                deploymentDescription.setClusterNames(clusterTargetSet);
            }
            // The virtual host is copied only for explicit targets, and it may be null.
            deploymentDescription.setVirtualHostName(vhostName);
        }

        if (applicationType != null && !applicationType.isEmpty()) {
            try {
                // Upper-casing lets "ear" match a constant named `EAR`. A name that matches no
                // `JeusModuleType` constant throws `IllegalArgumentException`, which fails the
                // build.
                deploymentDescription.setApplicationType(JeusModuleType.valueOf(applicationType.toUpperCase()));
            } catch(IllegalArgumentException e) {
                throw new BuildException(e);
            }
        }

        // A false value sets nothing, so the description keeps its default class loading.
        if (useSharedClassLoading) {
            deploymentDescription.setClassLoading(ClassLoading.SHARED);
        }

        if (autoRedeployInterval > 0) {
            deploymentDescription.setAutoRedeployInterval(autoRedeployInterval);
        }

        // Only null is filtered out here, so an empty security domain name is passed on as is.
        if (securityDomainName != null) {
            deploymentDescription.setSecurityDomainName(securityDomainName);
        }

        // Unlike the optional values above, these booleans are always written, so false explicitly
        // overrides any default.
        deploymentDescription.setFastDeploy(fastDeploy);
        deploymentDescription.setKeepGenerated(keepGenerated);
        deploymentDescription.setShared(useSharedDisk);

        if(contextPath != null && !contextPath.isEmpty())   {
            deploymentDescription.setContextPath(contextPath);
        }
        if(deploymentPlanName != null && !deploymentPlanName.isEmpty())   {
            deploymentDescription.setDeploymentPlanName(deploymentPlanName);
        }
        deploymentDescription.setStagingMode(stagingMode);

        DeploymentResult result;
        DomainApplicationManagementServiceMBean domainApplicationManagementServiceMBean;
        try {
            domainApplicationManagementServiceMBean = getDomainApplicationServiceMBean();
        } catch(JeusManagementException e) {
            throw new BuildException(e);
        }
        // `applicationID` is passed as is, which makes it null when only a path was given.
        if(onlyDistribute) {
            result = domainApplicationManagementServiceMBean.distribute(applicationID, deploymentDescription, useCompatibleDD);
        } else {
            result = domainApplicationManagementServiceMBean.deploy(applicationID, deploymentDescription, useCompatibleDD);
        }
        // The MBean's message is added to the failure text.
        if (!result.isSuccessful()) {
            throw new BuildException("Failed to deploy : " + result.getMessage());
        }
    }


}
