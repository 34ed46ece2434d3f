/*
 * Keeps one watch on the node's manager. startService cancels any earlier watch, then schedules a
 * check on the shared ScheduledExecutor that first runs after one CHECK_TIMEOUT and then every
 * CHECK_TIMEOUT. When the given HealthChecker reports the manager dead, the check logs, cancels
 * its own task and takes the container down. getCurrentManagerPid is the MBean query a checker can
 * compare with the pid it was started with.
 */
package jeus.server.enginecontainer;

import java.util.Hashtable;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;

import javax.naming.Context;

import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.util.ScheduledExecutor;
import jeus.util.VirtualDNS;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetProperties;

/**
 * Watches the manager of the container's node with a health checker and takes the container down
 * when the manager no longer answers.
 */
public class ManagerHealthMonitor {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.server");
	private static final ManagerHealthMonitor instance = new ManagerHealthMonitor();

	private ScheduledFuture<?> task;

	public static ManagerHealthMonitor getInstance() {
		return instance;
	}

	/**
	 * The process id the node's JEUSManager MBean gives.
	 */
	public static int getCurrentManagerPid(String managerName) throws Exception {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.PROVIDER_URL, VirtualDNS.getRealNodeName(managerName));
		MEJBUtility node = MEJBUtility.getMEJBUtility(env);
		try {
			return ((Integer) node.getAttribute(JMXUtility.queryJeusManager(node, managerName), "PID")).intValue();
		} finally {
			// The connection is closed even when the MBean query or the Integer cast fails.
			node.closeConnection();
		}
	}

	public synchronized void startService(int managerPid, final String managerName, final HealthChecker checker,
			final EngineContainer container, final String containerName) {
		stopService();
		task = ScheduledExecutor.getInstance().scheduleWithFixedDelay(new Runnable() {
			public void run() {
				if (!checker.isAlive()) {
					logger.log(Level.SEVERE, "The manager " + managerName + " does not answer; the engine container "
							+ containerName + " goes down");
					// The task is cancelled before the container goes down, so no later run calls
					// down again.
					stopService();
					container.down();
				}
			}
		}, JeusNetProperties.CHECK_TIMEOUT, JeusNetProperties.CHECK_TIMEOUT);
	}

	public synchronized void stopService() {
		if (task != null) {
			task.cancel(false);
			task = null;
		}
	}
}
