/*
 * Registers the subject MBean's two attributes, objectName and subjectNames, at .100.101.1 and
 * .100.101.2. Their values are stored at the same OIDs plus .0.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class SubjectMoSnmpSupport extends SnmpSupport {
    public SubjectMoSnmpSupport() {
        MBEAN_NAME = "SubjectMoMBean";
        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        // Registration failures are logged under SNMP_51 with this class's name and never reach
        // the caller.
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
        add("1.3.6.1.4.1.14586.100.101.1", "objectName");

        // subjectNames
        add("1.3.6.1.4.1.14586.100.101.2", "subjectNames");
    }
}
