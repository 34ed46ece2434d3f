/*
 * Strips a domain descriptor, in place, down to what a web-profile setup keeps. It visits the
 * resources section, then each cluster, then each server. Passing null to a setter drops that
 * optional element, and passing false turns off that flag. Nothing is returned; the caller's
 * object is changed.
 */
package jeus.util.descriptor;

import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ServersType;

public class FillDefaultForWebProfile {
	
	public static void fillDefaultForDomain(DomainType domain) {
		// Each section is handled only when it is set, so a domain without resources, clusters or
		// servers is skipped without calling that section's getter.
		if (domain.isSetResources()) {
			ResourcesType resources = domain.getResources();
			fillDefaultForResources(resources);
		}
		
		if (domain.isSetClusters()) {
			ClustersType clusters = domain.getClusters();
			for (ClusterType cluster : clusters.getCluster()) {
				fileDefaultForCluster(cluster);
			}
		}
		
		if (domain.isSetServers()) {
			ServersType servers = domain.getServers();
			for (ServerType server : servers.getServer()) {
				fillDefaultForServer(server);
			}
		}
	}
	
	/**
	 * Each listed resource kind is unset with null, so only the kinds not named here remain in the
	 * resources element.
	 */
	private static void fillDefaultForResources(ResourcesType resources) {
		resources.setJaxrSource(null);
		resources.setContextService(null);
		resources.setMailSource(null);
		resources.setManagedExecutorService(null);
		resources.setManagedScheduledExecutorService(null);
		resources.setManagedThreadFactory(null);
		resources.setMessageBridge(null);
		resources.setExternalSource(null);
	}
	
	/**
	 * Turns off class FTP and MEJB use and drops interop, JMS resource and session cluster
	 * settings at cluster level.
	 */
	private static void fileDefaultForCluster(ClusterType cluster) {
		cluster.setClassFtp(false);
		cluster.setEnableInterop(null);
		cluster.setJmsResource(null);
		cluster.setSessionClusterConfig(null);
		cluster.setUseMEJB(false);
	}
	
	/**
	 * Servers get the same interop, JMS resource, class FTP and MEJB changes as clusters, and also
	 * lose the JMS engine and the managed executor and context settings.
	 */
	private static void fillDefaultForServer(ServerType server) {
		server.setEnableInterop(null);
		server.setUseJmsEngine(false);
		server.setClassFtp(false);
		server.setContextService(null);
		server.setJmsResource(null);
		server.setManagedExecutorService(null);
		server.setManagedScheduledExecutorService(null);
		server.setManagedThreadFactory(null);
		server.setJmsEngine(null);
		server.setUseMEJB(false);
	}
}
