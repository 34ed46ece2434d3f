/*
 * Applies additions and removals of scheduler jobs for the current server and records each outcome
 * as a child of the observable's configuration change. add registers the new job with
 * SchedulerService first and appends it to the bound job list only when registration succeeds. A
 * RemoteException leaves the list untouched and records a pending change instead of an activated
 * one. remove touches neither the configuration tree nor the scheduler and only records a pending
 * change.
 */
package jeus.server.config;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import jeus.descriptor.bind.JobDescriptorJB;
import jeus.descriptor.jeusserver.JobDescriptor;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.SchedulerService;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.JobListType;
import jeus.xml.binding.jeusDD.JobType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.SchedulerType;

public class JobTypeAddAndDeleteHandler implements ListHandler<JobType> {

    /**
     * Selects the job list of the server whose name equals the current server name; getId names
     * "name" as the key property of those job entries.
     */
    public String getQuery() {
        return "servers.server.{? name == '" + JeusEnvironment.getCurrentServerName() + "' }.scheduler.jobList.job";
    }

    public String getId() {
        return "name";
    }

    @Override
    public void add(Observable observable, String id, JobType jobType) {
        SchedulerType schedulerType = (SchedulerType) Utils.read(observable.getRootObject(),
                QueryFactory.getServer(JeusEnvironment.getCurrentServerName()) + ".scheduler");
        JobListType resultJobListType = (JobListType) Utils.read(observable.getRootObject(),
                QueryFactory.getServer(JeusEnvironment.getCurrentServerName()) + ".scheduler.jobList");
        // A server with no jobList element yet gets a fresh one from the JAXB object factory,
        // attached to the scheduler element before any job is added to it.
        if (resultJobListType == null) {
            ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
            resultJobListType = objectFactory.createJobListType();
            schedulerType.setJobList(resultJobListType);
        }
        List<JobType> resultJobTypeList = resultJobListType.getJob();
        // The bound job is converted into a JobDescriptor and wrapped in a one-element list,
        // because registerSchedule takes a list of descriptors.
        JobDescriptor jobDescriptor = JobDescriptorJB.getJobDescriptor(jobType);
        List<JobDescriptor> jobList = new ArrayList<JobDescriptor>();
        jobList.add(jobDescriptor);
        try {
            SchedulerService schedulerService = SchedulerService.getInstance();
            schedulerService.registerSchedule(jobList);
        } catch (RemoteException e) {
            e.printStackTrace();
            ConfigurationChange rootChange = observable.getChange();
            ConfigurationChange observerChange = ConfigurationChange.getPendingConfigurationChange(getQuery());
            rootChange.addChildChange(observerChange);
            return;
        }
        // Appending only after registration means a job appears in the configuration only once the
        // scheduler has accepted it.
        resultJobTypeList.add(jobType);
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange observerChange = ConfigurationChange.getActivatedConfigurationChange(getQuery());
        rootChange.addChildChange(observerChange);
    }

    @Override
    public void remove(Observable observable, String id, JobType jobType) {
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange observerChange = ConfigurationChange.getPendingConfigurationChange(getQuery());
        rootChange.addChildChange(observerChange);
    }

}
