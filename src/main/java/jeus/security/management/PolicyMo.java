/*
 * Exposes one domain's authorization policies as a management bean, forwarding each operation to
 * the static methods of AuthorizationRepositoryService for the domain of the wrapped repository
 * service. Every public operation first checks the caller against policyPermission, a resource
 * permission built from the parent bean's permission name plus ".policy" with the action
 * "policyControl". Most operations also set the current security domain to the captured domain
 * name before calling the repository and unset it in a finally block. The authorize methods build
 * a ResourcePermission or RolePermission by class name and report success only when the permission
 * check for the given context returns normally.
 */
package jeus.security.management;

import java.security.Permission;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.ClientSideJMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.base.Domain;
import jeus.security.base.Policy;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.ServiceException;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.util.PermissionMaker;

public class PolicyMo extends J2EEManagedObjectSupport implements PolicyMoMBean {
	/**
	 * Cast from the constructor's Object argument; a target of any other type fails the cast with
	 * ClassCastException at construction.
	 */
	private AuthorizationRepositoryService target;
	/**
	 * Null until makePermissions runs; every public operation checks the caller against it before
	 * doing anything else.
	 */
	private ResourcePermission policyPermission;
	/**
	 * Captured once at construction, so later calls set the same domain name as current even if
	 * the service's domain were replaced.
	 */
	private String domainName;
	
	public PolicyMo(ObjectName parent, Object target) {
		super(parent);
		this.target = (AuthorizationRepositoryService)target;
		domainName = this.target.getDomain().getName();
	}
	
	/**
	 * Registers the bean with the type "SecurityPolicy", which is the type
	 * SecurityDomainMo.addChild accepts as a policy child.
	 */
	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target) throws InstanceAlreadyExistsException {
		PolicyMo object = new PolicyMo(parent, target);
		return object.createMBean(mBeanName, "JeusService", parent, PolicyMoMBean.parentKeyMap, "SecurityPolicy");
	}
	
	public Stats getstats() {
		return null;
	}
	
	public Set getPolicyIds() throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		// The domain is set only after the permission check passes, so a denied caller never
		// changes the current domain.
		Domain.setCurrentDomain(domainName);
		try{
			return AuthorizationRepositoryService.getPolicyIds(target.getDomain());
		} finally {
			// Runs even when the repository call throws, so the current domain set above does not
			// outlive this call.
			Domain.unsetCurrentDomain();
		}
	}

	public Policy getPolicy(String id) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			return AuthorizationRepositoryService.getPolicy(target.getDomain(), id);
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

    /**
     * @see AuthorizationRepositoryService
     */
	public void addPolicy(Policy policy) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			// Both addPolicy overloads forward to the repository; this one leaves the local-or-not
			// choice to the repository's two-argument form.
			AuthorizationRepositoryService.addPolicy(target.getDomain(), policy);
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

    /**
     * @see AuthorizationRepositoryService
     */
	public void addPolicy(Policy policy, boolean localAdd) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			AuthorizationRepositoryService.addPolicy(target.getDomain(), policy, localAdd);
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

    /**
     * @see AuthorizationRepositoryService
     */
	public void removePolicy(Policy policy, boolean localRemove) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			AuthorizationRepositoryService.removePolicy(target.getDomain(), policy, localRemove);
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

    /**
     * @see AuthorizationRepositoryService
     */
	public void removePolicy(Policy policy) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			AuthorizationRepositoryService.removePolicy(target.getDomain(), policy);
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

    /**
     * @see AuthorizationRepositoryService
     */
	public void removePolicy(String contextId, boolean localRemove) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			// Removes by context id rather than by Policy object; localRemove is forwarded
			// unchanged.
			AuthorizationRepositoryService.removePolicy(target.getDomain(), contextId, localRemove);
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

    /**
     * @see AuthorizationRepositoryService
     */
	public void removePolicy(String contextId) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			AuthorizationRepositoryService.removePolicy(target.getDomain(), contextId);
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

    /**
     * @see AuthorizationRepositoryService
     */
	public void save() throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		// Persists the domain's policies through the repository; only the permission check
		// precedes it.
		AuthorizationRepositoryService.save(target.getDomain());
	}
	
	protected String initPermissionName() {
		// Reads the parent's permission name through a client-side proxy to the parent bean; with
		// a parent name of "a.b" the result is "a.b.policy".
		J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
		return parent.getPermissionName()+".policy";
	}
	
	protected void makePermissions() {
		super.makePermissions();
		// Calls super first so the base permissions exist, then adds the policy-control permission
		// on the name from initPermissionName.
		policyPermission = PermissionMaker.makeResourcePermission(permissionName, "policyControl");
	}

	/**
	 * Returns the repository's policy data as a plain Object, which writePoliciesToRepository
	 * accepts back unchanged.
	 */
	public Object readPoliciesInRepository() throws ServiceException, jeus.security.base.SecurityException {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		return AuthorizationRepositoryService.readPolicy(target.getDomain());
	}

	public void writePoliciesToRepository(Object policies) throws ServiceException, jeus.security.base.SecurityException {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		AuthorizationRepositoryService.writePolicy(target.getDomain(), policies);
	}
	
	public boolean authorizeResource(String resource, String action, String contextid) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			String classname = "jeus.security.resource.ResourcePermission";
			// The permission is created reflectively from the class name, with resource as its
			// name and action as its actions.
			Permission p = PermissionMaker.makePermission(classname, resource, action);
			// A denied permission leaves this method through whatever checkPermission throws, so
			// the method never returns false; true means the check returned normally.
			SecurityCommonService.checkPermission(contextid, p);
			return true;
		} finally {
			Domain.unsetCurrentDomain();
		}
	}

	public boolean authorizeRole(String role, String contextid) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(policyPermission);
		Domain.setCurrentDomain(domainName);
		try{
			String classname = "jeus.security.resource.RolePermission";
			// A role permission carries the role as its name and a null action.
			Permission p = PermissionMaker.makePermission(classname, role, null);
			SecurityCommonService.checkPermission(contextid, p);
			return true;
		} finally {
			Domain.unsetCurrentDomain();
		}
		
	}
}
