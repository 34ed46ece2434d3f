package jeus.security.util;

import java.security.Permission;

import jeus.security.base.AnonymousSubject;
import jeus.security.base.CodeSubject;
import jeus.security.base.Domain;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.impl.login.CommonLoginService;
import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Login helpers that throw java.lang.SecurityException instead of checked exceptions.
 */
public class LoginUtil {
    private LoginUtil() {
    }

    public static void checkPermissionWithRuntimeException(Permission permission) {
        SecurityCommonService.checkPermissionWithRuntimeException(permission);
    }

    public static void checkPermissionWithCodeSubject(Permission permission) {
        SecurityCommonService.checkPermissionWithCodeSubject(permission);
    }

    public static void loginWithRuntimeException(Subject subject) {
        SecurityCommonService.loginWithRuntimeException(subject);
    }

    public static void loginCodeSubjectWithRuntimeException() {
        SecurityCommonService.loginCodeSubjectWithRuntimeException();
    }

    public static Subject logoutWithRuntimeException() {
        return SecurityCommonService.logoutWithRuntimeException();
    }

    /**
     * @return the subject of the user logged in last on this thread, past the code subjects;
     *         the anonymous subject when there is none
     */
    public static Subject getLatestUserSubjectWithRuntimeException() {
        Subject s = CommonLoginService.doGetLatestSubject(CodeSubject.class);
        return s == null ? AnonymousSubject.singleton : s;
    }

    /**
     * Looks the user up in the current domain's repository and lets the verifier check the
     * user's plain password.
     *
     * @return false when the user is unknown or the password cannot be had in plain text
     */
    public static boolean verify(PasswordVerifier verifier) throws Exception {
        Subject user;
        CommonLoginService.push(new CodeSubject(null));
        try {
            if (!AuthenticationRepositoryService.userExists(Domain.getCurrentDomain(), verifier.getUsername()))
                return false;
            user = AuthenticationRepositoryService.getSubject(Domain.getCurrentDomain(), verifier.getUsername());
        } finally {
            CommonLoginService.pop();
        }
        String plain = user == null ? null : user.getPlainPassword();
        return plain != null && verifier.verify(plain);
    }
}
