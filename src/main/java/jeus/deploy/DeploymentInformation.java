/*
 * Holds the deployment record for one application: identity and path, target servers and clusters,
 * per-server state, flags, the deployment description, dependent libraries and a lifecycle status.
 * The status lives in an AtomicReference so checkAndSetDASApplicationStatus can validate a
 * transition and apply it with compare-and-set. prepareRollbackInformation and rollback work as a
 * pair over a chain of snapshots, restoring a fixed set of fields one level at a time. The
 * rollback chain and the redeploy task are transient, so a deserialized copy comes back with both
 * null.
 */
package jeus.deploy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.enterprise.deploy.spi.TargetModuleID;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.LibraryVersionInfo;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.util.AutoRedeployTask;

public class DeploymentInformation implements Serializable
    {
        static final long serialVersionUID = -7085064484698648166L;
        
        private String applicationID;

        private String applicationPath;

        /**
         * Head of a chain of snapshots built by prepareRollbackInformation; transient, so rollback
         * does nothing on a deserialized instance until a new snapshot is taken.
         */
        private transient RollbackInformation rollbackInformation;

        /**
         * Starts at UNINSTALLED; replaced either by setStatus without any check or by
         * checkAndSetDASApplicationStatus with its transition table.
         */
        private final AtomicReference<DASApplicationStatus> status = new AtomicReference<DASApplicationStatus>(DASApplicationStatus.UNINSTALLED);

        /**
         * Both target sets are final and only grow through their setters, which add rather than
         * replace; duplicates collapse because they are sets.
         */
        private final Set<String> serverTargets = new HashSet<String>();

        private final Set<String> clusterTargets = new HashSet<String>();

        private boolean allTargetDeploy;

        /**
         * Unlike the target sets, runningServers and appStateInServers are replaced by their
         * setters, so the object then shares the caller's collection and later changes on either
         * side are seen by both.
         */
        private Set<String> runningServers = new HashSet<String>();
        private Map<String, ApplicationState> appStateInServers = new HashMap<String, ApplicationState>();

        private boolean onlyDistribute;

        private boolean installed;

        private boolean absolutePath;

        private boolean todoUndeploy;

        private boolean retry;

        private boolean installingForcibly;

        private boolean installedBeforeRedeploying;

        /**
         * Grows through setTargetModuleIDs; as a list, adding the same IDs twice keeps both
         * copies.
         */
        private List<TargetModuleID> targetModuleIDs = new ArrayList<TargetModuleID>();

        private ApplicationDeploymentDescription deploymentDescription;

        private boolean supportGracefulRedeploy;

        /**
         * Grows only through addDependentLibrary, which performs no duplicate check.
         */
        private List<LibraryVersionInfo> dependentLibraries = new ArrayList<LibraryVersionInfo>();

        /**
         * Transient, so not written with the rest of the record and null after deserialization.
         */
        private transient AutoRedeployTask autoRedeployTask;

        public void setApplicationID(String aApplicationID)
        {
            applicationID = aApplicationID;
        }

        public String getApplicationID()
        {
            return applicationID;
        }

        public void setApplicationPath(String aApplicationPath)
        {
            applicationPath = aApplicationPath;
        }

        public String getApplicationPath()
        {
            return applicationPath;
        }

        public void setStatus(DASApplicationStatus aStatus)
        {
            status.set(aStatus);
        }

        /**
         * Returns the live AtomicReference, so callers may read it or compare-and-set it directly,
         * outside the checks in checkAndSetDASApplicationStatus.
         */
        public AtomicReference<DASApplicationStatus> getStatus()
        {
            return status;
        }

        public void setServerTargets(Set<String> targets)
        {
            // addAll merges into the existing set: calling this with {a} and then {b} leaves {a,
            // b}, and a null argument throws NullPointerException.
            serverTargets.addAll(targets);
        }

        public Set<String> getServerTargets()
        {
            return serverTargets;
        }

        public void setClusterTarget(Set<String> clusters)
        {
            // Merges like setServerTargets instead of replacing the cluster set.
            clusterTargets.addAll(clusters);
        }

        public Set<String> getClusterTargets()
        {
            return clusterTargets;
        }

        public void setAllTargetDeploy(boolean aAllTargetDeploy)
        {
            allTargetDeploy = aAllTargetDeploy;
        }

        public boolean isAllTargetDeploy()
        {
            return allTargetDeploy;
        }

        public Set<String> getRunningServers()
        {
            return runningServers;
        }

        public void setRunningServers(Set<String> targets)
        {
            runningServers = targets;
        }

        public Map<String, ApplicationState> getAppStateInServers()
        {
            return appStateInServers;
        }

        public void setAppStateInServers(Map<String, ApplicationState> appStateInServers)
        {
            this.appStateInServers = appStateInServers;
        }

        public void setOnlyDistribute(boolean aOnlyDistribute)
        {
            onlyDistribute = aOnlyDistribute;
        }

        public boolean isOnlyDistribute()
        {
            return onlyDistribute;
        }

        public void setInstalled(boolean aInstalled)
        {
            installed = aInstalled;
        }

        public boolean isInstalled()
        {
            return installed;
        }

        public void setInstallingForcibly(boolean aInstallingForcibly)
        {
            installingForcibly = aInstallingForcibly;
        }

        public boolean isInstallingForcibly()
        {
            return installingForcibly;
        }

        public boolean isTodoUndeploy()
        {
            return todoUndeploy;
        }

        public void setTodoUndeploy(boolean aTodoUndeploy)
        {
            todoUndeploy = aTodoUndeploy;
        }

        public boolean isRetry()
        {
            return retry;
        }

        public void setRetry(boolean aRetry)
        {
            retry = aRetry;
        }

        public List<TargetModuleID> getTargetModuleIDs()
        {
            return targetModuleIDs;
        }

        public void setTargetModuleIDs(List<TargetModuleID> aTargetModuleIDs)
        {
            // Appends to the existing list rather than replacing it, so earlier IDs remain.
            targetModuleIDs.addAll(aTargetModuleIDs);
        }

        public void setDeploymentDescription(ApplicationDeploymentDescription aApplicationDeploymentDescription)
        {
            deploymentDescription = aApplicationDeploymentDescription;
        }

        public ApplicationDeploymentDescription getDeploymentDescription()
        {
            return deploymentDescription;
        }

        public boolean isSupportGracefulRedeploy()
        {
            return supportGracefulRedeploy;
        }

        public void setSupportGracefulRedeploy(boolean aSupportGracefulRedeploy)
        {
            supportGracefulRedeploy = aSupportGracefulRedeploy;
        }

        /**
         * First checks that expectedStatus is an allowed predecessor of nextStatus, returning
         * false without touching the status if not, then succeeds only if the current status still
         * equals expectedStatus, so two threads racing on the same transition cannot both win.
         */
        public boolean checkAndSetDASApplicationStatus(DASApplicationStatus expectedStatus, DASApplicationStatus nextStatus)
        {
            switch (nextStatus)
            {
            case INSTALLING:
                if (expectedStatus != DASApplicationStatus.UNINSTALLED && expectedStatus != DASApplicationStatus.INSTALLED && expectedStatus != DASApplicationStatus.DISTRIBUTED && expectedStatus != DASApplicationStatus.DEPLOYED && expectedStatus != DASApplicationStatus.RUNNING)
                {
                    return false;
                }
                break;
            case DISTRIBUTING:
                if (expectedStatus != DASApplicationStatus.INSTALLED && expectedStatus != DASApplicationStatus.DISTRIBUTED && expectedStatus != DASApplicationStatus.DEPLOYED && expectedStatus != DASApplicationStatus.RUNNING)
                {
                    return false;
                }
                break;
            case STARTING:
                if (expectedStatus != DASApplicationStatus.DISTRIBUTED && expectedStatus != DASApplicationStatus.DEPLOYED && expectedStatus != DASApplicationStatus.RUNNING)
                {
                    return false;
                }
                break;
            // STOPPING accepts only DEPLOYED or RUNNING as the expected status: a request from
            // INSTALLED fails at the table, and a request from RUNNING fails at the
            // compare-and-set if another thread has already moved the status on.
            case STOPPING:
                if (expectedStatus != DASApplicationStatus.DEPLOYED && expectedStatus != DASApplicationStatus.RUNNING)
                {
                    return false;
                }
                break;
            case UNDISTRIBUTING:
                if (expectedStatus != DASApplicationStatus.DISTRIBUTED && expectedStatus != DASApplicationStatus.DEPLOYED && expectedStatus != DASApplicationStatus.RUNNING)
                {
                    return false;
                }
                break;
            // Uninstalling is allowed only from INSTALLED, and UNINSTALLED only from UNINSTALLING,
            // so this method reaches UNINSTALLED only by way of UNINSTALLING.
            case UNINSTALLING:
                if (expectedStatus != DASApplicationStatus.INSTALLED)
                {
                    return false;
                }
                break;
            case UNINSTALLED:
                if (expectedStatus != DASApplicationStatus.UNINSTALLING)
                {
                    return false;
                }
                break;
            case INSTALLED:
                if (expectedStatus != DASApplicationStatus.INSTALLING && expectedStatus != DASApplicationStatus.DISTRIBUTING && expectedStatus != DASApplicationStatus.UNDISTRIBUTING && expectedStatus != DASApplicationStatus.UNINSTALLING)
                {
                    return false;
                }
                break;
            case DISTRIBUTED:
                if (expectedStatus != DASApplicationStatus.INSTALLING && expectedStatus != DASApplicationStatus.DISTRIBUTING && expectedStatus != DASApplicationStatus.STARTING && expectedStatus != DASApplicationStatus.STOPPING && expectedStatus != DASApplicationStatus.UNDISTRIBUTING)
                {
                    return false;
                }
            case DEPLOYED:
                if (expectedStatus != DASApplicationStatus.INSTALLING && expectedStatus != DASApplicationStatus.DISTRIBUTING && expectedStatus != DASApplicationStatus.STARTING && expectedStatus != DASApplicationStatus.STOPPING && expectedStatus != DASApplicationStatus.UNDISTRIBUTING && expectedStatus != DASApplicationStatus.UNINSTALLING)
                {
                    return false;
                }
                break;
            case RUNNING:
                if (expectedStatus != DASApplicationStatus.INSTALLING && expectedStatus != DASApplicationStatus.DISTRIBUTING && expectedStatus != DASApplicationStatus.STARTING && expectedStatus != DASApplicationStatus.STOPPING && expectedStatus != DASApplicationStatus.UNDISTRIBUTING)
                {
                    return false;
                }
                break;
            // A next status with no case here skips the table and goes straight to the
            // compare-and-set.
            default:
                break;
            }

            // Enum constants are unique instances, so the identity comparison compareAndSet
            // performs matches equal statuses.
            return status.compareAndSet(expectedStatus, nextStatus);
        }

        public AutoRedeployTask getAutoRedeployTask()
        {
            return autoRedeployTask;
        }

        public void setAutoRedeployTask(AutoRedeployTask aAutoRedeployTask)
        {
            autoRedeployTask = aAutoRedeployTask;
        }

        public RollbackInformation getRollbackInformation()
        {
            return rollbackInformation;
        }

        public void setRollbackInformation(RollbackInformation aRollbackInformation)
        {
            rollbackInformation = aRollbackInformation;
        }

        /**
         * Snapshots applicationPath, supportGracefulRedeploy, installed, absolutePath,
         * onlyDistribute and deploymentDescription, and links the previous snapshot behind the new
         * one; status, targets, server state, the other flags and libraries are not captured, so
         * rollback leaves them as they are.
         */
        public void prepareRollbackInformation()
        {
            RollbackInformation _rollbackInformation = new RollbackInformation();
            _rollbackInformation.setOldApplicationPath(applicationPath);
            _rollbackInformation.setOldSupportGracefulRedeploy(supportGracefulRedeploy);
            _rollbackInformation.setOldIsInstalled(installed);
            _rollbackInformation.setOldAbsolutePath(absolutePath);
            _rollbackInformation.setOldOnlyDistribute(onlyDistribute);
            _rollbackInformation.setOldApplicationDeploymentDescription(deploymentDescription);
            // Chaining makes nested calls stack: prepare twice, then rollback twice, and the
            // fields return to their values before the first prepare, with the chain back to what
            // it was then.
            _rollbackInformation.setOldRollbackInformation(rollbackInformation);
            rollbackInformation = _rollbackInformation;
        }

        /**
         * Restores one snapshot and moves the head to the snapshot before it; with no snapshot it
         * does nothing, so extra calls are no-ops.
         */
        public void rollback()
        {
            if (rollbackInformation != null)
            {
                setApplicationPath(rollbackInformation.getOldApplicationPath());
                setSupportGracefulRedeploy(rollbackInformation.isOldSupportGracefulRedeploy());
                setInstalled(rollbackInformation.isOldIsInstalled());
                setAbsolutePath(rollbackInformation.isOldAbsolutePath());
                setOnlyDistribute(rollbackInformation.isOldOnlyDistribute());
                setDeploymentDescription(rollbackInformation.getOldApplicationDeploymentDescription());
                setRollbackInformation(rollbackInformation.getOldRollbackInformation());
            }
        }

        public boolean isAbsolutePath()
        {
            return absolutePath;
        }

        public void setAbsolutePath(boolean aAbsolutePath)
        {
            absolutePath = aAbsolutePath;
        }

        public boolean isInstalledBeforeRedeploying()
        {
            return installedBeforeRedeploying;
        }

        public void setInstalledBeforeRedeploying(boolean installBeforeRedeploying)
        {
            installedBeforeRedeploying = installBeforeRedeploying;
        }

        public List<LibraryVersionInfo> getDependentLibraries()
        {
            return dependentLibraries;
        }

        public void addDependentLibrary(LibraryVersionInfo dependentLibrary)
        {
            dependentLibraries.add(dependentLibrary);
        }
    }
