/*
 * Builds a managed thread pool and the default scheduler from the server's scheduler
 * configuration, exports the scheduler for remote clients, and then registers the configured job
 * list. registerSchedule works only between startService and stopService. stopService unexports
 * and cancels the scheduler and shuts the pool down, nulling both fields so that a later start
 * builds fresh ones.
 */
package jeus.server.service;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.bind.JobDescriptorJB;
import jeus.descriptor.jeusserver.JobDescriptor;
import jeus.schedule.JEUS5Scheduler;
import jeus.schedule.JeusSchedulerException;
import jeus.schedule.SchedulerUtil;
import jeus.util.JeusException;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.xml.binding.jeusDD.DedicatedPoolType;
import jeus.xml.binding.jeusDD.SchedulerType;

/**
 * The scheduler of a server: runs the jobs of the server's scheduler configuration and those added
 * while it runs, and offers the scheduler to remote clients.
 */
public class SchedulerService implements JeusLifeCycleService {
    private static final SchedulerService instance = new SchedulerService();
    /**
     * Pool sizes used when the configuration omits them; min falls back to 0.
     */
    private static final int DEFAULT_MAX = 10;
    private static final long DEFAULT_KEEP_ALIVE = 60000L;

    private boolean startOnBoot = true;
    private JEUS5Scheduler scheduler;
    private ManagedThreadPool threadPool;

    public static SchedulerService getInstance() {
        return instance;
    }

    public void startService() throws JeusException {
        SchedulerType schedulerType = JEUSConfigurationRoot.getInstance().getServerDescriptor().getServerType().getScheduler();
        int min = 0;
        int max = DEFAULT_MAX;
        long keepAliveTime = DEFAULT_KEEP_ALIVE;
        // Null when there is no scheduler element, no pooling element, or no dedicated pool. Each
        // size then keeps its default; each missing value does too. Example: a dedicated pool
        // giving only max 20 yields min 0, max 20 and keep-alive 60000.
        DedicatedPoolType pool = schedulerType == null || schedulerType.getPooling() == null ? null : schedulerType
                .getPooling().getDedicated();
        if (pool != null) {
            if (pool.getMin() != null)
                min = pool.getMin();
            if (pool.getMax() != null)
                max = pool.getMax();
            if (pool.getKeepAliveTime() != null)
                keepAliveTime = pool.getKeepAliveTime();
        }
        // The same sizes go to this named pool and to the scheduler; getThreadPool exposes this
        // pool.
        threadPool = ManagedThreadPoolFactory.createManagedThreadPool("threadpool.Scheduler", min, max, keepAliveTime, 0, true);
        scheduler = JEUS5Scheduler.initDefaultScheduler(min, max, keepAliveTime);
        try {
            // If export fails, the exception is wrapped, but both fields are already set, so
            // stopService can still release them.
            scheduler.export();
        } catch (JeusSchedulerException e) {
            throw new JeusException(e);
        }
        if (schedulerType != null && schedulerType.getJobList() != null) {
            try {
                // The whole job list becomes one descriptor in a singleton list; the second
                // argument is passed as null.
                registerSchedule(Collections.singletonList(JobDescriptorJB.getJobDescriptor(schedulerType.getJobList(), null)));
            } catch (RemoteException e) {
                throw new JeusException(e);
            }
        }
    }

    public void stopService() throws JeusException {
        if (scheduler != null) {
            try {
                // The finally block cancels and drops the scheduler and shuts the pool down even
                // when unexport throws, so the wrapped exception leaves nothing running.
                scheduler.unexport();
            } catch (JeusSchedulerException e) {
                throw new JeusException(e);
            } finally {
                scheduler.cancel();
                scheduler = null;
                if (threadPool != null) {
                    threadPool.shutdown();
                    threadPool = null;
                }
            }
        }
        // Releases a pool whose scheduler was never created, for example when initDefaultScheduler
        // threw after the pool was built.
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }

    /**
     * Schedules the jobs.
     */
    public void registerSchedule(List<JobDescriptor> jobs) throws RemoteException {
        // Thrown before startService and after stopService, when no scheduler exists.
        if (scheduler == null)
            throw new RemoteException("the scheduler service is not started");
        for (JobDescriptor job : jobs) {
            SchedulerUtil.registerSchedule(scheduler, job);
        }
    }

    /**
     * The pool that the scheduler's thread pool configuration sizes.
     */
    public ManagedThreadPool getThreadPool() {
        return threadPool;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    public String getServiceName() {
        return getClass().getSimpleName();
    }
}
