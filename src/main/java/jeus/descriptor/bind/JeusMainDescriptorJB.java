package jeus.descriptor.bind;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.DomainDescriptorException;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.jeusserver.EngineContainerDescriptor;
import jeus.descriptor.jeusserver.JeusMainDescriptor;
import jeus.descriptor.jeusserver.MailSessionDescriptor;
import jeus.jdbc.datasource.ClusterDSBindInfo;
import jeus.jdbc.datasource.DBDSBindInfo;
import jeus.jdbc.datasource.DBDataSourceType;
import jeus.server.JeusServer;
import jeus.service.descriptor.DescriptorFile;
import jeus.util.XmlUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.util.properties.JeusPropertyValues;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.EngineCommandType;
import jeus.xml.binding.jeusDD.EngineContainerType;
import jeus.xml.binding.jeusDD.ExternalSourceType;
import jeus.xml.binding.jeusDD.JeusNodeType;
import jeus.xml.binding.jeusDD.JeusSystem;
import jeus.xml.binding.jeusDD.MailEntryType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.TmaxClusterType;
import jeus.xml.binding.jeusDD.TmaxType;

/**
 * Descriptor factory for JeusMainDescriptor: the resources of the domain configuration that this
 * server runs with.
 */
public class JeusMainDescriptorJB {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	private static final DescriptorFile JEUS_MAIN_FILE = new DescriptorFile(ConfigurationDeploymentDescriptorFile.packageName, null, "JEUSMain.xml") {
		{
			rootClass = JeusSystem.class;
		}
	};

	/**
	 * The configuration that getJeusMainDescriptor read last.
	 */
	private static JeusSystem jeusMain;

	public static JeusMainDescriptor getLocalJeusMainDescriptor() {
		JeusMainDescriptor desc = new JeusMainDescriptor();
		JEUSDomainDescriptor domain = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
		desc.mailSession.addAll(domain.getMailSession());
		ResourcesType resources = domain.getDomainType().getResources();
		if (resources == null) {
			return desc;
		}
		if (resources.isSetDataSource()) {
			for (DatabaseType database : resources.getDataSource().getDatabase()) {
				DBDataSourceType type = DBDataSourceType.fromTypeName(database.getDataSourceType());
				OldPoolingType pooling = database.getConnectionPool() == null ? null : database.getConnectionPool().getPooling();
				if (pooling == null) {
					pooling = XmlUtils.fillDefault(new OldPoolingType());
				} else {
					pooling = XmlUtils.fillDefault((OldPoolingType) pooling.clone());
				}
				desc.getAllDatabaseInformation().add(new DBDSBindInfo(database.getExportName(), database.getVendor(),
						type == null ? 0 : type.ordinal(), pooling.getMin(), pooling.getMax(), pooling.getStep(),
						pooling.getPeriod()));
			}
			for (ClusterDsType clusterDs : resources.getDataSource().getClusterDs()) {
				desc.clusterDataSource.add(new ClusterDSBindInfo(clusterDs.getDataSourceId(), clusterDs.getExportName(),
						DatabaseResourceJaxbHelper.getClusterDSInfo(clusterDs).getDataSourceList()));
			}
		}
		ExternalSourceType external = resources.getExternalSource();
		if (external != null && external.getTmaxSource() != null) {
			for (TmaxType tmax : external.getTmaxSource().getTmax()) {
				desc.extResources.add(TmaxDescriptorJB.getTmaxDescriptor(tmax));
			}
			for (TmaxClusterType cluster : external.getTmaxSource().getTmaxCluster()) {
				try {
					desc.extResources.add(TmaxClusterDescriptorJB.getTmaxDescriptor(cluster));
				} catch (Exception e) {
					logger.log(Level.WARNING, "The Tmax cluster " + cluster.getExportName() + " is not valid", e);
				}
			}
		}
		return desc;
	}

	/**
	 * The configuration of the older generation, JEUS_HOME/config/[node]/JEUSMain.xml; an empty
	 * one when there is no such file.
	 */
	public static synchronized JeusSystem getJeusMainDescriptor() throws IOException, JAXBException {
		JeusSystem system = (JeusSystem) JEUS_MAIN_FILE.getDeploymentDescriptor(nodeConfigArchive());
		jeusMain = system == null ? new JeusSystem() : system;
		return jeusMain;
	}

