package jeus.descriptor.bind;

import java.io.IOException;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.jeusserver.JeusMainDescriptor;
import jeus.descriptor.jeusserver.MailSessionDescriptor;
import jeus.jdbc.datasource.ClusterDSBindInfo;
import jeus.jdbc.datasource.DBDSBindInfo;
import jeus.jdbc.datasource.DBDataSourceType;
import jeus.service.descriptor.DescriptorFile;
import jeus.util.XmlUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.util.properties.JeusPropertyValues;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.ExternalSourceType;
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
				desc.clusterDataSource.add(new ClusterDSBindInfo(clusterDs.getExportName(),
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
	public static JeusSystem getJeusMainDescriptor() throws IOException, JAXBException {
		JeusSystem system = (JeusSystem) JEUS_MAIN_FILE.getDeploymentDescriptor(nodeConfigArchive());
		jeusMain = system == null ? new JeusSystem() : system;
		return jeusMain;
	}

	/**
	 * Writes the configuration that getJeusMainDescriptor gave last, with the changes made to it,
	 * back to the main file.
	 */
	public static void marshalJeusMain() throws IOException, JAXBException {
		if (jeusMain == null) {
			throw new IllegalStateException("JEUSMain.xml has not been read");
		}
		JEUS_MAIN_FILE.marshalDescriptor(jeusMain, nodeConfigArchive());
	}

	private static FileArchive nodeConfigArchive() throws IOException {
		return FileArchiveFactory.openArchiveStatic(JeusPropertyValues.JEUS_CONFIG_HOME + JeusPropertyValues.fs
				+ JeusNetPropertyValues.LOCAL_HOSTNAME);
	}

	public static MailSessionDescriptor getMailSessionDescriptor(MailEntryType mailEntryType) {
		return JEUSConfigurationRoot.getInstance().getDomainDescriptor().getMailSessionDescriptor(mailEntryType);
	}
}
