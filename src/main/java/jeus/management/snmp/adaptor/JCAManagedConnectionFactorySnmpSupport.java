/*
 * Registers only objectName, at arc 1 under prefix 1.3.6.1.4.1.14586.100.24, for
 * "JCAManagedConnectionFactoryMBean". It first sets the name and obtains an agent, and it logs
 * rather than propagates a failure.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JCAManagedConnectionFactorySnmpSupport extends SnmpSupport {

    // constructor
    public JCAManagedConnectionFactorySnmpSupport() {
        MBEAN_NAME = "JCAManagedConnectionFactoryMBean";

        // A false result from connectToSnmpAgent() switches to the agent returned by
        // SnmpAgentForRMIImpl.getSnmpAgent().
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
        add("1.3.6.1.4.1.14586.100.24.1", "objectName");
    }
}
