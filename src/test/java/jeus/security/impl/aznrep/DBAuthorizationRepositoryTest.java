/*
 * Tests that install a domain whose repositories are kept in a database, using the dbDomain,
 * driverDirectory and removeDriverDirectory helpers of DBAuthenticationRepositoryTest, and then
 * grant, check and revoke permissions. Each test starts with installWithOperator, which logs in
 * the code subject and leaves it logged in on return. The tests uninstall and reinstall security
 * with the same domain name, so that each check after the restart sees only what the database
 * kept. tearDown logs out, unsets the current domain, closes the fixture and removes the driver
 * directory recorded in made.
 */
package jeus.security.impl.aznrep;

import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Map;

import jeus.security.SecurityFixture;
import jeus.security.admin.command.AssignResourceCommand;
import jeus.security.admin.command.AssignRoleCommand;
import jeus.security.admin.command.UnassignResourceCommand;
import jeus.security.base.Domain;
import jeus.security.base.Policy;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.impl.atnrep.DBAuthenticationRepositoryTest;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.ResourcePermission;
import jeus.security.resource.RoleImpl;
import jeus.security.resource.RolePermission;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.spi.AuthorizationService;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Role and resource permissions of a security domain kept in the database: given through the admin
 * commands, kept over a restart, taken back.
 */
