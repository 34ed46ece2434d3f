/*
 * Registers the security domain MBean's attributes in the .100.102 branch of the SNMP agent. The
 * constructor sets the shared MBean name before connecting, because add reads that static name on
 * every call.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class SecurityDomainMoSnmpSupport extends SnmpSupport {
    public SecurityDomainMoSnmpSupport() {
        MBEAN_NAME = "SecurityDomainMoMBean";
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
     * Registers four attributes at .1 to .4, with values at .1.0 to .4.0. Each attribute name,
     * "policys" among them, is passed to putOID exactly as written.
     */
    public void initialize() throws RemoteException {
        // objectName
        add("1.3.6.1.4.1.14586.100.102.1", "objectName");

        // domainName
        add("1.3.6.1.4.1.14586.100.102.2", "domainName");

        // policys
        add("1.3.6.1.4.1.14586.100.102.3", "policys");

        // subjects
        add("1.3.6.1.4.1.14586.100.102.4", "subjects");
    }
}
