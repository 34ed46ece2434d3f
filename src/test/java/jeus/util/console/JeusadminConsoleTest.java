/*
 * Tests jeusadmin (JeusadminConsole), the older JeusCommander, and webadmin, dbpooladmin and
 * ejbadmin by running their mains in child JVMs through ChildJvm. Options that need no server run
 * with only jeus.home set. The long test builds a TestDomain whose server node1_c1 has a
 * PostgreSQL data source and a cluster data source over it, and starts it as an independent
 * managed server. It then runs commands through run, which adds the administrator login and checks
 * exit code 0 and a piece of the output. A finally block stops the server and deletes the domain
 * even when a command fails.
 */
package jeus.util.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;

import jeus.server.TestDomain;
import jeus.util.ChildJvm;
import jeus.util.JeusVersion;

import org.junit.Test;

/**
 * jeusadmin (and the old jeusadmin) from their mains: the version and licence options, which need no
 * server; the licence display answers as with no licence installed.
 */
public class JeusadminConsoleTest {
    private static ChildJvm jeusadmin(String main, String... args) throws Exception {
        // Only jeus.home is passed and no node address, so only options that need no server can
        // succeed.
        return ChildJvm.run(new String[] {"-Djeus.home=" + new File("home").getAbsolutePath()}, main, args);
    }

    @Test
    public void licenceDueAndInfoShowNoValidLicence() throws Exception {
        // Both consoles must answer the licence options the same way.
        for (String main : new String[] {JeusadminConsole.class.getName(), JeusCommander.class.getName()}) {
            ChildJvm r = jeusadmin(main, "-licensedue");
            assertEquals(r.err, 0, r.exitCode);
            // With no licence installed, -licensedue prints just Invalid License and still exits
            // with 0.
            assertEquals("Invalid License", r.out.trim());
            r = jeusadmin(main, "-licenseinfo");
            // -licenseinfo may print more after these words, so only the start is checked.
            assertTrue(r.out, r.out.startsWith("Invalid License"));
        }
    }

    @Test
    public void versionOptionsPrintTheVersion() throws Exception {
        ChildJvm r = jeusadmin(JeusadminConsole.class.getName(), "-version");
        assertEquals(r.err, 0, r.exitCode);
        // The child's output is compared with JeusVersion as loaded in this JVM, so both read the
        // same class from the shared class path.
        assertEquals(JeusVersion.getVersion(), r.out.trim());
        r = jeusadmin(JeusCommander.class.getName(), "-fullversion");
        assertEquals(JeusVersion.getFullVersion(), r.out.trim());
    }

    @Test
    public void missingNodeNameIsRefused() throws Exception {
        ChildJvm r = jeusadmin(JeusadminConsole.class.getName());
        // Any exit code except 0 and 2 passes.
        assertTrue(r.out + r.err, r.exitCode != 0 && r.exitCode != 2);
    }

