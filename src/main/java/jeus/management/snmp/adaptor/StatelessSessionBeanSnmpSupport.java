/*
 * Registers the stateless session bean MBean's statistics in the .100.15 branch of the SNMP agent.
 * It uses the same name, connect, initialize sequence as the stateful version, and makes 22 add
 * calls. It has no passive, auto-removed, EJB object or file DB entries, so its later blocks shift
 * down. For example, totalEJBBeanCount begins at .171 here, where the stateful bean uses .191.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class StatelessSessionBeanSnmpSupport extends SnmpSupport {
    public StatelessSessionBeanSnmpSupport() {
        MBEAN_NAME = "StatelessSessionBeanMBean";
        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        // Any failure is caught and logged. The entries registered before the failure stay with
        // the agent.
        try {
            initialize();
        } catch (Throwable t) {
            final Class c = getClass();
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }

    }

    /**
     * objectName is at .1. The six counts are at .101 to .151, one arc each, in steps of 10. Each
     * range statistic takes a block of 10: highWaterMark at x1, lowWaterMark at x2, current at x3.
     * For example, activeThreadCount uses .201 to .203, and its current value is read at
     * .15.203.0.
     */
    public void initialize() throws RemoteException {
        // objectName
        add("1.3.6.1.4.1.14586.100.15.1", "objectName");

        // createCount-count
        add("1.3.6.1.4.1.14586.100.15.101", "createCount-count");

        // removeCount-count
        add("1.3.6.1.4.1.14586.100.15.111", "removeCount-count");

        // requestCount-count
        add("1.3.6.1.4.1.14586.100.15.121", "requestCount-count");

        // committedCount-count
        add("1.3.6.1.4.1.14586.100.15.131", "committedCount-count");

        // rolledbackCount-count
        add("1.3.6.1.4.1.14586.100.15.141", "rolledbackCount-count");

        // timeoutRolledbackCount-count
        add("1.3.6.1.4.1.14586.100.15.151", "timeoutRolledbackCount-count");

        // methodReadyCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.15.161", "methodReadyCount-highWaterMark");

        // methodReadyCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.15.162", "methodReadyCount-lowWaterMark");

        // methodReadyCount-current
        add("1.3.6.1.4.1.14586.100.15.163", "methodReadyCount-current");

        // totalEJBBeanCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.15.171", "totalEJBBeanCount-highWaterMark");

        // totalEJBBeanCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.15.172", "totalEJBBeanCount-lowWaterMark");

        // totalEJBBeanCount-current
        add("1.3.6.1.4.1.14586.100.15.173", "totalEJBBeanCount-current");

        // activeEJBBeanCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.15.181", "activeEJBBeanCount-highWaterMark");

        // activeEJBBeanCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.15.182", "activeEJBBeanCount-lowWaterMark");

        // activeEJBBeanCount-current
        add("1.3.6.1.4.1.14586.100.15.183", "activeEJBBeanCount-current");

        // totalThreadCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.15.191", "totalThreadCount-highWaterMark");

        // totalThreadCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.15.192", "totalThreadCount-lowWaterMark");

        // totalThreadCount-current
        add("1.3.6.1.4.1.14586.100.15.193", "totalThreadCount-current");

        // activeThreadCount-highWaterMark
        add("1.3.6.1.4.1.14586.100.15.201", "activeThreadCount-highWaterMark");

        // activeThreadCount-lowWaterMark
        add("1.3.6.1.4.1.14586.100.15.202", "activeThreadCount-lowWaterMark");

        // activeThreadCount-current
        add("1.3.6.1.4.1.14586.100.15.203", "activeThreadCount-current");

    }
}
