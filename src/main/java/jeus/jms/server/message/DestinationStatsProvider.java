/*
 * Counts what happens to messages in one destination. arrived raises the message and pending
 * counts, delivered lowers pending and records how long the message was queued, and expired raises
 * the expired count. Every method locks this object, so counting and createTemporaryStats never
 * interleave. createTemporaryStats hands the current statistic objects to a stats object and puts
 * new ones in place of three of them, so each call reports only what happened since the previous
 * one. The pending count is one object kept for the provider's whole life.
 */
package jeus.jms.server.message;

import jeus.jms.server.mbean.JMSDestinationStatsImpl;
import jeus.jms.server.mbean.stats.JMSEndpointStatsImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;

/**
 * The message statistics of one destination: messages arrived, pending, expired, and how long
 * delivered messages waited in the destination.
 */
public class DestinationStatsProvider {
    private CountStatisticImpl messageCount = newMessageCount();
    /**
     * Never replaced: createTemporaryStats shares this same object, so later changes to it show in
     * every stats already handed out.
     */
    private final CountStatisticImpl pendingMessageCount =
            new CountStatisticImpl("PendingMessageCount", "count", "the number of messages waiting for delivery");
    private CountStatisticImpl expiredMessageCount = newExpiredMessageCount();
    private TimeStatisticImpl messageWaitTime = newMessageWaitTime();

    private static CountStatisticImpl newMessageCount() {
        return new CountStatisticImpl("MessageCount", "count", "the number of messages arrived");
    }

    private static CountStatisticImpl newExpiredMessageCount() {
        return new CountStatisticImpl("ExpiredMessageCount", "count", "the number of expired messages");
    }

    private static TimeStatisticImpl newMessageWaitTime() {
        return new TimeStatisticImpl("MessageWaitTime", "millisecond", "the time messages waited for delivery");
    }

    public synchronized void arrived(ServerMessage message) {
        messageCount.increase();
        pendingMessageCount.increase();
    }

    public synchronized void delivered(ServerMessage message) {
        pendingMessageCount.decrease();
        // A queued time of -1 (the ServerMessage default) or 0 records no wait. For example, a
        // message queued at 1000 and delivered at 1250 adds 250 ms.
        if (message.getQueuedTime() > 0L)
            messageWaitTime.addData(System.currentTimeMillis() - message.getQueuedTime());
    }

    public synchronized void expired(ServerMessage message) {
        expiredMessageCount.increase();
    }

    public synchronized CountStatisticImpl getMessageCount() {
        return messageCount;
    }

    public synchronized CountStatisticImpl getPendingMessageCount() {
        return pendingMessageCount;
    }

    /**
     * Sets the count outright instead of stepping it, bringing the counter in line with a known
     * number.
     */
    public synchronized void setPendingMessageCount(long count) {
        pendingMessageCount.setValue(count);
    }

    public synchronized CountStatisticImpl getExpiredMessageCount() {
        return expiredMessageCount;
    }

    public synchronized TimeStatisticImpl getMessageWaitTime() {
        return messageWaitTime;
    }

    /**
     * Hands the counts gathered so far to the given stats and starts counting anew; the pending
     * count goes on.
     */
    public synchronized JMSEndpointStatsImpl createTemporaryStats(JMSDestinationStatsImpl stats) {
        stats.setStatistics(messageCount, pendingMessageCount, expiredMessageCount, messageWaitTime);
        // New objects rather than reset ones, because the old ones now belong to the stats just
        // handed out; zeroing them would change those stats.
        messageCount = newMessageCount();
        expiredMessageCount = newExpiredMessageCount();
        messageWaitTime = newMessageWaitTime();
        return stats;
    }
}
