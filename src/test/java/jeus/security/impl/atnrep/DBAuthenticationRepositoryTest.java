/*
 * Installs a security domain whose authentication repository is a PostgreSQL database and writes
 * users and groups through the repository service under the code subject. Uninstalling and
 * installing again makes the next start read the tables, so login, group membership, a wrong
 * password and a removed user are checked against stored rows. A new domain name per run and a
 * temporary driver directory keep runs apart, and tearDown undoes them along with the login.
 */
package jeus.security.impl.atnrep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jeus.security.SecurityFixture;
import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Users and groups of a security domain kept in a database (the PostgreSQL that .ci/run starts: database
 * jeus on localhost:5432), read again by the next start.
 */
public class DBAuthenticationRepositoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    /** A security domain of its own name whose repositories are the test database's tables. */
    public static String dbDomain(String name, boolean authorizationToo) {
        // Holds the connection settings for the test database, used for authentication and, when
        // asked, for authorization too.
        String repo = "<repository-service><database-repository><dbdriver-config><vendor>postgresql</vendor>"
                + "<driver>org.postgresql.Driver</driver><url>jdbc:postgresql://localhost:5432/jeus</url>"
                + "<username>jeus</username><password>jeus</password></dbdriver-config></database-repository>"
                + "</repository-service>";
        // SYSTEM_DOMAIN always comes first, beside the named database domain.
        return "<security-domain><name>SYSTEM_DOMAIN</name></security-domain><security-domain><name>" + name
                + "</name><authentication>" + repo + "</authentication>"
                + (authorizationToo ? "<authorization>" + repo + "</authorization>" : "") + "</security-domain>";
    }

    /**
     * Makes the driver directory JEUS_HOME/lib/datasource that the connection of dbdriver-config
     * loads from (JEUS_HOME as this JVM read it first), when it is missing.
     *
     * @return the directory made, to be removed after the test, or null
     */
    public static java.io.File driverDirectory() {
        // The path is built from the home this JVM read at startup, so the jeus.home property the
        // fixture sets later does not move it.
        java.io.File dir = new java.io.File(jeus.util.JeusBootstrapProperties.JEUS_HOME + java.io.File.separator + "lib"
                + java.io.File.separator + "datasource");
        // An existing directory returns null, so tearDown deletes nothing.
        if (dir.isDirectory())
            return null;
        // Climbs to the highest missing ancestor. With only the home present, top moves from
        // datasource up to lib and stops there, because the home exists; that is the directory
        // mkdirs creates and tearDown deletes.
        java.io.File top = dir.getAbsoluteFile().getParentFile();
        while (!top.getParentFile().exists())
            top = top.getParentFile();
        dir.mkdirs();
        return top;
    }

    /** Removes what driverDirectory made. */
    public static void removeDriverDirectory(java.io.File top) {
        if (top == null)
            return;
        // listFiles is null for a plain file, so the loop is skipped and the file itself is
        // deleted; directories are emptied before they are deleted.
        java.io.File[] files = top.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            removeDriverDirectory(files[i]);
        top.delete();
    }

    private java.io.File made;

    @After
    public void tearDown() {
        LoginService.logout();
        fx.close();
        // Runs after the fixture closes; made is null when nothing was made.
        removeDriverDirectory(made);
    }

    @Test
    public void usersAndGroupsLiveInTheDatabase() throws Exception {
        // nanoTime makes the domain name new on each run, so rows left in the database by earlier
        // runs do not collide.
        String name = "DBATN" + System.nanoTime();
        fx = new SecurityFixture(tmp.getRoot());
        made = driverDirectory();
        fx.install(dbDomain(name, false));
        Domain.setCurrentDomain(name);
        // The repository writes run with this domain current and the code subject logged in.
        LoginService.loginCodeSubject();
        Domain d = Domain.getDomain(name);
        AuthenticationRepositoryService.addGroup(d, new GroupPrincipalImpl("Admins"));
        AuthenticationRepositoryService.addSubject(d, Subject.makeSubject(name, "dbuser", "dbpw"));
        AuthenticationRepositoryService.addUserToGroup(d, "Admins", new PrincipalImpl("dbuser"));
        LoginService.logout();
        Domain.unsetCurrentDomain();
        // Logout, unset and uninstall end the first start, so the second install must read the
        // user back from the tables.
        SecurityInstaller.uninstallSecurity();

        fx.install(dbDomain(name, false));
        d = Domain.getDomain(name);
        LoginService.login(Subject.makeSubject(name, "dbuser", "dbpw"));
        assertEquals("dbuser", LoginService.getCurrentPrincipal().getName());
        assertTrue(AuthenticationRepositoryService.isMember(d, "Admins", new PrincipalImpl("dbuser")));
        LoginService.logout();
        try {
            // A wrong password must be rejected with the server's SecurityException.
            LoginService.login(Subject.makeSubject(name, "dbuser", "wrong"));
            fail("wrong password accepted");
        } catch (jeus.security.base.SecurityException expected) {
        }
        LoginService.loginCodeSubject();
        AuthenticationRepositoryService.removeSubject(d, "dbuser");
        LoginService.logout();
        // Any exception is accepted as the refusal of the removed user.
        try {
            LoginService.login(Subject.makeSubject(name, "dbuser", "dbpw"));
            fail("removed user logged in");
        } catch (Exception expected) {
        }
    }

    @Test
    public void aGroupReadsBackItsSubgroups() throws Exception {
        String name = "DBSUB" + System.nanoTime();
        fx = new SecurityFixture(tmp.getRoot());
        made = driverDirectory();
        fx.install(dbDomain(name, false));
        Domain.setCurrentDomain(name);
        LoginService.loginCodeSubject();
        try {
            Domain d = Domain.getDomain(name);
            AuthenticationRepositoryService.addGroup(d, new GroupPrincipalImpl("Ops"));
            AuthenticationRepositoryService.addGroup(d, new GroupPrincipalImpl("Devs"));
            // Staff is added with both groups as members; these are new objects that name the
            // groups added before.
            GroupPrincipalImpl staff = new GroupPrincipalImpl("Staff");
            staff.addMember(new GroupPrincipalImpl("Ops"));
            staff.addMember(new GroupPrincipalImpl("Devs"));
            AuthenticationRepositoryService.addGroup(d, staff);

            java.util.List<String> members = new java.util.ArrayList<String>();
            for (java.util.Enumeration e = AuthenticationRepositoryService.getGroup(d, "Staff").members(); e
                    .hasMoreElements();) {
                java.security.Principal p = (java.security.Principal) e.nextElement();
                // A null member is kept as null, so an unresolved subgroup shows up in the
                // comparison instead of throwing.
                members.add(p == null ? null : p.getName());
            }
            // The members must come back in the order they were added: Ops, then Devs.
            assertEquals(java.util.Arrays.asList("Ops", "Devs"), members);
        } finally {
            // Only the current domain is unset here; the code subject is logged out by tearDown.
            Domain.unsetCurrentDomain();
        }
    }
}
