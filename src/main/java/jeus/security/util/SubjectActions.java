package jeus.security.util;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;

/**
 * JAAS steps run with the privileges of the security service.
 */
public class SubjectActions {
    private SubjectActions() {
    }

    /**
     * @param name the name of the login configuration entry
     */
    public static LoginContext createLoginContext(final String name, final Subject subject,
                                                  final CallbackHandler handler) throws Exception {
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction<LoginContext>() {
                public LoginContext run() throws Exception {
                    return new LoginContext(name, subject, handler);
                }
            });
        } catch (java.security.PrivilegedActionException e) {
            throw e.getException();
        }
    }
}
