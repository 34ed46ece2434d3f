/*
 * Decides authorization from the policy that the domain's authorization repository returns for the
 * context id. Each of the subject's principals, such as its user and its groups, takes part in the
 * check. The service keeps no state, and its create, destroy and MBean steps do nothing.
 */
package jeus.security.impl.azn;

import java.security.Permission;
import java.security.Principal;

import javax.management.ObjectName;

import jeus.security.base.AnonymousSubject;
import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.spi.AuthorizationService;

/**
 * The default authorization service: the policy that the domain's authorization repository holds
 * for the context decides, for all principals of the subject (its user and its groups).
 */
public class JeusAuthorizationService extends AuthorizationService {
    protected void doCreate() throws ServiceException, SecurityException {
    }

    protected void doDestroy() {
    }

    public void doRegisterMBean(ObjectName parent) {
    }

    protected void doAuthorize(String contextId, Permission permission, Subject subject)
            throws ServiceException, SecurityException {
        Subject s = subject == null ? AnonymousSubject.singleton : subject;
        Policy policy = AuthorizationRepositoryService.getPolicy(getDomain(), contextId);
        Principal[] principals = s.getPrincipals().toArray(new Principal[0]);
        // When the repository has no policy for the context, the result is DENIED and no check is
        // made. The result's text is added to the exception message to show why access was
        // refused.
        PermissionMap.CheckResult result = policy == null ? PermissionMap.DENIED
                : policy.checkPermission(contextId, principals, permission);
        if (!result.isGranted())
            throw new SecurityException((s.getPrincipal() == null ? null : s.getPrincipal().getName())
                    + " does not have the permission " + permission + " in the policy context " + contextId + " ("
                    + result + ")");
    }
}
