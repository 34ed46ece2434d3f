/*
 * Registers the "J2EEApplicationMBean" attribute keys at consecutive arcs 1 through 8 under prefix
 * 1.3.6.1.4.1.14586.100.6, all plain attributes with no statistic suffix. This follows the shared
 * set-name, obtain-agent sequence, and a failure while adding is logged, not rethrown.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class J2EEApplicationSnmpSupport extends SnmpSupport {

    // constructor
    public J2EEApplicationSnmpSupport() {
        MBEAN_NAME = "J2EEApplicationMBean";

        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            // This call runs after MBEAN_NAME and snmpAgent have been assigned, so both are
            // already in place when the first add() call happens.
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
        add("1.3.6.1.4.1.14586.100.6.1", "objectName");
        add("1.3.6.1.4.1.14586.100.6.2", "deploymentDescriptor");
        add("1.3.6.1.4.1.14586.100.6.3", "server");
        add("1.3.6.1.4.1.14586.100.6.4", "modules");
        add("1.3.6.1.4.1.14586.100.6.5", "moduleType");
        add("1.3.6.1.4.1.14586.100.6.6", "applicationType");
        add("1.3.6.1.4.1.14586.100.6.7", "jeusDeploymentPlan");
        add("1.3.6.1.4.1.14586.100.6.8", "targetModuleID");
    }
}
