/*
 * Runs the engine on a file-storage journal in target/journal-test, with its JDBC side on the test
 * database bound as jdbc/journal, and checks what survives restarts. setUp deletes the files in
 * the directory and drops the JJ1_ tables. The test sends two messages and restarts the engine. It
 * then takes and acknowledges only the first message and restarts again, and checks that only the
 * second one is left.
 */
package jeus.jms.server.store.journal;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;

import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import jeus.jms.server.JMSTestServer;
import jeus.jms.server.store.jdbc.JdbcPersistenceTest;
import jeus.xml.binding.jeusDD.FileStorageType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.StorageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The JMS engine on the journal store of the domain's file-storage: messages in the log files,
 * destinations in the JDBC side that its "data-source" property names.
 */
public class JournalPersistenceTest {
    /**
     * This directory holds the journal log files, such as journal-1.jnl.
     */
    private final File dir = new File("target/journal-test");
    private JMSTestServer server;

    @Before
    public void setUp() throws Exception {
        if (dir.isDirectory())
            for (File f : dir.listFiles())
                f.delete();
        Connection c = new JdbcPersistenceTest.TestDataSource().getConnection();
        try {
            Statement s = c.createStatement();
            // Only the subscription and destination tables are dropped here, because the messages
            // live in the journal files deleted above.
            s.execute("DROP TABLE IF EXISTS JJ1_DSUB");
            s.execute("DROP TABLE IF EXISTS JJ1_DEST");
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
        new InitialContext().rebind("jdbc/journal", new JdbcPersistenceTest.TestDataSource());
        // The domain's storage, read by JMSConfig as the server reads it.
        FileStorageType file = new FileStorageType();
        file.setPath(dir.getPath());
        PropertyType property = new PropertyType();
        // The data-source property names the JNDI binding the store uses for its JDBC side, so it
        // must match the name rebound above.
        property.setKey("data-source");
        property.setValue("jdbc/journal");
        file.getProperty().add(property);
        // The file storage is set on a new StorageType, so no storage left from an earlier start
        // carries over.
        s.descriptor.setStorage(new StorageType());
        s.descriptor.getStorage().setFileStorage(file);
        return server = s.start("jj1");
    }

    @Test
    public void persistentMessageSurvivesRestart() throws Exception {
        start();
        javax.jms.Connection con = server.connect();
        Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageProducer producer = session.createProducer((Queue) server.lookup("jms/Q1"));
        producer.send(session.createTextMessage("one"));
        producer.send(session.createTextMessage("two"));
        con.close();
        server.shutdown();
        // After shutdown, the first journal file must hold data written for the two sends.
        assertTrue(new File(dir, "journal-1.jnl").length() > 0);

        start();
        con = server.connect();
        try {
            // With client acknowledge, acknowledge() covers every message this session has
            // consumed, which here is only one.
            session = con.createSession(false, Session.CLIENT_ACKNOWLEDGE);
            MessageConsumer consumer = session.createConsumer((Queue) server.lookup("jms/Q1"));
            con.start();
            TextMessage m = (TextMessage) consumer.receive(5000);
            assertEquals("one", m.getText());
            m.acknowledge();
        } finally {
            con.close();
        }
        // Restarting now checks that the journal recorded the acknowledgement, not just the two
        // sends.
        server.shutdown();

        start();
        con = server.connect();
        try {
            session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer consumer = session.createConsumer((Queue) server.lookup("jms/Q1"));
            con.start();
            assertEquals("two", ((TextMessage) consumer.receive(5000)).getText());
            // Only two remains, and one is not delivered again after its acknowledgement.
            assertNull(consumer.receive(300));
        } finally {
            con.close();
        }
    }
}
