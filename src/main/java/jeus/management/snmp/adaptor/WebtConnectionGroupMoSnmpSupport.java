/*
 * Registers the SNMP OIDs for WebT connection group attributes under the
 * WebtConnectionGroupMoMBean name.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.Logger;

public class WebtConnectionGroupMoSnmpSupport extends SnmpSupport {
	public WebtConnectionGroupMoSnmpSupport() {
		MBEAN_NAME = "WebtConnectionGroupMoMBean";
		// When connecting to the SNMP agent fails, the local agent instance is used instead.
		if (!connectToSnmpAgent()) {
			snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
		}
		
		try {
			initialize();
		} catch (Throwable ex) {
			Logger.log("[WebtConnectionGroupMoSnmpSupport] Can't add OID", ex, 0);
		}
	}
	
	public void initialize() throws RemoteException {
		add("1.3.6.1.4.1.14586.100.56.1",  "objectName");
		add("1.3.6.1.4.1.14586.100.56.101",  "totalConnectionCount-count");
		add("1.3.6.1.4.1.14586.100.56.111",  "freeConnectionCount-count");
		add("1.3.6.1.4.1.14586.100.56.121",  "usedConnectionCount-count");
	}

}
