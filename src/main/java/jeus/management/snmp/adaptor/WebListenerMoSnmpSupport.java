/*
 * Registers pairs of SNMP OIDs and attribute names for the MBean named WebListenerMoMBean. The
 * constructor sets MBEAN_NAME, tries connectToSnmpAgent, and if that fails takes the agent from
 * SnmpAgentForRMIImpl.getSnmpAgent(). It then calls initialize to add the pairs.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class WebListenerMoSnmpSupport extends SnmpSupport {
	public WebListenerMoSnmpSupport() {
		this.MBEAN_NAME = "WebListenerMoMBean";
		if (!connectToSnmpAgent())
			snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
		try {
			initialize();
		} catch (Throwable t) {
			// A failure in initialize is only logged, with this class's name, and never rethrown.
			// Construction still succeeds, keeping whatever pairs were added before the failure.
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

		add("1.3.6.1.4.1.14586.100.55.1", "objectName");
		add("1.3.6.1.4.1.14586.100.55.2", "threadPools");
		add("1.3.6.1.4.1.14586.100.55.3", "type");
		add("1.3.6.1.4.1.14586.100.55.4", "port");
		add("1.3.6.1.4.1.14586.100.55.6", "readTimeout");
		add("1.3.6.1.4.1.14586.100.55.8", "reconnectTimeout");
		add("1.3.6.1.4.1.14586.100.55.10", "postdataReadTimeout");

	}

}
