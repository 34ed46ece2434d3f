/*
 * Registers the thread pool MBean's configuration and counters in the .100.53 branch of the SNMP
 * agent. The constructor sets the shared MBean name, obtains an agent, then registers 15
 * attributes. Any Throwable is logged instead of propagated.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class ThreadPoolMoSnmpSupport extends SnmpSupport {
    public ThreadPoolMoSnmpSupport() {
        MBEAN_NAME = "ThreadPoolMoMBean";
        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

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
     * The configuration values min through maxWaitQueue use the odd arcs .3 to .13. They are
     * followed by .14, .15 and .16. The five counts use .101 to .141 in steps of 10, so
     * waitQueueCount-count is read at .53.141.0.
     */
    public void initialize() throws RemoteException {
        // objectName
        add("1.3.6.1.4.1.14586.100.53.1", "objectName");

        // min
        add("1.3.6.1.4.1.14586.100.53.3", "min");

        // max
        add("1.3.6.1.4.1.14586.100.53.5", "max");

        // step
        add("1.3.6.1.4.1.14586.100.53.7", "step");

        // maxIdleTime
        add("1.3.6.1.4.1.14586.100.53.9", "maxIdleTime");

        // maxQueue
        add("1.3.6.1.4.1.14586.100.53.11", "maxQueue");

        // maxWaitQueue
        add("1.3.6.1.4.1.14586.100.53.13", "maxWaitQueue");

        // maxThreadActiveTime
        add("1.3.6.1.4.1.14586.100.53.14", "maxThreadActiveTime");

        // notifyThreshold
        add("1.3.6.1.4.1.14586.100.53.15", "notifyThreshold");

        // restartThreshold
        add("1.3.6.1.4.1.14586.100.53.16", "restartThreshold");

        // activeThreadCount-count
        add("1.3.6.1.4.1.14586.100.53.101", "activeThreadCount-count");

        // blockThreadCount-count
        add("1.3.6.1.4.1.14586.100.53.111", "blockThreadCount-count");

        // allThreadCount-count
        add("1.3.6.1.4.1.14586.100.53.121", "allThreadCount-count");

        // maxThreadCount-count
        add("1.3.6.1.4.1.14586.100.53.131", "maxThreadCount-count");

        // waitQueueCount-count
        add("1.3.6.1.4.1.14586.100.53.141", "waitQueueCount-count");
    }
}
