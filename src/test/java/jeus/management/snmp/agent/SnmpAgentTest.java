/*
 * Starts a JMX manager in this JVM holding one J2EEServer MBean and one JVM MBean, and exports the
 * SNMP agent for them on a free loopback UDP port at version 2. Raw SNMP requests are then sent to
 * the agent. Tests cover GET, GETNEXT, GETBULK, SET, the service MBean's attributes, version-3
 * authentication, a restart on a new port, traps, and setting two instances of one column. The
 * static port and service are shared; the test that changes version and security restores them,
 * and the restart test replaces both, since later requests go through them.
 */
package jeus.management.snmp.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jeus.descriptor.jeusserver.JMXManagerDescriptor;
import jeus.management.JMXManager;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.JVM;
import jeus.management.snmp.core.AsnFactory;
import jeus.management.snmp.core.AsnNameValuePair;
import jeus.management.snmp.core.AsnOctets;
import jeus.management.snmp.core.AsnSequence;
import jeus.management.snmp.core.SecurityInterface;
import jeus.management.snmp.core.SnmpClient;
import jeus.management.snmp.core.SnmpGetSetPdu;
import jeus.management.snmp.core.SnmpMessage;

/**
 * The SNMP agent the JMX manager exports serves the adaptors' OIDs from the MBeans on a
 * loopback UDP port, sends their notifications as traps, and is configured through its
 * SnmpAgentService MBean.
 */
public class SnmpAgentTest {
	/**
	 * Column OID of the JVM group's java version; an instance adds a suffix, .0 for the first JVM.
	 */
	private static final String JAVA_VERSION = "1.3.6.1.4.1.14586.100.4.2";
	private static int port;
	private static ObjectName server;
	private static ObjectName service;
	private static J2EEManagedObjectSupport jvm;

	@BeforeClass
	public static void startAgent() throws Exception {
		// Names user manager with SHA and password managerpass, the credentials the version-3 test
		// authenticates with.
		System.setProperty("jeus.snmp.users", "manager:SHA:managerpass");
		JMXManager.init(null, "snmpTest");
		// The server MBean is created first because the JVM MBean and the SNMP service are both
		// created under its ObjectName.
		server = new ServerMo().createMBean("snmpTest", "J2EEServer", null, null, null).getObjectName();
		jvm = (J2EEManagedObjectSupport) JVM.createMBean("snmpTest", server, null);
		// Binding port 0 picks a free UDP port, which is released before the agent binds it.
		try (DatagramSocket probe = new DatagramSocket(0)) {
			port = probe.getLocalPort();
		}
		JMXManagerDescriptor desc = new JMXManagerDescriptor();
		desc.setSnmpAdaptorPort(port);
		desc.setSnmpVersion(2);
		service = JMXManager.exportSNMPAdaptor(desc, "snmpTest", server);
	}

	@AfterClass
	public static void stopAgent() {
		// Unexporting also unregisters the service MBean, as the restart test asserts.
		JMXManager.unexportSNMPAdaptor();
	}

	/** The server MBean the agent's service hangs under. */
	public static class ServerMo extends J2EEManagedObjectSupport implements J2EEManagedObjectMBean {
		protected String initPermissionName() {
			return initDefaultPermission();
		}
	}

	/**
	 * Sends a one-variable request of the given wire version and PDU type, with request id 7, to
	 * the current port; the reply is read back from the same message.
	 */
	private static SnmpGetSetPdu request(long version, byte type, String oid) throws Exception {
		SnmpMessage msg = new SnmpMessage();
		msg.setSnmpVersion(version);
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();
		pdu.setMsgType(type);
		pdu.setReqId(7);
		pdu.addNameValuePair(oid);
		msg.setPdu(pdu);
		new SnmpClient().sendSnmpMessage("127.0.0.1", port, msg);
		return (SnmpGetSetPdu) msg.getPdu();
	}

