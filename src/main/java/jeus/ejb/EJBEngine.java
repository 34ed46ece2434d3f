package jeus.ejb;

import java.util.List;

import javax.tools.ToolProvider;

import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.ejb.container.TimerContainer;
import jeus.ejb.ejbserver.ActiveManager;
import jeus.ejb.ejbserver.EJBModuleDeployerFactoryImpl;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.server.JeusEngine;
import jeus.server.config.ActiveManagementTypeObserver;
import jeus.server.config.EjbEngineTypeObserver;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.xml.binding.jeusDD.ActiveManagementType;
import jeus.xml.binding.jeusDD.EjbEngine;

/**
 * The EJB engine as the server sees it: it is made by class name when the server starts its EJB
 * engine, and the EJB engine itself is the EJBServer this starts. The last engine made is the
 * default one, which the timer service and the configuration observers use.
 */
public class EJBEngine implements JeusEngine {
	private static volatile EJBEngine defaultEngine;

	private volatile boolean running;

	public EJBEngine() {
		defaultEngine = this;
	}

	/**
	 * The engine made last; an engine started without the server (by its own main) gets one
	 * here.
	 */
	public static synchronized EJBEngine getDefaultEngine() {
		if (defaultEngine == null && EJBServer.getServer() != null)
			new EJBEngine();
		return defaultEngine;
	}

	/**
	 * The container of the bean of a deployed module, or null.
	 */
	public static BeanContainer getContainer(String moduleName, String beanName) {
		return EJBServer.getServer() == null ? null : EJBServer.getContainer(moduleName, beanName);
	}

	public TimerContainer getTimerContainer() {
		return EJBServer.getTimerContainer();
	}

	public EjbEngine getEjbEngineDescriptor() {
		EJBServer server = EJBServer.getServer();
		return server == null ? null : server.getEjbEngineDescriptor();
	}

	/**
	 * Replaces the active manager with one made from the current descriptor values.
	 */
	public void restartActiveManager() throws EJBServerException {
		EjbEngine desc = getEjbEngineDescriptor();
		if (desc == null)
			throw new EJBServerException("the EJB engine is not running");
		ActiveManagementType am = desc.getActiveManagement();
		ActiveManager old = EJBServer.activeManager;
		try {
			ActiveManager manager = new ActiveManager(am.getMaxBlockedThread(), am.getMaxIdleTime(),
					desc.getResolution() == null ? 0 : desc.getResolution().longValue(), am.getEmailNotify());
			manager.start();
			EJBServer.activeManager = manager;
		} catch (RuntimeException e) {
			throw new EJBServerException("restarting the active manager failed", e);
		}
		if (old != null)
			old.close();
	}

	/**
	 * Sets the period of the engine's passivation timer.
	 */
	public void updateResolution(Long resolution) throws EJBServerException {
		EJBServer server = EJBServer.getServer();
		if (server == null)
			throw new EJBServerException("the EJB engine is not running");
		if (resolution == null || resolution.longValue() <= 0)
			throw new EJBServerException("invalid resolution " + resolution);
		server.updateResolution(resolution.longValue());
	}

	/**
	 * The engine compiles the classes of the modules it deploys, so it needs a JDK.
	 */
	public void validateEngine() throws EJBServerException {
		if (ToolProvider.getSystemJavaCompiler() == null)
			throw new EJBServerException("the EJB engine needs a JDK: no Java compiler found");
	}

	/**
	 * Starts the EJB engine; the first argument names it.
	 */
	public void createEngine(List<String> arguments) throws EJBServerException {
		EJBServer.main(new String[] { arguments.get(0) });
		if (EJBServer.getServer() == null)
			throw new EJBServerException("the EJB engine " + arguments.get(0) + " did not start");
		DeploymentAdministrator.getInstance().setEjbModuleDeployerFactory(new EJBModuleDeployerFactoryImpl());
		ConfigurationManagerAgentService.addDomainListener(new EjbEngineTypeObserver());
		ConfigurationManagerAgentService.addDomainListener(new ActiveManagementTypeObserver());
	}

	public void startEngine() {
		running = true;
	}

	public boolean isRunning() {
		return running;
	}

	public void notifyServerShutdown() {
	}

	/**
	 * Refuses calls from now on.
	 */
	public void blockNewRequests() {
		EJBServer.DOWN = true;
	}

	public long stopEngine(long timeout) {
		if (running) {
			running = false;
			EJBServer.down();
		}
		return timeout;
	}

	public void destroyEngine() {
		if (running) {
			running = false;
			EJBServer.down();
		}
		if (defaultEngine == this)
			defaultEngine = null;
	}
}
