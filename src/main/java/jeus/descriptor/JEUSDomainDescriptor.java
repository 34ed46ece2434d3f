/*
 * Wraps a parsed DomainType and answers lookups over servers, clusters, security domains,
 * resources and deployed applications and libraries. The constructor builds one
 * JEUSServerDescriptor per configured server into a map keyed by name; later changes to that map
 * come only from addServerDescriptor and removeServerDescriptor. Every other lookup reads the
 * DomainType again on each call, so edits made in place through getEditableDomainType show in them
 * at once. Some list getters return the live JAXB list, which callers then change in place, while
 * others return a new list built for the call.
 */
package jeus.descriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jeus.descriptor.bind.JMSSourceDescriptorJB;
import jeus.descriptor.extresource.ExternalResourceDescriptor;
import jeus.descriptor.extresource.JMSSourceDescriptor;
import jeus.descriptor.jeusserver.CustomResourceDescriptor;
import jeus.descriptor.jeusserver.MailSessionDescriptor;
import jeus.descriptor.jeusserver.URLDescriptor;
import jeus.descriptor.sessioncluster.SessionClusterDescriptor;
import jeus.util.XmlUtils;
import jeus.xml.binding.jeusDD.AuthenticationType;
import jeus.xml.binding.jeusDD.AuthorizationType;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedLibraryType;
import jeus.xml.binding.jeusDD.DomainBackupType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JmsSourceType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.MailEntryType;
import jeus.xml.binding.jeusDD.MailPropertyType;
import jeus.xml.binding.jeusDD.RepositoryServiceType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.SecurityDomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.UrlEntryType;

/**
 * The domain configuration (domain.xml) with the lookups the server needs: servers, clusters,
 * resources and the applications and libraries deployed to the domain.
 */
public class JEUSDomainDescriptor {
	private final String domainName;

	private final DomainType domainType;

	/**
	 * A ConcurrentHashMap rejects null keys, so a server without a name makes the constructor
	 * throw a NullPointerException. For two servers with the same name the later one replaces the
	 * earlier here, though getAllServerNames still lists both.
	 */
	private final Map<String, JEUSServerDescriptor> serverDescriptors = new ConcurrentHashMap<String, JEUSServerDescriptor>();

	public JEUSDomainDescriptor(String domainName, DomainType domainType) throws DomainDescriptorException {
		this.domainName = domainName;
		this.domainType = domainType;
		if (domainType.isSetServers()) {
			for (ServerType serverType : domainType.getServers().getServer()) {
				serverDescriptors.put(serverType.getName(), new JEUSServerDescriptor(this, serverType));
			}
		}
	}

	public String getDomainName() {
		return domainName;
	}

	public DomainType getDomainType() {
		return domainType;
	}

	/**
	 * The configuration that the configuration observers change in place.
	 */
	public DomainType getEditableDomainType() {
		// The very object getDomainType returns; changes to it reach every lookup below, but not
		// the server descriptors already built in the map.
		return domainType;
	}

	/**
	 * @return the id of the domain; 0 when none is set
	 */
	public int getDomainId() {
		return domainType.getId() == null ? 0 : domainType.getId().intValue();
	}

	public String getAdminServerName() {
		return domainType.getAdminServerName();
	}

	/**
	 * Checks that the configuration holds together: the admin server and the members of each
	 * cluster are servers of the domain, no two servers share a name and no server is in two
	 * clusters.
	 */
	public void validate() throws DomainDescriptorException {
		// Checks run in this order and stop at the first failure. With servers a, b, a the second
		// a fails at once, before the admin server or the clusters are looked at.
		Set<String> servers = new HashSet<String>();
		for (String name : getAllServerNames()) {
			if (!servers.add(name)) {
				throw new DomainDescriptorException("The server name " + name + " is used more than once in domain " + domainName);
			}
		}
		// A domain without an admin server name fails here too.
		if (getAdminServerName() == null || !servers.contains(getAdminServerName())) {
			throw new DomainDescriptorException("The admin server " + getAdminServerName() + " is not a server of domain " + domainName);
		}
		Set<String> clustered = new HashSet<String>();
		for (ClusterType cluster : getClusterTypes()) {
			for (String member : getServerNamesFromClusterName(cluster.getName())) {
				if (!servers.contains(member)) {
					throw new DomainDescriptorException("The server " + member + " of cluster " + cluster.getName() + " is not a server of domain " + domainName);
				}
				// A server listed twice within the same cluster also fails this check, not only
				// one listed in two clusters.
				if (!clustered.add(member)) {
					throw new DomainDescriptorException("The server " + member + " is a member of more than one cluster");
				}
			}
		}
	}

