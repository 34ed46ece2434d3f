/*
 * Checks delivery through a JMS engine that JMSTestServer starts for each test under broker name
 * b1. The tests cover a queue send and receive, a transacted rollback with redelivery, topic
 * consumers limited by a selector or held by a durable subscription, refusal of a durable
 * subscription that has no client ID, and chunked reads of stream-message bytes. Each test looks
 * up its destination by JNDI name, opens a connection from jms/cf, and closes it in a finally
 * block. tearDown then shuts down the engine that setUp started.
 */
package jeus.jms.server;

import static org.junit.Assert.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.InvalidClientIDException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JMSEngineDeliveryTest {
    private JMSTestServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own engine, and tearDown shuts down exactly the one started here.
        server = new JMSTestServer().start("b1");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void producedMessageReachesQueueConsumer() throws Exception {
        Queue q = (Queue) server.lookup("jms/Q1");
        Connection con = server.connect();
        try {
            Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(q);
            // The message is sent before the consumer exists, and the queue holds it until the
            // consumer is created.
            producer.send(session.createTextMessage("hello"));
            MessageConsumer consumer = session.createConsumer(q);
            // Consumers receive nothing until the connection is started, so a receive before this
            // call would wait.
            con.start();
            TextMessage m = (TextMessage) consumer.receive(5000);
            assertNotNull(m);
            assertEquals("hello", m.getText());
            // Only one message was sent, so once it is taken the queue is empty and receiveNoWait
            // returns null.
            assertNull(consumer.receiveNoWait());
        } finally {
            con.close();
        }
    }

    @Test
    public void rolledBackReceiveIsRedeliveredAndCommittedOneIsGone() throws Exception {
        Queue q = (Queue) server.lookup("jms/Q1");
        Connection con = server.connect();
        try {
            // With transacted set to true, the acknowledge-mode argument is ignored, and sends and
            // receives take effect only on commit.
            Session session = con.createSession(true, Session.SESSION_TRANSACTED);
            session.createProducer(q).send(session.createTextMessage("tx"));
            MessageConsumer consumer = session.createConsumer(q);
            con.start();
            // The send is not yet committed, so the consumer waits the full 300 ms and gets
            // nothing.
            assertNull("not visible before commit", consumer.receive(300));
            session.commit();
            Message m = consumer.receive(5000);
            assertEquals("tx", ((TextMessage) m).getText());
            assertFalse(m.getJMSRedelivered());
            // Rolling back the receive puts the message back on the queue, and its next delivery
            // carries JMSRedelivered true.
            session.rollback();
            m = consumer.receive(5000);
            assertEquals("tx", ((TextMessage) m).getText());
            assertTrue(m.getJMSRedelivered());
            // Committing the second receive removes the message for good, so the following receive
            // times out with null.
            session.commit();
            assertNull(consumer.receive(300));
        } finally {
            con.close();
        }
    }

    @Test
    public void topicSubscribersGetWhatTheirSelectorsAndDurabilityAllow() throws Exception {
        Topic t = (Topic) server.lookup("jms/T1");
        Connection con = server.connect();
        // The client ID must be set before the durable subscription is created, because the
        // subscription is identified by this ID together with the name d1.
        con.setClientID("c1");
        try {
            Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
            TopicSubscriber durable = session.createDurableSubscriber(t, "d1");
            final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
            // The listener gets only messages whose size property is greater than 2. It adds each
            // text to heard, or the exception text if reading fails, so the test thread can wait
            // on heard with a timeout.
            session.createConsumer(t, "size > 2").setMessageListener(new MessageListener() {
                public void onMessage(Message m) {
                    try {
                        heard.add(((TextMessage) m).getText());
                    } catch (JMSException e) {
                        heard.add(e.toString());
                    }
                }
            });
            con.start();
            MessageProducer producer = session.createProducer(t);
            // This sends m1 to m4 with size 1 to 4. The selector passes only m3 and m4, while the
            // durable subscriber gets all four.
            for (int size = 1; size <= 4; size++) {
                TextMessage m = session.createTextMessage("m" + size);
                m.setIntProperty("size", size);
                producer.send(m);
            }
            assertEquals("m3", heard.poll(5, TimeUnit.SECONDS));
            assertEquals("m4", heard.poll(5, TimeUnit.SECONDS));
            // Only m1 is taken here, so m2 to m4 remain pending on d1 after the subscriber is
            // closed.
            assertEquals("m1", ((TextMessage) durable.receive(5000)).getText());
            durable.close();

            // published while the durable subscriber is away: kept for it
            producer.send(session.createTextMessage("later"));
            // Reopening d1 by the same name resumes the subscription, which yields the three
            // unread messages and then later, in the order they were sent.
            durable = session.createDurableSubscriber(t, "d1");
            for (String expected : new String[] { "m2", "m3", "m4", "later" })
                assertEquals(expected, ((TextMessage) durable.receive(5000)).getText());
            durable.close();
            // The durable subscriber is closed first, because JMS refuses to delete a subscription
            // that still has an active subscriber.
            session.unsubscribe("d1");
            // The later message has no size property. A selector comparison on a missing property
            // is unknown, so the selector does not pass it and heard stays empty.
            assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            con.close();
        }
    }

    @Test
    public void aDurableSubscriptionWithoutAClientIdIsRefusedWithTheBrokersException() throws Exception {
        Topic t = (Topic) server.lookup("jms/T1");
        Connection con = server.connect();
        try {
            // The connection has no client ID, so the broker refuses this call with
            // InvalidClientIDException; reaching fail() would mean it was accepted.
            con.createSession(false, Session.AUTO_ACKNOWLEDGE).createDurableSubscriber(t, "d2");
            fail();
        } catch (InvalidClientIDException expected) {
        } finally {
            con.close();
        }
    }

    @Test
    public void streamBytesAreReadInChunks() throws Exception {
        Queue q = (Queue) server.lookup("jms/Q1");
        Connection con = server.connect();
        try {
            Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
            StreamMessage sent = session.createStreamMessage();
            // The ten bytes are written as one byte-array field, and a string field follows them.
            sent.writeBytes(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });
            sent.writeString("next");
            session.createProducer(q).send(sent);
            MessageConsumer consumer = session.createConsumer(q);
            con.start();
            StreamMessage m = (StreamMessage) consumer.receive(5000);
            byte[] chunk = new byte[4];
            // Each readBytes call fills at most chunk's length: 4 bytes (0 to 3), then 4 bytes (4
            // to 7, so chunk[0] becomes 4), then the last 2 (8 and 9, so chunk[1] becomes 9).
            assertEquals(4, m.readBytes(chunk));
            assertEquals(4, m.readBytes(chunk));
            assertEquals(4, chunk[0]);
            assertEquals(2, m.readBytes(chunk));
            assertEquals(9, chunk[1]);
            // The byte field is used up, so the next read returns the string field.
            assertEquals("next", m.readString());
        } finally {
            con.close();
        }
    }
}
