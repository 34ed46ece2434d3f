/*
 * Both tests deploy the same Echo bean, using two shared descriptors that tie it to queue jms/Q1
 * through connection factory jms/xacf. The first test builds a whole domain whose JMS engine
 * defines that queue and factory and packs the bean into a jar the server deploys at boot. It then
 * sends through the server's naming and checks that the queue is empty afterwards. The second test
 * runs in this JVM against a JMSTestServer with an added XA factory, deploys through the test
 * engine and waits for EchoMDB.received to yield the text.
 */
package jeus.ejb.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;

import jeus.ejb.EJBEngineBehindLicence;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.EchoMDB;
import jeus.jms.server.JMSTestServer;
import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;

import org.junit.Test;

/**
 * A message-driven bean deployed on a queue of the JMS engine gets the messages sent to it.
 */
public class MessageDrivenBeanTest {
	/**
	 * Describes a container-managed transaction listener on a queue; it declares no home or
	 * component interfaces.
	 */
	private static final String EJB_JAR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\">\n"
			+ " <enterprise-beans><message-driven>\n"
			+ "  <ejb-name>Echo</ejb-name>\n"
			+ "  <ejb-class>" + EchoMDB.class.getName() + "</ejb-class>\n"
			+ "  <messaging-type>javax.jms.MessageListener</messaging-type>\n"
			+ "  <transaction-type>Container</transaction-type>\n"
			+ "  <message-destination-type>javax.jms.Queue</message-destination-type>\n"
			+ " </message-driven></enterprise-beans>\n"
			+ "</ejb-jar>\n";

	/**
	 * Names the connection factory and destination by the export names both tests set up.
	 */
	private static final String JEUS_EJB_DD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<jeus-ejb-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">\n"
			+ " <beanlist><jeus-bean><ejb-name>Echo</ejb-name>"
			+ "<connection-factory-name>jms/xacf</connection-factory-name>"
			+ "<destination>jms/Q1</destination></jeus-bean></beanlist>\n"
			+ "</jeus-ejb-dd>\n";

	/**
	 * A bean of a module that the server deploys at boot (the EJB engine started from just
	 * behind the licence check) connects to the server's JMS engine and takes the messages of its
	 * queue.
	 */
	@Test
	public void beanDeployedAtBootReceivesTheMessagesOfItsQueue() throws Exception {
		TestDomain domain = new TestDomain();
		EJBEngineBehindLicence.configure(domain);
		// The JMS engine goes right after the web engine in the config, on a free port, with queue
		// Q1 and XA factory xacf exported under the names the vendor descriptor uses.
		domain.edit("</web-engine>", "</web-engine>\n            <jms-engine><service-config><name>mdb</name>"
				+ "<server-address>127.0.0.1</server-address><port>" + TestDomain.freePort() + "</port></service-config>"
				+ "<destination><type>queue</type><name>Q1</name><export-name>jms/Q1</export-name></destination>"
				+ "<connection-factory><type>xa</type><name>xacf</name><export-name>jms/xacf</export-name>"
				+ "</connection-factory></jms-engine>");
		File jar = new File(domain.home, "mdb.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			entry(out, "META-INF/ejb-jar.xml", EJB_JAR.getBytes("UTF-8"));
			entry(out, "META-INF/jeus-ejb-dd.xml", JEUS_EJB_DD.getBytes("UTF-8"));
			String name = EchoMDB.class.getName().replace('.', '/') + ".class";
			entry(out, name, Files.readAllBytes(new File(EchoMDB.class.getResource("/" + name).toURI()).toPath()));
		}
		// Listing the jar under deployed-applications with target adminServer has the server
		// deploy it at boot.
		domain.edit("\n    </servers>", "\n    </servers>\n    <deployed-applications><deployed-application><path>" + jar
				+ "</path><id>mdb</id><type>EJB</type><target-server><name>adminServer</name></target-server>"
				+ "</deployed-application></deployed-applications>");
		ServerProcess das = domain.startAdminServer();
		try {
			InitialContext naming = das.naming();
			Connection con = ((ConnectionFactory) naming.lookup("jms/xacf")).createConnection();
			try {
				Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Queue queue = (Queue) naming.lookup("jms/Q1");
				// Sending does not need the connection started; start only matters for receiving
				// below.
				session.createProducer(queue).send(session.createTextMessage("to the bean"));
				// the bean takes it off the queue before a consumer of the test comes
				Thread.sleep(3000);
				con.start();
				// The queue must be empty: a message still there after the wait and a one-second
				// receive means the bean never consumed it.
				assertNull("the message stayed on the queue", session.createConsumer(queue).receive(1000));
			} finally {
				con.close();
			}
		} finally {
			// The admin server goes down and the domain directory is deleted even if a check
			// failed.
			das.down();
			domain.delete();
		}
	}

	/**
	 * Writes one binary jar entry; the next putNextEntry or the stream's close finishes it.
	 */
	private static void entry(JarOutputStream out, String name, byte[] content) throws Exception {
		out.putNextEntry(new ZipEntry(name));
		out.write(content);
	}

	@Test
	public void beanReceivesTheMessagesOfItsQueue() throws Exception {
		EJBTestEngine.start();
		JMSTestServer jms = new JMSTestServer();
		// the bean's onMessage is Required (the default), so it is fed through an XA factory
		ConnectionFactoryType xa = new ConnectionFactoryType();
		xa.setName("xacf");
		xa.setType("xa");
		xa.setExportName("jms/xacf");
		// The XA factory is added to the descriptor before start so the JMS server exports it as
		// jms/xacf.
		jms.descriptor.getConnectionFactory().add(xa);
		jms.start("mdb");
		try {
			// Deploy comes after the JMS server is up, so the factory and queue the bean is tied
			// to already exist.
			EJBTestEngine.deploy("mdb", EJB_JAR, JEUS_EJB_DD, EchoMDB.class);
			Connection con = jms.connect();
			try {
				Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
				session.createProducer((Queue) jms.lookup("jms/Q1")).send(session.createTextMessage("to the bean"));
			} finally {
				con.close();
			}
			// The bean's received queue must yield the sent text within ten seconds, or the poll
			// returns null and the check fails.
			assertEquals("to the bean", EchoMDB.received.poll(10, TimeUnit.SECONDS));
		} finally {
			// Undeploys only if the module was registered, so a failed deploy does not throw here;
			// the JMS server is shut down either way.
			if (EJBServer.getServer().getModuleList().contains("mdb")) {
				EJBServer.getServer().undeploy("mdb");
			}
			jms.shutdown();
		}
	}
}
