/*
 * Starts one admin server for all tests and checks it through a JMX connection. Before the start,
 * the domain configuration is edited to add a connection-pool data source and bind it to the
 * server. Two tests read the J2EEServer and J2EEDomain MBeans through proxies. The third test
 * starts the SNMP agent through the JMX export service on a free UDP port, then compares GETNEXT
 * answers and walks with MBean attributes. The static fields are set in start and released in
 * stop, so every test depends on start having succeeded.
 */
package jeus.management.j2ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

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
import jeus.util.properties.JeusTMProperties;
import jeus.xml.binding.jeusDD.JmxManagerType;
import jeus.xml.binding.jeusDD.SnmpAdaptorType;

/**
 * The admin server of the sample domain, reached over its jeusmp connector,
 * shows its J2EEServer and J2EEDomain MBeans, and its JMX export service starts the SNMP agent,
 * which answers for the server's JVM, and a walk of the server, JDBC and JTA groups.
 */
public class ServerManagementTest {
	private static TestDomain domain;
	private static ServerProcess das;
	private static MBeanServerConnection jmx;

	@BeforeClass
	public static void start() throws Exception {
		domain = new TestDomain();
		// The first edit lists the data source under the server, after its web-engine element, and
		// the second declares it under resources, after the servers element; each edit matches a
		// closing tag, so that tag must be present in the configuration.
		domain.edit("</web-engine>", "</web-engine>\n            <data-sources><data-source>snmpds</data-source></data-sources>");
		domain.edit("</servers>", "</servers>\n    <resources><data-source><database><data-source-id>snmpds</data-source-id>"
				+ "<export-name>jdbc/snmp</export-name><data-source-class-name>org.postgresql.ds.PGConnectionPoolDataSource"
				+ "</data-source-class-name><data-source-type>ConnectionPoolDataSource</data-source-type><server-name>localhost"
				+ "</server-name><port-number>5432</port-number><database-name>jeus</database-name><user>jeus</user>"
				+ "<password>jeus</password></database></data-source></resources>");
		// The edits come before the start, so the server starts with the data source already
		// configured.
		das = domain.startAdminServer();
		jmx = das.jmx();
	}

	@AfterClass
	public static void stop() throws Exception {
		// A clean shutdown is tried first; a non-zero result from down or an exception falls back
		// to kill. The domain is deleted in any case, and if start failed before das was set,
		// deleting it is the only cleanup.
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
		// The server MBean lists its JVMs as object-name strings, so the JVM's ObjectName is
		// compared in its toString form.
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

	/**
	 * Sends a single GETNEXT with wire version 1 (SNMPv2c) and request id 3 to the agent on the
	 * loopback address; the reply is read back from the same message after sending.
	 */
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

	/** GETNEXT from the group's OID until the reply leaves the group: OID to value. */
	private static Map<String, String> walk(int port, String group) throws IOException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		// Each reply's OID becomes the next request, so the loop follows the agent's order; a
		// non-zero error status fails the test instead of ending the walk.
		for (String oid = group;;) {
			SnmpGetSetPdu reply = getNext(port, oid);
			assertEquals(0, reply.getErrorStatus());
			oid = reply.getNameValuePair(0).getName().toString();
			// The dot in the prefix keeps a sibling such as 1.3.6.1.4.1.14586.100.30 from counting
			// as part of the walk of 1.3.6.1.4.1.14586.100.3.
			if (!oid.startsWith(group + "."))
				return values;
			values.put(oid, reply.getValue(0).toString());
		}
	}

	@Test
	public void exportServiceStartsTheSnmpAgent() throws Exception {
		int port;
		// Binding port 0 picks a free UDP port, which is released when the probe closes so the
		// agent can bind it.
		try (DatagramSocket probe = new DatagramSocket(0)) {
			port = probe.getLocalPort();
		}
		SnmpAdaptorType snmp = new SnmpAdaptorType();
		snmp.setSnmpAdaptorPort(port);
		snmp.setSnmpVersion(2);
		JmxManagerType manager = new JmxManagerType();
		manager.setSnmpAdaptor(snmp);
		// The first MBean matching the JMXExportService pattern is used; the signature names
		// JmxManagerType so the operation receives the settings holding the port and version 2.
		ObjectName export = jmx.queryNames(new ObjectName("JEUS:jeusType=JMXExportService,*"), null).iterator().next();
		ObjectName service = (ObjectName) jmx.invoke(export, "startSNMPAdaptor", new Object[] { manager },
				new String[] { JmxManagerType.class.getName() });
		assertNotNull(service);
		// The returned name is the SNMP service MBean, which reports its version as a long.
		assertEquals(2L, jmx.getAttribute(service, "SnmpVersion"));

		SnmpGetSetPdu reply = getNext(port, "1.3.6.1.4.1.14586.100.4.2"); // the JVM group's javaVersion
		assertEquals(0, reply.getErrorStatus());
		// A GETNEXT from the column OID returns its first instance, with suffix .0.
		assertEquals("1.3.6.1.4.1.14586.100.4.2.0", reply.getNameValuePair(0).getName().toString());
		assertEquals(jmx.getAttribute(JMXUtility.queryJVM(jmx, "adminServer"), "javaVersion"), reply.getValue(0).toString());

		// a walk of the server group passes over the attributes this server's MBean lacks (3.10, ...)
		Map<String, String> server = walk(port, "1.3.6.1.4.1.14586.100.3");
		assertTrue(server.keySet().toString(), server.containsKey("1.3.6.1.4.1.14586.100.3.9.0"));
		assertTrue(server.toString(), !server.containsValue("noSuchObject"));
		// the JDBC groups answer from the server's JDBCResource and JDBCDataSource MBeans
		ObjectName resource = jmx.queryNames(new ObjectName("JEUS:j2eeType=JDBCResource,J2EEServer=" + das.name + ",*"), null).iterator().next();
		// The pool for snmpds is created before the JDBC walks, so the data-source group has a
		// pool to report on.
		jmx.invoke(resource, "createConnectionPool", new Object[] { "snmpds" }, new String[] { String.class.getName() });
		assertEquals(resource.toString(), walk(port, "1.3.6.1.4.1.14586.100.25").get("1.3.6.1.4.1.14586.100.25.1.0"));
		Map<String, String> dataSource = walk(port, "1.3.6.1.4.1.14586.100.26");
		assertTrue(dataSource.get("1.3.6.1.4.1.14586.100.26.1.0").contains("j2eeType=JDBCDataSource,"));
		assertEquals("2", dataSource.get("1.3.6.1.4.1.14586.100.26.125.0")); // poolSize-current: the pool's minimum
		// the JTA group answers from the transaction manager's JTAResource MBean: its settings and statistics
		Map<String, String> jta = walk(port, "1.3.6.1.4.1.14586.100.30");
		// Entry 3 of the JTA group is compared, as a string, with the transaction manager's
		// activeTO setting.
		assertEquals(jta.toString(), String.valueOf(JeusTMProperties.activeTO), jta.get("1.3.6.1.4.1.14586.100.30.3.0"));
		assertNotNull(jta.toString(), jta.get("1.3.6.1.4.1.14586.100.30.111.0")); // committedCount-count
		jmx.invoke(export, "stopSNMPAdaptor", null, null);
	}
}
