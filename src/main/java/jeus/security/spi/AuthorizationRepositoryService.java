package jeus.security.spi;

import java.util.Set;

import jeus.security.base.Domain;
import jeus.security.base.Policy;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;

/**
 * The repository of a domain's authorization policy. The static methods act on the first
 * repository created in the given domain; those that change the policy or list it check the
 * current subject's permission first. Reading the policy of a context is not checked, since every
 * authorization reads it.
 */
public abstract class AuthorizationRepositoryService extends Service {
    public static final ResourcePermission GET_POLICY_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.policy", "getPolicy");
    public static final ResourcePermission ADD_POLICY_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.policy", "addPolicy");
    public static final ResourcePermission REMOVE_POLICY_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.policy", "removePolicy");

    private static AuthorizationRepositoryService get(Domain domain) throws ServiceException {
        if (domain == null)
            throw new ServiceException("Security is not installed");
        return domain.getService(AuthorizationRepositoryService.class);
    }

    /**
     * @return the ids of the policy contexts that have resource permissions
     */
    public static Set getPolicyIds(Domain domain) throws ServiceException, SecurityException {
        LoginService.checkPermission(GET_POLICY_PERMISSION);
        return get(domain).doGetPolicyIds();
    }

    /**
     * @return a policy with the role permissions and the resource permissions of the context
     */
    public static Policy getPolicy(Domain domain, String contextId) throws ServiceException, SecurityException {
        return get(domain).doGetPolicy(contextId);
    }

    public static void addPolicy(Domain domain, Policy policy) throws ServiceException, SecurityException {
        LoginService.checkPermission(ADD_POLICY_PERMISSION);
        get(domain).doAddPolicy(policy, false);
    }

    /**
     * @param localAdd the change stays in this process
     */
    public static void addPolicy(Domain domain, Policy policy, boolean localAdd) throws ServiceException, SecurityException {
        LoginService.checkPermission(ADD_POLICY_PERMISSION);
        get(domain).doAddPolicy(policy, localAdd);
    }

    public static void removePolicy(Domain domain, Policy policy) throws ServiceException, SecurityException {
        LoginService.checkPermission(REMOVE_POLICY_PERMISSION);
        get(domain).doRemovePolicy(policy, false);
    }

    public static void removePolicy(Domain domain, Policy policy, boolean localRemove) throws ServiceException, SecurityException {
        LoginService.checkPermission(REMOVE_POLICY_PERMISSION);
        get(domain).doRemovePolicy(policy, localRemove);
    }

    public static void removePolicy(Domain domain, String contextId) throws ServiceException, SecurityException {
        LoginService.checkPermission(REMOVE_POLICY_PERMISSION);
        get(domain).doRemovePolicy(contextId, false);
    }

    public static void removePolicy(Domain domain, String contextId, boolean localRemove)
            throws ServiceException, SecurityException {
        LoginService.checkPermission(REMOVE_POLICY_PERMISSION);
        get(domain).doRemovePolicy(contextId, localRemove);
    }

    /**
     * Writes the policy back to where it is kept.
     */
    public static void save(Domain domain) throws ServiceException, SecurityException {
        LoginService.checkPermission(ADD_POLICY_PERMISSION);
        get(domain).doSave();
    }

    public static Object readPolicy(Domain domain) throws ServiceException, SecurityException {
        LoginService.checkPermission(GET_POLICY_PERMISSION);
        return get(domain).readPoliciesInRepository();
    }

    public static void writePolicy(Domain domain, Object policies) throws ServiceException, SecurityException {
        LoginService.checkPermission(ADD_POLICY_PERMISSION);
        get(domain).writePoliciesToRepository(policies);
    }

    protected abstract Set doGetPolicyIds() throws ServiceException, SecurityException;

    protected abstract Policy doGetPolicy(String contextId) throws ServiceException, SecurityException;

    protected abstract void doAddPolicy(Policy policy, boolean localAdd) throws ServiceException, SecurityException;

    protected abstract void doRemovePolicy(Policy policy, boolean localRemove) throws ServiceException, SecurityException;

    protected abstract void doRemovePolicy(String contextId, boolean localRemove) throws ServiceException, SecurityException;

    protected abstract void doSave() throws ServiceException, SecurityException;

    /**
     * @return the policy as the backing store holds it, or null when there is none
     */
    protected abstract Object readPoliciesInRepository() throws ServiceException;

    protected abstract void writePoliciesToRepository(Object policies) throws ServiceException;
}
