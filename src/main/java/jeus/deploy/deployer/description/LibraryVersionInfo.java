package jeus.deploy.deployer.description;

import java.io.Serializable;

/**
 * A library of the domain and the version of it an application depends on.
 */
public class LibraryVersionInfo implements Serializable {
	private static final long serialVersionUID = -2418553204316187703L;

	private final String libraryId;

	private final String version;

	public LibraryVersionInfo(String libraryId, String version) {
		this.libraryId = libraryId;
		this.version = version;
	}

	public String getLibraryId() {
		return libraryId;
	}

	/**
	 * Null for any version.
	 */
	public String getVersion() {
		return version;
	}
}
