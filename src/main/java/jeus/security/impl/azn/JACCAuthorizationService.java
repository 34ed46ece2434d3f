package jeus.security.impl.azn;

import java.security.CodeSource;
import java.security.Permission;
import java.security.Principal;
import java.security.ProtectionDomain;

import javax.management.ObjectName;
import javax.security.jacc.PolicyContext;

import jeus.security.base.AnonymousSubject;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.impl.jacc.JACCPolicyConfigurationFactoryImpl;
import jeus.security.impl.jacc.JACCPolicyWrapper;
import jeus.security.spi.AuthorizationService;

/**
 * Lets the JACC provider decide: it installs the provider's policy configuration factory and
 * java.security.Policy, and asks that policy for the subject's principals in the context.
 */
public class JACCAuthorizationService extends AuthorizationService {
    protected void doCreate() throws ServiceException, SecurityException {
        System.setProperty("javax.security.jacc.PolicyConfigurationFactory.provider",
                JACCPolicyConfigurationFactoryImpl.class.getName());
        if (!(java.security.Policy.getPolicy() instanceof JACCPolicyWrapper))
            java.security.Policy.setPolicy(new JACCPolicyWrapper());
    }

    protected void doDestroy() {
    }

    public void doRegisterMBean(ObjectName parent) {
    }

    protected void doAuthorize(String contextId, Permission permission, Subject subject)
            throws ServiceException, SecurityException {
        Subject s = subject == null ? AnonymousSubject.singleton : subject;
        Principal[] principals = (Principal[]) s.getPrincipals().toArray(new Principal[0]);
        ProtectionDomain pd = new ProtectionDomain(new CodeSource(null, (java.security.cert.Certificate[]) null), null,
                null, principals);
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