    /**
     * Both consoles against a running server named node1_c1 (its own node, node1): the
     * node's manager lists the node and its engine container, and a command of each group the
     * server has runs (webadmin by node name too); a wrong password and an unknown command give
     * their messages. dbpooladmin reports and works on the container's PostgreSQL pool
     * and fails its cluster data source back.
     */
    @Test
    public void commandsRunAgainstARunningServer() throws Exception {
        TestDomain domain = new TestDomain();
        domain.addServer("node1_c1");
        // The server gets a data-sources list, inserted after </web-engine>, that names both data
        // sources defined in the next edit.
        domain.edit("</web-engine>", "</web-engine><data-sources><data-source>nodeerads</data-source>"
                + "<data-source>nodeeracds</data-source></data-sources>");
        // nodeerads is a PostgreSQL connection pool data source on localhost:5432 with pool min 1,
        // max 2 and step 1, and nodeeracds is a cluster data source over it. These pool values
        // reappear in the jdbcinfo row and the jdbcreconfig prompts checked below.
        domain.edit("</servers>", "</servers><resources><data-source><database><data-source-id>nodeerads</data-source-id>"
                + "<export-name>jdbc/nodeerads</export-name><data-source-class-name>org.postgresql.ds.PGConnectionPoolDataSource"
                + "</data-source-class-name><data-source-type>ConnectionPoolDataSource</data-source-type><vendor>postgresql"
                + "</vendor><user>jeus</user><password>jeus</password><server-name>localhost</server-name><port-number>5432"
                + "</port-number><database-name>jeus</database-name><connection-pool><pooling><min>1</min><max>2</max><step>1"
                + "</step><period>600000</period></pooling></connection-pool></database><cluster-ds><data-source-id>nodeeracds</data-source-id><export-name>"
                + "jdbc/nodeeracds</export-name><data-source>nodeerads</data-source></cluster-ds></data-source></resources>");
        // server.port is the port the consoles reach through the jeus.vdns.node1 property set just
        // below.
        TestDomain.ServerProcess server = domain.startManagedServer("node1_c1", "-independent");
        try {
            String[] props = {"-Djeus.home=" + domain.home, "-Djeus.vdns.node1=127.0.0.1:" + server.port};
            for (String main : new String[] {JeusadminConsole.class.getName(), JeusCommander.class.getName()}) {
                // Appending the line separator checks that node1 ends a line of the node list.
                run(props, main, "node1", "node1" + System.lineSeparator(), "nodelist");
                // The spaces reproduce the console's column layout between the container name and
                // its state.
                run(props, main, "node1", "node1_c1                        RUNNING", "conlist");
                run(props, main, "node1", "non-heap", "meminfo");
                run(props, main, "node1", "jeus.server\tlevel : FINE", "loglevel", "jeus.server", "FINE");
                run(props, main, "node1", "unknown command: nosuch", "nosuch");
                // A wrong password must give exit code 1 and Authentication failed on both
                // consoles.
                ChildJvm r = ChildJvm.run(props, main, "node1", "-Uadministrator", "-Pwrong", "nodelist");
                assertEquals(1, r.exitCode);
                assertTrue(r.out, r.out.contains("Authentication failed"));
            }
            String jeusadmin = JeusadminConsole.class.getName();
            run(props, jeusadmin, "node1", "node1_c1 : ", "englist");
            run(props, jeusadmin, "node1", "EJB modules of node1_c1", "ejbmoduleinfo", "-con", "node1_c1");
            run(props, jeusadmin, "node1", "transactions of node1_c1 are resynced", "resync", "-con", "node1_c1");
            run(props, jeusadmin, "node1", "listeners      : JEUS:", "wcinfo", "-con", "node1_c1");
            // webtinfo is run only through the older console.
            run(props, JeusCommander.class.getName(), "node1", "Container Name:node1_c1", "webtinfo");
            // webadmin by node name
            run(props, WebCommander.class.getName(), "node1", "node1_c1", "wcenglist");
            // The JDBC group, and dbpooladmin on the container's pools
            run(props, jeusadmin, "node1", "jdbc/nodeerads is created in node1_c1", "jdbccreate", "-con", "node1_c1", "jdbc/nodeerads");
            // One jdbcinfo row for the pool; its last three numbers match min 1, max 2 and step 1
            // from the domain above. jeusadmin and dbpooladmin must both print it.
            String row = "  1    jdbc/nodeerads       1      2     1";
            run(props, jeusadmin, "node1", row, "jdbcinfo", "-con", "node1_c1");
            String dbpooladmin = ConnectionPoolController.class.getName();
            // Without a pool name dbpooladmin prints a heading line before the row; with nodeerads
            // as argument the row alone is checked.
            run(props, dbpooladmin, "node1_c1", "connection pools in container node1_c1" + System.lineSeparator() + row, "jdbcinfo");
            run(props, dbpooladmin, "node1_c1", row, "jdbcinfo", "nodeerads");
            // The pool shows one idle connection, in line with its minimum of 1.
            run(props, dbpooladmin, "node1_c1", "threads in connection pool jdbc/nodeerads" + System.lineSeparator()
                    + "jdbc/nodeerads-1        idle", "jdbcconinfo");
            // the cluster data source, by its export name, once its pool is in use
            run(props, jeusadmin, "node1", "jdbc/nodeeracds is created in node1_c1", "jdbccreate", "-con", "node1_c1", "jdbc/nodeeracds");
            run(props, dbpooladmin, "node1_c1", "jdbc/nodeeracds of node1_c1 is failed back", "controlcds", "-failback", "jdbc/nodeeracds");
            run(props, dbpooladmin, "node1_c1", "all pools of node1_c1 resynced", "jdbcresync");
            // The prompts show the current min and max in brackets; the child's standard input is
            // /dev/null, so no new value is typed.
            run(props, dbpooladmin, "node1_c1", "min [1]>max [2]>", "jdbcreconfig", "nodeerads");
            run(props, dbpooladmin, "node1_c1", "nodeerads of node1_c1 disabled", "jdbcdisable", "nodeerads");
            // ejbcompile of jeusadmin (the node's manager) and of ejbadmin (the container) compiles the jar
            for (String[] console : new String[][] {{jeusadmin, "node1"}, {EJBServerCommander.class.getName(), "node1_c1"}}) {
                File jar = helloJar(new File(domain.home, console[1] + ".jar"));
                ChildJvm r = ChildJvm.run(props, console[0], console[1], "-Uadministrator", "-Padminpass", "ejbcompile", jar.getPath());
                try (JarFile compiled = new JarFile(jar)) {
                    // The compiled jar must contain the generated class whose name joins the bean
                    // name hello and the target, e.g. hello_node1_c1_ObjectImpl; the console's
                    // output is the failure message.
                    assertTrue(r.out, compiled.getEntry("jeus/ejb/testbeans/hello_" + console[1] + "_ObjectImpl.class") != null);
                }
            }
        } finally {
            // Runs even when an assertion fails, so the server process does not outlive the test.
            server.down();
            domain.delete();
        }
    }

