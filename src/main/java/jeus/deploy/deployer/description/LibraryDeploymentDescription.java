package jeus.deploy.deployer.description;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * One version of a library deployed to the domain: where its file is on the domain admin server
 * and the servers and clusters it goes to. Two descriptions are equal when they are of the same
 * version of the same library.
 */
public class LibraryDeploymentDescription implements Serializable {
	private static final long serialVersionUID = 6870381125690624751L;

	private String libraryId;
	private String version;
	private String libraryPath;
	private boolean allTarget;
	private Set<String> serverNames = new HashSet<String>();
	private Set<String> clusterNames = new HashSet<String>();

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The path of the library file or directory on the domain admin server.
	 */
	public String getLibraryPath() {
		return libraryPath;
	}

	public void setLibraryPath(String libraryPath) {
		this.libraryPath = libraryPath;
	}

	public boolean isAllTarget() {
		return allTarget;
	}

	public void setAllTarget(boolean allTarget) {
		this.allTarget = allTarget;
	}

	public Set<String> getServerNames() {
		return serverNames;
	}

	public void setServerNames(Set<String> serverNames) {
		this.serverNames = serverNames;
	}

	public Set<String> getClusterNames() {
		return clusterNames;
	}

	public void setClusterNames(Set<String> clusterNames) {
		this.clusterNames = clusterNames;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LibraryDeploymentDescription)) {
			return false;
		}
		LibraryDeploymentDescription other = (LibraryDeploymentDescription) obj;
		return same(libraryId, other.libraryId) && same(version, other.version);
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return (libraryId == null ? 0 : libraryId.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
	}
}
