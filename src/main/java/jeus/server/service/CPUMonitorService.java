package jeus.server.service;

import jeus.descriptor.jeusserver.EngineContainerDescriptor;
import jeus.server.enginecontainer.EngineContainer;
import jeus.util.CPUUsageUtility;
import jeus.util.properties.JeusNetProperties;

/**
 * Logs the CPU usage of the process (CPUUsageUtility) while it runs. The server starts it when
 * its service list asks so at boot; an engine container starts it itself.
 */
public class CPUMonitorService implements JeusLifeCycleService {
	private static final CPUMonitorService instance = new CPUMonitorService();

	private CPUUsageUtility usage;
	private boolean startOnBoot;

	public static CPUMonitorService getInstance() {
		return instance;
	}

	public synchronized void startService() {
		if (usage == null) {
			usage = new CPUUsageUtility();
			usage.initialize(JeusNetProperties.CHECK_TIMEOUT);
		}
	}

	public void startService(EngineContainerDescriptor desc, EngineContainer container) {
		startService();
	}

	public synchronized boolean isStarted() {
		return usage != null;
	}

	public synchronized void stopService() {
		if (usage != null) {
			usage.unexport();
			usage = null;
		}
	}

	public boolean isStartOnBoot() {
		return startOnBoot;
	}

	public void setStartOnBoot(boolean start) {
		startOnBoot = start;
	}

	public String getServiceName() {
		return "CPUMonitorService";
	}
}
