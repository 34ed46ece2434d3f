/*
 * Hands authorization decisions to the JACC provider and loads the domain's policies into it.
 * doCreate names the provider's policy configuration factory, installs its java.security.Policy
 * and then passes each policy of the domain's authorization repository to configure. configure
 * rebuilds each policy context through the factory and commits it. doAuthorize asks the installed
 * policy whether the subject's principals hold the permission in the given context. doCreate must
 * run before doAuthorize, because the policy and the configured contexts it consults are
 * process-wide state that only doCreate sets up.
 */
package jeus.security.impl.azn;

import java.security.CodeSource;
import java.security.Permission;
import java.security.Principal;
import java.security.ProtectionDomain;

import javax.management.ObjectName;
import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.PolicyContext;
import javax.security.jacc.PolicyContextException;

import jeus.security.base.AnonymousSubject;
import jeus.security.base.CodeSubject;
import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.Role;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.impl.jacc.JACCDefaultPrincipalRoleMapper;
import jeus.security.impl.jacc.JACCPolicyConfigurationFactoryImpl;
import jeus.security.impl.jacc.JACCPolicyWrapper;
import jeus.security.impl.login.CommonLoginService;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.spi.AuthorizationService;

/**
 * Lets the JACC provider decide: it installs the provider's policy configuration factory and
 * java.security.Policy, configures the policies of the domain's repository through the factory,
 * and asks that policy for the subject's principals in the context.
 */
public class JACCAuthorizationService extends AuthorizationService {
    protected void doCreate() throws ServiceException, SecurityException {
        // The property must be set before any call to
        // PolicyConfigurationFactory.getPolicyConfigurationFactory, because that lookup uses it to
        // pick the factory class.
        System.setProperty("javax.security.jacc.PolicyConfigurationFactory.provider",
                JACCPolicyConfigurationFactoryImpl.class.getName());
        // A wrapper is installed only when the current policy is not already one, so a later
        // create keeps the wrapper that is in place.
        if (!(java.security.Policy.getPolicy() instanceof JACCPolicyWrapper))
            java.security.Policy.setPolicy(new JACCPolicyWrapper());
        // The repository calls below run while a code subject for the domain is pushed on
        // CommonLoginService; the finally block pops it on every path, so the stack stays balanced
        // when loading fails.
        CommonLoginService.push(new CodeSubject(getDomain().getName()));
        try {
            // the factory the policy consults for what is in service
            PolicyConfigurationFactory.getPolicyConfigurationFactory();
            for (Object id : AuthorizationRepositoryService.getPolicyIds(getDomain()))
                configure(AuthorizationRepositoryService.getPolicy(getDomain(), (String) id));
        } catch (SecurityException e) {
            // Security exceptions pass through unchanged; any other failure, such as a missing
            // factory class or a PolicyContextException, is wrapped in a ServiceException.
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e);
        } finally {
            CommonLoginService.pop();
        }
    }

    /**
     * Configures the policy contexts of a policy through the provider's factory, as a container
     * does: each context's excluded, unchecked and role permissions and the policy's
     * principal-to-role mapping; each context is then committed and in service.
     */
    public static void configure(Policy policy) throws ClassNotFoundException, PolicyContextException {
        PolicyConfigurationFactory factory = PolicyConfigurationFactory.getPolicyConfigurationFactory();
        for (String id : policy.getResourcePolicyIds()) {
            // Passing true opens the context and removes the statements it held, as the JACC
            // contract defines, so each call rebuilds the context from this policy alone.
            PolicyConfiguration pc = factory.getPolicyConfiguration(id, true);
            PermissionMap map = policy.getResourcePolicy(id);
            for (Object o : map.getAllPermissions()) {
                Permission p = (Permission) o;
                // A permission can be excluded, unchecked and granted to roles all at once; each
                // of the three checks adds its own statement.
                if (map.getExcludedPermissions().contains(p))
                    pc.addToExcludedPolicy(p);
                if (map.getUncheckedPermissions().contains(p))
                    pc.addToUncheckedPolicy(p);
                for (Object role : map.getCheckedPermissionOwners(p))
                    pc.addToRole(((Role) role).getName(), p);
            }
            // The domain's role policy, meaning its principal-to-role grants, is copied into a
            // fresh map and given to the mapper for this context. This must happen before commit,
            // because the provider merges the mapping into the context when it is committed.
            PermissionMap roles = new PermissionMap();
            roles.add(policy.getRolePolicy());
            new JACCDefaultPrincipalRoleMapper().addPrincipalRoleMapping(roles, id);
            pc.commit();
        }
    }

    /**
     * Takes a policy context that is in service out of service and deletes it.
     */
    public static void unconfigure(String contextId) throws ClassNotFoundException, PolicyContextException {
        PolicyConfigurationFactory factory = PolicyConfigurationFactory.getPolicyConfigurationFactory();
        // Only a context that is in service is deleted; an unknown or open context id leaves the
        // factory untouched.
        if (factory.inService(contextId))
            factory.getPolicyConfiguration(contextId, true).delete();
    }

    protected void doDestroy() {
    }

    public void doRegisterMBean(ObjectName parent) {
    }

    protected void doAuthorize(String contextId, Permission permission, Subject subject)
            throws ServiceException, SecurityException {
        // A null subject is checked as the anonymous subject.
        Subject s = subject == null ? AnonymousSubject.singleton : subject;
        Principal[] principals = s.getPrincipals().toArray(new Principal[0]);
        // The protection domain has a code source with no location, no certificates, no static
        // permissions and no class loader, so the policy decides from the principals alone.
        ProtectionDomain pd = new ProtectionDomain(new CodeSource(null, (java.security.cert.Certificate[]) null), null,
                null, principals);
        // The thread's current context id is saved and the requested one is set, so the policy
        // evaluates the permission in that context. The finally block restores the saved id even
        // when access is denied.
        String previous = PolicyContext.getContextID();
        PolicyContext.setContextID(contextId);
        try {
            if (!java.security.Policy.getPolicy().implies(pd, permission))
                throw new SecurityException((s.getPrincipal() == null ? null : s.getPrincipal().getName())
                        + " does not have the permission " + permission + " in the policy context " + contextId);
        } finally {
            PolicyContext.setContextID(previous);
        }
    }
}
