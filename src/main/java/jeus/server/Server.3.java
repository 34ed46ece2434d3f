package jeus.server;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import jeus.corba.ServerORBManager;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.management.JMXManager;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.J2EEDomainMBean;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.JeusServerState;
import jeus.net.SocketID;
import jeus.scf.SCFContext;
import jeus.scf.event.Event;
import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.config.ConfigurationUtility;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.util.CUtility;
import jeus.util.FileMonitor;
import jeus.util.HostInfo;
import jeus.util.JeusException;
import jeus.util.JeusVersion;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Domain;
import jeus.util.message.JeusMessage_Server;
import jeus.xml.binding.jeusDD.EnableInteropType;

import static jeus.util.message.JeusMessage_Server.*;

public class Server implements FileMonitor {
	protected static JeusLogger domainLogger;
	protected static JeusLogger logger;
	protected static Server server;
	private static J2EEServer serverMBean;
	private final jeus.util.server.ServerContext serverContext;

    /**
     * Volatile so that a state change is visible to listener threads without locking; it starts as
     * SHUTDOWN.
     */
    private volatile JeusServerState serverState = JeusServerState.SHUTDOWN;
	private final String serverName;
	private final int listenPort;
	private final String dasName;
	private String loginUserName;
	private String loginPassword;
	private boolean isJMXManagerStarted = false;

    private final DeploymentAdministrator deploymentAdministrator = DeploymentAdministrator.getInstance();
	private final List<ApplicationDeploymentDescription> distributedApplicationList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
	private final List<ApplicationDeploymentDescription> failedToDistributeApplicationList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();

	/**
	 * Sends one message to the DAS. It silently does nothing without a server context, in
	 * independent mode, without a domain SCF context, or when the DAS is not alive. An IOException
	 * is logged, not thrown.
	 */
	private void sendMsgToDas(final byte op, byte[] message) {
		jeus.util.server.ServerContext serverContext = jeus.util.server.JeusEnvironment.currentServerContext();
		if (serverContext == null || serverContext.isIndependentMode()) {
			return;
		}

		SCFContext scfContext = JEUSGroupManagementService.getDomainSCFContext();
		if (scfContext == null) return;

		if(!scfContext.isMemberAlive(dasName)){
			if(logger != null && logger.isLoggable(JeusMessage_Server._104_LEVEL)){
				logger.log(JeusMessage_Server._104_LEVEL, JeusMessage_Server._104);
			}
			return;
		}

		// first byte is the opcode, the rest is the payload
		byte[] messages = new byte[message.length + 1];

		// The first byte is the opcode, then the payload: op 0 with payload {5} is sent as {0, 5}.
		messages[0] = op;
		System.arraycopy(message, 0, messages, 1, message.length);
		try {
			scfContext.sendMessage("DomainAdminServer", dasName, messages);
			switch (op) {
			case 0:
				if (domainLogger.isLoggable(JeusMessage_Domain._100_LEVEL) && !serverContext.isAdminServer()) {
					domainLogger.log(JeusMessage_Domain._100_LEVEL, JeusMessage_Domain._100, 
										server.getServerName(), server.getServerState());
				}
				break;
			case 1:
				if (domainLogger.isLoggable(JeusMessage_Domain._112_LEVEL) && !serverContext.isAdminServer()) {
					// For opcode 1 the first payload byte is read as an engine type.
					domainLogger.log(JeusMessage_Domain._112_LEVEL, JeusMessage_Domain._112, 
										server.getServerName(), JeusEngineType.getEngineType(message[0]));
				}
				break;
			default:
			}
		} catch (IOException io) {
			if (logger != null && logger.isLoggable(JeusMessage_Server._103_LEVEL)) {
				logger.log(JeusMessage_Server._103_LEVEL, JeusMessage_Server._103);
			}
		}
	}

	/**
	 * Matches by equals and updates every match in both lists, since an app may be in either list.
	 */
	public void setOnlyDistributeApplication(ApplicationDeploymentDescription applicationDeploymentDescription, boolean setOnlyDistribute) {
		for(ApplicationDeploymentDescription deploymentDescription : distributedApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setOnlyDistribute(setOnlyDistribute);
			}
		}

