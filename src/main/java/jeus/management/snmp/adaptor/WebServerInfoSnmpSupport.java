/*
 * Registers OID and attribute-name pairs for the MBean named WebServerInfoMBean, using the same
 * connect-then-initialize constructor as the other adaptor classes.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class WebServerInfoSnmpSupport extends SnmpSupport {
	public WebServerInfoSnmpSupport() {
		this.MBEAN_NAME = "WebServerInfoMBean";
		if (!connectToSnmpAgent())
			snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
		try {
			initialize();
		} catch (Throwable t) {
			Class clazz = getClass();
			if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL))
				logger
						.log(JeusMessage_SNMP.SNMP_51_LEVEL,
								JeusMessage_SNMP.SNMP_51,
								clazz.getName(), t);
		}
	}

	@Override
	public void initialize() throws RemoteException {

		add("1.3.6.1.4.1.14586.100.81.1", "objectName");
		add("1.3.6.1.4.1.14586.100.81.2", "nodeInfo");
		add("1.3.6.1.4.1.14586.100.81.3", "svrAllInfo");

		// avgTime takes four consecutive arcs, 121 to 124, one each for count, maxTime, minTime
		// and totalTime. The other counters here step by ten.
		add("1.3.6.1.4.1.14586.100.81.101", "svrCount-count");
		add("1.3.6.1.4.1.14586.100.81.111", "execCount-count");
		add("1.3.6.1.4.1.14586.100.81.121", "avgTime-count");
		add("1.3.6.1.4.1.14586.100.81.122", "avgTime-maxTime");
		add("1.3.6.1.4.1.14586.100.81.123", "avgTime-minTime");
		add("1.3.6.1.4.1.14586.100.81.124", "avgTime-totalTime");
	}

}
