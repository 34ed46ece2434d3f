/*
 * Registers two keys of "J2EEDomainMBean", objectName and servers, at arcs 1 and 2 under prefix
 * 1.3.6.1.4.1.14586.100.2. It uses the same name, agent and initialize sequence as the other
 * adaptors in this package.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class J2EEDomainSnmpSupport extends SnmpSupport {

    // constructor
    public J2EEDomainSnmpSupport() {
        MBEAN_NAME = "J2EEDomainMBean";

        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            initialize();
        } catch (Throwable t) {
            // Only the runtime class name is read from c, and it goes into the log message.
            Class c = this.getClass();
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }
    }

    @Override
    public void initialize() throws RemoteException {
        add("1.3.6.1.4.1.14586.100.2.1", "objectName");
        add("1.3.6.1.4.1.14586.100.2.2", "servers");
    }
}