public class DBAuthorizationRepositoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    /**
     * Holds the directory returned by driverDirectory so that tearDown can remove it.
     */
    private java.io.File made;

    @After
    public void tearDown() {
        LoginService.logout();
        Domain.unsetCurrentDomain();
        fx.close();
        DBAuthenticationRepositoryTest.removeDriverDirectory(made);
    }

    /**
     * Builds the argument map the admin commands' run takes from alternating keys and values; for
     * example, args("role", "operator", "principal", names) gives role=operator and
     * principal=names. An odd count throws on the last key, and Hashtable rejects a null key or
     * value.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> m = new Hashtable<String, Object>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Passes only when authorize throws the jeus SecurityException; the check is made in context
     * default with the current subject.
     */
    private static void denied(String domain, ResourcePermission p) throws Exception {
        try {
            AuthorizationService.authorize("default", p, LoginService.getCurrentSubject());
            fail(p + " granted");
        } catch (jeus.security.base.SecurityException expected) {
        }
    }

    /**
     * Installs a new domain kept in the database and, as the server's code, adds its user op in the
     * role operator.
     *
     * @return the domain's name
     */
    private String installWithOperator() throws Exception {
        // The nanoTime suffix keeps each test's domain apart from rows that earlier runs left in
        // the same database.
        String name = "DBAZN" + System.nanoTime();
        fx = new SecurityFixture(tmp.getRoot());
        made = DBAuthenticationRepositoryTest.driverDirectory();
        fx.install(DBAuthenticationRepositoryTest.dbDomain(name, true));
        // The admin commands below get no domain argument; they run while this domain is current.
        Domain.setCurrentDomain(name);
        LoginService.loginCodeSubject();
        AuthenticationRepositoryService.addSubject(Domain.getDomain(name), Subject.makeSubject(name, "op", "oppw"));
        // This runs under the code subject logged in above, which also stays logged in for the
        // caller's commands.
        new AssignRoleCommand().run(args("role", "operator", "principal", new String[] {"op"}));
        return name;
    }

    @Test
    public void permissionsAreKeptInTheDatabase() throws Exception {
        String name = installWithOperator();
        // Grants read on app.orders to role operator, which op holds.
        new AssignResourceCommand().run(args("resource", "app.orders", "actions", "read", "role",
                new String[] {"operator"}));
        LoginService.logout();
        // Logout and uninstall stand for a restart, so that the next install has to read the
        // permissions back from the database.
        SecurityInstaller.uninstallSecurity();

        fx.install(DBAuthenticationRepositoryTest.dbDomain(name, true));
        LoginService.login(Subject.makeSubject(name, "op", "oppw"));
        Subject op = LoginService.getCurrentSubject();
        AuthorizationService.authorize("default", new ResourcePermission("app.orders", "read"), op);
        // Role permissions are checked with a null context, resource permissions in context
        // default.
        AuthorizationService.authorize(null, new RolePermission("operator"), op);
        denied(name, new ResourcePermission("app.orders", "write"));
        // op gets the granted read and nothing more, not even the server's boot permission.
        denied(name, new ResourcePermission("jeus.server.adminServer", "boot"));
        LoginService.logout();

        // The code subject is logged in again because the unassign command is run under it.
        LoginService.loginCodeSubject();
        new UnassignResourceCommand().run(args("resource", "app.orders", "actions", "read", "role",
                new String[] {"operator"}));
        LoginService.logout();
        LoginService.login(Subject.makeSubject(name, "op", "oppw"));
        // After the unassign, the same read that was granted above is denied.
        denied(name, new ResourcePermission("app.orders", "read"));
    }

    /** A policy whose resource part the database refuses leaves its role part out as well. */
    @Test
    public void aRefusedPolicyLeavesNoRoleBehind() throws Exception {
        String name = installWithOperator();
        Policy module = new Policy();
        module.getRolePolicy().addPermission(new RolePermission("auditor"), new Object[] {new PrincipalImpl("op")}, false, false);
        // the resource column holds 30 characters
        module.getResourcePolicy("default", true).addPermission(new ResourcePermission("shop.orders.of.last.year.by.month", "read"),
                new Object[] {new RoleImpl("auditor")}, false, false);
        try {
            // The resource name is 33 characters long, 3 more than the column takes, so adding the
            // policy must throw ServiceException.
            AuthorizationRepositoryService.addPolicy(Domain.getDomain(name), module);
            fail("the database took a resource name longer than its column");
        } catch (ServiceException expected) {
        }
        LoginService.logout();
        SecurityInstaller.uninstallSecurity();

        // The check runs after a restart, so it sees what the database holds rather than anything
        // still in memory.
        fx.install(DBAuthenticationRepositoryTest.dbDomain(name, true));
        LoginService.login(Subject.makeSubject(name, "op", "oppw"));
        try {
            // auditor could only come from the refused policy's role part, so a grant here would
            // mean that part was stored without its resources.
            AuthorizationService.authorize(null, new RolePermission("auditor"), LoginService.getCurrentSubject());
            fail("the role of the refused policy was kept");
        } catch (jeus.security.base.SecurityException expected) {
        }
    }

    /** An undeployed module's policy context goes with all of its permissions, not its first alone. */
    @Test
    public void aRemovedContextLosesEveryPermission() throws Exception {
        String name = installWithOperator();
        Policy module = new Policy();
        // Both resource permissions share the same owner array, role operator, which op holds.
        Object[] operator = new Object[] {new RoleImpl("operator")};
        module.getResourcePolicy("shop", true).addPermission(new ResourcePermission("shop.cart", "read"), operator, false, false);
        module.getResourcePolicy("shop", true).addPermission(new ResourcePermission("shop.order", "read"), operator, false, false);
        AuthorizationRepositoryService.addPolicy(Domain.getDomain(name), module);
        // The context shop is removed right after being added, within the same install.
        AuthorizationRepositoryService.removePolicy(Domain.getDomain(name), "shop");
        LoginService.logout();
        SecurityInstaller.uninstallSecurity();

        fx.install(DBAuthenticationRepositoryTest.dbDomain(name, true));
        LoginService.login(Subject.makeSubject(name, "op", "oppw"));
        // Both resources are checked, so a removal that took only the first row still fails at
        // shop.order.
        for (String resource : new String[] {"shop.cart", "shop.order"}) {
            try {
                AuthorizationService.authorize("shop", new ResourcePermission(resource, "read"), LoginService.getCurrentSubject());
                fail(resource + " granted after its context was removed");
            } catch (jeus.security.base.SecurityException expected) {
            }
        }
    }
}
