package jeus.security.spi;

import java.security.Permission;

import jeus.security.base.CodeSubject;
import jeus.security.base.Domain;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;

/**
 * Decides whether a subject holds a permission in a policy context. The server's own code holds
 * every permission, and nothing is checked while security is switched off.
 */
public abstract class AuthorizationService extends Service {
    /**
     * @throws SecurityException when the subject does not hold the permission
     */
    public static void authorize(String contextId, Permission permission, Subject subject)
            throws ServiceException, SecurityException {
        if (SecurityInstaller.isSecurityOff() || subject instanceof CodeSubject)
            return;
        Domain domain = subject != null && subject.getDomainName() != null ? Domain.getDomain(subject.getDomainName())
                : Domain.getCurrentDomain();
        if (domain == null)
            throw new ServiceException("Security is not installed");
        domain.getService(AuthorizationService.class).doAuthorize(contextId, permission, subject);
    }

    protected abstract void doAuthorize(String contextId, Permission permission, Subject subject)
            throws ServiceException, SecurityException;
}
