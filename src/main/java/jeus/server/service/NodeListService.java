package jeus.server.service;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.server.JeusServer;
import jeus.server.service.internal.JEUSGroupManagementService;

/**
 * The nodes an engine container works with: the nodes of the domain's running servers (the group
 * membership; a server is its own node).
 */
public class NodeListService extends J2EEManagedObjectSupport {
	public static J2EEManagedObject createMBean(String name, ObjectName parent, ObjectName manager)
			throws InstanceAlreadyExistsException {
		return new NodeListService().createMBean(name, "JeusService", parent, new String[] { "J2EEServer" },
				"NodeListService");
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public boolean isInWorkingCluster(String nodeName) {
		for (String server : JEUSGroupManagementService.getAliveServers()) {
			if (nodeName.equals(JeusServer.nodeNameOf(server))) {
				return true;
			}
		}
		return false;
	}
}