	@Test
	public void getAndGetNextReadTheMBeanAttribute() throws Exception {
		// A GET (type -96) of instance .0 with wire version 1 returns the java.version of this
		// JVM, because the JVM MBean lives in this process.
		SnmpGetSetPdu get = request(1, (byte) -96, JAVA_VERSION + ".0");
		assertEquals(0, get.getErrorStatus());
		assertEquals(System.getProperty("java.version"), get.getValue(0).toString());

		// A GETNEXT (type -95) from the bare column OID, here with wire version 0, steps to
		// instance .0.
		SnmpGetSetPdu next = request(0, (byte) -95, JAVA_VERSION);
		assertEquals(JAVA_VERSION + ".0", next.getNameValuePair(0).getName().toString());
		assertEquals(System.getProperty("java.version"), next.getValue(0).toString());
	}

	@Test
	public void getNextPastTheLastOidEndsTheWalk() throws Exception {
		// Asking for the OID after one that lies past every registered OID returns the requested
		// name unchanged.
		SnmpGetSetPdu next = request(1, (byte) -95, "1.3.6.1.4.1.14586.999");
		assertEquals("1.3.6.1.4.1.14586.999", next.getNameValuePair(0).getName().toString());
		assertEquals(-126, next.getValue(0).getType()); // endOfMibView
	}

	@Test
	public void getBulkWalksOnThroughTheGroup() throws Exception {
		SnmpMessage msg = new SnmpMessage();
		msg.setSnmpVersion(1);
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();
		// GETBULK (type -91) with no non-repeaters repeats the single variable. Max repetitions of
		// jvms + 1 returns every instance of column 1, from .0 to .(jvms-1), and then the first
		// instance of column 2. With one JVM MBean, that is 1.3.6.1.4.1.14586.100.4.1.0 followed
		// by JAVA_VERSION.0.
		pdu.setMsgType((byte) -91);
		pdu.setReqId(8);
		pdu.setNonRepeaters(0);
		// every JVM MBean of this MBean server is an instance of the group's OIDs
		int jvms = JMXManager.getMbeanServer().queryNames(new ObjectName("JEUS:j2eeType=JVM,*"), null).size();
		pdu.setMaxRepetitions(jvms + 1);
		pdu.addNameValuePair("1.3.6.1.4.1.14586.100.4");
		msg.setPdu(pdu);
		new SnmpClient().sendSnmpMessage("127.0.0.1", port, msg);
		SnmpGetSetPdu reply = (SnmpGetSetPdu) msg.getPdu();
		assertEquals(jvms + 1, reply.getValueSize());
		assertEquals("1.3.6.1.4.1.14586.100.4.1.0", reply.getNameValuePair(0).getName().toString());
		assertEquals("1.3.6.1.4.1.14586.100.4.1." + (jvms - 1), reply.getNameValuePair(jvms - 1).getName().toString());
		assertEquals(JAVA_VERSION + ".0", reply.getNameValuePair(jvms).getName().toString());
		assertEquals(System.getProperty("java.version"), reply.getValue(jvms).toString());
	}

	@Test
	public void unknownInstanceIsAnError() throws Exception {
		// With wire version 0 (SNMPv1), a missing instance is reported as error status 2.
		SnmpGetSetPdu v1 = request(0, (byte) -96, JAVA_VERSION + ".99");
		assertEquals(2, v1.getErrorStatus()); // noSuchName
	}

	@Test
	public void setOfAnUnknownNameIsNoSuchName() throws Exception {
		// A SET (type -93) of an unregistered name gives error status 2, and error index 1 points
		// at the first variable, since the index counts from 1.
		SnmpGetSetPdu v1 = request(0, (byte) -93, "1.3.6.1.4.1.14586.999.1.0");
		assertEquals(2, v1.getErrorStatus()); // noSuchName
		assertEquals(1, v1.getErrorIndex());
	}

