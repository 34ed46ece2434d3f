package jeus.descriptor.jeusserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jeus.descriptor.extresource.ExtResourceDescriptor;
import jeus.jdbc.datasource.ClusterDSBindInfo;
import jeus.jdbc.datasource.DBDSBindInfo;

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

	public List<DBDSBindInfo> getAllDatabaseInformation() {
		return databases;
	}
}