		for(ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setOnlyDistribute(setOnlyDistribute);
			}
		}
	}

	/**
	 * Same matching as setOnlyDistributeApplication: every equal entry in both lists gets the
	 * state.
	 */
	public void setApplicationState(ApplicationDeploymentDescription applicationDeploymentDescription, ApplicationState state) {
		for(ApplicationDeploymentDescription deploymentDescription : distributedApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setApplicationState(state);
			}
		}

		for(ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList){
			if(deploymentDescription.equals(applicationDeploymentDescription)) {
				deploymentDescription.setApplicationState(state);
			}
		}
	}

	/**
	 * Reacts only to events whose member name equals dasName; events for other members are
	 * ignored.
	 */
	private class AdminServerLifeCycleListener extends ServerContextImpl.ServerLifeCycleListener {
		@Override
		public void doFailure(Fail event) {
			if (isDasEvent(event)) {
				// Losing the DAS by failure or leave switches a dependent server to independent
				// mode; the mode message is logged only on that switch.
				verifierStop = true;
				if (domainLogger.isLoggable(JeusMessage_Domain._110_LEVEL)) {
					domainLogger.log(JeusMessage_Domain._110_LEVEL, JeusMessage_Domain._110);
				}
				if (!serverContext.isIndependentMode()) {
					serverContext.setServerMode(ServerModeType.INDEPENDENT);
					if (domainLogger.isLoggable(JeusMessage_Domain._104_LEVEL)) {
						domainLogger.log(JeusMessage_Domain._104_LEVEL, JeusMessage_Domain._104, serverName);
					}
				}
			}
		}

		@Override
		public void doJoin(Join event) {
			if (isDasEvent(event)) {
				// Failures pushing server info to the domain MBean are swallowed so that the
				// resync below still runs.
				try {
					Object retObj[] = J2EEServer.getInstance().getServerInfo();
					ObjectName objectName = getDomainMBeanObjectName();
					MBeanServerConnection mbeanServerConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(dasName);
					J2EEDomainMBean j2EEDomain = MBeanServerInvocationHandler.newProxyInstance(mbeanServerConn,
							objectName, J2EEDomainMBean.class, false);
					j2EEDomain.setServerInfo(serverName, retObj);
				} catch (Exception ex) {
				}

				// Resync runs only when the server had fallen back to independent mode or the DAS
				// rejoined.
				if (serverContext.isIndependentMode() || event.isRejoin()) {
					communicateWithDas(event.getConcerned().getAddress());
				}
			}
		}

		@Override
		public void doLeave(Leave event) {
			if (isDasEvent(event)) {
				verifierStop = true;
				if (domainLogger.isLoggable(JeusMessage_Domain._110_LEVEL)) {
					domainLogger.log(JeusMessage_Domain._110_LEVEL, JeusMessage_Domain._110);
				}
				if (!serverContext.isIndependentMode()) {
					serverContext.setServerMode(ServerModeType.INDEPENDENT);
					if (domainLogger.isLoggable(JeusMessage_Domain._102_LEVEL)) {
						domainLogger.log(JeusMessage_Domain._102_LEVEL, JeusMessage_Domain._102, serverName);
					}
				}
			}
		}

		private void communicateWithDas(SocketID socketID) {
			// The mode must be DEPENDENT before the state message goes out, because sendMsgToDas
			// silently returns while the server is in independent mode.
			serverContext.setServerMode(ServerModeType.DEPENDENT);
			if (domainLogger.isLoggable(JeusMessage_Domain._101_LEVEL)) {
				domainLogger.log(JeusMessage_Domain._101_LEVEL, JeusMessage_Domain._101, serverName);
			}
			sendMsgToDas((byte) 0, new byte[] { server.getServerState().getOpcode() });
			// Resync runs under a domain login, and the finally block always logs out, even when
			// resync fails.
			SecurityCommonService.loginWithRuntimeException(Subject.makeSubject("SYSTEM_DOMAIN", loginUserName, loginPassword));
			try {
				resyncConfiguration(socketID);
				JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
				JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();

				if (domainDesc.isEnableToResynchronizeApplications()) {
					if (domainLogger.isLoggable(JeusMessage_Domain._106_LEVEL))
						domainLogger.log(JeusMessage_Domain._106_LEVEL, JeusMessage_Domain._106, serverName);
					resyncApplication();
				} else {
					updateApplicationStateToDASOnBootTime();
				}
			} catch (Exception ex) {
				if (domainLogger.isLoggable(JeusMessage_Domain._105_LEVEL))
					domainLogger.log(JeusMessage_Domain._105_LEVEL, JeusMessage_Domain._105, serverName, ex);
				// if domain configuration resync fails, falls back to independent mode
				serverContext.setServerMode(ServerModeType.INDEPENDENT);
				return;
			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}
		}

		private boolean isDasEvent(Event event) {
			String serverName = event.getConcerned().getName();
			return serverName.equals(dasName);
		}

		/**
		 * Brings applications in line with the DAS, in order: remove undeployed apps, stop
		 * distribute-only apps, retry failed distributions, then redeploy apps whose file or plan
		 * changed. Does nothing unless the server is running.
		 */
		private void resyncApplication() {
			if (!isRunning())
				return;
			List<ApplicationDeploymentDescription> undeployedAppList = new ArrayList<ApplicationDeploymentDescription>();
			updateApplicationStateToDASOnReSynchTime();
			// Both lists are CopyOnWriteArrayLists, so the loops below iterate over a snapshot and
			// may add to or remove from either list without a ConcurrentModificationException.
			for (ApplicationDeploymentDescription deploymentDescription : distributedApplicationList) {
				try {
					if (deploymentDescription.isUndeployed()) {
						deploymentAdministrator.undeploy(deploymentDescription, false);
						undeployedAppList.add(deploymentDescription);
					}
				} catch (Exception e) {
					if (logger.isLoggable(_302_LEVEL)) {
						logger.log(_302_LEVEL, _302, deploymentDescription.getApplicationId(), e);
					} else {
						logger.log(Level.WARNING, _302, deploymentDescription.getApplicationId());
					}
				}

				try {
					if (deploymentDescription.isOnlyDistribute()) {
						if (logger.isLoggable(_303_LEVEL)) {
							logger.log(_303_LEVEL, _303, deploymentDescription.getApplicationId());
						}
						deploymentAdministrator.stop(deploymentDescription);
					}
				} catch (Exception e) {
					if (logger.isLoggable(_304_LEVEL)) {
						logger.log(_304_LEVEL, _304, deploymentDescription.getApplicationId(), e);
					} else {
						logger.log(Level.WARNING, _304, deploymentDescription.getApplicationId());
					}
				}
			}
			// Undeployed apps are collected first and removed only after the loop over
			// distributedApplicationList ends.
			for (ApplicationDeploymentDescription deploymentDescription : undeployedAppList) {
				removeApplication(deploymentDescription);
			}

			if (!failedToDistributeApplicationList.isEmpty()) {
				if (logger.isLoggable(_305_LEVEL)) {
					logger.log(_305_LEVEL, _305, failedToDistributeApplicationList);
				}
				List<ApplicationDeploymentDescription> distributedFailedAppList = new CopyOnWriteArrayList<>();
				for (ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList) {
					try {
						if (deploymentDescription.isUndeployed())
							continue;

						deploymentAdministrator.distribute(deploymentDescription);
						if (!distributedApplicationList.contains(deploymentDescription)) {
							distributedApplicationList.add(deploymentDescription);
						}
						// Successes are removed from the failed list in a second pass, not inside
						// this loop.
						distributedFailedAppList.add(deploymentDescription);
					} catch (Exception e) {
						if (logger.isLoggable(_306_LEVEL)) {
							logger.log(_306_LEVEL, _306, deploymentDescription.getApplicationId(), e);
						} else {
							logger.log(Level.WARNING, _306, deploymentDescription.getApplicationId());
						}
					}
				}
				for (ApplicationDeploymentDescription deploymentDescription : distributedFailedAppList) {
					try {
						failedToDistributeApplicationList.remove(deploymentDescription);

						// A retried app is started only if it is distribute-only and the server is
						// RUNNING.
						if (deploymentDescription.isOnlyDistribute() && serverState == JeusServerState.RUNNING) {
							deploymentAdministrator.start(deploymentDescription);
						}
					} catch (Exception e) {
						if (logger.isLoggable(_307_LEVEL)) {
							logger.log(_307_LEVEL, _307, deploymentDescription.getApplicationId(), e);
						} else {
							logger.log(Level.WARNING, _307, deploymentDescription.getApplicationId());
						}
					}
				}
			}

			for (ApplicationDeploymentDescription deploymentDescription : failedToDistributeApplicationList) {
				if (deploymentDescription.isUndeployed()) {
					removeApplication(deploymentDescription);
				}
			}

			// Plans are downloaded first because one changed plan forces a redeploy of every app
			// using that plan name, even when its own file is unchanged.
			Set<String> changedDeploymentPlanSet = new HashSet<>();
			for (ApplicationDeploymentDescription deploymentDescription : distributedApplicationList) {
				try {
					if (deploymentAdministrator.downloadDeploymentPlan(deploymentDescription)) {
						changedDeploymentPlanSet.add(deploymentDescription.getDeploymentPlanName());
					}
				} catch (Exception exception) {
					if (logger.isLoggable(_821_LEVEL)) {
						logger.log(_821_LEVEL, _821, deploymentDescription.getDeploymentPlanName(), exception);
					}
				}
			}
			List<ApplicationDeploymentDescription> changedAppList = new CopyOnWriteArrayList<ApplicationDeploymentDescription>();
			for (ApplicationDeploymentDescription deploymentDescription : distributedApplicationList) {
				try {
					boolean needToRedeploy = (deploymentAdministrator.downloadAppFile(deploymentDescription) ||
							changedDeploymentPlanSet.contains(deploymentDescription.getDeploymentPlanName()));
					if(needToRedeploy) {
						if (logger.isLoggable(_815_LEVEL)) {
							logger.log(_815_LEVEL, _815, deploymentDescription.getApplicationId());
						}
						// Added before redeploy, so the list also holds apps whose redeploy
						// failed.
						changedAppList.add(deploymentDescription);
						deploymentAdministrator.redeploy(deploymentDescription);
					}
				} catch (Exception e) {
					if(e instanceof JeusDeploymentException) {
						// Only a JeusDeploymentException moves the app to the failed list; other
						// exceptions are just logged, and the app stays distributed.
						failedToDistributeApplicationList.add(deploymentDescription);
					}
					if (logger.isLoggable(_816_LEVEL)) {
						logger.log(_816_LEVEL, _816, deploymentDescription.getApplicationId(), e);
					} else {
						logger.log(Level.WARNING, _816, deploymentDescription.getApplicationId());
					}
				}
			}
			// Apps whose redeploy failed are moved out of the distributed list, so each sits in
			// only one list for the next resync.
			for (ApplicationDeploymentDescription deploymentDescription : changedAppList) {
				if (failedToDistributeApplicationList.contains(deploymentDescription)) {
					distributedApplicationList.remove(deploymentDescription);
				}
			}
		}

		private void resyncConfiguration(SocketID socketID) throws Exception {
			HostInfo dasHostInfo = new HostInfo(socketID.getHost(), socketID.getBasePort());
			ConfigurationUtility.resynchronizeWithDas(dasHostInfo);

			if (logger.isLoggable(_308_LEVEL)) {
				logger.log(_308_LEVEL, _308);
			}
		}
	}

	private void initORBManager(JEUSServerDescriptor serverDesc) throws JeusException {
		EnableInteropType enableInteropType = serverDesc.getEnableInterop();
		// Interop is enabled only when the descriptor has the element, and its SSL config is
		// passed only in that case; otherwise null is passed.
		boolean enableInterop = enableInteropType != null;

		ServerORBManager.initContainerORB(enableInterop, enableInterop ? enableInteropType.getInteropSslConfig() : null);
	}

	private void printServerInfo() {
		// print the release version
		logger.log(_0_LEVEL, _0, JeusVersion.getVersion(), JeusVersion.getFullVersion());

		if (logger.isLoggable(_1_LEVEL)) {
			final String jdk_spec_version = System.getProperty("java.specification.version");
			final String jdk_build_version = System.getProperty("java.runtime.version");
			final String jdk_vendor = System.getProperty("java.vm.vendor");
			logger.log(_1_LEVEL, _1, new Object[] { jdk_spec_version, jdk_build_version, jdk_vendor });
		}

		if (logger.isLoggable(_2_LEVEL)) {
			logger.log(_2_LEVEL, _2, new Object[] { getDomainName(), getServerName(), listenPort,
					CUtility.thisProcessPID });
		}
		
		logger.log(_4_LEVEL, _4, Calendar.getInstance().getTimeZone().getDisplayName());
	}

	/**
	 * Rolls back a failed startup. processedStep is the last step reached: steps 4 to 8 also stop
	 * the transaction manager, step 3 only stops the rest, and any other value skips service
	 * cleanup but still marks the server SHUTDOWN. Always ends by throwing.
	 */
	private void handleException(int processedStep, Throwable ex) throws JeusServerException {
		invokeMethod("BEFORE_UNDEPLOY");

		shutdownApplications(-1L);

		invokeMethod("BEFORE_UNDEPLOY");

		// steps 4 to 8 also stop the transaction manager, then fall through to step 3
		switch (processedStep) {
		// These cases have no break, so they fall through into case 3 after stopping the
		// transaction manager.
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			try {
				stopTransactionManagerService();
			} catch (Throwable ignored) {
				if (logger.isLoggable(_75_LEVEL)) {
					logger.log(_75_LEVEL, _75, ignored);
				}
			}
		case 3:
			try {
				stopJeusLifeCycleServices();
				if (serverMBean != null) serverMBean.destroyMBean();
				if (isJMXManagerStarted) JMXManager.stop();
			} catch (Throwable ignored) {
				if (logger.isLoggable(_76_LEVEL)) {
					logger.log(_76_LEVEL, _76, ignored);
				}
			} finally {
				// Cleared even when stopping fails, so a later rollback never stops JMXManager a
				// second time.
				isJMXManagerStarted = false;
			}
		}

		logger.flush();
		changedServerState(JeusServerState.SHUTDOWN);

		// A JeusServerException is rethrown unchanged so its message is kept; any other Throwable
		// is wrapped with this server's name.
		if (ex instanceof JeusServerException) {
			throw (JeusServerException)ex;
		}

		throw new JeusServerException(_79, serverName, ex);
	}
}
