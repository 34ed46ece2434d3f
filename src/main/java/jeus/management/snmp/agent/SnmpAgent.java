/*
 * Runs one SNMP agent. The constructor fixes the engine ID and reads the user table; start builds
 * an SnmpServer on the JVM-wide dispatcher, hands it to the single SnmpAgentForRMIImpl (created on
 * the first start, re-attached on later ones), then loads the adaptor classes; stop shuts the
 * server and removes the service MBean. The same object is the server's SecurityInterface,
 * answering user profile, key and engine-time questions from the users map and engineID. sendTrap
 * builds one message per trap destination, pairing addresses and ports by index.
 */
package jeus.management.snmp.agent;

import java.io.IOException;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManager;
import jeus.management.snmp.core.AsnInteger;
import jeus.management.snmp.core.AsnNameValuePair;
import jeus.management.snmp.core.AsnOID;
import jeus.management.snmp.core.Authenticator;
import jeus.management.snmp.core.SecurityInterface;
import jeus.management.snmp.core.SnmpClient;
import jeus.management.snmp.core.SnmpDispatcher;
import jeus.management.snmp.core.SnmpGetSetPdu;
import jeus.management.snmp.core.SnmpMessage;
import jeus.management.snmp.core.SnmpServer;
import jeus.management.snmp.core.SnmpTrapPdu;
import jeus.util.logging.JeusLogger;

/**
 * The server's SNMP agent: the UDP server on the adaptor port, the MIB the adaptors fill, the USM
 * users and the trap destinations.
 * <p>
 * Without security every user name is accepted for SNMPv3 at noAuthNoPriv. With security, only
 * the users of the system property "jeus.snmp.users" are, each given as
 * name:MD5|SHA:authPassword[:privPassword] (comma separated); a user with an authentication
 * password must authenticate, and one with a privacy password must also encrypt (CBC-DES).
 */
public class SnmpAgent implements SecurityInterface {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.management");

	/** The enterprise subtree the adaptors register under. */
	static final String ENTERPRISE_OID = "1.3.6.1.4.1.14586.100";

	/**
	 * Simple class names under jeus.management.snmp.adaptor that start instantiates by reflection;
	 * adding an adaptor means adding its name here.
	 */
	private static final String[] ADAPTORS = { "EntityBeanSnmpSupport", "ExternalWebtDataSourceSnmpSupport",
			"J2EEApplicationSnmpSupport", "J2EEDomainSnmpSupport", "J2EEServerSnmpSupport",
			"JCAConnectionFactorySnmpSupport", "JCAManagedConnectionFactorySnmpSupport", "JCAResourceSnmpSupport",
			"JDBCDataSourceSnmpSupport", "JDBCDriverSnmpSupport", "JDBCResourceSnmpSupport",
			"JMSClientResourceSnmpSupport", "JMSConnectionResourceSnmpSupport", "JMSConsumerResourceSnmpSupport",
			"JMSDurableSubscriberResourceSnmpSupport", "JMSEngineMoSnmpSupport", "JMSProducerResourceSnmpSupport",
			"JMSQueueConnectionFactoryResourceSnmpSupport", "JMSQueueDestinationResourceSnmpSupport",
			"JMSResourceSnmpSupport", "JMSSessionResourceSnmpSupport", "JMSTopicConnectionFactoryResourceSnmpSupport",
			"JMSTopicDestinationResourceSnmpSupport", "JNDIResourceSnmpSupport", "JTAResourceSnmpSupport",
			"JVMSnmpSupport", "JavaMailResourceSnmpSupport", "MessageDrivenBeanSnmpSupport", "PolicyMoSnmpSupport",
			"ResourceAdapterModuleSnmpSupport", "ResourceAdapterSnmpSupport", "SecurityDomainMoSnmpSupport",
			"SecurityMoSnmpSupport", "ServletSnmpSupport", "StatefulSessionBeanSnmpSupport",
			"StatelessSessionBeanSnmpSupport", "SubjectMoSnmpSupport", "ThreadPoolMoSnmpSupport",
			"ThreadPoolSnmpSupport", "URLResourceSnmpSupport", "WebEngineMoSnmpSupport", "WebListenerMoSnmpSupport",
			"WebModuleSnmpSupport", "WebServerInfoSnmpSupport", "WebtConnectionGroupMoSnmpSupport" };

