/*
 * Holds the four endpoint statistics of a destination: the message, pending and expired counts and
 * the message wait time. Each field starts as an empty statistic of its own, so the getters return
 * an object even before setStatistics is called. setStatistics replaces all four and hands each to
 * setStatistic of the StatsImpl base, so the getters and the base's set refer to the same objects.
 */
package jeus.jms.server.mbean.stats;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.JMSEndpointStats;
import javax.management.j2ee.statistics.TimeStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;

/**
 * The message statistics of a JMS endpoint (JSR-77 JMSEndpointStats).
 */
public class JMSEndpointStatsImpl extends StatsImpl implements JMSEndpointStats {
    private static final long serialVersionUID = 1L;

    private CountStatistic messageCount = new CountStatisticImpl("MessageCount", "count", "the number of messages");
    private CountStatistic pendingMessageCount =
            new CountStatisticImpl("PendingMessageCount", "count", "the number of pending messages");
    private CountStatistic expiredMessageCount =
            new CountStatisticImpl("ExpiredMessageCount", "count", "the number of expired messages");
    private TimeStatistic messageWaitTime =
            new TimeStatisticImpl("MessageWaitTime", "millisecond", "the time messages waited for delivery");

    /**
     * Keeps the given objects themselves, not copies, so later changes to them show through this
     * stats. The fields are assigned before the setStatistic calls so the getters and the base
     * agree on which objects are current.
     */
    public void setStatistics(CountStatisticImpl messageCount, CountStatisticImpl pendingMessageCount,
                              CountStatisticImpl expiredMessageCount, TimeStatisticImpl messageWaitTime) {
        this.messageCount = messageCount;
        this.pendingMessageCount = pendingMessageCount;
        this.expiredMessageCount = expiredMessageCount;
        this.messageWaitTime = messageWaitTime;
        setStatistic(messageCount);
        setStatistic(pendingMessageCount);
        setStatistic(expiredMessageCount);
        setStatistic(messageWaitTime);
    }

    public CountStatistic getMessageCount() {
        return messageCount;
    }

    public CountStatistic getPendingMessageCount() {
        return pendingMessageCount;
    }

    public CountStatistic getExpiredMessageCount() {
        return expiredMessageCount;
    }

    public TimeStatistic getMessageWaitTime() {
        return messageWaitTime;
    }
}
