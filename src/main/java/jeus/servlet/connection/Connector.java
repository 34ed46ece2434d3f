package jeus.servlet.connection;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import jeus.management.j2ee.J2EEManagedObject;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.management.ThreadPoolMoInternal;
import jeus.servlet.management.WebEngineMoInternal;
import jeus.servlet.management.WebListenerMoInternal;
import jeus.util.LeftTime;
import jeus.util.logging.JeusLogger;

/**
 * A web listener of the web engine: it takes connections (or opens them, for connectors to a web
 * server) and hands them to its thread pools. Listeners are ordered by their id.
 */
public abstract class Connector implements Runnable, Comparable<Connector> {
	protected static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.connection");

	protected final WebContainerManager webContainerMngr;
	protected final String listenerId;
	protected final String listenerType;
	protected ConnectionDescriptor connDesc;

	private WebListenerMoInternal mbean;
	private final List<J2EEManagedObject> poolManagerMBeans = new ArrayList<J2EEManagedObject>();

	protected Connector(WebContainerManager webContainerMngr, ConnectionDescriptor desc) throws ContainerException {
		this.webContainerMngr = webContainerMngr;
		this.listenerId = desc.getListenerId();
		this.listenerType = desc.getListenerType();
		initParameters(desc);
	}

	/**
	 * Takes the settings of the listener. Subclasses resolve what they need from it.
	 */
	protected void initParameters(ConnectionDescriptor desc) throws ContainerException {
		this.connDesc = desc;
	}

	/**
	 * Prepares the listener before it is started: thread pools, security settings.
	 */
	public abstract void init() throws ContainerException;

	/**
	 * Starts taking requests.
	 */
	public abstract void startConnector() throws ContainerException;

	/**
	 * Stops taking requests; requests being served go on.
	 */
	public abstract void destroy();

	/**
	 * Waits until the requests being served are done, at most the time left, or without limit.
	 */
	public abstract void waitUntilWorkersDone(LeftTime shutdownLeftTime);

	public abstract ThreadPoolManager[] getThreadPoolManager();

	public int getPort() {
		return connDesc.getPort();
	}

	public boolean isSecure() {
		return connDesc.isSecure();
	}

	public String getProtocol() {
		return listenerType;
	}

	public String getListenerId() {
		return listenerId;
	}

	public String getListenerType() {
		return listenerType;
	}

	public ConnectionDescriptor getConnectionDescriptor() {
		return connDesc;
	}

	public WebListenerMoInternal getMBean() {
		return mbean;
	}

	/**
	 * Registers the management bean of this listener under the web engine's, and those of its
	 * thread pools under it.
	 */
	public void registerMBean() {
		WebEngineMoInternal webEngineMo = webContainerMngr.getWebEngineMBeanInstance();
		if (webEngineMo == null || mbean != null) {
			return;
		}

		try {
			mbean = (WebListenerMoInternal) WebListenerMoInternal.createMBean(listenerId, webEngineMo.getObjectName(), this, listenerType);
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer4._4106_LEVEL)) {
				logger.log(JeusMessage_WebContainer4._4106_LEVEL, JeusMessage_WebContainer4._4106, listenerId, e);
			}
			return;
		}

		registerPoolManagerMBean();
	}

	/**
	 * Registers the management beans of the current thread pools, replacing those of earlier
	 * ones. Without a listener bean there is nothing to register them under yet.
	 */
	protected void registerPoolManagerMBean() {
		unregisterPoolManagerMBean();
		if (mbean == null) {
			return;
		}

		ObjectName parent = mbean.getObjectName();
		ThreadPoolManager[] poolManagers = getThreadPoolManager();
		if (poolManagers == null) {
			return;
		}

		for (ThreadPoolManager poolManager : poolManagers) {
			try {
				poolManagerMBeans.add(ThreadPoolMoInternal.createMBean(poolManager.getThreadPoolId(), parent, poolManager));
			} catch (Exception e) {
				if (logger.isLoggable(JeusMessage_WebContainer4._4106_LEVEL)) {
					logger.log(JeusMessage_WebContainer4._4106_LEVEL, JeusMessage_WebContainer4._4106, poolManager.getThreadPoolId(), e);
				}
			}
		}
	}

	private void unregisterPoolManagerMBean() {
		for (J2EEManagedObject poolManagerMBean : poolManagerMBeans) {
			try {
				poolManagerMBean.destroyMBean();
			} catch (Exception ignored) {
				// already gone
			}
		}
		poolManagerMBeans.clear();
	}

	public void unregisterMBean() {
		unregisterPoolManagerMBean();
		if (mbean != null) {
			try {
				mbean.destroyMBean();
			} catch (Exception ignored) {
				// already gone
			}
			mbean = null;
		}
	}

	public int compareTo(Connector other) {
		return listenerId.compareTo(other.listenerId);
	}

	@Override
	public String toString() {
		return listenerType + "[" + listenerId + "]";
	}
}
