/*
 * Writes a JAAS configuration file with one entry, JAASDOM, which lists OptionLoginModule and
 * gives it the expected user and password as options. The test then installs a security
 * configuration that points that domain at the file and logs in through LoginService. The module
 * gets the name and password from the callback handler it is given and compares them with its
 * options. On commit it adds a group principal, which the later authorization relies on. The
 * domain's login service holds a login context while the login lasts, and logout clears it.
 */
package jeus.security.impl.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import jeus.security.SecurityFixture;
import jeus.security.base.Subject;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.AuthorizationService;
import jeus.security.spi.LoginService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A security domain with jaas-login-config logs in through the login modules of the JAAS entry named
 * after the domain in the file it names, with the default JAAS callback handler; what the modules put in the subject (here a group) is what the domain then authorizes.
 */
public class JeusServerLoginModuleServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    /** A site's module: asks for the name and password and checks them against its options. */
    public static class OptionLoginModule implements LoginModule {
        private javax.security.auth.Subject subject;
        private CallbackHandler handler;
        private Map<String, ?> options;
        /**
         * Set only when login accepted both the name and the password. Commit adds the group only
         * in that case and returns it, so a refused login commits nothing.
         */
        private boolean ok;

        /**
         * Keeps the subject, the handler and the options for login and commit. The shared state
         * map is not kept.
         */
        public void initialize(javax.security.auth.Subject subject, CallbackHandler h, Map<String, ?> s,
                Map<String, ?> options) {
            this.subject = subject;
            this.handler = h;
            this.options = options;
        }

        public boolean login() throws LoginException {
            NameCallback name = new NameCallback("user");
            PasswordCallback pw = new PasswordCallback("password", false);
            try {
                // The handler fills both callbacks in one call. Any failure it throws, such as an
                // unsupported callback, is rethrown as a LoginException that carries the cause's
                // text.
                handler.handle(new Callback[] {name, pw});
            } catch (Exception e) {
                throw new LoginException(e.toString());
            }
            // Both values are compared with the options of the JAAS entry, here jaasuser and
            // jaaspw. A mismatch on either one falls through to FailedLoginException.
            if (name.getName().equals(options.get("user")) && new String(pw.getPassword()).equals(options.get("password")))
                return ok = true;
            throw new FailedLoginException("unknown user or wrong password");
        }

        public boolean commit() {
            // The Administrators group is added only after a successful login. This principal is
            // what the authorization in the test checks.
            if (ok)
                subject.getPrincipals().add(new GroupPrincipalImpl("Administrators"));
            return ok;
        }

        /**
         * Abort and logout clean nothing up and just report success.
         */
        public boolean abort() {
            return true;
        }

        public boolean logout() {
            return true;
        }
    }

    @After
    public void tearDown() {
        LoginService.logout();
        fx.close();
    }

    @Test
    public void loginGoesThroughTheDomainsJaasEntry() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        // The entry's name is the same as the security domain's name. Each option is a quoted
        // key=value pair that ends up in the module's options map.
        File conf = SecurityFixture.write(new File(tmp.getRoot(), "jaas.conf"), "JAASDOM {\n  "
                + OptionLoginModule.class.getName() + " required user=\"jaasuser\" password=\"jaaspw\";\n};\n");
        // SYSTEM_DOMAIN is configured alongside JAASDOM. Only JAASDOM names the JAAS file, through
        // jaas-login-config.
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain><security-domain><name>JAASDOM"
                + "</name><authentication><jaas-login-config>" + conf.getPath() + "</jaas-login-config></authentication>"
                + "</security-domain>");

        try {
            // A wrong password makes the module throw FailedLoginException. The test accepts any
            // exception here.
            LoginService.login(Subject.makeSubject("JAASDOM", "jaasuser", "bad"));
            fail("the module accepted a wrong password");
        } catch (Exception expected) {
        }
        // The right pair passes the module. Its commit adds the group to the subject, which then
        // becomes the current subject on the thread.
        LoginService.login(Subject.makeSubject("JAASDOM", "jaasuser", "jaaspw"));
        Subject s = LoginService.getCurrentSubject();
        assertEquals("jaasuser", s.getPrincipal().getName());
        // the group the module added grants the sample policy's administrator role
        AuthorizationService.authorize("default", new ResourcePermission("jeus.server.adminServer", "boot"), s);
        // The domain's login service keeps the context of the thread's login while it lasts. The
        // logout that follows must leave it null.
        assertNotNull(((JeusServerLoginModuleService) jeus.security.base.Domain.getDomain("JAASDOM")
                .getService(jeus.security.spi.LoginService.class)).doGetCurrentLoginContext());
        LoginService.logout();
        assertNull(((JeusServerLoginModuleService) jeus.security.base.Domain.getDomain("JAASDOM")
                .getService(jeus.security.spi.LoginService.class)).doGetCurrentLoginContext());
    }
}
