/*
 * Registers the URL resource MBean's objectName and uRLInfo attributes at .100.32.1 and .100.32.2.
 * The attribute names are passed to the agent exactly as written.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class URLResourceSnmpSupport extends SnmpSupport {
    public URLResourceSnmpSupport() {
        MBEAN_NAME = "URLResourceMBean";
        // Falls back to the agent from SnmpAgentForRMIImpl only when no agent is already held and
        // the JNDI lookup fails.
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
        add("1.3.6.1.4.1.14586.100.32.1", "objectName");

        // uRLInfo
        add("1.3.6.1.4.1.14586.100.32.2", "uRLInfo");
    }
}
