package jeus.servlet.connection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.unified.AJP13UnifiedConnector;
import jeus.servlet.connection.unified.HTTPUnifiedConnector;
import jeus.servlet.connection.unified.TCPUnifiedConnector;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.descriptor.WebContainerDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.util.message.JeusMessageBundles;

/**
 * Makes the web listeners of the web engine from their descriptors. HTTP, AJP13 and TCP listeners
 * share the server's unified listener ports; WebtoB and Tmax connectors open their own
 * connections.
 */
public final class ConnectorFactory {

	private ConnectorFactory() {
	}

	/**
	 * @return the listeners by listener id; the map takes listeners added later
	 */
	public static Map<String, Connector> getConnectors(WebContainerManager webContainerManager,
			WebContainerDescriptor webContainerDescriptor) throws ContainerException {
		Map<String, Connector> connectors = new ConcurrentHashMap<String, Connector>();
		for (ConnectionDescriptor connectionDescriptor : webContainerDescriptor.getConnectionDescriptor().values()) {
			connectors.put(connectionDescriptor.getListenerId(), createConnector(webContainerManager, connectionDescriptor));
		}
		return connectors;
	}

	private static Connector createConnector(WebContainerManager webContainerManager, ConnectionDescriptor desc)
			throws ContainerException {
		String listenerType = desc.getListenerType();
		if ("HttpListener".equals(listenerType)) {
			return new HTTPUnifiedConnector(webContainerManager, desc);
		} else if ("Ajp13Listener".equals(listenerType)) {
			return new AJP13UnifiedConnector(webContainerManager, desc);
		} else if ("TCPListener".equals(listenerType)) {
			return new TCPUnifiedConnector(webContainerManager, desc);
		} else if ("WebtobConnector".equals(listenerType)) {
			return new WebtoBConnector(webContainerManager, desc);
		} else if ("TmaxConnector".equals(listenerType)) {
			return new TmaxConnector(webContainerManager, desc);
		}

		throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4105, listenerType, desc.getListenerId()));
	}

	/**
	 * Prepares a listener, makes its thread pools known to the container monitor and registers
	 * its management beans. The listener is started separately.
	 */
	public static void initConnector(WebContainerManager webContainerManager, Connector connector) throws ContainerException {
		connector.init();
		webContainerManager.addThreadPoolManager(connector.getListenerId(), connector.getThreadPoolManager());
		connector.registerMBean();
	}
}
