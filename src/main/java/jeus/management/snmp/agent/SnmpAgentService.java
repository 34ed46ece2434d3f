/*
 * Exposes an SnmpAgent as a JMX managed object. Each getter and setter first checks one resource
 * permission, then delegates to the wrapped agent. makePermissions creates that permission from a
 * name derived from the parent MBean's permission name. createMBean builds an instance and hands
 * it to the inherited createMBean with the type constants from SnmpAgentServiceMBean.
 */
package jeus.management.snmp.agent;

import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.ClientSideJMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;

public class SnmpAgentService extends J2EEManagedObjectSupport implements
		SnmpAgentServiceMBean {
	private String exportName;
	private SnmpAgent target;

	private ResourcePermission smnpAgentPermission;

	public SnmpAgentService(String srvName, SnmpAgent target) {
		this.exportName = srvName;
		this.target = target;
	}

	public SnmpAgentService(SnmpAgent target) {
		this.target = target;
	}

	/**
	 * Reads the parent through a proxy on mbs and parentObjectName, so both must be set before
	 * this runs. For a parent permission name P, the result is P.service.SnmpAgentService.
	 */
	protected String initPermissionName() {
		J2EEManagedObjectMBean module = ClientSideJMXUtility
				.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class,
						false);

		return module.getPermissionName() + ".service."
				+ JEUS_TYPE;
	}

	protected void makePermissions() {
		// The agent permission is made after the inherited ones, from permissionName and the
		// action name smnpAgent.
		super.makePermissions();

		smnpAgentPermission = PermissionMaker.makeResourcePermission(
				permissionName, "smnpAgent");
	}

    public static J2EEManagedObject createMBean(String srvName, ObjectName parent, Object agent)
            throws InstanceAlreadyExistsException {
        // agent must be an SnmpAgent, otherwise the cast throws ClassCastException before the
        // inherited createMBean is called.
        SnmpAgentService mo = new SnmpAgentService(srvName, (SnmpAgent) agent);
        return mo.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

	public long getSnmpVersion() {
		// Each accessor below runs this permission check before it calls the agent.
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		return target.getSnmpVersion();
	}

	
	public boolean isSecurityEnabled() {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		return target.isSecurityEnabled();
	}

	
	public int getMaxPacketSize() {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		return target.getMaxPacketSize();
	}

	
	public Vector getTrapDemonIpAddress() {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		// Returns a new Vector copied from the agent's collection, so changes a caller makes to it
		// do not reach the agent's own collection.
		return new Vector<>(target.getTrapDemonIpAddress());
	}

	
	public Vector getTrapDemonPorts() {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		return new Vector<>(target.getTrapDemonPorts());
	}

	
	public void setSnmpVersion(long snmpVersion) {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		target.setSnmpVersion(snmpVersion);
	}

	
	public void setMaxPacketSize(int maxPacketSize) {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		target.setMaxPacketSize(maxPacketSize);
	}

	
	public void setSecurityEnable(boolean securityEnable) {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		target.setSecurityEnable(securityEnable);
	}

	
	public void setTrapDemonIpAddresses(Vector tdIpAddresses) {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		// The caller's Vector is handed to the agent as it is, without being copied.
		target.setTrapDemonIpAddresses(tdIpAddresses);
	}

	
	public void setTrapDemonPorts(Vector tdPorts) {
		SecurityCommonService
				.checkPermissionWithRuntimeException(smnpAgentPermission);
		target.setTrapDemonPorts(tdPorts);
	}
}