	// servers and clusters

	public List<String> getAllServerNames() {
		List<String> names = new ArrayList<String>();
		if (domainType.isSetServers()) {
			for (ServerType serverType : domainType.getServers().getServer()) {
				names.add(serverType.getName());
			}
		}
		return names;
	}

	public ServerType getServerType(String serverName) {
		if (serverName != null && domainType.isSetServers()) {
			for (ServerType serverType : domainType.getServers().getServer()) {
				if (serverName.equals(serverType.getName())) {
					return serverType;
				}
			}
		}
		return null;
	}

	public JEUSServerDescriptor getServerDescriptor(String serverName) {
		// ConcurrentHashMap.get throws on a null key, so a null name is answered with null here.
		return serverName == null ? null : serverDescriptors.get(serverName);
	}

	public void addServerDescriptor(String serverName, JEUSServerDescriptor serverDescriptor) {
		serverDescriptors.put(serverName, serverDescriptor);
	}

	public void removeServerDescriptor(String serverName) {
		serverDescriptors.remove(serverName);
	}

	/**
	 * The position of the server in the domain's server list, from 1; 0 for no such server.
	 */
	int getServerIndex(String serverName) {
		// indexOf gives -1 for an unknown name, so the result is 0. With servers adminServer and
		// server1, server1 gives 2. A repeated name gives its first position.
		return getAllServerNames().indexOf(serverName) + 1;
	}

	private List<ClusterType> getClusterTypes() {
		if (domainType.isSetClusters()) {
			return domainType.getClusters().getCluster();
		}
		// Lets callers loop without a null check; the empty list cannot be modified.
		return Collections.emptyList();
	}

	public List<String> getAllClusterNames() {
		List<String> names = new ArrayList<String>();
		for (ClusterType cluster : getClusterTypes()) {
			names.add(cluster.getName());
		}
		return names;
	}

	public ClusterType getClusterType(String clusterName) {
		for (ClusterType cluster : getClusterTypes()) {
			// A null cluster name matches no cluster, so the result is null.
			if (cluster.getName().equals(clusterName)) {
				return cluster;
			}
		}
		return null;
	}

	/**
	 * @return the cluster that has the server as a member, or null
	 */
	public ClusterType getClusterTypeOf(String serverName) {
		for (ClusterType cluster : getClusterTypes()) {
			// The first cluster in configured order that lists the server wins, and clusters
			// without a servers element are skipped.
			if (cluster.isSetServers() && cluster.getServers().getServerName().contains(serverName)) {
				return cluster;
			}
		}
		return null;
	}

	public String getClusterNameOf(String serverName) {
		ClusterType cluster = getClusterTypeOf(serverName);
		return cluster == null ? null : cluster.getName();
	}

	public List<String> getServerNamesFromClusterName(String clusterName) {
		ClusterType cluster = getClusterType(clusterName);
		if (cluster == null || !cluster.isSetServers()) {
			return new ArrayList<String>();
		}
		// A copy, so callers may change it without touching the cluster's member list.
		return new ArrayList<String>(cluster.getServers().getServerName());
	}

	public SessionClusterDescriptor getSessionClusterDescriptor() {
		return new SessionClusterDescriptor(domainType.getSessionCluster());
	}

	// domain settings

	public boolean isEnableWebAdmin() {
		return booleanValue(domainType.getEnableWebadmin(), "enableWebadmin");
	}

