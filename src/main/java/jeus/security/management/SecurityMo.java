/*
 * Acts as the top-level security service bean: it records SecurityDomain child beans, lists them,
 * and reports the current security domain's name. Both operations first check the caller against
 * securityPermission, built from the parent's permission name plus ".security" with the action
 * "securityControl". Children of any other type are ignored by addChild and removeChild.
 */
package jeus.security.management;

import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.base.Domain;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;

public class SecurityMo extends J2EEManagedObjectSupport implements SecurityMoMBean {
	private Vector<ObjectName> securityDomains = new Vector<ObjectName>();
	private ResourcePermission securityPermission;
	
	/**
	 * The target argument is not kept; this bean holds no service object.
	 */
	public SecurityMo(ObjectName parent, Object target) {
		super(parent);
	}

	public Stats getstats() {
		return null;
	}

	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target) throws InstanceAlreadyExistsException {
		SecurityMo object = new SecurityMo(parent, target);
		// Registered with type "SecurityService", under which SecurityDomainMo beans are added as
		// children.
		return object.createMBean(mBeanName, "JeusService", parent, SecurityMoMBean.parentKeyMap, "SecurityService");
	}
	
	public void addChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		// Only SecurityDomain children are recorded and forwarded to the base class; any other
		// type is dropped silently.
		if (lType.equals("SecurityDomain")) {
			securityDomains.add(pChild);
			super.addChild(pChild);
		}
	}

	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("SecurityDomain")) {
			securityDomains.remove(pChild);
			super.removeChild(pChild);
		}
	}
	
	public String[] getSecurityDomains() throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(securityPermission);
		return JMXUtility.getAsStringArray(securityDomains);
	}
	
	public String getCurrentDomain() throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(securityPermission);
		// Reads whatever domain is current at the time of the call; if none is set and the result
		// is null, the next line throws NullPointerException.
		Domain domain = Domain.getCurrentDomain();
		return domain.getName();
	}
	
	protected String initPermissionName() {
		J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
		// With a parent permission name of "a" this yields "a.security".
		return parent.getPermissionName()+".security";
	}

	protected void makePermissions() {
		super.makePermissions();
		securityPermission = PermissionMaker.makeResourcePermission(permissionName, "securityControl");
	}

}
