package jeus.util.properties;

import java.io.IOException;

import javax.management.ObjectName;

import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.util.EnvironmentCall;
import jeus.util.JeusPort;

/**
 * The identity of this engine container process: its name, whether it is the manager's default
 * container, its ports, and the archives of its configuration and system modules.
 */
public class JeusManagerPropertyValues extends JeusPropertyValues {
	/**
	 * The container name ("node_container"); the container's main sets it from its arguments.
	 */
	public static String containerName = getSystemProperty("jeus.container.name", null);

	/**
	 * Whether this container runs inside the manager process.
	 */
	public static boolean isDefaultContainer = getBooleanSystemProperty("jeus.container.default", true);

	public static ObjectName serverMBeanObjectName;

	public static boolean isDefaultContainer() {
		return isDefaultContainer;
	}

	public static int getBasePort() {
		return JeusPort.JeusBase;
	}

	/**
	 * The base port of a container of its own, given by the manager that starts it.
	 */
	public static int getContainerBasePort() {
		return getIntSystemProperty("jeus.container.baseport", getBasePort());
	}

	/**
	 * The number of this container among the node's containers.
	 */
	public static int getContainerID() {
		return getIntSystemProperty("jeus.container.id", 0);
	}

	/**
	 * The port remote objects are exported on; 0 takes any free port.
	 */
	public static int getDefaultRMIPort() {
		return getIntSystemProperty("jeus.rmi.port", 0);
	}

	public static FileArchive getConfigArchive() throws IOException {
		return EnvironmentCall.getConfigArchive();
	}

	/**
	 * The library directory, which holds the system modules.
	 */
	public static FileArchive getModuleArchive() throws IOException {
		return FileArchiveFactory.openArchiveStatic(JEUS_HOME + fs + "lib");
	}
}
