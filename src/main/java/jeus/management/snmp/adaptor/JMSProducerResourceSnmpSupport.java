/*
 * Publishes a JMS producer resource MBean's attributes over SNMP. The constructor sets the MBean
 * name and gets an agent, using SnmpAgentForRMIImpl when connectToSnmpAgent returns false. It then
 * runs initialize and logs any Throwable instead of failing.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class JMSProducerResourceSnmpSupport extends SnmpSupport {
	public JMSProducerResourceSnmpSupport() {
		MBEAN_NAME = "JMSProducerResourceMBean";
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
	 * The layout matches the consumer support's, except that destination sits at arc 6. The
	 * statistics begin at 111, with the timing fields on 141 to 144 and 151 to 154.
	 */
	public void initialize() throws RemoteException {
		add("1.3.6.1.4.1.14586.100.35.1", "objectName");

		add("1.3.6.1.4.1.14586.100.35.6", "destination");

		add("1.3.6.1.4.1.14586.100.35.111", "messageCount-count");

		add("1.3.6.1.4.1.14586.100.35.121", "pendingMessageCount-count");

		add("1.3.6.1.4.1.14586.100.35.131", "expiredMessageCount-count");

		add("1.3.6.1.4.1.14586.100.35.141", "messageWaitTime-count");
		add("1.3.6.1.4.1.14586.100.35.142", "messageWaitTime-maxTime");
		add("1.3.6.1.4.1.14586.100.35.143", "messageWaitTime-minTime");
		add("1.3.6.1.4.1.14586.100.35.144", "messageWaitTime-totalTime");

		add("1.3.6.1.4.1.14586.100.35.151", "sendTime-count");
		add("1.3.6.1.4.1.14586.100.35.152", "sendTime-maxTime");
		add("1.3.6.1.4.1.14586.100.35.153", "sendTime-minTime");
		add("1.3.6.1.4.1.14586.100.35.154", "sendTime-totalTime");
	}
}