	/**
	 * The resources of the domain, the main file's configuration and the engine containers of the
	 * node: the domain's servers that are the node (a server named &lt;node&gt;_&lt;name&gt;, or
	 * named as the node).
	 */
	public static JeusMainDescriptor getJeusMainDescriptor(String nodeName) throws IOException, JAXBException,
			DomainDescriptorException {
		// a process of its own (an engine container) reads the domain's configuration first
		if (JEUSConfigurationRoot.getInstance().getDomainDescriptor() == null) {
			JEUSConfigurationRoot.getInstance().loadConfiguration();
		}
		JeusMainDescriptor desc = getLocalJeusMainDescriptor();
		desc.setJeusSystem(getJeusMainDescriptor());
		JEUSDomainDescriptor domain = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
		for (String serverName : domain.getAllServerNames()) {
			if (nodeName.equals(JeusServer.nodeNameOf(serverName))) {
				desc.engineContainers.put(serverName, new EngineContainerDescriptor(domain, domain.getServerType(serverName)));
			}
		}
		return desc;
	}

	/**
	 * Writes the configuration that getJeusMainDescriptor gave last, with the changes made to it,
	 * back to the main file.
	 */
	public static synchronized void marshalJeusMain() throws IOException, JAXBException {
		if (jeusMain == null) {
			throw new IllegalStateException("JEUSMain.xml has not been read");
		}
		JEUS_MAIN_FILE.marshalDescriptor(jeusMain, nodeConfigArchive());
	}

	/**
	 * Adds the application to the main file, in place of one of the same name, and writes it.
	 */
	public static synchronized void addApplication(ApplicationType appType) throws IOException, JAXBException {
		String name = JeusDeploymentManager.getNameFromPath(appType);
		List<ApplicationType> applications = getJeusMainDescriptor().getApplication();
		applications.removeIf(a -> name != null && name.equals(JeusDeploymentManager.getNameFromPath(a)));
		applications.add(appType);
		marshalJeusMain();
	}

	/**
	 * Takes the applications of these names out of the main file and writes it.
	 */
	public static synchronized void removeApplication(String[] names) throws IOException, JAXBException {
		List<String> list = Arrays.asList(names);
		getJeusMainDescriptor().getApplication().removeIf(a -> list.contains(JeusDeploymentManager.getNameFromPath(a)));
		marshalJeusMain();
	}

	/**
	 * The base port of an engine container: the base listener's port of the domain's server of
	 * that name.
	 */
	public static int getContainerBasePort(String containerName) {
		JEUSServerDescriptor server = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getServerDescriptor(containerName);
		if (server == null) {
			throw new IllegalArgumentException("There is no engine container " + containerName);
		}
		return server.getListenPort();
	}

	/**
	 * The base port of the engine container whose engine commands in the main file start the
	 * engine &lt;node&gt;_&lt;type&gt;_&lt;name&gt;.
	 */
	public static int getContainerBasePortFromEngineName(String engineName) throws IOException, JAXBException {
		for (JeusNodeType node : getJeusMainDescriptor().getNode()) {
			for (EngineContainerType container : node.getEngineContainer()) {
				for (EngineCommandType command : container.getEngineCommand()) {
					if (engineName.equals(node.getName() + "_" + command.getType() + "_" + command.getName())) {
						return getContainerBasePort(node.getName() + "_" + container.getName());
					}
				}
			}
		}
		throw new IllegalArgumentException("There is no engine " + engineName);
	}

	private static FileArchive nodeConfigArchive() throws IOException {
		return FileArchiveFactory.openArchiveStatic(JeusPropertyValues.JEUS_CONFIG_HOME + JeusPropertyValues.fs
				+ JeusNetPropertyValues.LOCAL_HOSTNAME);
	}

	public static MailSessionDescriptor getMailSessionDescriptor(MailEntryType mailEntryType) {
		return JEUSConfigurationRoot.getInstance().getDomainDescriptor().getMailSessionDescriptor(mailEntryType);
	}
}
