/*
 * Registers the resource adapter module MBean's attributes with the SNMP agent, each under its own
 * OID in the .100.18 branch. The constructor sets the shared MBean name, then makes sure an agent
 * is held, then calls initialize, so every add call is filed under "ResourceAdapterModuleMBean".
 */
package jeus.management.snmp.adaptor;

import java.rmi.RemoteException;

import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.util.message.JeusMessage_SNMP;

public class ResourceAdapterModuleSnmpSupport extends SnmpSupport {
	public ResourceAdapterModuleSnmpSupport() {
		MBEAN_NAME = "ResourceAdapterModuleMBean";

		// A JNDI lookup is tried first. If it fails, the agent from SnmpAgentForRMIImpl is stored
		// in the static field shared by every subclass.
		if (!connectToSnmpAgent()) {
			snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();
		}
		try {
			initialize();
		} catch (Throwable t) {
			final Class<?> c = getClass();
			if (logger.isLoggable(JeusMessage_SNMP.SNMP_51_LEVEL)) {
				logger.log(JeusMessage_SNMP.SNMP_51_LEVEL, JeusMessage_SNMP.SNMP_51, c.getName(), t);
			}
		}
	}

	/**
	 * The arcs run from .1 to .15 with .5 skipped. Each add also stores the value at the arc plus
	 * .0, for example min at .18.10.0.
	 */
	public void initialize() throws RemoteException {
		// objectName
		add("1.3.6.1.4.1.14586.100.18.1", "objectName");

		// deploymentDescriptor
		add("1.3.6.1.4.1.14586.100.18.2", "deploymentDescriptor");

		// server
		add("1.3.6.1.4.1.14586.100.18.3", "server");

		// javaVMs
		add("1.3.6.1.4.1.14586.100.18.4", "javaVMs");

		// moduleType
		add("1.3.6.1.4.1.14586.100.18.6", "moduleType");

		// applicationType
		add("1.3.6.1.4.1.14586.100.18.7", "applicationType");

		// jeusDeploymentPlan
		add("1.3.6.1.4.1.14586.100.18.8", "jeusDeploymentPlan");

		// targetModuleID
		add("1.3.6.1.4.1.14586.100.18.9", "targetModuleID");

		// min
		add("1.3.6.1.4.1.14586.100.18.10", "min");

		// max
		add("1.3.6.1.4.1.14586.100.18.11", "max");

		// step
		add("1.3.6.1.4.1.14586.100.18.12", "step");

		// keepAliveTime
		add("1.3.6.1.4.1.14586.100.18.13", "keepAliveTime");

		// releaseTimeout
		add("1.3.6.1.4.1.14586.100.18.14", "releaseTimeout");

		// rejectTimeout
		add("1.3.6.1.4.1.14586.100.18.15", "rejectTimeout");
	}
}
