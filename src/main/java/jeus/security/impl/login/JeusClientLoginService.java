package jeus.security.impl.login;

import java.security.Permission;

import javax.management.ObjectName;
import javax.security.auth.callback.CallbackHandler;

import jeus.security.base.AnonymousSubject;
import jeus.security.base.CodeSubject;
import jeus.security.base.Domain;
import jeus.security.base.Environment;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.impl.atn.DefaultIdentityAssertionService;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.AuthorizationService;
import jeus.security.spi.CredentialVerificationService;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.spi.SubjectNotExistsException;
import jeus.security.spi.SubjectValidationService;

/**
 * The default login service. A subject logs in when the domain's repository knows its user (by
 * the principal's name, or by its certificate through identity assertion), the user is neither
 * locked nor expired, and the domain's credential verification services accept the credentials
 * it brings. The subject logged in is the repository's (with its groups) carrying the credentials
 * the caller brought. A process that does not keep the repositories and can read no subjects
 * here logs the subject in as it is: the server that receives it checks it.
 */
public class JeusClientLoginService extends LoginService {
    /**
     * The callback handler of JAAS logins, when the domain logs in through JAAS.
     */
    protected CallbackHandler jaasCallbackHandler;

    protected void doCreate() throws ServiceException, SecurityException {
    }

    protected void doDestroy() {
    }

    public void doRegisterMBean(ObjectName parent) {
    }

    protected void doLogin(Subject subject, boolean trusted) throws ServiceException, SecurityException {
        Domain domain = getDomain();
        if (trusted) {
            doForceLogin(subject);
            return;
        }
        if (subject instanceof AnonymousSubject) {
            doForceLogin(new AnonymousSubject(domain.getName()));
            return;
        }
        Subject ref = null;
        boolean asItIs = false;
        CommonLoginService.push(new CodeSubject(domain.getName()));
        try {
            if (!knowsSubjects(domain)) {
                Environment env = SecurityInstaller.getEnvironment();
                if (env == null || env.master)
                    throw new ServiceException("The security domain " + domain.getName() + " has no subjects to log in against");
                asItIs = true;
            } else {
                ref = findSubject(domain, subject);
            }
        } finally {
            CommonLoginService.pop();
        }
        // logged in after the code subject is popped, which would otherwise take the subject's place
        if (asItIs) {
            doForceLogin(subject);
            return;
        }
        String name = subject.getPrincipal() == null ? null : subject.getPrincipal().getName();
        if (ref == null)
            throw new SecurityException("Login failed: the user " + name + " does not exist in the security domain "
                    + domain.getName());
        if (ref.isLocked())
            throw new SecurityException("Login failed: the user " + name + " is locked");
        if (ref.getExpiration() >= 0 && ref.getExpiration() <= System.currentTimeMillis())
            throw new SecurityException("Login failed: the user " + name + " has expired");
        CredentialVerificationService.verifyCredentials(domain, ref, subject);
        SubjectValidationService.checkValidity(domain, ref);

        // As a JAAS login does, the login fills in the caller's subject with the user's principals.
        subject.getPrincipals().addAll(ref.getPrincipals());
        Subject loggedIn = (Subject) ref.clone();
        loggedIn.setDomainName(domain.getName());
        loggedIn.getPrivateCredentials().clear();
        loggedIn.getPrivateCredentials().addAll(subject.getPrivateCredentials());
        loggedIn.getPublicCredentials().addAll(subject.getPublicCredentials());
        loggedIn.getCredentialFactories().addAll(subject.getCredentialFactories());
        doForceLogin(loggedIn);
    }

    private static boolean knowsSubjects(Domain domain) throws ServiceException, SecurityException {
        return AuthenticationRepositoryService.hasRepository(domain)
                && !AuthenticationRepositoryService.getSubjectNames(domain).isEmpty();
    }

    /**
     * @return the repository's subject for the user the given subject names, or null
     */
    private static Subject findSubject(Domain domain, Subject subject) throws ServiceException, SecurityException {
        String name = subject.getPrincipal() == null ? null : subject.getPrincipal().getName();
        if (name == null)
            name = DefaultIdentityAssertionService.assertIdentity(domain, subject);
        if (name == null)
            return null;
        try {
            return AuthenticationRepositoryService.getSubject(domain, name);
        } catch (SubjectNotExistsException e) {
            return null;
        }
    }

    protected void doForceLogin(Subject subject) {
        CommonLoginService.push(subject);
    }

    protected Subject doLogout() {
        return CommonLoginService.pop();
    }

    public Subject doGetCurrentSubject() {
        return CommonLoginService.doGetCurrentSubject();
    }

    protected void doCheckPermission(String contextId, Permission permission) throws ServiceException, SecurityException {
        AuthorizationService.authorize(contextId, permission, getCurrentSubject());
    }
}
