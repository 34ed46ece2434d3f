package jeus.security.spi;

import static org.junit.Assert.fail;

import java.io.File;

import jeus.security.SecurityFixture;
import jeus.security.base.Subject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What only the server's own code may do: allowed while its code subject is logged in on the thread,
 * also below the boot user it logs in on top (the server's boot steps), refused to a user alone.
 */
public class LoginServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    @After
    public void tearDown() {
        fx.close();
    }

    private static void refused() {
        try {
            LoginService.checkCodeSubject();
            fail("allowed to a user");
        } catch (java.lang.SecurityException expected) {
        }
    }

    @Test
    public void codeSubjectBelowTheBootUserStillCounts() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        refused();
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));
        refused();
        LoginService.logout();
        LoginService.loginCodeSubject();
        LoginService.checkCodeSubject();
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));
        LoginService.checkCodeSubject();
        LoginService.logout();
        LoginService.logout();
        refused();
    }
}
