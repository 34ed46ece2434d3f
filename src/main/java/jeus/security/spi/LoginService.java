package jeus.security.spi;

import java.security.Permission;
import java.security.Principal;

import jeus.security.base.AnonymousSubject;
import jeus.security.base.CodeSubject;
import jeus.security.base.Domain;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.impl.login.CommonLoginService;
import jeus.security.resource.LRUCache;
import jeus.security.resource.SecurityCache;

/**
 * The login service of a domain: it authenticates subjects, keeps the subjects logged in on each
 * thread and checks the permissions of the current one. The static methods act through the
 * login service of the subject's domain, or of the current domain.
 */
public abstract class LoginService extends Service {
    private SecurityCache cache;

    private static LoginService getLoginService(Domain domain) throws ServiceException {
        if (domain == null)
            throw new ServiceException("Security is not installed");
        return domain.getService(LoginService.class);
    }

    private static Domain getDomainOf(Subject subject) throws ServiceException {
        if (subject != null && subject.getDomainName() != null)
            return Domain.getDomain(subject.getDomainName());
        return Domain.getCurrentDomain();
    }

    public static void login(Subject subject) throws ServiceException, SecurityException {
        login(subject, false);
    }

    /**
     * @param trusted the subject was checked already, so it is logged in as it is
     */
    public static void login(Subject subject, boolean trusted) throws ServiceException, SecurityException {
        if (subject == null)
            throw new SecurityException("No subject to log in");
        Domain domain = getDomainOf(subject);
        LoginService service = getLoginService(domain);
        // the domain is current while its service logs in, so a subject its login modules make
        // belongs to it
        Domain.setCurrentDomain(domain.getName());
        try {
            service.doLogin(subject, trusted);
        } finally {
            Domain.unsetCurrentDomain();
        }
    }

    /**
     * @return the subject logged out, or null when nobody was logged in
     */
    public static Subject logout() {
        try {
            return getLoginService(getDomainOf(CommonLoginService.doGetCurrentSubject())).doLogout();
        } catch (ServiceException e) {
            return CommonLoginService.pop();
        }
    }

    /**
     * @return the thread's current subject; the anonymous subject when nobody is logged in
     */
    public static Subject getCurrentSubject() {
        Subject s = CommonLoginService.doGetCurrentSubject();
        return s == null ? AnonymousSubject.singleton : s;
    }

    public static Principal getCurrentPrincipal() {
        return getCurrentSubject().getPrincipal();
    }

    /**
     * Logs the server's own code in on this thread, until the matching logout.
     */
    public static void loginCodeSubject() {
        Domain d = Domain.getCurrentDomain();
        CommonLoginService.push(new CodeSubject(d == null ? SecurityInstaller.getDefaultDomainName() : d.getName()));
    }

    public static boolean isCodeSubject() {
        return CommonLoginService.doGetCurrentSubject() instanceof CodeSubject;
    }

    /**
     * @throws java.lang.SecurityException unless the server's own code is logged in on this thread
     *         (also below a user it logged in, as the server's boot steps run as the boot user)
     */
    public static void checkCodeSubject() {
        if (!CommonLoginService.isLoggedIn(CodeSubject.class))
            throw new java.lang.SecurityException("Only the server's own code may do this");
    }

    /**
     * Checks a permission of the current subject in the "default" policy context.
     */
    public static void checkPermission(Permission permission) throws ServiceException, SecurityException {
        checkPermission("default", permission);
    }

    public static void checkPermission(String contextId, Permission permission) throws ServiceException, SecurityException {
        if (SecurityInstaller.isSecurityOff() || isCodeSubject())
            return;
        getLoginService(getDomainOf(getCurrentSubject())).doCheckPermission(contextId, permission);
    }

    /**
     * A cache that the login service may use for what it has checked already.
     */
    protected synchronized SecurityCache getCache() {
        if (cache == null)
            cache = new LRUCache(16, 1000, true);
        return cache;
    }

    protected abstract void doLogin(Subject subject, boolean trusted) throws ServiceException, SecurityException;

    /**
     * Logs the subject in as it is, without any check.
     */
    protected abstract void doForceLogin(Subject subject);

    protected abstract Subject doLogout();

    public abstract Subject doGetCurrentSubject();

    protected abstract void doCheckPermission(String contextId, Permission permission)
            throws ServiceException, SecurityException;
}
