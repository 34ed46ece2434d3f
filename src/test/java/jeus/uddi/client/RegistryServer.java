/*
 * Starts one admin server of a freshly edited test domain per JVM, seeds a publisher row and hands
 * out the inquiry and publish URLs. The two domain edits are plain text replacements, and both run
 * before startAdminServer. A shutdown hook is registered only after the server has started, so it
 * can kill that process and then delete the domain. The publisher insert goes straight to the
 * database over JDBC after startup, and get() is the only way to reach the shared instance.
 */
package jeus.uddi.client;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import jeus.server.TestDomain;

/**
 * Test support: a server of the sample domain with the registry module (home/lib/systemapps/uddi)
 * deployed and its data source on the local PostgreSQL, as README says; the administrator is a
 * publisher. Started once for the tests of a JVM and killed when the JVM ends.
 */
public final class RegistryServer {
    /**
     * Shared by every caller in the JVM, and null until the first get() builds it.
     */
    private static RegistryServer instance;

    public final URL inquiry;
    public final URL publish;

    /**
     * The method is synchronized so that two threads calling it first cannot each construct and
     * start a server.
     */
    public static synchronized RegistryServer get() throws Exception {
        if (instance == null) {
            instance = new RegistryServer();
        }
        return instance;
    }

    private RegistryServer() throws Exception {
        TestDomain domain = new TestDomain();
        // Adds a reference to the data source id uddi just before the closing web-engine tag. The
        // resources block inserted by the next edit defines that id.
        domain.edit("</web-engine>", "</web-engine>\n            <data-sources><data-source>uddi</data-source></data-sources>");
        // Inserts after the servers element the WAR deployment of home/lib/systemapps/uddi on
        // adminServer at /uddi, and a PostgreSQL data source with id uddi pointing at database
        // jeus on localhost:5432.
        domain.edit("\n    </servers>", "\n    </servers>\n    <deployed-applications><deployed-application><path>"
                + new File(domain.home, "lib/systemapps/uddi") + "</path><id>uddi</id><type>WAR</type>"
                + "<target-server><name>adminServer</name></target-server><context-path>/uddi</context-path>"
                + "</deployed-application></deployed-applications>\n    <resources><data-source><database>"
                + "<data-source-id>uddi</data-source-id><vendor>postgresql</vendor><export-name>jdbc/uddi</export-name>"
                + "<data-source-class-name>org.postgresql.ds.PGConnectionPoolDataSource</data-source-class-name>"
                + "<data-source-type>ConnectionPoolDataSource</data-source-type><user>jeus</user><password>jeus</password>"
                + "<server-name>localhost</server-name><port-number>5432</port-number><database-name>jeus</database-name>"
                + "</database></data-source></resources>");
        TestDomain.ServerProcess server = domain.startAdminServer();
        // On JVM exit the server process is killed first and the domain deleted after it. A failed
        // delete is ignored because the JVM is ending anyway.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.kill();
            try {
                domain.delete();
            } catch (Exception ignored) {
                // left for the system to clean
            }
        }));
        // The insert ... select ... where not exists adds the row only when it is missing, so
        // repeated runs on the same database leave one publisher row.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/jeus", "jeus", "jeus");
                PreparedStatement s = c.prepareStatement("insert into PUBLISHER (PUBLISHER_ID, PUBLISHER_NAME, IS_ADMIN, IS_ENABLED)"
                        + " select ?, ?, 'true', 'true' where not exists (select 1 from PUBLISHER where PUBLISHER_ID = ?)")) {
            // Parameters 1 and 2 are the id and the name of the new row, and parameter 3 is the id
            // checked by the not exists subquery.
            s.setString(1, TestDomain.USER);
            s.setString(2, TestDomain.USER);
            s.setString(3, TestDomain.USER);
            s.executeUpdate();
        }
        // Both URLs use the loopback address and the port the started server reports.
        inquiry = new URL("http://127.0.0.1:" + server.port + "/uddi/inquiry");
        publish = new URL("http://127.0.0.1:" + server.port + "/uddi/publish");
    }
}
