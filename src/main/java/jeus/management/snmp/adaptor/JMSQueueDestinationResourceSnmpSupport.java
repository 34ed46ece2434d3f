/*
 * Publishes a JMS queue destination MBean's attributes over SNMP. These are the descriptive
 * attributes, the names of its consumer resources, its remaining messages, and message and
 * send-time statistics. The constructor sets the MBean name and gets an agent, from
 * SnmpAgentForRMIImpl if connectToSnmpAgent returns false. It then runs initialize and logs any
 * Throwable rather than rethrowing it.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSQueueDestinationResourceSnmpSupport extends SnmpSupport {
	public JMSQueueDestinationResourceSnmpSupport() {
		MBEAN_NAME = "JMSQueueDestinationResourceMBean";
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
	 * Plain attributes take arcs 1 to 10 of the ...100.63 subtree, with 5 to 7 unassigned.
	 */
	public void initialize() throws RemoteException {
		add("1.3.6.1.4.1.14586.100.63.1", "objectName");
		add("1.3.6.1.4.1.14586.100.63.2", "name");
		add("1.3.6.1.4.1.14586.100.63.3", "exportName");
		add("1.3.6.1.4.1.14586.100.63.4", "type");

		add("1.3.6.1.4.1.14586.100.63.8", "destination");

		add("1.3.6.1.4.1.14586.100.63.9", "jMSConsumerResourceNames");

		add("1.3.6.1.4.1.14586.100.63.10", "remainingMessages");

		add("1.3.6.1.4.1.14586.100.63.101", "messageCount-count");

		add("1.3.6.1.4.1.14586.100.63.111", "pendingMessageCount-count");

		add("1.3.6.1.4.1.14586.100.63.121", "expiredMessageCount-count");

		// The messageWaitTime fields follow expiredMessageCount directly on 122 to 125 instead of
		// opening a new block of ten. Any new statistic between 121 and 130 must avoid those arcs.
		add("1.3.6.1.4.1.14586.100.63.122", "messageWaitTime-count");
		add("1.3.6.1.4.1.14586.100.63.123", "messageWaitTime-maxTime");
		add("1.3.6.1.4.1.14586.100.63.124", "messageWaitTime-minTime");
		add("1.3.6.1.4.1.14586.100.63.125", "messageWaitTime-totalTime");

		add("1.3.6.1.4.1.14586.100.63.131", "sendTime-count");
		add("1.3.6.1.4.1.14586.100.63.132", "sendTime-maxTime");
		add("1.3.6.1.4.1.14586.100.63.133", "sendTime-minTime");
		add("1.3.6.1.4.1.14586.100.63.134", "sendTime-totalTime");
	}
}
