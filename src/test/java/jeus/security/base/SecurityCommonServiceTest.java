package jeus.security.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.RolePermission;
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

    /** Groups that hold each other: a role that none of them has is denied. */
    @Test
    public void roleOfNoneOfTwoGroupsHoldingEachOtherIsDenied() {
        Policy policy = new Policy();
        policy.getRolePolicy().addPermission(new RolePermission("operator"), new Object[] { new PrincipalImpl("bob") },
                false, false);
        GroupPrincipalImpl a = new GroupPrincipalImpl("A");
        GroupPrincipalImpl b = new GroupPrincipalImpl("B");
        a.addMember(b);
        b.addMember(a);
        assertEquals(PermissionMap.DENIED, policy.checkPermission("default", new java.security.Principal[] { a },
                new RolePermission("operator")));
    }
}
