package jeus.deploy;

import java.io.Serializable;

/**
 * What the domain admin server keeps of one version of a library deployed to the domain.
 */
public class LibraryDeploymentInformation implements Serializable {
	private static final long serialVersionUID = 2290574114317216740L;

	private final String libraryId;

	private final String version;

	private final String libraryPath;

	public LibraryDeploymentInformation(String libraryId, String version, String libraryPath) {
		this.libraryId = libraryId;
		this.version = version;
		this.libraryPath = libraryPath;
	}

	public String getLibraryId() {
		return libraryId;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Where the library file or directory is on the domain admin server.
	 */
	public String getLibraryPath() {
		return libraryPath;
	}
}
