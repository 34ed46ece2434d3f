package jeus.ejb.container;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Queue;
import javax.jms.Session;

import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.EchoMDB;
import jeus.jms.server.JMSTestServer;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;

import org.junit.Test;

/**
 * F7: a message-driven bean deployed on a queue of the JMS engine gets the messages sent to it.
 */
public class MessageDrivenBeanTest {
	@Test
	public void beanReceivesTheMessagesOfItsQueue() throws Exception {
		EJBTestEngine.start();
		JMSTestServer jms = new JMSTestServer();
		// the bean's onMessage is Required (the default), so it is fed through an XA factory
		ConnectionFactoryType xa = new ConnectionFactoryType();
		xa.setName("xacf");
		xa.setType("xa");
		xa.setExportName("jms/xacf");
		jms.descriptor.getConnectionFactory().add(xa);
		jms.start("mdb");
		try {
			EJBTestEngine.deploy("mdb", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\">\n"
					+ " <enterprise-beans><message-driven>\n"
					+ "  <ejb-name>Echo</ejb-name>\n"
					+ "  <ejb-class>" + EchoMDB.class.getName() + "</ejb-class>\n"
					+ "  <messaging-type>javax.jms.MessageListener</messaging-type>\n"
					+ "  <transaction-type>Container</transaction-type>\n"
					+ "  <message-destination-type>javax.jms.Queue</message-destination-type>\n"
					+ " </message-driven></enterprise-beans>\n"
					+ "</ejb-jar>\n", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<jeus-ejb-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">\n"
					+ " <beanlist><jeus-bean><ejb-name>Echo</ejb-name>"
					+ "<connection-factory-name>jms/xacf</connection-factory-name>"
					+ "<destination>jms/Q1</destination></jeus-bean></beanlist>\n"
					+ "</jeus-ejb-dd>\n", EchoMDB.class);
			Connection con = jms.connect();
			try {
				Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
				session.createProducer((Queue) jms.lookup("jms/Q1")).send(session.createTextMessage("to the bean"));
			} finally {
				con.close();
			}
			assertEquals("to the bean", EchoMDB.received.poll(10, TimeUnit.SECONDS));
		} finally {
			if (EJBServer.getServer().getModuleList().contains("mdb")) {
				EJBServer.getServer().undeploy("mdb");
			}
			jms.shutdown();
		}
	}
}
