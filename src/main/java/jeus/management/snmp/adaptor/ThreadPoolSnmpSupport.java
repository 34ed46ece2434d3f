/*
 * Registers the thread pool MBean's four attributes in the .100.71 branch of the SNMP agent, after
 * the shared MBean name is set and an agent is obtained.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class ThreadPoolSnmpSupport extends SnmpSupport {
    public ThreadPoolSnmpSupport() {
        MBEAN_NAME = "ThreadPoolMBean";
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
     * Uses arcs .1, .2, .4 and .6. Each value is stored at the arc plus .0, for example period at
     * .71.6.0.
     */
    public void initialize() throws RemoteException {
        // objectName
        add("1.3.6.1.4.1.14586.100.71.1", "objectName");

        // threadOperationInfo
        add("1.3.6.1.4.1.14586.100.71.2", "threadOperationInfo");

        // max
        add("1.3.6.1.4.1.14586.100.71.4", "max");

        // period
        add("1.3.6.1.4.1.14586.100.71.6", "period");
    }
}
