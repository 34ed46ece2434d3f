package jeus.security.impl.jacc;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;

import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyContextException;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.resource.RoleImpl;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;

/*
 * <P>This class is used to configure the JACC Policy Services
 */

public class JACCPolicyConfigurationImpl implements PolicyConfiguration {
	/**
	 * Lifecycle: OPEN accepts changes, commit moves to INSERVICE, delete moves to DELETED. Only
	 * the factory reopens a configuration.
	 */
	final static int OPEN_STATE = 0;
	final static int INSERVICE_STATE = 1;
	final static int DELETED_STATE = 2;

	private Policy policy;
	private String contextId;
	private int state;

	public JACCPolicyConfigurationImpl(String contextId) {
		this.contextId = contextId;
		this.policy = new Policy();
		// setState checks the setPolicy permission, so even constructing a configuration requires
		// it.
		setState(OPEN_STATE);
	}

	void setState(int state) {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		this.state = state;
	}

	/*
	 * add permission to the excluded permissions of the resource policy
	 * 
	 * @param permission non-null input parameter
	 */
	@Override
	public void addToExcludedPolicy(Permission permission) throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();

		if (this.state == INSERVICE_STATE || this.state == DELETED_STATE)
			throw new UnsupportedOperationException();

		// The flag pair (true, false) is the one used here for excluded entries. Unchecked uses
		// (false, true) and roles use (false, false).
		policy.getResourcePolicy(contextId, true).addPermission(permission, null, true, false);
	}

	/*
	 * For each permission in the permissions collection, add its protectedPair
	 * to the excluded policy
	 */
	@Override
	public void addToExcludedPolicy(PermissionCollection permissions) throws PolicyContextException {
		// Each element is checked separately. On the first failure, the elements already added
		// stay added.
		Enumeration perms = permissions.elements();
		while (perms.hasMoreElements()) {
			addToExcludedPolicy((Permission) perms.nextElement());
		}

	}

	/*
	 * add permission to the specified role
	 * 
	 * throws UnsupportedOperationException if this configuration is in service
	 * or deleted
	 */
	@Override
	public void addToRole(String roleName, Permission permission) throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		if (this.state == INSERVICE_STATE || this.state == DELETED_STATE)
			throw new UnsupportedOperationException();

		policy.getResourcePolicy(contextId, true).addPermission(permission, new Object[] { new RoleImpl(roleName) },
				false, false);
	}

	/*
	 * For each permission in the permissions collection, add its protectedPair
	 * to the role protcteted permissions mapping
	 */

	@Override
	public void addToRole(String roleName, PermissionCollection permissions) throws PolicyContextException {
		Enumeration perms = permissions.elements();
		while (perms.hasMoreElements()) {
			addToRole(roleName, (Permission) perms.nextElement());
		}
	}

	@Override
	public void addToUncheckedPolicy(Permission permission) throws PolicyContextException {

		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		if (this.state == INSERVICE_STATE || this.state == DELETED_STATE)
			throw new UnsupportedOperationException();

		policy.getResourcePolicy(contextId, true).addPermission(permission, null, false, true);

	}

	@Override
	public void addToUncheckedPolicy(PermissionCollection permissions) throws PolicyContextException {

		Enumeration perms = permissions.elements();
		while (perms.hasMoreElements()) {
			addToUncheckedPolicy((Permission) perms.nextElement());
		}
	}

	/*
	 * adds this policy to the policy container and places it in service;
	 * throws UnsupportedOperationException if this configuration is deleted and
	 * PolicyContextException if the policy cannot be added
	 */
	@Override
	public void commit() throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		// Only a deleted configuration is rejected. An in-service one may be committed again.
		if (this.state == DELETED_STATE)
			throw new UnsupportedOperationException();
		else {
			// merge in the principal roles
			PermissionMap principalRoleMap = JACCDefaultPrincipalRoleMapper.getPrincipalRoleMapping(contextId);
			if (principalRoleMap != null) {
				policy.getRolePolicy().add(principalRoleMap);
			}

			try {
				JACCPolicyWrapper.theWrapper.policyContainer.addPolicy(policy);
			} catch (Exception e) {
				throw new PolicyContextException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._77), e);
			}
			setState(INSERVICE_STATE);
		}
	}

	@Override
	public void delete() throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		// The state becomes DELETED before removal. A failure below still leaves it deleted, and
		// the local policy is not reset.
		setState(DELETED_STATE);

		JACCDefaultPrincipalRoleMapper.removePrincipalRoleMapping(contextId);

		JACCPolicyWrapper policy = getPolicy();
		if (policy != null) {
			try {
				policy.policyContainer.getPolicy(contextId).removeResourcePolicy(contextId);
			} catch (Exception e) {
				throw new PolicyContextException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._78), e);
			}
		}

		// A fresh Policy means that a configuration reopened by the factory starts empty.
		this.policy = new Policy();
	}

	private JACCPolicyWrapper getPolicy() throws PolicyContextException {

		java.security.Policy thePolicy = JACCPolicyWrapper.theWrapper;
		// theWrapper is already typed as JACCPolicyWrapper, so this only guards against null.
		if (thePolicy != null && thePolicy instanceof JACCPolicyWrapper)
			return (JACCPolicyWrapper) thePolicy;
		else
			return null;
	}

	@Override
	public String getContextID() throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		return contextId;
	}

	@Override
	public boolean inService() throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();

		return this.state == INSERVICE_STATE;
	}

	@Override
	public void linkConfiguration(PolicyConfiguration link) throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		if (this.state == INSERVICE_STATE || this.state == DELETED_STATE)
			throw new UnsupportedOperationException();

		try {
			JACCPolicyConfigurationImpl otherPC = (JACCPolicyConfigurationImpl) link;
			// Both configurations then share one Policy object. Later changes made through either
			// one are visible to both.
			otherPC.policy.add(policy);
			policy = otherPC.policy;
		} catch (ClassCastException ce) {
		}
	}

	@Override
	public void removeExcludedPolicy() throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();

		if (this.state == INSERVICE_STATE || this.state == DELETED_STATE)
			throw new UnsupportedOperationException();

		policy.getResourcePolicy(contextId).getExcludedPermissions().clear();
	}

	/*
	 * remove the checked permissions of the specified role; "*" clears all
	 * checked permissions unless a role named "*" is mapped. throws
	 * UnsupportedOperationException if this configuration is in service or
	 * deleted
	 */
	@Override
	public void removeRole(String roleName) throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();
		if (this.state == INSERVICE_STATE || this.state == DELETED_STATE) {
			throw new UnsupportedOperationException();
		}

		if (roleName.equals("*")
				&& !policy.getResourcePolicy(contextId).getCheckedPermissionsContainsKey(new RoleImpl(roleName)))
			policy.getResourcePolicy(contextId).clearCheckedPermissions();
		else
			policy.getResourcePolicy(contextId).removeCheckedPermissions(new RoleImpl(roleName));
	}

	/*
	 * remove the protected statements found in the unchecked policy by
	 * contextId
	 */
	@Override
	public void removeUncheckedPolicy() throws PolicyContextException {
		JACCPolicyConfigurationFactoryImpl.checkSetPolicyPermission();

		if (this.state == INSERVICE_STATE || this.state == DELETED_STATE) {
			throw new UnsupportedOperationException();
		}

		policy.getResourcePolicy(contextId).getUncheckedPermissions().clear();
	}

}
