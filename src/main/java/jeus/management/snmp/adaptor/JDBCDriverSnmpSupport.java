/*
 * Registers only objectName, at arc 1 under prefix 1.3.6.1.4.1.14586.100.27, for
 * "JDBCDriverMBean". The constructor sets that name, obtains an agent with the SnmpAgentForRMIImpl
 * fallback and logs any failure from initialize().
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JDBCDriverSnmpSupport extends SnmpSupport {

    // constructor
    public JDBCDriverSnmpSupport() {
        MBEAN_NAME = "JDBCDriverMBean";

        if (!connectToSnmpAgent()) {
            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
        }

        try {
            initialize();
        } catch (Throwable t) {
            Class c = this.getClass();
            // The guard skips the log call when SNMP_51_LEVEL is disabled.
            if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
                logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
            }
        }
    }

    @Override
    public void initialize() throws RemoteException {
        add("1.3.6.1.4.1.14586.100.27.1", "objectName");
    }
}
