/*
 * Management interface of one destination: its names, its kind, its message counts and consumer
 * list, purging all of its messages, and J2EE statistics with their reset.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * Management of one destination.
 */
public interface JMSDestinationResourceMBean extends J2EEManagedObjectMBean {
    String[] parentKeyMap = { "J2EEServer", "JMSResource" };

    String getDestinationName();

    String getExportName();

    boolean isQueue();

    long getMessageCount();

    long getPendingMessageCount();

    long getExpiredMessageCount();

    List getJMSConsumers();

    /**
     * Returns the number of messages removed; a JMSException is thrown when the purge is refused.
     */
    int removeAllMessages() throws JMSException;

    Stats getstats();

    Stats resetStats();
}