	@Test
	public void serviceMBeanChangesTheAgent() throws Exception {
		assertNotNull(service);
		MBeanServer mbs = JMXManager.getMbeanServer();
		// SnmpVersion is a long attribute and MaxPacketSize an int, which is why the setters
		// elsewhere pass 3L and 1024.
		assertEquals(2L, mbs.getAttribute(service, "SnmpVersion"));
		mbs.setAttribute(service, new Attribute("MaxPacketSize", 1024));
		assertEquals(1024, mbs.getAttribute(service, "MaxPacketSize"));
	}

	/**
	 * Builds an authenticated version-3 GET of JAVA_VERSION.0 with an SHA digest and request id 9,
	 * and returns the whole message so the caller can check whether a report came back.
	 */
	private static SnmpMessage v3Get(String user, String password) throws Exception {
		SnmpMessage msg = new SnmpMessage();
		msg.setSnmpVersion(3);
		msg.setUserName(user.getBytes());
		msg.setAuthMode(true);
		msg.setAuthAlgorithm(SecurityInterface.SHA);
		msg.setAuthPassword(password.getBytes());
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();
		pdu.setMsgType((byte) -96);
		pdu.setReqId(9);
		pdu.addNameValuePair(JAVA_VERSION + ".0");
		msg.setPdu(pdu);
		new SnmpClient().sendSnmpMessage("127.0.0.1", port, msg);
		return msg;
	}

	@Test
	public void version3AuthenticatesItsUsers() throws Exception {
		MBeanServer mbs = JMXManager.getMbeanServer();
		// Version and security are switched on the running agent through its service MBean; the
		// finally block restores version 2 with security off, which the other tests'
		// unauthenticated requests need.
		mbs.setAttribute(service, new Attribute("SnmpVersion", 3L));
		mbs.setAttribute(service, new Attribute("SecurityEnable", true));
		try {
			SnmpMessage ok = v3Get("manager", "managerpass");
			assertEquals(System.getProperty("java.version"), ((SnmpGetSetPdu) ok.getPdu()).getValue(0).toString());

			SnmpMessage wrong = v3Get("manager", "notthepass");
			// A wrong password gets no value, only a report naming the usmStatsWrongDigests
			// counter instance.
			assertEquals(-88, wrong.getPdu().getMsgType()); // a report, no value
			assertEquals(SecurityInterface.usmStatsWrongDigests + ".0",
					((SnmpGetSetPdu) wrong.getPdu()).getNameValuePair(0).getName().toString());
		} finally {
			mbs.setAttribute(service, new Attribute("SecurityEnable", false));
			mbs.setAttribute(service, new Attribute("SnmpVersion", 2L));
		}
	}

	@Test
	public void restartedAgentServesItsNewPort() throws Exception {
		// The old agent must be gone, service MBean included, before a new free port is stored in
		// the static port. Later calls to request therefore reach the new agent, and service names
		// its new MBean.
		JMXManager.unexportSNMPAdaptor();
		assertEquals(false, JMXManager.getMbeanServer().isRegistered(service));
		int oldPort = port;
		try (DatagramSocket probe = new DatagramSocket(0)) {
			port = probe.getLocalPort();
		}
		JMXManagerDescriptor desc = new JMXManagerDescriptor();
		desc.setSnmpAdaptorPort(port);
		desc.setSnmpVersion(2);
		service = JMXManager.exportSNMPAdaptor(desc, "snmpTest", server);
		assertEquals(System.getProperty("java.version"), request(1, (byte) -96, JAVA_VERSION + ".0").getValue(0).toString());
		assertEquals(2L, JMXManager.getMbeanServer().getAttribute(service, "SnmpVersion"));
		assertTrue(oldPort != port);
	}

