/*
 * Registers the security MBean's attributes in the .100.104 branch of the SNMP agent, in the usual
 * order: set the shared name, obtain an agent, then register.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class SecurityMoSnmpSupport extends SnmpSupport {
    public SecurityMoSnmpSupport() {
        MBEAN_NAME = "SecurityMoMBean";
        // When snmpAgent is already set by an earlier subclass, connectToSnmpAgent returns true at
        // once, and no lookup or fallback happens.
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

    public void initialize() throws RemoteException {

        // objectName
        add("1.3.6.1.4.1.14586.100.104.1", "objectName");

        // currentDomain
        add("1.3.6.1.4.1.14586.100.104.2", "currentDomain");

        // securityDomains
        add("1.3.6.1.4.1.14586.100.104.3", "securityDomains");
    }
}
