package jeus.management;

import java.lang.management.ManagementFactory;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.loading.MLet;
import javax.management.remote.JMXConnectorServer;

import jeus.descriptor.jeusserver.JMXManagerDescriptor;
import jeus.management.remote.JeusMPUtility;
import jeus.management.snmp.agent.SnmpAgent;
import jeus.server.JeusServerException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.properties.JeusJMXPropertyValues;

/**
 * Owns the server's MBean server and what exports it: the JMXMP connector on the unified
 * transport port (at path JeusMBeanServer) and the SNMP agent. init must run before any managed
 * object registers itself.
 */
public class JMXManager {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.management");

	private static volatile MBeanServer mbeanServer;
	private static String managerName;
	private static JMXManagerDescriptor descriptor;
	private static JMXConnectorServer connectorServer;
	private static SnmpAgent snmpAgent;
	private static ObjectName snmpServiceName;

	/**
	 * Starts the MBean server of this server (the platform MBean server, so the JVM's own MBeans
	 * are reachable through the same connector) and loads the MLet URLs of the descriptor.
	 * managerName becomes the JMXManager key of every MBean this server registers.
	 */
	public static synchronized void init(JMXManagerDescriptor desc, String name) throws JMXManagerException {
		if (mbeanServer != null) {
			return;
		}
		try {
			descriptor = desc;
			managerName = name;
			MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
			JeusJMXPropertyValues.mBeanServer = mbs;
			mbeanServer = mbs;
			if (desc != null) {
				registerMLets(mbs, desc.getMletUrls());
			}
			if (logger.isLoggable(JeusMessage_JMX.JMX_46_LEVEL)) {
				logger.log(JeusMessage_JMX.JMX_46_LEVEL, JeusMessage_JMX.JMX_46);
			}
		} catch (Throwable t) {
			logger.log(JeusMessage_JMX.JMX_47_LEVEL, JeusMessage_JMX.JMX_47, t);
			throw new JMXManagerException(JeusMessage_JMX.JMX_47, t);
		}
	}

	private static void registerMLets(MBeanServer mbs, List<String> urls) {
		if (urls == null || urls.isEmpty()) {
			return;
		}
		MLet mlet;
		try {
			mlet = new MLet();
			mbs.registerMBean(mlet, new ObjectName(JMXConstants.DOMAIN_NAME + ":type=MLet,JMXManager=" + managerName));
		} catch (Exception e) {
			logger.log(JeusMessage_JMX.JMX_60_LEVEL, JeusMessage_JMX.JMX_60, e);
			return;
		}
		for (String url : urls) {
			try {
				mlet.getMBeansFromURL(url);
			} catch (Exception e) {
				logger.log(JeusMessage_JMX.JMX_49_LEVEL, JeusMessage_JMX.JMX_49, url, e);
			}
		}
	}

	public static boolean isReady() {
		return mbeanServer != null;
	}

	public static MBeanServer getMbeanServer() {
		return mbeanServer;
	}

	public static String getManagerName() {
		return managerName;
	}

	/**
	 * Starts the JMXMP connector on the server's base listener.
	 */
	public static synchronized void exportJMXManager() throws JMXManagerException {
		if (mbeanServer == null) {
			throw new JMXManagerException(JeusMessage_JMX.JMX_13);
		}
		if (connectorServer != null) {
			return;
		}
		try {
			connectorServer = JeusMPUtility.exportJeusMPConnector(null, "/" + JMXConstants.JEUS7_MBEAN_SERVER_VIRTUALID);
		} catch (Exception e) {
			throw new JMXManagerException(e.getMessage(), e);
		}
	}

	public static synchronized void unexportJMXManager() throws JMXManagerException {
		if (connectorServer == null) {
			return;
		}
		try {
			connectorServer.stop();
		} catch (Exception e) {
			throw new JMXManagerException(e.getMessage(), e);
		} finally {
			connectorServer = null;
		}
	}

	/**
	 * Starts the SNMP agent when the descriptor names an adaptor port of 1 or more, and registers
	 * its SnmpAgentService MBean under parent. Returns that MBean's name, or null when no agent
	 * was started.
	 */
	public static synchronized ObjectName exportSNMPAdaptor(JMXManagerDescriptor desc, String name, ObjectName parent) {
		if (snmpAgent != null) {
			return snmpServiceName;
		}
		if (desc == null || desc.getSnmpAdaptorPort() < 1) {
			return null;
		}
		SnmpAgent agent = new SnmpAgent(desc.getSnmpAdaptorPort(), desc.getSnmpVersion(),
				desc.getSnmpMaxPacketSize(), desc.isSnmpSecurity());
		try {
			agent.start();
			snmpServiceName = agent.createMBean(name, parent);
			snmpAgent = agent;
			return snmpServiceName;
		} catch (Exception e) {
			agent.stop();
			throw new IllegalStateException("failed to start the SNMP agent on port " + desc.getSnmpAdaptorPort(), e);
		}
	}

	public static synchronized void unexportSNMPAdaptor() {
		if (snmpAgent != null) {
			snmpAgent.stop();
			snmpAgent = null;
			snmpServiceName = null;
		}
	}

	/**
	 * Stops the exports. The MBean server itself stays, as it is the JVM's platform server.
	 */
	public static synchronized void stop() throws JeusServerException {
		try {
			unexportSNMPAdaptor();
			unexportJMXManager();
		} catch (Exception e) {
			logger.log(JeusMessage_JMX.JMX_48_LEVEL, JeusMessage_JMX.JMX_48, e);
			throw new JeusServerException(JeusMessage_JMX.JMX_48, e);
		} finally {
			mbeanServer = null;
			JeusJMXPropertyValues.mBeanServer = null;
		}
	}
}