    /** An EJB jar of the stateless test bean. */
    private static File helloJar(File file) throws Exception {
        // The jar holds ejb-jar.xml and jeus-ejb-dd.xml for a bean named hello, then the class
        // files of Hello, HelloHome and HelloBean copied from this test's class path.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("META-INF/ejb-jar.xml"));
            out.write(EJBTestEngine.ejbJar("hello", HelloHome.class, Hello.class, HelloBean.class, "Stateless", "")
                    .getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("META-INF/jeus-ejb-dd.xml"));
            out.write(EJBTestEngine.jeusEjbDd("hello", "hello", "").getBytes(StandardCharsets.UTF_8));
            for (Class<?> c : new Class<?>[] {Hello.class, HelloHome.class, HelloBean.class}) {
                String entry = c.getName().replace('.', '/') + ".class";
                out.putNextEntry(new ZipEntry(entry));
                // Class files are looked up by path, e.g. jeus/ejb/testbeans/Hello.class for
                // jeus.ejb.testbeans.Hello.
                try (InputStream in = JeusadminConsoleTest.class.getClassLoader().getResourceAsStream(entry)) {
                    in.transferTo(out);
                }
            }
        }
        return file;
    }

    /** One command as the administrator of the node or container; its output holds the expected text. */
    private static void run(String[] props, String main, String target, String expected, String... command)
            throws Exception {
        // Three slots for target, user and password come before the command. For example,
        // run(props, main, "node1", x, "resync", "-con", "node1_c1") passes node1 -Uadministrator
        // -Padminpass resync -con node1_c1.
        String[] args = new String[command.length + 3];
        args[0] = target;
        args[1] = "-Uadministrator";
        args[2] = "-Padminpass";
        System.arraycopy(command, 0, args, 3, command.length);
        ChildJvm r = ChildJvm.run(props, main, args);
        // Output and error text form the message, so a failing command shows what it printed.
        assertEquals(r.out + r.err, 0, r.exitCode);
        assertTrue(r.out, r.out.contains(expected));
    }
}
