/*
 * Publishes a JMS consumer resource MBean's attributes over SNMP. Construction matches the sibling
 * supports: set the MBean name, obtain an agent (from SnmpAgentForRMIImpl if connectToSnmpAgent
 * returns false), run initialize, and log rather than rethrow any Throwable.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSConsumerResourceSnmpSupport extends SnmpSupport {
	public JMSConsumerResourceSnmpSupport() {
		MBEAN_NAME = "JMSConsumerResourceMBean";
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
	 * Only objectName uses a low arc. Statistics start at 101 in blocks of ten, and the two timing
	 * statistics list count, maxTime, minTime and totalTime on consecutive arcs, 141 to 144 and
	 * 151 to 154.
	 */
	public void initialize() throws RemoteException {
		add("1.3.6.1.4.1.14586.100.34.1", "objectName");

		add("1.3.6.1.4.1.14586.100.34.101", "origin");

		add("1.3.6.1.4.1.14586.100.34.111", "messageCount-count");

		add("1.3.6.1.4.1.14586.100.34.121", "pendingMessageCount-count");

		add("1.3.6.1.4.1.14586.100.34.131", "expiredMessageCount-count");

		add("1.3.6.1.4.1.14586.100.34.141", "messageWaitTime-count");
		add("1.3.6.1.4.1.14586.100.34.142", "messageWaitTime-maxTime");
		add("1.3.6.1.4.1.14586.100.34.143", "messageWaitTime-minTime");
		add("1.3.6.1.4.1.14586.100.34.144", "messageWaitTime-totalTime");

		add("1.3.6.1.4.1.14586.100.34.151", "sendTime-count");
		add("1.3.6.1.4.1.14586.100.34.152", "sendTime-maxTime");
		add("1.3.6.1.4.1.14586.100.34.153", "sendTime-minTime");
		add("1.3.6.1.4.1.14586.100.34.154", "sendTime-totalTime");
	}
}
