package jeus.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import jeus.deploy.RegisteredFileNotFoundException;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.security.base.SecurityCommonService;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.server.service.internal.ServerDeploymentService;
import jeus.util.FileMonitor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Deploy;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.JeusJAXBException;
import jeus.xml.binding.jeusDD.DeployedApplicationType;

public class Server implements FileMonitor {
    protected static JeusLogger logger;

    private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();
    private final List<ApplicationDeploymentDescription> distributedApplicationList = new CopyOnWriteArrayList<>();
    private final List<ApplicationDeploymentDescription> failedToDistributeApplicationList = new CopyOnWriteArrayList<>();

    private void distributeRegisteredApplications(List<DeployedApplicationType> registeredApplicationList) {
        for (DeployedApplicationType deployedApplicationType : registeredApplicationList) {
            String applicationId = deployedApplicationType.getId();
            ApplicationState state = ServerDeploymentService.getInstance().getApplicationState(applicationId);
            // Applications already DISTRIBUTED or RUNNING are skipped, so calling this again for
            // the same registered list distributes only the ones that are not yet in either state.
            if (state != null && (state == ApplicationState.DISTRIBUTED || state == ApplicationState.RUNNING)) {
                continue;
            }

            ApplicationDeploymentDescription applicationDeploymentDescription = getDeploymentDescription(deployedApplicationType);
            try {
                deploymentAdministrator.distribute(applicationDeploymentDescription);
                applicationDeploymentDescription.setApplicationState(ApplicationState.DISTRIBUTED);

                // The contains check keeps each description in the list at most once when an
                // application is distributed more than once.
                if (!distributedApplicationList.contains(applicationDeploymentDescription)) {
                    distributedApplicationList.add(applicationDeploymentDescription);
                }

                // remove returns true only if this application had failed before, so the recovery
                // message is logged only for an application that succeeded after an earlier
                // failure.
                if (failedToDistributeApplicationList.remove(applicationDeploymentDescription)
                        && logger.isLoggable(JeusMessage_Server._309_LEVEL)) {
                    logger.log(JeusMessage_Server._309_LEVEL, JeusMessage_Server._309,
                            applicationId);
                }
            } catch (Throwable t) {
                JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
                try {
                    // A retry is requested from the domain service only for a clustered server
                    // that is not in independent mode. If that request itself fails, it is only
                    // logged, and the application is still recorded as failed below.
                    if (serverDesc.isClustered() && !JeusEnvironment.currentServerContext().isIndependentMode()) {
                        DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
                        domainAppManagementService.setRetryToDeployApplication(applicationId);
                    }
                } catch (Exception e) {
                    if (logger.isLoggable(JeusMessage_Server._310_LEVEL)) {
                        logger.log(JeusMessage_Server._310_LEVEL, JeusMessage_Server._310,
                                applicationId);
                    }
                }
                if (!failedToDistributeApplicationList.contains(applicationDeploymentDescription)) {
                    failedToDistributeApplicationList.add(applicationDeploymentDescription);
                }

                if (logger.isLoggable(JeusMessage_Server1._405_LEVEL)) {
                    logger.log(JeusMessage_Server1._405_LEVEL, JeusMessage_Server1._405,
                            applicationId, t);
                }
            }
        }
        // This runs once, after every application has been tried, whether or not any distribution
        // failed.
        deploymentAdministrator.postDistribute();
    }

    private void distributeRegisteredApplicationsInParallel(List<ApplicationDeploymentDescription> applicationDeploymentDescriptionList) {
        innerConcurrentDistribute(applicationDeploymentDescriptionList);
        deploymentAdministrator.postDistribute();
    }