	public boolean isEnableJsonCommand() {
		return booleanValue(domainType.getEnableJsonCommand(), "enableJsonCommand");
	}

	public boolean isEnableToResynchronizeApplications() {
		return booleanValue(domainType.getEnableToResynchronizeApplications(), "enableToResynchronizeApplications");
	}

	/**
	 * An absent element has the value of its schema default.
	 */
	private static boolean booleanValue(Boolean value, String field) {
		// An absent element takes its schema default; when the schema gives none either, the
		// result is false.
		if (value == null) {
			value = XmlUtils.getDefaultValue(DomainType.class, field, Boolean.class);
		}
		return value != null && value.booleanValue();
	}

	public DomainBackupType getDomainBackupType() {
		return domainType.getDomainBackup();
	}

	public List<LifecycleInvocationType> getLifecycleInvocationList() {
		return domainType.getLifecycleInvocation();
	}

	public List<DeployedApplicationType> getDeployedApplicationList() {
		// When deployed-applications is set the live list is returned, so additions reach
		// domain.xml's model. Otherwise a fresh empty list comes back, and anything added to it is
		// lost.
		if (domainType.isSetDeployedApplications()) {
			return domainType.getDeployedApplications().getDeployedApplication();
		}
		return new ArrayList<DeployedApplicationType>();
	}

	public List<DeployedLibraryType> getDeployedLibraryList() {
		if (domainType.isSetDeployedLibraries()) {
			return domainType.getDeployedLibraries().getDeployedLibrary();
		}
		return new ArrayList<DeployedLibraryType>();
	}

	/**
	 * The security domains whose users are kept in an accounts.xml: those without an
	 * authentication setting, and those whose repository is the XML file one.
	 */
	public List<String> getSecurityDomainNamesUsingXmlAuthenticationRepository() {
		List<String> names = new ArrayList<String>();
		for (SecurityDomainType securityDomain : getSecurityDomainTypes()) {
			// Domains with a custom security service are left out of both XML repository lists.
			if (securityDomain.isSetCustomService()) {
				continue;
			}
			AuthenticationType authentication = securityDomain.getAuthentication();
			// A missing authentication setting, or a repository that is null or names neither a
			// database nor a custom repository, counts as the XML file repository.
			if (authentication == null || isXmlRepository(authentication.getRepositoryService())) {
				names.add(securityDomain.getName());
			}
		}
		return names;
	}

	/**
	 * The security domains whose policies are kept in a policies.xml: those without an
	 * authorization setting, those whose repository is the XML file one, and those that name
	 * neither a repository nor a JACC service.
	 */
	public List<String> getSecurityDomainNamesUsingXmlAuthorizationRepository() {
		List<String> names = new ArrayList<String>();
		for (SecurityDomainType securityDomain : getSecurityDomainTypes()) {
			if (securityDomain.isSetCustomService()) {
				continue;
			}
			AuthorizationType authorization = securityDomain.getAuthorization();
			// A repository setting decides when it is present; otherwise the domain counts only if
			// no JACC service is set. An authorization with a JACC service and no repository is
			// therefore left out.
			if (authorization == null
					|| (authorization.isSetRepositoryService() ? isXmlRepository(authorization.getRepositoryService())
							: !authorization.isSetJaccService())) {
				names.add(securityDomain.getName());
			}
		}
		return names;
	}

	private static boolean isXmlRepository(RepositoryServiceType repository) {
		return repository == null || (!repository.isSetDatabaseRepository() && !repository.isSetCustomRepository());
	}

	private List<SecurityDomainType> getSecurityDomainTypes() {
		if (domainType.isSetSecurityManager() && domainType.getSecurityManager().isSetSecurityDomains()) {
			return domainType.getSecurityManager().getSecurityDomains().getSecurityDomain();
		}
		return Collections.emptyList();
	}

	// resources

	private ResourcesType getResources() {
		return domainType.getResources();
	}