	@Test
	public void trapGoesToEveryDestination() throws Exception {
		try (DatagramSocket receiver = new DatagramSocket(0)) {
			// The 5-second timeout makes receive throw SocketTimeoutException instead of hanging
			// when no trap arrives.
			receiver.setSoTimeout(5000);
			MBeanServer mbs = JMXManager.getMbeanServer();
			// Trap destinations are parallel vectors of addresses and ports; here there is one
			// pair, the local receiver.
			mbs.setAttribute(service, new Attribute("TrapDemonIpAddresses", new Vector<String>(Arrays.asList("127.0.0.1"))));
			mbs.setAttribute(service, new Attribute("TrapDemonPorts", new Vector<Integer>(Arrays.asList(receiver.getLocalPort()))));
			// a notification of an MBean the agent serves is a trap
			jvm.sendNotification("jeus.test.down", "down", null);
			DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
			receiver.receive(packet);
			SnmpMessage trap = new SnmpMessage((AsnSequence) AsnFactory.extractAsnObject(
					new java.io.ByteArrayInputStream(packet.getData(), 0, packet.getLength())), null);
			// Wire version 1 means the trap is sent as SNMPv2c.
			assertEquals(1, trap.getSnmpVersion());
			SnmpGetSetPdu pdu = (SnmpGetSetPdu) trap.getPdu();
			// The standard trap-OID variable (1.3.6.1.6.3.1.1.4.1.0) names
			// 1.3.6.1.4.1.14586.100.4.0 as the trap. The notification's type and message follow at
			// .0.1 and .0.2.
			assertEquals("1.3.6.1.4.1.14586.100.4.0", pdu.getValue("1.3.6.1.6.3.1.1.4.1.0").toString());
			assertEquals(jvm.getObjectName().toString(), pdu.getValue(2).toString()); // objectName.n
			assertEquals("jeus.test.down", pdu.getValue("1.3.6.1.4.1.14586.100.4.0.1").toString());
			assertEquals("down", pdu.getValue("1.3.6.1.4.1.14586.100.4.0.2").toString());
		}
	}

	public interface LabelMBean {
		String getLabel();

		void setLabel(String label);
	}

	public static class Label implements LabelMBean {
		private String label = "";

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}

	@Test
	public void setOfTwoInstancesOfOneColumnSetsBoth() throws Exception {
		String oid = "1.3.6.1.4.1.14586.998.1.1";
		MBeanServer mbs = JMXManager.getMbeanServer();
		ObjectName first = new ObjectName("test:type=Label,name=first");
		ObjectName second = new ObjectName("test:type=Label,name=second");
		mbs.registerMBean(new Label(), first);
		mbs.registerMBean(new Label(), second);
		SnmpAgentForRMI agent = SnmpAgentForRMIImpl.getSnmpAgent();
		// Column instance .0 is bound to attribute label of the MBeans listed under the LabelMBean
		// key. The test expects .0 to reach first and .1 to reach second, the order in which
		// putObjectName was called.
		agent.putOID(oid + ".0", "LabelMBean", "label");
		agent.putObjectName("LabelMBean", first);
		agent.putObjectName("LabelMBean", second);
		agent.addEventListener("LabelMBean", oid);
		try {
			SnmpMessage msg = new SnmpMessage();
			msg.setSnmpVersion(1);
			SnmpGetSetPdu pdu = new SnmpGetSetPdu();
			pdu.setMsgType((byte) -93);
			pdu.setReqId(10);
			pdu.addNameValuePair(new AsnNameValuePair(oid + ".0", new AsnOctets("one")));
			pdu.addNameValuePair(new AsnNameValuePair(oid + ".1", new AsnOctets("two")));
			msg.setPdu(pdu);
			new SnmpClient().sendSnmpMessage("127.0.0.1", port, msg);
			assertEquals(0, ((SnmpGetSetPdu) msg.getPdu()).getErrorStatus());
			assertEquals("one", mbs.getAttribute(first, "Label"));
			assertEquals("two", mbs.getAttribute(second, "Label"));
		} finally {
			agent.removeObjectName("LabelMBean", first);
			agent.removeObjectName("LabelMBean", second);
			mbs.unregisterMBean(first);
			mbs.unregisterMBean(second);
		}
	}
}
