package jeus.deploy.util;

import java.io.File;
import java.util.logging.Level;

import javax.enterprise.deploy.spi.TargetModuleID;

import jeus.deploy.JeusDeploymentManager;
import jeus.management.JMXManager;
import jeus.management.JMXUtility;
import jeus.server.enginecontainer.EngineContainer;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.ApplicationType;

/**
 * Run at a fixed delay by an engine container for an application whose absolute path it is to
 * check: once the application's file is there (and each time it changes), the application is
 * deployed on the container and started.
 */
public class ContainerAutoDeployTask implements Runnable {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.deploy");

	private final ApplicationType applicationType;
	private volatile boolean cancelled;
	private long lastModified;

	public ContainerAutoDeployTask(ApplicationType applicationType) {
		this.applicationType = applicationType;
	}

	public void run() {
		if (cancelled) {
			return;
		}
		String path = applicationType.getAbsolutePath() != null ? applicationType.getAbsolutePath()
				: JeusDeploymentManager.getApplicationPath(applicationType);
		File file = new File(path);
		if (!file.exists() || file.lastModified() == lastModified) {
			return;
		}
		lastModified = file.lastModified();
		try {
			TargetModuleID moduleId = EngineContainer.container.getServerMBean().deploy(applicationType);
			JMXUtility.invokeWithTargetModuleID(JMXManager.getMbeanServer(), moduleId, "start", null, null);
		} catch (Throwable t) {
			logger.log(Level.WARNING, "The application " + path + " is not deployed", t);
		}
	}

	/**
	 * The task does nothing more once cancelled.
	 */
	public void cancel() {
		cancelled = true;
	}
}
