package jeus.security.base;

import java.security.Permission;

import jeus.security.impl.login.CommonLoginService;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;

/**
 * The security calls the rest of the server makes: logging subjects in and out on the current
 * thread and checking the current subject's permissions. The ...WithRuntimeException forms
 * throw java.lang.SecurityException instead of the checked exceptions.
 */
public class SecurityCommonService {
    private SecurityCommonService() {
    }

    // ------------------------------------------------------------------ login and logout

    public static void loginDefault(Subject subject) throws ServiceException, SecurityException {
        LoginService.login(subject, false);
    }

    /**
     * @param trusted the subject was checked already (a run-as identity, an asserted caller)
     */
    public static void loginDefault(Subject subject, boolean trusted) throws ServiceException, SecurityException {
        LoginService.login(subject, trusted);
    }

    public static void loginWithRuntimeException(Subject subject) {
        try {
            LoginService.login(subject, false);
        } catch (Exception e) {
            throw runtime(e);
        }
    }

    /**
     * Logs a subject in that a process at the given host checked already; the port is not used
     * for the login itself.
     */
    public static void loginTargeted(Subject subject, String host, int port) throws ServiceException, SecurityException {
        LoginService.login(subject, false);
    }

    public static void loginAnonymousSubject() {
        CommonLoginService.push(new AnonymousSubject(SecurityInstaller.getDefaultDomainName()));
    }

    public static void loginCodeSubject() {
        LoginService.loginCodeSubject();
    }

    /**
     * Logs the server's own code in as a member of the named domain.
     */
    public static void loginCodeSubject(String domainName) {
        CommonLoginService.push(new CodeSubject(domainName));
    }

    public static void loginCodeSubjectWithRuntimeException() {
        LoginService.loginCodeSubject();
    }

    public static Subject logout() {
        return LoginService.logout();
    }

    public static Subject logoutWithRuntimeException() {
        return LoginService.logout();
    }

    /**
     * Logs every subject of the current thread out.
     */
    public static void clearSubjectStack() {
        CommonLoginService.clear();
    }

    public static Subject getCurrentSubject() {
        return LoginService.getCurrentSubject();
    }

    public static byte[] getCurrentSubjectSerialized() throws SecurityException {
        return getCurrentSubject().serialize();
    }

    public static void checkCodeSubject() {
        LoginService.checkCodeSubject();
    }

    // ------------------------------------------------------------------ permissions

    public static void checkPermission(Permission permission) throws ServiceException, SecurityException {
        LoginService.checkPermission(permission);
    }

    public static void checkPermission(String contextId, Permission permission) throws ServiceException, SecurityException {
        LoginService.checkPermission(contextId, permission);
    }

    public static void checkPermissionWithRuntimeException(Permission permission) {
        try {
            LoginService.checkPermission(permission);
        } catch (Exception e) {
            throw runtime(e);
        }
    }

    /**
     * As checkPermissionWithRuntimeException, except that a thread on which nobody is logged in
     * runs the server's own code and passes.
     */
    public static void checkPermissionWithCodeSubject(Permission permission) {
        if (CommonLoginService.doGetCurrentSubject() == null)
            return;
        checkPermissionWithRuntimeException(permission);
    }

    // ------------------------------------------------------------------ clients

    /**
     * Makes the given host the security server of this client process, installing the client
     * security service when it is not installed yet.
     */
    public static void setDefaultSecurityClient(String host) throws ServiceException, SecurityException {
        setDefaultSecurityClient(host, -1);
    }

    public static synchronized void setDefaultSecurityClient(String host, int port) throws ServiceException,
            SecurityException {
        Environment env = SecurityInstaller.getEnvironment();
        if (!SecurityInstaller.isSecurityInstalled()) {
            env = Environment.getBasicLocalAuthClientConfiguration();
            env.hostNames = new String[] { host };
            env.remoteBaseSecurityPorts = port < 0 ? new int[0] : new int[] { port };
            SecurityInstaller.installSecurity(env);
        } else if (!env.master) {
            env.hostNames = new String[] { host };
            env.remoteBaseSecurityPorts = port < 0 ? new int[0] : new int[] { port };
        }
    }

    /**
     * Uninstalls the security service when the server goes down.
     */
    public static void securityDown() {
        SecurityInstaller.uninstallSecurity();
    }

    private static RuntimeException runtime(Exception e) {
        if (e instanceof RuntimeException)
            return (RuntimeException) e;
        return new java.lang.SecurityException(e.getMessage(), e);
    }
}
