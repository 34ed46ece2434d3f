/*
 * Registers two keys of "JCAResourceMBean" under prefix 1.3.6.1.4.1.14586.100.22: objectName at
 * arc 1 and cMInfo at arc 4. Arcs 2 and 3 are left unassigned, and the usual name and agent setup
 * runs first.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JCAResourceSnmpSupport extends SnmpSupport {

	// constructor
	public JCAResourceSnmpSupport() {
        MBEAN_NAME = "JCAResourceMBean";

        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            // Any throwable from this call is only logged below and does not escape the
            // constructor.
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
        add( "1.3.6.1.4.1.14586.100.22.1", "objectName");
        add("1.3.6.1.4.1.14586.100.22.4", "cMInfo");
    }

}
