/*
 * Runs the engine on db-storage backed by TestDataSource, which is bound in JNDI as jdbc/jmsstore
 * before each start, and checks what is stored by querying the database directly through count.
 * setUp drops the JT1_ tables used by broker jt1, so each run starts with no stored state. The
 * test sends one persistent and one non-persistent message and checks that one stored row is
 * marked persistent. It then restarts the engine on the same tables and checks that only the
 * persistent message is delivered.
 */
package jeus.jms.server.store.jdbc;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.jms.DeliveryMode;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import jeus.jdbc.JEUSDataSource;
import jeus.jms.server.JMSTestServer;
import jeus.xml.binding.jeusDD.DbStorageType;
import jeus.xml.binding.jeusDD.StorageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The JMS engine on a db-storage (the PostgreSQL that the build starts: localhost:5432, database,
 * user and password jeus).
 */
public class JdbcPersistenceTest {
    /**
     * This URL, together with user and password jeus, is used for every connection this class
     * opens.
     */
    static final String URL = "jdbc:postgresql://localhost:5432/jeus";

    /** The data source the engine looks up: connections to the test database. */
    public static class TestDataSource implements JEUSDataSource {
        public Connection getConnection() throws SQLException {
            return DriverManager.getConnection(URL, "jeus", "jeus");
        }
        public Connection getConnection(String user, String password) throws SQLException {
            return DriverManager.getConnection(URL, user, password);
        }
        /**
         * Opens its own connection to read the database product name, and closes it even if
         * reading fails.
         */
        public String getDriverVendorName() throws SQLException {
            Connection c = getConnection();
            try {
                return c.getMetaData().getDatabaseProductName();
            } finally {
                c.close();
            }
        }
        /**
         * The remaining DataSource methods do nothing or return defaults. unwrap casts this object
         * and throws ClassCastException for any interface it does not implement.
         */
        public PrintWriter getLogWriter() { return null; }
        public void setLogWriter(PrintWriter out) { }
        public void setLoginTimeout(int seconds) { }
        public int getLoginTimeout() { return 0; }
        public Logger getParentLogger() { return Logger.getGlobal(); }
        public <T> T unwrap(Class<T> iface) { return iface.cast(this); }
        public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
    }

    private JMSTestServer server;

    @Before
    public void setUp() throws Exception {
        Connection c = new TestDataSource().getConnection();
        try {
            Statement s = c.createStatement();
            // IF EXISTS keeps the first run, when no tables exist yet, from failing.
            for (String t : new String[] { "JT1_TRAN", "JT1_SMSG", "JT1_MESG", "JT1_DSUB", "JT1_DEST" })
                s.execute("DROP TABLE IF EXISTS " + t);
        } finally {
            c.close();
        }
    }

    @After
    public void tearDown() {
        if (server != null)
            server.shutdown();
    }

    private JMSTestServer start() throws Exception {
        JMSTestServer s = new JMSTestServer();
        // rebind replaces any binding left by an earlier start, so the engine can be started twice
        // in one test.
        new InitialContext().rebind("jdbc/jmsstore", new TestDataSource());
        StorageType storage = new StorageType();
        DbStorageType db = new DbStorageType();
        db.setDataSourceName("jdbc/jmsstore");
        storage.setDbStorage(db);
        s.descriptor.setStorage(storage);
        // The engine is kept in the field so tearDown shuts it down even when an assertion fails.
        return server = s.start("jt1");
    }

    /**
     * Returns the first column of the first row, so it suits single-value COUNT queries.
     */
    private static int count(String sql) throws SQLException {
        Connection c = new TestDataSource().getConnection();
        try {
            ResultSet rs = c.createStatement().executeQuery(sql);
            // The result of next() is not checked, because a COUNT(*) query without GROUP BY
            // always returns one row.
            rs.next();
            return rs.getInt(1);
        } finally {
            c.close();
        }
    }

    @Test
    public void persistentMessageSurvivesRestart() throws Exception {
        start();
        Queue q = (Queue) server.lookup("jms/Q1");
        javax.jms.Connection con = server.connect();
        Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageProducer producer = session.createProducer(q);
        producer.send(session.createTextMessage("kept"));
        // Only later sends use the non-persistent mode; kept went out with the JMS default mode,
        // which is persistent.
        producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
        producer.send(session.createTextMessage("lost"));
        con.close();
        // Exactly one stored message row is marked persistent.
        assertEquals(1, count("SELECT COUNT(*) FROM JT1_MESG WHERE MG_PERSISTENT = TRUE"));
        server.shutdown();

        // A new engine starts on the same tables, since setUp runs only once for this test.
        start();
        con = server.connect();
        try {
            session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer consumer = session.createConsumer((Queue) server.lookup("jms/Q1"));
            con.start();
            TextMessage m = (TextMessage) consumer.receive(5000);
            assertNotNull(m);
            assertEquals("kept", m.getText());
            // lost did not survive the restart, so nothing follows kept.
            assertNull(consumer.receive(500));
        } finally {
            con.close();
        }
    }
}
