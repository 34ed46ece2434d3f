/*
 * Exposes one destination's manager over JMX. createMBean registers it under the destination's
 * name below the JMS resource. Each getter reads the manager live, and removeAllMessages and
 * resetStats pass straight through to the manager. getstats builds a fresh statistics object on
 * every call from the manager's counts and wait times.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.j2ee.statistics.Stats;

import jeus.jms.server.manager.DestinationManager;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;

/**
 * The managed object of one destination, a child of the JMS resource.
 */
public class JMSDestinationResource extends J2EEManagedObjectSupport implements JMSDestinationResourceMBean {
    public static final String J2EE_TYPE = "JMSDestinationResource";

    private final DestinationManager manager;

    private JMSDestinationResource(DestinationManager manager) {
        this.manager = manager;
    }

    public static JMSDestinationResource createMBean(DestinationManager manager, JMSResource parent) throws JMSException {
        JMSDestinationResource resource = new JMSDestinationResource(manager);
        try {
            // parent is dereferenced here, so it must be non-null, unlike in the connection
            // factory resource; a name already registered becomes a JMSException.
            resource.createMBean(manager.getDestinationName(), J2EE_TYPE, parent.getObjectName(), parentKeyMap, J2EE_TYPE);
        } catch (InstanceAlreadyExistsException e) {
            throw new JMSException("destination MBean of '" + manager.getDestinationName() + "' already exists");
        }
        return resource;
    }

    protected String initPermissionName() {
        return initDefaultPermission();
    }

    public String getDestinationName() {
        return manager.getDestinationName();
    }

    public String getExportName() {
        return manager.getDestination().getExportName();
    }

    public boolean isQueue() {
        return manager.isQueue();
    }

    public long getMessageCount() {
        return manager.getMessageCount();
    }

    public long getPendingMessageCount() {
        return manager.getPendingMessageCount();
    }

    public long getExpiredMessageCount() {
        return manager.getExpiredMessageCount();
    }

    public List getJMSConsumers() {
        return manager.getJMSConsumers();
    }

    public int removeAllMessages() throws JMSException {
        return manager.removeAllMessages();
    }

    public boolean isstatisticsProvider() {
        return true;
    }

    /**
     * The current counts, as a snapshot.
     */
    public Stats getstats() {
        // Nothing is cached: each call builds new statistics, so two calls can differ if messages
        // move in between.
        JMSDestinationStatsImpl stats = new JMSDestinationStatsImpl();
        long now = System.currentTimeMillis();
        // Each manager getter is called separately, so one snapshot can mix values read at
        // slightly different moments. The message count is also used as the wait-time statistic's
        // count; with 5 messages, MessageWaitTime reports a count of 5.
        stats.setStatistics(count("MessageCount", manager.getMessageCount()),
                count("PendingMessageCount", manager.getPendingMessageCount()),
                count("ExpiredMessageCount", manager.getExpiredMessageCount()),
                new TimeStatisticImpl("MessageWaitTime", "millisecond", "the time messages waited for delivery",
                        manager.getMessageCount(), manager.getMessageWaitMinTime(), manager.getMessageWaitMaxTime(),
                        manager.getMessageWaitTotalTime(), now, now));
        return stats;
    }

    /**
     * The name serves as both the statistic's name and its description, and the unit is "count".
     */
    private static CountStatisticImpl count(String name, long value) {
        CountStatisticImpl statistic = new CountStatisticImpl(name, "count", name);
        statistic.setValue(value);
        return statistic;
    }

    public Stats resetStats() {
        // The returned Stats come from the manager's reset, not from getstats.
        return manager.resetMessageStats();
    }
}
