/*
 * Maps the attribute keys of "ExternalWebtDataSourceMBean" onto OIDs under prefix
 * 1.3.6.1.4.1.14586.100.92. It follows the same sequence as the other adaptors here: set the name,
 * obtain an agent, then register the pairs, logging rather than propagating any failure.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class ExternalWebtDataSourceSnmpSupport extends SnmpSupport {

    // constructor
    public ExternalWebtDataSourceSnmpSupport() {
        MBEAN_NAME = "ExternalWebtDataSourceMBean";

        // When connectToSnmpAgent() reports no connection, the agent returned by
        // SnmpAgentForRMIImpl.getSnmpAgent() is used instead.
        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            initialize();
        } catch (Throwable t) {
            Class c = this.getClass();
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }
    }

    @Override
    public void initialize() throws RemoteException {
        // Configuration keys use low arcs, but the sequence skips 2 and 7. The arcs are therefore
        // not contiguous, and a new key's number cannot be inferred from a count of the existing
        // ones.
        add("1.3.6.1.4.1.14586.100.92.1", "objectName");
        add("1.3.6.1.4.1.14586.100.92.3", "port");
        add("1.3.6.1.4.1.14586.100.92.4", "webtProperties");
        add("1.3.6.1.4.1.14586.100.92.5", "exportName");
        add("1.3.6.1.4.1.14586.100.92.6", "hostAddr");
        add("1.3.6.1.4.1.14586.100.92.8", "level");
        add("1.3.6.1.4.1.14586.100.92.101", "createCount-count");
        add("1.3.6.1.4.1.14586.100.92.111", "closeCount-count");
        // Pool-size statistics use five slots: upperBound 1, lowerBound 2, highWaterMark 3,
        // lowWaterMark 4 and current 5. So poolSize spans 121 to 125 and freePoolSize spans 131 to
        // 135.
        add("1.3.6.1.4.1.14586.100.92.121", "poolSize-upperBound");
        add("1.3.6.1.4.1.14586.100.92.122", "poolSize-lowerBound");
        add("1.3.6.1.4.1.14586.100.92.123", "poolSize-highWaterMark");
        add("1.3.6.1.4.1.14586.100.92.124", "poolSize-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.92.125", "poolSize-current");
        add("1.3.6.1.4.1.14586.100.92.131", "freePoolSize-upperBound");
        add("1.3.6.1.4.1.14586.100.92.132", "freePoolSize-lowerBound");
        add("1.3.6.1.4.1.14586.100.92.133", "freePoolSize-highWaterMark");
        add("1.3.6.1.4.1.14586.100.92.134", "freePoolSize-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.92.135", "freePoolSize-current");
        add("1.3.6.1.4.1.14586.100.92.141", "waitingThreadCount-highWaterMark");
        add("1.3.6.1.4.1.14586.100.92.142", "waitingThreadCount-lowWaterMark");
        add("1.3.6.1.4.1.14586.100.92.143", "waitingThreadCount-current");
        add("1.3.6.1.4.1.14586.100.92.151", "reConnectCount-count");
        add("1.3.6.1.4.1.14586.100.92.161", "totalConnectionCount-count");
        add("1.3.6.1.4.1.14586.100.92.171", "freeConnectionCount-count");
        add("1.3.6.1.4.1.14586.100.92.181", "activeConnectionCount-count");
    }
}
