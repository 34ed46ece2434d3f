/*
 * Publishes a JMS queue connection factory MBean's objectName and name over SNMP. The constructor
 * sets the MBean name, obtains an agent (falling back to SnmpAgentForRMIImpl), runs initialize and
 * logs any Throwable.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSQueueConnectionFactoryResourceSnmpSupport extends SnmpSupport {
	public JMSQueueConnectionFactoryResourceSnmpSupport() {
		MBEAN_NAME = "JMSQueueConnectionFactoryResourceMBean";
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
		add("1.3.6.1.4.1.14586.100.62.1", "objectName");

		add("1.3.6.1.4.1.14586.100.62.3", "name");
	}
}
