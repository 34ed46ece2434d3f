/*
 * Publishes a JMS client resource MBean's attributes over SNMP, with the same construction as the
 * other resource supports. The constructor sets the MBean name, obtains an agent (falling back to
 * SnmpAgentForRMIImpl when connectToSnmpAgent returns false), then runs initialize and logs any
 * Throwable instead of propagating it.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSClientResourceSnmpSupport extends SnmpSupport {
	public JMSClientResourceSnmpSupport() {
		MBEAN_NAME = "JMSClientResourceMBean";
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
	 * Arcs 1 to 6 carry plain attributes, leaving arc 5 unassigned. The one counter starts the
	 * statistics range at 101.
	 */
	public void initialize() throws RemoteException {
		add("1.3.6.1.4.1.14586.100.61.1", "objectName");
		add("1.3.6.1.4.1.14586.100.61.2", "hostAddress");
		add("1.3.6.1.4.1.14586.100.61.3", "port");
		add("1.3.6.1.4.1.14586.100.61.4", "jMSConnectionResourceNames");

		add("1.3.6.1.4.1.14586.100.61.6", "namePartString");

		add("1.3.6.1.4.1.14586.100.61.101", "connectionCount-count");
	}
}
