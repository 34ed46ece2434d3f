/*
 * Publishes a JMS engine MBean's attributes over SNMP. The constructor names the MBean, gets an
 * agent (SnmpAgentForRMIImpl when connectToSnmpAgent returns false), runs initialize and logs any
 * Throwable.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSEngineMoSnmpSupport extends SnmpSupport {
	public JMSEngineMoSnmpSupport() {
		MBEAN_NAME = "JMSEngineMoMBean";
		if( ! connectToSnmpAgent()) {
			snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
		}
		try {
			initialize();
		} catch (Throwable t) {
			Class c = getClass();
			if( logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
				logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
			}
		}
	}

	public void initialize() throws RemoteException {
		// Unlike the resource supports, objectName is at arc 3 here, not arc 1.
		add("1.3.6.1.4.1.14586.100.105.1", "jMSResource");

		add("1.3.6.1.4.1.14586.100.105.2", "engineName");
		add("1.3.6.1.4.1.14586.100.105.3", "objectName");
	}
}
