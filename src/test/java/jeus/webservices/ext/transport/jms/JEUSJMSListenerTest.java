/*
 * Serves the Echo endpoint over JMS through a JMS engine started inside the test JVM. EchoModule
 * builds the module and starts its tie, and JEUSJMSListener listens on the destination named in a
 * jms: address. The test sends a SOAP request as a BytesMessage whose reply-to is a temporary
 * queue, then reads the answer from that queue. The address names InThisJvm as its
 * java.naming.factory.initial, so the listener's JNDI lookups reach the naming of the in-JVM
 * engine. The listener is shut down before its tie is destroyed, and the server is shut down last.
 */
package jeus.webservices.ext.transport.jms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import jeus.jms.server.JMSTestServer;
import jeus.jndi.JNSContextFactory;
import jeus.webservices.deploy.service.EchoModule;
import jeus.webservices.server.EndpointTie;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Echo endpoint served over JMS, as WebservicesContextListener starts it for a JMS address. */
public class JEUSJMSListenerTest {

    /**
     * Holds the module folders that EchoModule writes for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The naming of the JMS engine that runs in the test's JVM, whatever provider the URL names. */
    public static class InThisJvm implements InitialContextFactory {
        /**
         * Copies the environment so the caller's Hashtable stays unchanged and drops any provider
         * URL, then asks JNSContextFactory for a context from the rest.
         */
        public javax.naming.Context getInitialContext(Hashtable<?, ?> env) throws NamingException {
            Hashtable<Object, Object> local = new Hashtable<Object, Object>(env);
            local.remove(javax.naming.Context.PROVIDER_URL);
            return new JNSContextFactory().getInitialContext(local);
        }
    }

    @Test
    public void soapRequestOnTheQueueIsAnsweredOnItsReplyDestination() throws Exception {
        // Starts the engine under the name ws; jms/Q1 is later looked up on it to send the
        // request.
        JMSTestServer server = new JMSTestServer().start("ws");
        // /echo/Echo joins the context path echo and the endpoint URL /Echo from EchoModule's
        // configuration.
        EndpointTie tie = EchoModule.tie(EchoModule.write(tmp.newFolder("work"), tmp.newFolder("echo")), "/echo/Echo");
        JEUSJMSListener listener = new JEUSJMSListener(tie);
        try (Connection connection = server.connect()) {
            // The address names the queue jms/Q1 and the connection factory jms/cf by JNDI name.
            // start is inside the try, so the finally still runs if it fails.
            listener.start("jms://localhost?destination=jms/Q1&ConnectionFactoryJNDIName=jms/cf&java.naming.factory.initial="
                    + InThisJvm.class.getName());
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            TemporaryQueue replies = session.createTemporaryQueue();
            BytesMessage request = session.createBytesMessage();
            request.writeBytes(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                    + "<ns:echo xmlns:ns=\"urn:echo\"><in0>jms</in0></ns:echo></soapenv:Body></soapenv:Envelope>")
                    .getBytes(StandardCharsets.UTF_8));
            // The answer is expected on the request's reply-to destination, the temporary queue
            // this session reads.
            request.setJMSReplyTo(replies);
            session.createProducer((Queue) server.lookup("jms/Q1")).send(request);
            // Consumers of this connection receive messages only after start; the request sent
            // before it stays on the queue until then.
            connection.start();

            // Waits at most 20000 ms, and gets null if no reply arrived in that time.
            BytesMessage reply = (BytesMessage) session.createConsumer(replies).receive(20000);
            assertNotNull("no reply", reply);
            // getBodyLength returns a long; the int cast holds for a reply this short.
            byte[] body = new byte[(int) reply.getBodyLength()];
            reply.readBytes(body);
            String text = new String(body, StandardCharsets.UTF_8);
            // The input jms must come back as an element whose text is echo:jms.
            assertTrue(text, text.contains(">echo:jms</"));
        } finally {
            // The listener goes first so no further message reaches the destroyed tie; then the
            // tie, then the server.
            listener.shutdown();
            tie.destroy();
            server.shutdown();
        }
    }

    /** After the module is undeployed and deployed again in one server life, its new tie answers. */
    @Test
    public void aRedeployedEndpointAnswers() throws Exception {
        JMSTestServer server = new JMSTestServer().start("ws");
        String url = "jms://localhost?destination=jms/Q1&ConnectionFactoryJNDIName=jms/cf&java.naming.factory.initial="
                + InThisJvm.class.getName();
        try (Connection connection = server.connect()) {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            connection.start();
            // Two deployments in turn against one server, one connection and one session, each on
            // a module written to new unnamed folders.
            for (int deployment = 1; deployment <= 2; deployment++) {
                // With ownClasses true, Echo and EchoImpl are copied into WEB-INF/classes and
                // found there first, so each round's tie runs on classes of its own loader.
                EndpointTie tie = EchoModule.tie(EchoModule.write(tmp.newFolder(), tmp.newFolder()), "/echo/Echo", true);
                JEUSJMSListener listener = new JEUSJMSListener(tie);
                try {
                    listener.start(url);
                    TemporaryQueue replies = session.createTemporaryQueue();
                    BytesMessage request = session.createBytesMessage();
                    // The deployment number in the input, jms1 and then jms2, ties each reply to
                    // this round's request.
                    request.writeBytes(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                            + "<soapenv:Body><ns:echo xmlns:ns=\"urn:echo\"><in0>jms" + deployment + "</in0></ns:echo>"
                            + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
                    request.setJMSReplyTo(replies);
                    session.createProducer((Queue) server.lookup("jms/Q1")).send(request);
                    BytesMessage reply = (BytesMessage) session.createConsumer(replies).receive(20000);
                    assertNotNull("no reply", reply);
                    byte[] body = new byte[(int) reply.getBodyLength()];
                    reply.readBytes(body);
                    String text = new String(body, StandardCharsets.UTF_8);
                    assertTrue(text, text.contains(">echo:jms" + deployment + "</"));
                } finally {
                    // Ends this round's listener and tie before the next round starts its own on
                    // the same queue.
                    listener.shutdown();
                    tie.destroy();
                }
            }
        } finally {
            server.shutdown();
        }
    }
}
