/*
 * Publishes a JMS durable subscriber resource MBean's attributes over SNMP. The constructor names
 * the MBean, obtains an agent, falling back to SnmpAgentForRMIImpl when connectToSnmpAgent returns
 * false, and runs initialize, logging any Throwable.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSDurableSubscriberResourceSnmpSupport extends SnmpSupport {
	public JMSDurableSubscriberResourceSnmpSupport() {
		MBEAN_NAME = "JMSDurableSubscriberResourceMBean";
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

	/**
	 * All five identifiers are plain attributes on arcs 1 to 6 of the ...100.64 subtree. Arc 4 is
	 * not assigned.
	 */
	public void initialize() throws RemoteException {
		add("1.3.6.1.4.1.14586.100.64.1", "objectName");
		add("1.3.6.1.4.1.14586.100.64.2", "name");
		add("1.3.6.1.4.1.14586.100.64.3", "clientID");

		add("1.3.6.1.4.1.14586.100.64.5", "remainingMessages");
		add("1.3.6.1.4.1.14586.100.64.6", "selector");
	}
}
