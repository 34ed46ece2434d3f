/*
 * Builds the one server-wide system thread pool from the server descriptor, and registers
 * ThreadPool management beans for statistic-tracking pools. Registration of those beans waits
 * until JMX is ready. initSystemThreadPool does its work only on the first call, because it
 * returns early once the singleton field is set. A pool that asks for a bean before JMX is ready
 * is parked in a static pending map. createMBean later registers every parked pool under the
 * current server's runtime object name and then empties the map. Both registration paths log and
 * skip a pool whose bean already exists.
 */
package jeus.server.service;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.bind.ThreadPoolingDescriptorJaxbHelper;
import jeus.management.JMXManager;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.statistics.TimeStatisticHolder;
import jeus.management.j2ee.thread.ThreadPool;
import jeus.server.config.SystemThreadPoolTypeObserver;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.work.StatisticManagedThreadPoolImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.StuckThreadHandlingActionType;
import jeus.util.pool.Warning;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.xml.binding.jeusDD.StuckThreadHandlingType;
import jeus.xml.binding.jeusDD.SystemThreadPoolType;

public class ThreadPoolManagementService extends JEUSService {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.threadpool");
    /**
     * Pools waiting for JMX, each mapped to its statistics holders keyed by name.
     * createThreadPoolMBean fills it and createMBean drains it. It is a plain HashMap with no
     * synchronization here.
     */
    private static Map<StatisticManagedThreadPoolImpl, Map<String, TimeStatisticHolder>> pendingMBeans = new HashMap<StatisticManagedThreadPoolImpl, Map<String, TimeStatisticHolder>>();
    private static ManagedThreadPool systemThreadPool;
    private static ThreadPoolManagementService threadPoolManager;

    public static ThreadPoolManagementService getInstance() {
        return threadPoolManager;
    }

    public static void initSystemThreadPool(JEUSServerDescriptor serverDescriptor) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        // A second call keeps the first service and pool and ignores the descriptor it was given.
        if (threadPoolManager != null)
            return;

        threadPoolManager = new ThreadPoolManagementService();

        SystemThreadPoolType threadPoolType = serverDescriptor.getSystemThreadPoolType();
        StuckThreadHandlingType stuckThreadHandlingType = threadPoolType.getStuckThreadHandling();
        StuckThreadHandlingActionType stuckActionType = ThreadPoolingDescriptorJaxbHelper
                .getStuckActionType(stuckThreadHandlingType.getActionOnStuckThread());
        int maxSize = threadPoolType.getMax();
        // Reserved threads are taken out of the configured maximum only when the descriptor asks
        // for the constraint. For example, a max of 100 with 20 reserved gives the pool a max of
        // 80.
        if (serverDescriptor.hasSystemThreadPoolMaxConstraint()) {
            maxSize -= serverDescriptor.getSumOfReservedThreadNum();
        }
        //로컬에 있는 class를 가져온다.
        String userWarningClassName = stuckThreadHandlingType.getUserWarningClass();
        Warning userWarningclass = null;

        // With no class configured, the pool gets a null Warning. Otherwise the class is loaded by
        // name and built with its no-argument constructor, and the cast throws ClassCastException
        // if it does not implement Warning.
        if (userWarningClassName != null) {
            Class clazz = Class.forName(userWarningClassName);
            userWarningclass = (Warning) clazz.newInstance();
        }

        systemThreadPool = ManagedThreadPoolFactory.createManagedThreadPool("threadpool.System", threadPoolType.getMin()
                .intValue(), maxSize, threadPoolType.getKeepAliveTime().longValue(), threadPoolType.getQueueSize().intValue(), true,
                stuckThreadHandlingType.getMaxStuckThreadTime().longValue(), stuckActionType, stuckThreadHandlingType
                .getStuckThreadCheckPeriod().longValue(), userWarningclass);

        // Registering on the domain Observable means later domain activations in
        // ConfigurationManagerAgentService notify this observer.
        ConfigurationManagerAgentService.addDomainListener(new SystemThreadPoolTypeObserver());
    }

    @Override
    public void createMBean(String srvName, javax.management.ObjectName parent) {
        ServerContext context = JeusEnvironment.currentServerContext();

        for (StatisticManagedThreadPoolImpl poolImpl : pendingMBeans.keySet()) {
            try {
                J2EEManagedObject mbean = ThreadPool.createMBean(poolImpl.getName(), context.getRuntimeObjectName(), poolImpl,
                        pendingMBeans.get(poolImpl));
                poolImpl.setThreadPoolMBean(mbean);
            } catch (javax.management.InstanceAlreadyExistsException e) {
                logger.log(Level.INFO, "failed to create ThreadPoolMBean but ignored", e);
            }
        }

        // The map is cleared after the loop, so a pool whose bean already existed is dropped too
        // and is not retried.
        pendingMBeans.clear();
    }

    public static void createThreadPoolMBean(StatisticManagedThreadPoolImpl statisticManagedThreadPool,
                                             Map<String, TimeStatisticHolder> statsMap) {
        if (JMXManager.isReady()) {
            ServerContext context = JeusEnvironment.currentServerContext();
            try {
                J2EEManagedObject mbean = ThreadPool.createMBean(statisticManagedThreadPool.getName(), context
                        .getRuntimeObjectName(), statisticManagedThreadPool, statsMap);
                statisticManagedThreadPool.setThreadPoolMBean(mbean);
            } catch (javax.management.InstanceAlreadyExistsException e) {
                logger.log(Level.INFO, "failed to create ThreadPoolMBean but ignored", e);
            }
        } else {
            // A repeated call for the same pool before JMX is ready replaces its earlier
            // statistics map.
            pendingMBeans.put(statisticManagedThreadPool, statsMap);
        }
    }

    @Override
    public void destroyMBean() {
    }

    public String initPermissionName() {
        return null;
    }
}