    /**
     * Distributes the given applications: resource adapters one after another first,
     * then applications with shared class loading together in one pooled task,
     * and every other application in its own pooled task.
     *
     * @param appDDlist applications to distribute; null entries are skipped
     */
    private void innerConcurrentDistribute(List<ApplicationDeploymentDescription> appDDlist) {
        // Resource adapters go to group1, other applications with SHARED class loading go to
        // group2, and everything else goes to group3.
        LinkedList<ApplicationDeploymentDescription> group1 = new LinkedList<>();
        LinkedList<ApplicationDeploymentDescription> group2 = new LinkedList<>();
        LinkedList<ApplicationDeploymentDescription> group3 = new LinkedList<>();

        for (ApplicationDeploymentDescription appDD : appDDlist) {
            if (appDD == null) continue;
            if (appDD.getApplicationType().equals(JeusModuleType.RAR)) {
                group1.add(appDD);
            } else {
                if (appDD.getClassLoading().equals(ClassLoading.SHARED)) {
                    group2.add(appDD);
                } else {
                    // distribute in parallel
                    group3.add(appDD);
                }
            }
        }

        // sequential Processing
        for (ApplicationDeploymentDescription appDD : group1) {
            // Resource adapters are distributed one at a time on this thread, before any pooled
            // task is submitted, so they have all finished before any other application starts.
            innerSingleDistribute(appDD);
        }
        // start concurrent Processing in distribute SHARED-Library Application.
        new DistributeAppTask(group2, group3).compute();
    }

    /**
     * group2 is distributed sequentially inside a single pooled task, so no two SHARED
     * applications are distributed at the same time. Each group3 application gets its own task.
     */
    private class DistributeAppTask {
        private final LinkedList<ApplicationDeploymentDescription> group2;
        private final LinkedList<ApplicationDeploymentDescription> group3;
        private final ManagedThreadPool systemThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();

        DistributeAppTask(LinkedList<ApplicationDeploymentDescription> list1, LinkedList<ApplicationDeploymentDescription> list2) {
            this.group2 = list1;
            this.group3 = list2;
        }

        void compute() {
            List<Future> tasks = new ArrayList<>();
            try {
                // group2 list execute
                tasks.add(systemThreadPool.submit(new InnerDistributeAppTask(group2)));

                // group3 of list execute
                for (ApplicationDeploymentDescription appDD : group3) {
                    List<ApplicationDeploymentDescription> appList = new LinkedList<>();
                    appList.add(appDD);
                    tasks.add(systemThreadPool.submit(new InnerDistributeAppTask(appList)));
                }

                // The futures are awaited in submission order. An interrupt or an
                // ExecutionException stops the waiting for the remaining futures, and compute
                // returns without reporting it.
                for (Future f : tasks) {
                    f.get();
                }

            } catch (InterruptedException ignore) {
            } catch (ExecutionException ignore) {
            }
        }
    }

    private class InnerDistributeAppTask implements Runnable {
        private final List<ApplicationDeploymentDescription> appList;

        InnerDistributeAppTask(List<ApplicationDeploymentDescription> list) {
            this.appList = list;
        }

        public void run() {
            // Logout runs in finally so the pooled thread does not keep the logged-in subject if
            // anything in the loop throws.
            SecurityCommonService.loginCodeSubjectWithRuntimeException();
            try {
                for (ApplicationDeploymentDescription appDD : appList) {
                    innerSingleDistribute(appDD);
                }
            } finally {
                SecurityCommonService.logoutWithRuntimeException();
            }
        }
    }

    private class DownloadAppTask {
        private final List<ApplicationDeploymentDescription> downloadApplicationList;
        private final List<ApplicationDeploymentDescription> noDownloadApplicationList;
        private final List<String> orderedAppID;
        private final ManagedThreadPool systemThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();

        DownloadAppTask(List<ApplicationDeploymentDescription> downloadAppList, List<ApplicationDeploymentDescription> noDownloadAppList, List<String> orderedAppID) {
            this.downloadApplicationList = downloadAppList;
            this.noDownloadApplicationList = noDownloadAppList;
            this.orderedAppID = orderedAppID;
        }

