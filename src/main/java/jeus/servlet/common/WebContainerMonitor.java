package jeus.servlet.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jeus.deploy.deployer.state.ApplicationState;
import jeus.servlet.ServletLoggers;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ServletWrapper;
import jeus.servlet.engine.descriptor.ContainerMonitorDescriptor;
import jeus.servlet.jsp.JspServletWrapper;
import jeus.servlet.loader.ClassLoaderManager;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.loader.JspGracefulReloader;
import jeus.servlet.logger.message.JeusMessage_WebContainer1;
import jeus.util.logging.JeusLogger;

/**
 * The background checks of the web engine, each at its own period from the container monitor
 * settings (a period of 0 or less turns a check off):
 * <ul>
 * <li>thread pools: grows pools back to their minimum and handles stuck workers;</li>
 * <li>sessions: ends the sessions that timed out;</li>
 * <li>class reload: reloads the contexts configured for auto reload whose classes or jars
 * changed (unless they check on demand), drops loaded JSP pages whose file changed, and unloads
 * pages nobody asked for when too many are loaded.</li>
 * </ul>
 * {@link #startMonitor()} may be called again to apply changed periods.
 */
public class WebContainerMonitor {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.common.monitor");

	private final WebContainerManager containerManager;
	private final ContainerMonitorDescriptor descriptor;
	private final ClassLoaderManager classLoaderManager;

	private ScheduledExecutorService executor;
	private final List<ScheduledFuture<?>> tasks = new ArrayList<ScheduledFuture<?>>();

	public WebContainerMonitor(WebContainerManager containerManager, ContainerMonitorDescriptor descriptor,
			ClassLoaderManager classLoaderManager) {
		this.containerManager = containerManager;
		this.descriptor = descriptor != null ? descriptor : new ContainerMonitorDescriptor();
		this.classLoaderManager = classLoaderManager;
	}

	/**
	 * Starts the checks, or restarts them with the periods now configured.
	 */
	public synchronized void startMonitor() {
		cancelTasks();
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread thread = new Thread(r, "WebContainerMonitor");
				thread.setDaemon(true);
				return thread;
			});
		}

		schedule(descriptor.getThreadPoolCheckPeriod(), this::checkThreadPools);
		schedule(descriptor.getSessionCheckPeriod(), this::checkSessions);
		schedule(descriptor.getServletReloadCheckPeriod(), this::checkReload);
	}

	private void schedule(long period, Runnable check) {
		if (period <= 0) {
			return;
		}
		tasks.add(executor.scheduleWithFixedDelay(check, period, period, TimeUnit.MILLISECONDS));
	}

	private void cancelTasks() {
		for (ScheduledFuture<?> task : tasks) {
			task.cancel(false);
		}
		tasks.clear();
	}

	public synchronized void stopMonitor() {
		cancelTasks();
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	void checkThreadPools() {
		try {
			containerManager.checkThreadPools();
		} catch (Throwable t) {
			failed("check the thread pools", t);
		}
	}

	void checkSessions() {
		long now = System.currentTimeMillis();
		for (Context context : containerManager.getSnapshotContextList()) {
			try {
				if (context.getWebSessionManager() != null) {
					context.scavengeSessions(now);
				}
			} catch (Throwable t) {
				failed("end the expired sessions of " + context.getContextName(), t);
			}
		}
	}

	void checkReload() {
		if (classLoaderManager != null) {
			for (ContextLoader loader : classLoaderManager.getContextLoaders()) {
				Context context = loader.getContext();
				if (context == null || !isReloadTarget(context)) {
					continue;
				}
				try {
					if (ClassLoaderManager.reloadContextLoader(loader, false)
							&& logger.isLoggable(JeusMessage_WebContainer1._2413_LEVEL)) {
						logger.log(JeusMessage_WebContainer1._2413_LEVEL, JeusMessage_WebContainer1._2413,
								context.getContextName());
					}
				} catch (Throwable t) {
					failed("reload " + context.getContextName(), t);
				}
			}
		}

		for (Context context : containerManager.getSnapshotContextList()) {
			try {
				checkJspPages(context);
			} catch (Throwable t) {
				failed("check the JSP pages of " + context.getContextName(), t);
			}
		}

		try {
			containerManager.checkJspWrapperCount();
		} catch (Throwable t) {
			failed("check the number of loaded JSP pages", t);
		}
	}

	private static boolean isReloadTarget(Context context) {
		ContextDescriptor contextDescriptor = context.getContextDescriptor();
		if (contextDescriptor == null || !contextDescriptor.isAutoReload() || contextDescriptor.isCheckOnDemand()) {
			return false;
		}
		ApplicationState state = context.getState();
		return state != null && !ApplicationState.isServiceUnavailable(state);
	}

	/**
	 * Drops the loaded pages whose file changed; the next request compiles them again. Pages
	 * under graceful reloading are left to the context's JSP monitor.
	 */
	private static void checkJspPages(Context context) {
		if (context.getServletManager() == null) {
			return;
		}
		Collection<ServletWrapper> wrappers = context.getServletManager().getServletWrappersSnapshot();
		for (ServletWrapper wrapper : wrappers) {
			if (wrapper instanceof JspServletWrapper) {
				JspServletWrapper jspWrapper = (JspServletWrapper) wrapper;
				if (jspWrapper.getJspReloader() instanceof JspGracefulReloader) {
					continue;
				}
				jspWrapper.checkModified();
			}
		}
	}

	private static void failed(String what, Throwable t) {
		if (logger.isLoggable(JeusMessage_WebContainer1._2412_LEVEL)) {
			logger.log(JeusMessage_WebContainer1._2412_LEVEL, JeusMessage_WebContainer1._2412, what, t.toString());
		}
	}
}
