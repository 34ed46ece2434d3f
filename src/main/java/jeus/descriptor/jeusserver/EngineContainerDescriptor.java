package jeus.descriptor.jeusserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import jeus.descriptor.DomainDescriptorException;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.server.JeusServer;
import jeus.server.identity.JeusEngineType;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusRuntimeException;
import jeus.util.UserLogger;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

/**
 * The configuration of an engine container: a server of the domain (a server is its own engine
 * container), with the names the older container used. Its engines are named
 * &lt;node&gt;_&lt;engine type&gt;_&lt;container&gt; (node1_servlet_c1 for the server node1_c1), and
 * each engine's option is its type (JeusEngineType).
 */
public class EngineContainerDescriptor extends JEUSServerDescriptor {
	public final Vector engineNames = new Vector();
	public final Vector engineOptions = new Vector();

	private final String containerName;

	public EngineContainerDescriptor(JEUSDomainDescriptor domain, ServerType serverType) throws DomainDescriptorException {
		super(domain, serverType);
		containerName = serverType.getName();
		String node = JeusServer.nodeNameOf(containerName);
		String name = containerName.startsWith(node + "_") ? containerName.substring(node.length() + 1) : containerName;
		for (JeusEngineType type : getEngineTypeList()) {
			engineNames.add(node + "_" + type.name().toLowerCase() + "_" + name);
			engineOptions.add(type.name());
		}
	}

	/**
	 * The server creates its engines one after another.
	 */
	public boolean isSequentialStart() {
		return true;
	}

	public List<LifecycleInvocationType> getLifecycleInvocation() {
		return getLifecycleInvocationList();
	}

	public Vector getEngineNames() {
		return engineNames;
	}

	/**
	 * Configures the system loggers of the container, as the server configures its own; relative
	 * files go to the container's log folder.
	 */
	public void initContainerLogging() throws Exception {
		String baseDir = JeusBootstrapProperties.JEUS_HOME + File.separator + "logs" + File.separator + "JeusServer"
				+ File.separator + containerName;
		for (SystemLoggingType logging : getSystemLoggingList()) {
			String name = logging.getName();
			Logger logger = name.startsWith("jeus") ? JeusLogger.getLogger(name) : Logger.getLogger(name);
			JeusLoggerConfiguration.configLogger(logger, logging, null, baseDir);
		}
	}

	/**
	 * The container's log goes through its system loggers (initContainerLogging): no log of the
	 * older kind is made.
	 */
	public int getLogDestination() {
		return -1;
	}

	public int getLogBufferSize() {
		return 0;
	}

	/**
	 * Configures the user logger from the server's user-logging.
	 */
	public void initUserLogging() throws Exception {
		SystemLoggingType logging = getUserLogging();
		if (logging != null) {
			JeusLoggerConfiguration.configLogger(Logger.getLogger(UserLogger.USER_LOGGER_NAME), logging);
		}
	}

	/**
	 * The applications registered in the main file (JEUSManager adds them there).
	 */
	public List getApplications() {
		try {
			return JeusMainDescriptorJB.getJeusMainDescriptor().getApplication();
		} catch (Exception e) {
			throw new JeusRuntimeException(e);
		}
	}

	/**
	 * The root of the container's settings: this descriptor.
	 */
	public EngineContainerDescriptor getEngineContainerRoot() {
		return this;
	}

	/**
	 * The folders the container's applications are in; a server names none, so they are in the
	 * application home.
	 */
	public List getApplicationPath() {
		return new ArrayList();
	}

	public List<ExternalResourceType> getExternalResource() {
		return getServerType().getExternalResource();
	}
}
