package jeus.management.j2ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.Arrays;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jeus.management.JMXUtility;
import jeus.management.snmp.core.SnmpClient;
import jeus.management.snmp.core.SnmpGetSetPdu;
import jeus.management.snmp.core.SnmpMessage;
import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;
import jeus.util.JeusVersion;
import jeus.xml.binding.jeusDD.JmxManagerType;
import jeus.xml.binding.jeusDD.SnmpAdaptorType;

/**
 * E10, E11, E12, E7: the admin server of the sample domain, reached over its jeusmp connector,
 * shows its J2EEServer and J2EEDomain MBeans, and its JMX export service starts the SNMP agent,
 * which answers for the server's JVM.
 */
public class ServerManagementTest {
	private static TestDomain domain;
	private static ServerProcess das;
	private static MBeanServerConnection jmx;

	@BeforeClass
	public static void start() throws Exception {
		domain = new TestDomain();
		das = domain.startAdminServer();
		jmx = das.jmx();
	}

	@AfterClass
	public static void stop() throws Exception {
		try {
			if (das != null && das.down() != 0)
				das.kill();
		} catch (Exception e) {
			das.kill();
		} finally {
			if (domain != null)
				domain.delete();
		}
	}

	@Test
	public void serverMBeanDescribesTheServer() throws Exception {
		ObjectName server = JMXUtility.queryJ2EEServer(jmx, "adminServer");
		J2EEServerMBean mbean = JMXUtility.getProxy(jmx, server, J2EEServerMBean.class, false);
		assertEquals("adminServer", mbean.getServerName());
		assertEquals(JeusVersion.getVersion(), mbean.getserverVersion());
		ObjectName jvm = JMXUtility.queryJVM(jmx, "adminServer");
		assertTrue(Arrays.asList(mbean.getjavaVMs()).contains(jvm.toString()));
		assertNotNull(jmx.getAttribute(jvm, "javaVersion"));
	}

	@Test
	public void domainMBeanKnowsTheServers() throws Exception {
		ObjectName domainName = JMXUtility.queryJ2EEDomain(jmx, "domain1");
		J2EEDomainMBean mbean = JMXUtility.getProxy(jmx, domainName, J2EEDomainMBean.class, false);
		assertEquals("domain1", mbean.getDomainName());
		assertTrue(mbean.getAllServers().contains("adminServer"));
		assertTrue(mbean.isWorking());
	}

	private static SnmpGetSetPdu getNext(int port, String oid) throws IOException {
		SnmpMessage msg = new SnmpMessage();
		msg.setSnmpVersion(1);
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();
		pdu.setMsgType((byte) -95);
		pdu.setReqId(3);
		pdu.addNameValuePair(oid);
		msg.setPdu(pdu);
		new SnmpClient().sendSnmpMessage("127.0.0.1", port, msg);
		return (SnmpGetSetPdu) msg.getPdu();
	}

	@Test
	public void exportServiceStartsTheSnmpAgent() throws Exception {
		int port;
		try (DatagramSocket probe = new DatagramSocket(0)) {
			port = probe.getLocalPort();
		}
		SnmpAdaptorType snmp = new SnmpAdaptorType();
		snmp.setSnmpAdaptorPort(port);
		snmp.setSnmpVersion(2);
		JmxManagerType manager = new JmxManagerType();
		manager.setSnmpAdaptor(snmp);
		ObjectName export = jmx.queryNames(new ObjectName("JEUS:jeusType=JMXExportService,*"), null).iterator().next();
		ObjectName service = (ObjectName) jmx.invoke(export, "startSNMPAdaptor", new Object[] { manager },
				new String[] { JmxManagerType.class.getName() });
		assertNotNull(service);
		assertEquals(2L, jmx.getAttribute(service, "SnmpVersion"));

		SnmpGetSetPdu reply = getNext(port, "1.3.6.1.4.1.14586.100.4.2"); // the JVM group's javaVersion
		assertEquals(0, reply.getErrorStatus());
		assertEquals("1.3.6.1.4.1.14586.100.4.2.0", reply.getNameValuePair(0).getName().toString());
		assertEquals(jmx.getAttribute(JMXUtility.queryJVM(jmx, "adminServer"), "javaVersion"), reply.getValue(0).toString());

		// an OID of the MIB whose attribute this server's MBean lacks: no such object, and a walk goes on
		SnmpGetSetPdu missing = getNext(port, "1.3.6.1.4.1.14586.100.3.9.0");
		assertEquals(0, missing.getErrorStatus());
		assertEquals("1.3.6.1.4.1.14586.100.3.10.0", missing.getNameValuePair(0).getName().toString());
		assertEquals("noSuchObject", missing.getValue(0).toString());
		jmx.invoke(export, "stopSNMPAdaptor", null, null);
	}
}
