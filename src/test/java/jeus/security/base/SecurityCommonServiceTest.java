package jeus.security.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jeus.security.spi.LoginService;

/**
 * A client process (node manager, tools) installs the client security with setDefaultSecurityClient
 * and logs a user in: the user is then the thread's current subject, as the server checks it later.
 */
public class SecurityCommonServiceTest {
    @Test
    public void userLoggedInOnAClientIsTheCurrentSubject() throws Exception {
        SecurityCommonService.setDefaultSecurityClient("127.0.0.1");
        SecurityCommonService.loginWithRuntimeException(Subject.makeSubject("administrator", "adminpass"));
        try {
            Subject current = LoginService.getCurrentSubject();
            assertEquals("administrator", current.getPrincipal().getName());
            assertTrue(current.getPrivateCredentials().size() > 0);
        } finally {
            LoginService.logout();
        }
        assertTrue(LoginService.getCurrentSubject() instanceof AnonymousSubject);
    }
}
