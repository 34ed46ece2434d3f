/*
 * Registers the "J2EEServerMBean" attribute keys under prefix 1.3.6.1.4.1.14586.100.3. The
 * constructor sets the name, obtains an agent and runs initialize(), logging any throwable instead
 * of failing construction.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class J2EEServerSnmpSupport extends SnmpSupport {

    // constructor
    public J2EEServerSnmpSupport() {
        MBEAN_NAME = "J2EEServerMBean";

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
        // Arcs here run 1 to 6, 8 to 10, 15, 17 and 18; this method assigns nothing to 7, 11 to 14
        // or 16. Before numbering a new key, check it against this list rather than taking the
        // next integer.
        add("1.3.6.1.4.1.14586.100.3.1", "objectName");
        add("1.3.6.1.4.1.14586.100.3.2", "serverVersion");
        add("1.3.6.1.4.1.14586.100.3.3", "serverVendor");
        add("1.3.6.1.4.1.14586.100.3.4", "javaVMs");
        add("1.3.6.1.4.1.14586.100.3.5", "deployedObjects");
        add("1.3.6.1.4.1.14586.100.3.6", "resources");
        add("1.3.6.1.4.1.14586.100.3.8", "jeusServices");
        add("1.3.6.1.4.1.14586.100.3.9", "engines");
        add("1.3.6.1.4.1.14586.100.3.10", "enginesFromDescriptor");
        add("1.3.6.1.4.1.14586.100.3.15", "distributedModules");
        add("1.3.6.1.4.1.14586.100.3.17", "nodeName");
        add("1.3.6.1.4.1.14586.100.3.18", "appPaths");
    }
}