        /**
         * The returned list follows orderedAppID, and an id with no entry in the map yields a null
         * element. For example, ids [a, b, c] with a downloaded, b failed and c not needing a
         * download give [ddA, null, ddC].
         */
        List<ApplicationDeploymentDescription> compute() {
            List<ApplicationDeploymentDescription> appDDListResult = new LinkedList<>();
            // Map for Current Download application
            Map<String, ApplicationDeploymentDescription> downResult = new HashMap<>();
            // pending results of the download tasks
            List<Future<Map<String, ApplicationDeploymentDescription>>> appFutures = new LinkedList<>();

            SecurityCommonService.loginCodeSubjectWithRuntimeException();

            try {
                // bootTimeInit is sized by the number of downloads. Every exit path below calls
                // postAppDown so that bootTimeClear always follows it.
                FileSynchronizer.bootTimeInit(downloadApplicationList.size(), JeusEnvironment.currentServerContext().getDasHostInfo());

                for (ApplicationDeploymentDescription appDD : downloadApplicationList) {
                    appFutures.add(systemThreadPool.submit(new InnerDownloadAppTask(appDD)));
                }

                for (Future<Map<String, ApplicationDeploymentDescription>> f : appFutures) {
                    // A failed download still returns a map, with a null value for its id. An
                    // interrupt or ExecutionException here leaves later results uncollected, so
                    // their ids map to null.
                    downResult.putAll(f.get());
                }
            } catch (InterruptedException ignore) {
                /*
                 * Thread was interrupted.
                 */
                postAppDown();
                // Applications that need no download are added after the downloads, so the result
                // covers every id in orderedAppID.
                for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                    downResult.put(app.getApplicationId(), app);
                }
                for (String id : orderedAppID) {
                    appDDListResult.add(downResult.get(id));
                }
                SecurityCommonService.logoutWithRuntimeException();
                return appDDListResult;
            } catch (ExecutionException ignore) {
                /*
                 * Task occurred exception in processing.
                 */
                postAppDown();
                for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                    downResult.put(app.getApplicationId(), app);
                }
                for (String id : orderedAppID) {
                    appDDListResult.add(downResult.get(id));
                }
                SecurityCommonService.logoutWithRuntimeException();
                return appDDListResult;
            } catch (Throwable e) {

                postAppDown();
                for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                    downResult.put(app.getApplicationId(), app);
                }
                for (String id : orderedAppID) {
                    appDDListResult.add(downResult.get(id));
                }
                SecurityCommonService.logoutWithRuntimeException();
                // The same cleanup and logout run here before the throwable is rethrown to the
                // caller.
                throw e;
            }

            // This is the normal path: all futures were collected.
            postAppDown();
            for (ApplicationDeploymentDescription app : noDownloadApplicationList) {
                downResult.put(app.getApplicationId(), app);
            }
            for (String id : orderedAppID) {
                appDDListResult.add(downResult.get(id));
            }

            SecurityCommonService.logoutWithRuntimeException();
            return appDDListResult;
        }

        private void postAppDown() {
            FileSynchronizer.bootTimeClear();
        }
    }

    private class InnerDownloadAppTask implements Callable<Map<String, ApplicationDeploymentDescription>> {
        private final ApplicationDeploymentDescription appDD;

        InnerDownloadAppTask(ApplicationDeploymentDescription appDD) {
            this.appDD = appDD;
        }

        /**
         * Login and logout bracket only the download, and the map is always returned. Its key is
         * the input application's id, and its value is null when the download failed.
         */
        public Map<String, ApplicationDeploymentDescription> call() {
            Map<String, ApplicationDeploymentDescription> result = new HashMap<>();
            ApplicationDeploymentDescription resultDD = null;
            SecurityCommonService.loginCodeSubjectWithRuntimeException();
            try {
                resultDD = downloadApplication(appDD, true);
            } finally {
                SecurityCommonService.logoutWithRuntimeException();
            }
            result.put(appDD.getApplicationId(), resultDD);
            return result;
        }
    }

    /**
     * Returns the description determined after the download, or null if any Exception occurs. On
     * failure the input description is recorded as failed and, when clustered, a retry is
     * requested.
     */
    private ApplicationDeploymentDescription downloadApplication(ApplicationDeploymentDescription appDD, boolean needToDownload) {
        try {
            deploymentAdministrator.downloadAppFile(appDD, true, needToDownload);
            return deploymentAdministrator.determineApplicationDeploymentDescription(appDD, false);
        } catch (Exception e) {
            if (e instanceof RegisteredFileNotFoundException) {
                DeploymentAdministrator.getLogger().log(JeusMessage_Deploy._28_LEVEL, JeusMessage_Deploy._28, appDD.getApplicationId(), e.toString());
            } else if (e.getCause() instanceof JeusJAXBException) {
                // A JeusJAXBException as the cause gets an upgrade hint instead of the exception
                // text.
                DeploymentAdministrator.getLogger().log(JeusMessage_Deploy._28_LEVEL, JeusMessage_Deploy._28, appDD.getApplicationId(), "WARNING: This application is a previous version. Deploy it using the upgrade(-u) option.");
            } else {
                DeploymentAdministrator.getLogger().log(JeusMessage_Deploy._27_LEVEL, JeusMessage_Deploy._27, appDD.getApplicationId(), e);
            }
            JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
            try {
                if (serverDesc.isClustered() && !JeusEnvironment.currentServerContext().isIndependentMode()) {
                    DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
                    domainAppManagementService.setRetryToDeployApplication(appDD.getApplicationId());
                }
            } catch (Exception ex) {
                if (logger.isLoggable(JeusMessage_Server._310_LEVEL)) {
                    logger.log(JeusMessage_Server._310_LEVEL, JeusMessage_Server._310, appDD.getApplicationId());
                }
            }
            // This records the input description, not a determined one, because none exists after
            // a failure.
            if (!failedToDistributeApplicationList.contains(appDD)) {
                failedToDistributeApplicationList.add(appDD);
            }
            if (logger.isLoggable(JeusMessage_Server1._405_LEVEL)) {
                logger.log(JeusMessage_Server1._405_LEVEL, JeusMessage_Server1._405, appDD.getApplicationId(), e);
            }
        }
        return null;
    }

    /**
     * This catches every Throwable, so pooled distribute tasks never end with an exception from
     * here. Unlike distributeRegisteredApplications, it does not call postDistribute. The caller
     * does that once after all applications are done.
     */
    private void innerSingleDistribute(ApplicationDeploymentDescription appDD) {
        try {
            deploymentAdministrator.distribute(appDD, true);
            appDD.setApplicationState(ApplicationState.DISTRIBUTED);

            if (!distributedApplicationList.contains(appDD)) {
                distributedApplicationList.add(appDD);
            }

            if (failedToDistributeApplicationList.remove(appDD)
                    && logger.isLoggable(JeusMessage_Server._309_LEVEL)) {
                logger.log(JeusMessage_Server._309_LEVEL, JeusMessage_Server._309, appDD.getApplicationId());
            }
        } catch (Throwable t) {
            JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getRuntimeServerDescriptor();
            try {
                if (serverDesc.isClustered() && !JeusEnvironment.currentServerContext().isIndependentMode()) {
                    DomainApplicationManagementServiceMBean domainAppManagementService = getDomainApplicationManagementServiceMBean();
                    domainAppManagementService.setRetryToDeployApplication(appDD.getApplicationId());
                }
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_Server._310_LEVEL)) {
                    logger.log(JeusMessage_Server._310_LEVEL, JeusMessage_Server._310, appDD.getApplicationId());
                }
            }
            if (!failedToDistributeApplicationList.contains(appDD)) {
                failedToDistributeApplicationList.add(appDD);
            }

            if (logger.isLoggable(JeusMessage_Server1._405_LEVEL)) {
                logger
                        .log(JeusMessage_Server1._405_LEVEL, JeusMessage_Server1._405,
                                appDD.getApplicationId(), t);
            }
        }
    }

}
