/*
 * Tests that a domain configured with jacc-service default makes its authorization decisions
 * through the JACC provider. The first test fills the policy configuration of context shop through
 * the standard PolicyConfigurationFactory, maps alice to role manager before commit, and checks
 * grants and denials for alice, bob and an anonymous subject, then reopens the configuration. The
 * second test puts SYSTEM_DOMAIN itself on JACC and adds a module policy through J2EESecurityUtil.
 * denied passes only when authorize throws the jeus SecurityException.
 */
package jeus.security.impl.jacc;

import static org.junit.Assert.fail;

import java.io.File;
import java.security.Permission;

import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.WebResourcePermission;

import jeus.security.SecurityFixture;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.Subject;
import jeus.security.container.shared.J2EESecurityUtil;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.ResourcePermission;
import jeus.security.resource.RoleImpl;
import jeus.security.resource.RolePermission;
import jeus.security.spi.AuthorizationService;
import jeus.security.spi.LoginService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A security domain with jacc-service decides through the JACC provider: policy configurations of a
 * context (roles, unchecked, excluded) committed through the provider's factory and a principal-to-role
 * mapping.
 */
public class JACCProviderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    @After
    public void tearDown() {
        LoginService.logout();
        fx.close();
    }

    private static void denied(String ctx, Permission p, Subject s) throws Exception {
        try {
            AuthorizationService.authorize(ctx, p, s);
            fail(p + " granted");
        } catch (jeus.security.base.SecurityException expected) {
        }
    }

    @Test
    public void contextPolicyDecidesByRoleUncheckedAndExcluded() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        // The JACC domain reads its own accounts from JACC/accounts.xml under the security
        // directory, with alice's password a and bob's password b.
        SecurityFixture.write(new File(fx.securityDir, "JACC/accounts.xml"), "<accounts xmlns=\"" + SecurityFixture.NS
                + "\"><users><user><name>alice</name><password>a</password></user><user><name>bob</name>"
                + "<password>b</password></user></users></accounts>");
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain><security-domain><name>JACC</name>"
                + "<authorization><jacc-service>default</jacc-service></authorization></security-domain>");

        // Passing true asks the factory for the configuration of shop with any earlier statements
        // removed, open for adding statements.
        PolicyConfiguration pc = PolicyConfigurationFactory.getPolicyConfigurationFactory()
                .getPolicyConfiguration("shop", true);
        pc.addToRole("manager", new WebResourcePermission("/admin/*", "GET"));
        pc.addToUncheckedPolicy(new WebResourcePermission("/public/*", (String) null));
        // Excluded statements deny everyone, whatever roles they hold.
        pc.addToExcludedPolicy(new WebResourcePermission("/secret/*", (String) null));
        PermissionMap roles = new PermissionMap();
        roles.addPermission(new RolePermission("manager"), new Object[] {new PrincipalImpl("alice")}, false, false);
        // The principal-to-role mapping for shop is added before commit, so it is in place when
        // the configuration goes into service.
        new JACCDefaultPrincipalRoleMapper().addPrincipalRoleMapping(roles, "shop");
        pc.commit();

        LoginService.login(Subject.makeSubject("JACC", "alice", "a"));
        Subject alice = LoginService.getCurrentSubject();
        AuthorizationService.authorize("shop", new WebResourcePermission("/admin/orders", "GET"), alice);
        // alice is manager, but the role was given GET only, so POST is denied.
        denied("shop", new WebResourcePermission("/admin/orders", "POST"), alice);
        denied("shop", new WebResourcePermission("/secret/x", "GET"), alice);
        LoginService.logout();
        LoginService.login(Subject.makeSubject("JACC", "bob", "b"));
        Subject bob = LoginService.getCurrentSubject();
        // bob has no role, so the manager-only GET is denied to him.
        denied("shop", new WebResourcePermission("/admin/orders", "GET"), bob);
        // An anonymous subject gets the unchecked page.
        AuthorizationService.authorize("shop", new WebResourcePermission("/public/index.html", "GET"),
                new AnonymousSubject("JACC"));

        // a configuration opened again is out of service until committed
        PolicyConfigurationFactory.getPolicyConfigurationFactory().getPolicyConfiguration("shop", false);
        // The same public page that the anonymous subject got above is now denied to bob.
        denied("shop", new WebResourcePermission("/public/index.html", "GET"), bob);
    }

    /**
     * With the server's own domain on JACC, its policies file (the boot permission) and a web
     * module's policy, added as the web container adds it, are configured through the provider's
     * factory, and the provider decides.
     */
    @Test
    public void domainAndModulePoliciesAreConfiguredThroughTheProvider() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name><authorization><jacc-service>default</jacc-service>"
                + "</authorization></security-domain>");
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));
        Subject admin = LoginService.getCurrentSubject();
        // The boot permission comes from the domain's policies file and is decided here by the
        // JACC provider.
        AuthorizationService.authorize("default", new ResourcePermission("jeus.server.adminServer", "boot"), admin);

        Policy module = new Policy();
        module.getResourcePolicy("web1", true).addPermission(new WebResourcePermission("/admin/*", "GET"),
                new Object[] {new RoleImpl("manager")}, false, false);
        module.getRolePolicy().addPermission(new RolePermission("manager"),
                new Object[] {new PrincipalImpl("administrator")}, false, false);
        J2EESecurityUtil.addPolicy(module, "SYSTEM_DOMAIN", null);
        // administrator is granted GET through the module's role mapping, but not POST, which the
        // module never named.
        AuthorizationService.authorize("web1", new WebResourcePermission("/admin/orders", "GET"), admin);
        denied("web1", new WebResourcePermission("/admin/orders", "POST"), admin);
    }
}
