/*
 * Publishes a JMS connection resource MBean's attributes over SNMP, including statistics for the
 * connection's sessions, their producers and consumers, and its connection consumers. The
 * constructor sets the MBean name and gets an agent, taking it from
 * SnmpAgentForRMIImpl.getSnmpAgent when connectToSnmpAgent returns false. It then calls
 * initialize, which registers each identifier under the ...100.33 subtree with one add call. A
 * Throwable from initialize is logged at SNMP_51_LEVEL and not rethrown.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSConnectionResourceSnmpSupport extends SnmpSupport {
	public JMSConnectionResourceSnmpSupport() {
		// The name must be assigned before connectToSnmpAgent, because that call and initialize
		// both run after this line.
		MBEAN_NAME = "JMSConnectionResourceMBean";
		if( ! connectToSnmpAgent()) {
			snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
		}
		try {
			initialize();
		} catch (Throwable t) {
			// getClass reports the concrete runtime class in the log message.
			Class c = getClass();
			if( logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
				logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
			}
		}
	}

	/**
	 * Attribute names are hyphen-joined paths, such as sessions-producers-messageWaitTime-maxTime
	 * for the maxTime field of the producers' messageWaitTime within sessions. Each distinct
	 * statistic gets its own block of ten arcs starting at 101.
	 */
	public void initialize() throws RemoteException {
		add("1.3.6.1.4.1.14586.100.33.1", "objectName");

		add("1.3.6.1.4.1.14586.100.33.2", "jMSSessionResourceNames");

		add("1.3.6.1.4.1.14586.100.33.101", "sessions-messageCount-count");

		add("1.3.6.1.4.1.14586.100.33.111", "sessions-pendingMessageCount-count");

		add("1.3.6.1.4.1.14586.100.33.121", "sessions-expiredMessageCount-count");

		add("1.3.6.1.4.1.14586.100.33.131", "sessions-messageWaitTime-count");
		add("1.3.6.1.4.1.14586.100.33.132", "sessions-messageWaitTime-maxTime");
		add("1.3.6.1.4.1.14586.100.33.133", "sessions-messageWaitTime-minTime");
		add("1.3.6.1.4.1.14586.100.33.134", "sessions-messageWaitTime-totalTime");

		add("1.3.6.1.4.1.14586.100.33.141", "sessions-durableSubscriptionCount-count");

		// Producer entries begin at 151 and continue in steps of ten through 191 to 194, so the
		// sessions-level statistics above occupy only 101 to 141.
		add("1.3.6.1.4.1.14586.100.33.151", "sessions-producers-destination");

		add("1.3.6.1.4.1.14586.100.33.161", "sessions-producers-messageCount-count");

		add("1.3.6.1.4.1.14586.100.33.171", "sessions-producers-pendingMessageCount-count");

		add("1.3.6.1.4.1.14586.100.33.181", "sessions-producers-expiredMessageCount-count");

		add("1.3.6.1.4.1.14586.100.33.191", "sessions-producers-messageWaitTime-count");
		add("1.3.6.1.4.1.14586.100.33.192", "sessions-producers-messageWaitTime-maxTime");
		add("1.3.6.1.4.1.14586.100.33.193", "sessions-producers-messageWaitTime-minTime");
		add("1.3.6.1.4.1.14586.100.33.194", "sessions-producers-messageWaitTime-totalTime");

		// Consumer entries mirror the producer layout one range higher, from 201 to 244.
		add("1.3.6.1.4.1.14586.100.33.201", "sessions-consumers-origin");

		add("1.3.6.1.4.1.14586.100.33.211", "sessions-consumers-messageCount-count");

		add("1.3.6.1.4.1.14586.100.33.221", "sessions-consumers-pendingMessageCount-count");

		add("1.3.6.1.4.1.14586.100.33.231", "sessions-consumers-expiredMessageCount-count");

		add("1.3.6.1.4.1.14586.100.33.241", "sessions-consumers-messageWaitTime-count");
		add("1.3.6.1.4.1.14586.100.33.242", "sessions-consumers-messageWaitTime-maxTime");
		add("1.3.6.1.4.1.14586.100.33.243", "sessions-consumers-messageWaitTime-minTime");
		add("1.3.6.1.4.1.14586.100.33.244", "sessions-consumers-messageWaitTime-totalTime");

		// The count of sessions and of connection consumers sit after all per-session entries, at
		// 251 and 261.
		add("1.3.6.1.4.1.14586.100.33.251", "sessionCount-count");

		add("1.3.6.1.4.1.14586.100.33.261", "connectionConsumerCount-count");

		add("1.3.6.1.4.1.14586.100.33.271", "connectionConsumers-origin");

		add("1.3.6.1.4.1.14586.100.33.281", "connectionConsumers-messageCount-count");

		add("1.3.6.1.4.1.14586.100.33.291", "connectionConsumers-pendingMessageCount-count");

		add("1.3.6.1.4.1.14586.100.33.301", "connectionConsumers-expiredMessageCount-count");

		// Wait-time fields for connection consumers start at 401, leaving arcs 311 to 399
		// unassigned in this table.
		add("1.3.6.1.4.1.14586.100.33.401", "connectionConsumers-messageWaitTime-count");
		add("1.3.6.1.4.1.14586.100.33.402", "connectionConsumers-messageWaitTime-maxTime");
		add("1.3.6.1.4.1.14586.100.33.403", "connectionConsumers-messageWaitTime-minTime");
		add("1.3.6.1.4.1.14586.100.33.404", "connectionConsumers-messageWaitTime-totalTime");
	}
}
