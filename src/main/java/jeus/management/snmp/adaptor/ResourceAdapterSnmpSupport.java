/*
 * Registers the resource adapter MBean's single objectName attribute at .100.19.1, and its value
 * at .100.19.1.0, following the same name, connect, initialize order as the other SnmpSupport
 * subclasses.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class ResourceAdapterSnmpSupport extends SnmpSupport {
	public ResourceAdapterSnmpSupport() {
		MBEAN_NAME = "ResourceAdapterMBean";
		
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

	@Override
	public void initialize() throws RemoteException {
		// objectName
		add("1.3.6.1.4.1.14586.100.19.1", "objectName");
	}
}
