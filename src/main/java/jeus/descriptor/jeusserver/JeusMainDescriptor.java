package jeus.descriptor.jeusserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jeus.descriptor.extresource.ExtResourceDescriptor;
import jeus.jdbc.datasource.ClusterDSBindInfo;
import jeus.jdbc.datasource.DBDSBindInfo;
import jeus.xml.binding.jeusDD.JeusSystem;

/**
 * The resources of the server in the shape the older resource services read them: the
 * external resources (TmaxType), the mail sessions, and the data sources and cluster data sources.
 */
public class JeusMainDescriptor implements Serializable {
	private static final long serialVersionUID = -4508779245281452110L;

	public final Vector<ExtResourceDescriptor> extResources = new Vector<ExtResourceDescriptor>();

	public final Vector<MailSessionDescriptor> mailSession = new Vector<MailSessionDescriptor>();

	public final Vector<ClusterDSBindInfo> clusterDataSource = new Vector<ClusterDSBindInfo>();

	private final List<DBDSBindInfo> databases = new ArrayList<DBDSBindInfo>();

	/**
	 * The engine containers of the node by name (JeusMainDescriptorJB.getJeusMainDescriptor(node)).
	 */
	public final transient Hashtable<String, EngineContainerDescriptor> engineContainers = new Hashtable<String, EngineContainerDescriptor>();

	private transient JeusSystem jeusSystem;

	public List<DBDSBindInfo> getAllDatabaseInformation() {
		return databases;
	}

	/**
	 * The main file's configuration this descriptor was read with.
	 */
	public JeusSystem getJeusSystem() {
		return jeusSystem;
	}

	public void setJeusSystem(JeusSystem jeusSystem) {
		this.jeusSystem = jeusSystem;
	}
}
