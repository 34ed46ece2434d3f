/*
 * Maps OIDs under one shared prefix to the attributes of the MBean named WebModuleMBean. The
 * constructor follows the same sequence as the other adaptor classes: set MBEAN_NAME, connect or
 * fall back to SnmpAgentForRMIImpl.getSnmpAgent(), then initialize. Any Throwable from initialize
 * is logged at SNMP_51_LEVEL instead of being thrown.
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class WebModuleSnmpSupport extends SnmpSupport {
	public WebModuleSnmpSupport() {
		this.MBEAN_NAME = "WebModuleMBean";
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

		add("1.3.6.1.4.1.14586.100.16.1", "objectName");
		add("1.3.6.1.4.1.14586.100.16.2", "deploymentDescriptor");
		add("1.3.6.1.4.1.14586.100.16.3", "server");
		add("1.3.6.1.4.1.14586.100.16.4", "javaVMs");
		add("1.3.6.1.4.1.14586.100.16.5", "servlets");
		add("1.3.6.1.4.1.14586.100.16.8", "realDocBase");
		add("1.3.6.1.4.1.14586.100.16.9", "jeusDeploymentPlan");
		add("1.3.6.1.4.1.14586.100.16.10", "targetModuleID");
		add("1.3.6.1.4.1.14586.100.16.11", "moduleType");
		add("1.3.6.1.4.1.14586.100.16.12", "applicationType");
		add("1.3.6.1.4.1.14586.100.16.13", "autoReload");

		// Arcs from 101 upward step by ten, and each names an attribute followed by the suffix
		// -count. The arcs 1 to 13 hold the plain attributes.
		add("1.3.6.1.4.1.14586.100.16.101", "requestCount-count");
		add("1.3.6.1.4.1.14586.100.16.111", "allSessionsSize-count");
		add("1.3.6.1.4.1.14586.100.16.121", "activeSessionsSize-count");
		add("1.3.6.1.4.1.14586.100.16.131", "passivateSessionsSize-count");
		add("1.3.6.1.4.1.14586.100.16.141", "localSessionsSize-count");
		add("1.3.6.1.4.1.14586.100.16.151", "processingTime-count");
	}

}