	public DatabaseType getDatabaseType(String dataSourceId) {
		ResourcesType resources = getResources();
		if (resources != null && resources.isSetDataSource()) {
			for (DatabaseType database : resources.getDataSource().getDatabase()) {
				// The first database whose data source id equals the argument wins.
				if (dataSourceId.equals(database.getDataSourceId())) {
					return database;
				}
			}
		}
		return null;
	}

	public ClusterDsType getClusterDsType(String dataSourceId) {
		ResourcesType resources = getResources();
		if (resources != null && resources.isSetDataSource()) {
			for (ClusterDsType clusterDs : resources.getDataSource().getClusterDs()) {
				if (dataSourceId.equals(clusterDs.getDataSourceId())) {
					return clusterDs;
				}
			}
		}
		return null;
	}

	public List<CustomResourceDescriptor> getCustomResources() {
		List<CustomResourceDescriptor> list = new ArrayList<CustomResourceDescriptor>();
		ResourcesType resources = getResources();
		if (resources != null) {
			// Each entry is copied into a new descriptor; only its export name, resource class
			// name and factory class name are carried over.
			for (CustomResourceType type : resources.getCustomResource()) {
				CustomResourceDescriptor desc = new CustomResourceDescriptor();
				desc.setExportName(type.getExportName());
				desc.setResourceClassName(type.getResourceClassName());
				desc.setFactoryClassName(type.getFactoryClassName());
				list.add(desc);
			}
		}
		return list;
	}

	public List<ExternalResourceDescriptor> getExternalResources() {
		ResourcesType resources = getResources();
		if (resources == null) {
			return new ArrayList<ExternalResourceDescriptor>();
		}
		// A domain without resources gives an empty list; otherwise ExternalResourceDescriptor
		// converts the configured entries.
		return ExternalResourceDescriptor.getDescriptors(resources.getExternalResource());
	}

	public List<JMSSourceDescriptor> getJmsResources() {
		List<JMSSourceDescriptor> list = new ArrayList<JMSSourceDescriptor>();
		ResourcesType resources = getResources();
		if (resources != null && resources.isSetExternalSource()) {
			for (JmsSourceType type : resources.getExternalSource().getJmsSource()) {
				// Each jms-source becomes one descriptor, converted by JMSSourceDescriptorJB, in
				// configured order.
				list.add(JMSSourceDescriptorJB.getJMSDescriptor(type));
			}
		}
		return list;
	}

	public List<MailSessionDescriptor> getMailSession() {
		List<MailSessionDescriptor> list = new ArrayList<MailSessionDescriptor>();
		ResourcesType resources = getResources();
		if (resources != null && resources.isSetMailSource()) {
			for (MailEntryType type : resources.getMailSource().getMailEntry()) {
				list.add(getMailSessionDescriptor(type));
			}
		}
		return list;
	}

	public MailSessionDescriptor getMailSessionDescriptor(MailEntryType mailEntryType) {
		MailSessionDescriptor desc = new MailSessionDescriptor();
		desc.setExportName(mailEntryType.getExportName());
		Properties properties = new Properties();
		for (MailPropertyType property : mailEntryType.getMailProperty()) {
			// Properties is a Hashtable, which rejects null keys and values, so an entry missing
			// either is dropped instead of making setProperty throw.
			if (property.getName() != null && property.getValue() != null) {
				properties.setProperty(property.getName(), property.getValue());
			}
		}
		desc.properties = properties;
		return desc;
	}

	/**
	 * The URL resources of the domain (the url-source of its resources).
	 */
	public List<URLDescriptor> getUrls() {
		List<URLDescriptor> list = new ArrayList<URLDescriptor>();
		ResourcesType resources = getResources();
		if (resources != null && resources.isSetUrlSource()) {
			for (UrlEntryType type : resources.getUrlSource().getUrlEntry()) {
				// Only the export name and the URL string are copied for each url-entry.
				URLDescriptor desc = new URLDescriptor();
				desc.setExportName(type.getExportName());
				desc.setURL(type.getUrl());
				list.add(desc);
			}
		}
		return list;
	}
}
