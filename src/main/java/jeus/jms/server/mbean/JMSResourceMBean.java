/*
 * Management interface of the whole JMS engine. It offers memory and thread figures and digests
 * and object names of factories, destinations and subscriptions. It also adds and removes
 * factories and destinations at run time, unsubscribes durable subscriptions, sets log levels and
 * storage debugging, and lists pending XA participants so that each can be committed or rolled
 * back by hand.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;
import javax.management.ObjectName;
import javax.transaction.xa.XAException;

import jeus.jms.server.xa.XAParticipantInfo;
import jeus.management.j2ee.J2EEResourceMBean;

/**
 * Management of the JMS engine: its destinations, connection factories, durable
 * subscriptions, threads, logging and pending transactions.
 */
public interface JMSResourceMBean extends J2EEResourceMBean {
    long getFreeMemory();

    long getTotalMemory();

    int getRunningThreadCount();

    int getTotalThreadCount();

    List getJMSConnectionFactoryDigest();

    List getJMSDestinationDigest();

    List getJMSSubscriptionDigest();

    List<ObjectName> getJMSConnectionFactoryResourceNames();

    List<ObjectName> getJMSDestinationResourceNames();

    /**
     * A durable subscription is identified by the pair of client id and durable name, as in JMS.
     */
    void unsubscribe(String clientID, String durableName) throws JMSException;

    void setLogLevel(String loggerName, String level);

    ObjectName addConnectionFactory(String type, String factoryName, String exportName, int maxThread, String clientID,
                                    boolean save) throws JMSException;

    void removeConnectionFactory(String factoryName, boolean save) throws JMSException;

    ObjectName addQueueDestination(String destinationName, String jndiName, boolean save) throws JMSException;

    ObjectName addTopicDestination(String destinationName, String jndiName, boolean save) throws JMSException;

    void removeDestination(String destinationName, boolean save) throws JMSException;

    Object[][] getQueuedWorkSizes();

    void printMemoryLogs();

    void setStorageDebug(boolean enable, String level);

    XAParticipantInfo[] getPendingXAParticipantInfos();

    void commit(long id) throws XAException;

    void rollback(long id) throws XAException;
}
