/*
 * Registers the stateful session bean MBean's statistics with the SNMP agent in the .100.14
 * branch. The constructor stores the MBean name in the shared static field, obtains an agent,
 * first by JNDI and then through SnmpAgentForRMIImpl, and then calls initialize. Each add call
 * there makes two agent calls, so the 35 attributes give 70 calls. Any failure stops registration
 * at that point. The entries already added stay in place, and the error is only logged.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class StatefulSessionBeanSnmpSupport extends SnmpSupport {
    public StatefulSessionBeanSnmpSupport() {
        // This name must be set before initialize runs, since add reads it for every registration.
        MBEAN_NAME = "StatefulSessionBeanMBean";
        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            // If an add call throws partway through, the attributes registered before it remain
            // with the agent.
            initialize();
        } catch (Throwable t) {
            final Class c = getClass();
            // The log is written only when SNMP_51_LEVEL is enabled.
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }

    }

    /**
     * objectName is at .1. The six single-value counts are at .101 to .151, in steps of 10, as is
     * autoRemovedEJBObjectCount at .181. Each range statistic takes one block of 10 with three
     * arcs: highWaterMark at x1, lowWaterMark at x2 and current at x3. For example, passiveCount
     * has .171, .172 and .173, and its current value is read at .14.173.0. The blocks continue to
     * fileDBSizeCount at .251 to .253.
     */
    public void initialize() throws RemoteException {
        // objectName
        add("1.3.6.1.4.1.14586.100.14.1", "objectName");

        // createCount-count
        add("1.3.6.1.4.1.14586.100.14.101", "createCount-count");

        // removeCount-count
        add("1.3.6.1.4.1.14586.100.14.111", "removeCount-count");

        // requestCount-count
        add("1.3.6.1.4.1.14586.100.14.121", "requestCount-count");

        // committedCount-count
        add("1.3.6.1.4.1.14586.100.14.131", "committedCount-count");

        // rolledbackCount-count
        add("1.3.6.1.4.1.14586.100.14.141", "rolledbackCount-count");

        // timeoutRolledbackCount-count
        add("1.3.6.1.4.1.14586.100.14.151", "timeoutRolledbackCount-count");

        // methodReadyCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.161", "methodReadyCount-highWaterMark");

        // methodReadyCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.162", "methodReadyCount-lowWaterMark");

        // methodReadyCount-current
        add("1.3.6.1.4.1.14586.100.14.163", "methodReadyCount-current");

        // passiveCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.171", "passiveCount-highWaterMark");

        // passiveCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.172", "passiveCount-lowWaterMark");

        // passiveCount-current
        add("1.3.6.1.4.1.14586.100.14.173", "passiveCount-current");

        // autoRemovedEJBObjectCount-count
        add("1.3.6.1.4.1.14586.100.14.181", "autoRemovedEJBObjectCount-count");

        // totalEJBBeanCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.191", "totalEJBBeanCount-highWaterMark");

        // totalEJBBeanCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.192", "totalEJBBeanCount-lowWaterMark");

        // totalEJBBeanCount-current
        add("1.3.6.1.4.1.14586.100.14.193", "totalEJBBeanCount-current");

        // activeEJBBeanCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.201", "activeEJBBeanCount-highWaterMark");

        // activeEJBBeanCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.202", "activeEJBBeanCount-lowWaterMark");

        // activeEJBBeanCount-current
        add("1.3.6.1.4.1.14586.100.14.203", "activeEJBBeanCount-current");

        // totalThreadCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.211", "totalThreadCount-highWaterMark");

        // totalThreadCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.212", "totalThreadCount-lowWaterMark");

        // totalThreadCount-current
        add("1.3.6.1.4.1.14586.100.14.213", "totalThreadCount-current");

        // activeThreadCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.221", "activeThreadCount-highWaterMark");

        // activeThreadCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.222", "activeThreadCount-lowWaterMark");

        // activeThreadCount-current
        add("1.3.6.1.4.1.14586.100.14.223", "activeThreadCount-current");

        // totalEJBObjectCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.231", "totalEJBObjectCount-highWaterMark");

        // totalEJBObjectCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.232", "totalEJBObjectCount-lowWaterMark");

        // totalEJBObjectCount-current
        add("1.3.6.1.4.1.14586.100.14.233", "totalEJBObjectCount-current");

        // activeEJBObjectCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.241", "activeEJBObjectCount-highWaterMark");

        // activeEJBObjectCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.242", "activeEJBObjectCount-lowWaterMark");

        // activeEJBObjectCount-current
        add("1.3.6.1.4.1.14586.100.14.243", "activeEJBObjectCount-current");

        // fileDBSizeCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.14.251", "fileDBSizeCount-highWaterMark");

        // fileDBSizeCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.14.252", "fileDBSizeCount-lowWaterMark");

        // fileDBSizeCount-current
        add("1.3.6.1.4.1.14586.100.14.253", "fileDBSizeCount-current");

    }
}