	private final int port;
	private long snmpVersion;
	private int maxPacketSize;
	private boolean securityEnabled;
	/**
	 * Trap destinations, matched to trapDemonPorts by index; the setters replace both with copies,
	 * while the getters return the live vectors.
	 */
	private Vector trapDemonIpAddress = new Vector();
	private Vector trapDemonPorts = new Vector();

	/**
	 * Built once in the constructor; also passed to Authenticator.localizedKey when deriving
	 * privacy keys.
	 */
	private final byte[] engineID;
	/**
	 * Origin of the trap timestamps and of getEngineTime, counted from construction rather than
	 * from start.
	 */
	private final long startTime = System.currentTimeMillis();
	/**
	 * User name to its colon-split entry: [0] name, [1] algorithm, [2] authentication password,
	 * [3] optional privacy password.
	 */
	private final Map<String, String[]> users = new ConcurrentHashMap<String, String[]>();

	private SnmpServer server;
	private SnmpAgentService service;
	/** One MIB per JVM: the adaptors register once, into the first agent's dispatcher. */
	private static SnmpDispatcher dispatcher;
	/**
	 * Shared like dispatcher; whether it is null is how start tells the first agent in the JVM
	 * from later ones.
	 */
	private static SnmpAgentForRMIImpl agentImpl;

	public SnmpAgent(int port, long snmpVersion, int maxPacketSize, boolean securityEnabled) {
		this.port = port;
		this.snmpVersion = snmpVersion;
		// A zero or negative size falls back to 4096 here, but setMaxPacketSize applies any value
		// as given.
		this.maxPacketSize = maxPacketSize > 0 ? maxPacketSize : 4096;
		this.securityEnabled = securityEnabled;
		// RFC 3411 engine ID: enterprise 14586 with the high bit set, format 4 (text), the name
		String name = JMXManager.getManagerName() == null ? "snmp" : JMXManager.getManagerName();
		byte[] text = name.getBytes(StandardCharsets.UTF_8);
		// Five header bytes plus at most 27 bytes of the name; e.g. "snmp" gives a 9-byte ID, and
		// a 40-byte name is cut to 27 bytes, giving 32.
		engineID = new byte[5 + Math.min(text.length, 27)];
		engineID[0] = (byte) 0x80;
		engineID[1] = 0;
		engineID[2] = 0x38;
		engineID[3] = (byte) 0xFA;
		engineID[4] = 4;
		// Copies only as many name bytes as fit after the header.
		System.arraycopy(text, 0, engineID, 5, engineID.length - 5);
		String userList = System.getProperty("jeus.snmp.users");
		if (userList != null) {
			for (String entry : userList.split(",")) {
				String[] parts = entry.trim().split(":");
				// String.split drops trailing empty parts, so "bob:MD5:" yields two parts and is
				// ignored, while "bob:MD5::pk" yields four with an empty authentication password;
				// a repeated name keeps the later entry.
				if (parts.length >= 3) {
					users.put(parts[0], parts);
				}
			}
		}
	}

