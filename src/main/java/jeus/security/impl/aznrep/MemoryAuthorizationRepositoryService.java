package jeus.security.impl.aznrep;

import java.security.Permission;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.management.PolicyMo;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.util.LoggerUtil;

/**
 * Keeps the domain's authorization policy in memory: one policy with the role permissions and the
 * resource permissions of every context. Policies added are merged into it.
 */
public class MemoryAuthorizationRepositoryService extends AuthorizationRepositoryService {
    protected Policy policy = new Policy();
    protected PolicyMo policyMo;

    protected void doCreate() throws ServiceException, SecurityException {
    }

    protected void doDestroy() {
        policy = new Policy();
    }

    public void doRegisterMBean(ObjectName parent) {
        try {
            policyMo = (PolicyMo) PolicyMo.createMBean("Policy", parent, this);
        } catch (InstanceAlreadyExistsException e) {
            if (LoggerUtil.logger.isLoggable(java.util.logging.Level.FINE))
                LoggerUtil.logger.log(java.util.logging.Level.FINE, "policy MBean exists already", e);
        }
    }

    protected Set doGetPolicyIds() throws ServiceException, SecurityException {
        return policy.getResourcePolicyIds();
    }

    /**
     * @return the policy itself, which holds the context's resource permissions when it has any
     */
    protected Policy doGetPolicy(String contextId) throws ServiceException, SecurityException {
        return policy;
    }

    protected void doAddPolicy(Policy p, boolean localAdd) throws ServiceException, SecurityException {
        policy.add(p);
    }

    /**
     * Takes away exactly what the given policy holds: each grant to an owner, each exclusion and
     * each unchecked permission.
     */
    protected void doRemovePolicy(Policy p, boolean localRemove) throws ServiceException, SecurityException {
        if (p == policy) {
            policy = new Policy();
            return;
        }
        remove(policy.getRolePolicy(), p.getRolePolicy());
        for (String id : p.getResourcePolicyIds()) {
            PermissionMap held = policy.getResourcePolicy(id);
            if (held != null)
                remove(held, p.getResourcePolicy(id));
        }
    }

    private static void remove(PermissionMap held, PermissionMap gone) {
        for (Object o : gone.getAllPermissions()) {
            Permission perm = (Permission) o;
            if (gone.getExcludedPermissions().contains(perm))
                held.getExcludedPermissions().remove(perm);
            if (gone.getUncheckedPermissions().contains(perm))
                held.getUncheckedPermissions().remove(perm);
            for (Object owner : gone.getCheckedPermissionOwners(perm))
                held.removePermission(perm, owner);
        }
    }

    protected void doRemovePolicy(String contextId, boolean localRemove) throws ServiceException, SecurityException {
        policy.removeResourcePolicy(contextId);
    }

    protected void doSave() throws ServiceException, SecurityException {
        writePoliciesToRepository(policy);
    }

    /**
     * Memory only: there is no store to read.
     */
    protected Object readPoliciesInRepository() throws ServiceException {
        return null;
    }

    protected void writePoliciesToRepository(Object policies) throws ServiceException {
    }
}