	/**
	 * Opens the UDP port, builds the MIB from the adaptors and starts answering.
	 */
	public synchronized void start() throws SocketException {
		// Only the first start in the JVM creates the dispatcher; later agents, including a
		// restart of this one, reuse the MIB already in it.
		if (agentImpl == null) {
			dispatcher = new SnmpDispatcher();
		}
		// A new server is made on every start, bound to the shared dispatcher and to this agent as
		// its security source.
		server = new SnmpServer(null, port, maxPacketSize, dispatcher, this);
		server.setMaxVersion(snmpVersion);
		// The first agent creates the impl, which watches the MBean server; later ones only
		// repoint it, so its traps and isWorking follow the newest agent and server.
		if (agentImpl == null) {
			agentImpl = new SnmpAgentForRMIImpl(this, JMXManager.getMbeanServer(), dispatcher, server);
		} else {
			agentImpl.attach(this, server);
		}
		// Runs after agentImpl is set, so SnmpAgentForRMIImpl.getSnmpAgent is already non-null
		// while each adaptor is constructed.
		for (String adaptor : ADAPTORS) {
			try {
				// Throwable is caught so a missing class or a failing constructor skips only that
				// adaptor.
				Class.forName("jeus.management.snmp.adaptor." + adaptor).getDeclaredConstructor().newInstance();
			} catch (Throwable t) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE, "SNMP adaptor " + adaptor + " not loaded", t);
				}
			}
		}
		// Answering starts only once the MIB has been filled.
		server.start();
	}

	/**
	 * Before start both fields are null and nothing happens; dispatcher and agentImpl are kept, so
	 * a later start reuses them.
	 */
	public synchronized void stop() {
		if (server != null) {
			server.stop();
		}
		if (service != null) {
			service.destroyMBean();
			service = null;
		}
	}

	/**
	 * Registers the SnmpAgentService MBean of this agent and returns its name; stop removes it.
	 */
	public ObjectName createMBean(String name, ObjectName parent) throws InstanceAlreadyExistsException {
		// Kept so stop can destroy it; a second call replaces the reference, and stop then
		// destroys only the latest MBean.
		service = (SnmpAgentService) SnmpAgentService.createMBean(name, parent, this);
		return service.getObjectName();
	}

	/**
	 * Sends a trap to every trap destination: an SNMPv1 trap with agent version 1, otherwise an
	 * SNMPv2c trap with sysUpTime.0 and snmpTrapOID.0 before the given bindings.
	 */
	void sendTrap(String trapOID, AsnNameValuePair[] pairs) {
		// Hundredths of a second since construction, the TIMETICKS unit; e.g. 12.345 s of uptime
		// gives 1234.
		long ticks = (System.currentTimeMillis() - startTime) / 10;
		for (int i = 0; i < trapDemonIpAddress.size(); i++) {
			String host = String.valueOf(trapDemonIpAddress.get(i));
			// Ports pair with addresses by position and default to 162 where the port vector is
			// shorter; elements are parsed from their string form, so Integer or String entries
			// both work.
			int trapPort = i < trapDemonPorts.size() ? Integer.parseInt(String.valueOf(trapDemonPorts.get(i))) : 162;
			SnmpMessage msg = new SnmpMessage();
			// Configured versions 0 and 1 both send a v1 trap with message version 0; the
			// enterprise is always ENTERPRISE_OID and trapOID is not placed in the PDU. Higher
			// versions use message version 1.
			if (snmpVersion <= 1) {
				msg.setSnmpVersion(0);
				SnmpTrapPdu pdu = new SnmpTrapPdu();
				pdu.setEnterprise(ENTERPRISE_OID);
				pdu.setGenericTrap(6);
				pdu.setTimeStamp(ticks);
				for (AsnNameValuePair pair : pairs) {
					pdu.addNameValuePair(pair);
				}
				msg.setPdu(pdu);
			} else {
				msg.setSnmpVersion(1);
				SnmpGetSetPdu pdu = new SnmpGetSetPdu();
				pdu.setMsgType((byte) -89);
				// The uptime and trap OID bindings go first, ahead of the caller's pairs.
				pdu.addNameValuePair(new AsnNameValuePair("1.3.6.1.2.1.1.3.0", new AsnInteger(ticks, AsnInteger.TIMETICKS)));
				pdu.addNameValuePair(new AsnNameValuePair("1.3.6.1.6.3.1.1.4.1.0", new AsnOID(trapOID)));
				for (AsnNameValuePair pair : pairs) {
					pdu.addNameValuePair(pair);
				}
				msg.setPdu(pdu);
			}
			// A failed send is logged and the loop goes on to the next destination.
			try {
				new SnmpClient().sendSnmpMessage(host, trapPort, msg);
			} catch (IOException e) {
				logger.log(Level.WARNING, "failed to send the SNMP trap to " + host + ":" + trapPort, e);
			}
		}
	}

	// ------------------------------------------------------------ settings

	public long getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(long snmpVersion) {
		this.snmpVersion = snmpVersion;
		// Before start only the field changes; start applies it to the new server.
		if (server != null) {
			server.setMaxVersion(snmpVersion);
		}
	}

	public boolean isSecurityEnabled() {
		return securityEnabled;
	}

	/**
	 * Read on every user lookup, so a change applies to the next request without a restart.
	 */
	public void setSecurityEnable(boolean securityEnabled) {
		this.securityEnabled = securityEnabled;
	}

	public int getMaxPacketSize() {
		return maxPacketSize;
	}

	public void setMaxPacketSize(int maxPacketSize) {
		this.maxPacketSize = maxPacketSize;
		// Unlike the constructor, no fallback: zero or negative reaches the server as given.
		if (server != null) {
			server.setMaxPacketSize(maxPacketSize);
		}
	}

	public Vector getTrapDemonIpAddress() {
		return trapDemonIpAddress;
	}

	/**
	 * Copies the caller's vector, so later changes to it do not move the agent's destinations.
	 */
	public void setTrapDemonIpAddresses(Vector addresses) {
		this.trapDemonIpAddress = new Vector(addresses);
	}

	public Vector getTrapDemonPorts() {
		return trapDemonPorts;
	}

	public void setTrapDemonPorts(Vector ports) {
		this.trapDemonPorts = new Vector(ports);
	}

	// ------------------------------------------------------------ SecurityInterface

	public int getUserProfile(byte[] userName) {
		// Without security every name is a valid user with no authentication or privacy bits.
		if (!securityEnabled) {
			return VALID_USER;
		}
		String[] user = users.get(new String(userName, StandardCharsets.UTF_8));
		if (user == null) {
			// Zero, with no VALID_USER bit, marks an unknown user.
			return 0;
		}
		int profile = VALID_USER;
		// E.g. "admin:SHA:pw" gives VALID_USER|AUTH_REQUIRED, and "admin:SHA:pw:pk" adds
		// ENCRYPT_REQUIRED.
		if (user[2].length() > 0) {
			profile |= AUTH_REQUIRED;
		}
		if (user.length > 3 && user[3].length() > 0) {
			profile |= ENCRYPT_REQUIRED;
		}
		return profile;
	}

	public byte[] getAuthenticationPassword(byte[] userName) {
		String[] user = securityEnabled ? users.get(new String(userName, StandardCharsets.UTF_8)) : null;
		// Null when security is off, the user is unknown, or the authentication password is empty;
		// the password is returned as raw UTF-8 bytes, unlike the privacy key.
		return user == null || user[2].length() == 0 ? null : user[2].getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The user's privacy key, localized to this engine.
	 */
	public byte[] getEncryptionPassword(byte[] userName) {
		String[] user = securityEnabled ? users.get(new String(userName, StandardCharsets.UTF_8)) : null;
		if (user == null || user.length < 4 || user[3].length() == 0) {
			return null;
		}
		// Localized with this engine's ID and the user's algorithm as getAuthenticationAlgorithm
		// reports it.
		return Authenticator.localizedKey(user[3].getBytes(StandardCharsets.UTF_8), engineID,
				getAuthenticationAlgorithm(userName));
	}

	public int getAuthenticationAlgorithm(byte[] userName) {
		// Looks the user up even with security off; an unknown user or any algorithm text other
		// than SHA, ignoring case, gives MD5.
		String[] user = users.get(new String(userName, StandardCharsets.UTF_8));
		return user != null && "SHA".equalsIgnoreCase(user[1]) ? SHA : MD5;
	}

	public byte[] getEngineID() {
		return engineID;
	}

	public long getEngineBoots() {
		// Constant however many times the agent starts; only the engine time advances.
		return 1;
	}

	public long getEngineTime() {
		// Whole seconds since this object was built, not since start.
		return (System.currentTimeMillis() - startTime) / 1000;
	}

	public int getStats(String statName) {
		// Zero before start; the server's count is narrowed to int.
		return server == null ? 0 : (int) server.getReportCount(statName);
	}
}
