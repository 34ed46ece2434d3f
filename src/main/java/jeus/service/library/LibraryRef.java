package jeus.service.library;

import jeus.xml.binding.jeusDD.LibraryRefType;

/**
 * A reference of an application to a library: the library's name and, optionally, the
 * specification and implementation versions it needs. A version is met by an equal one when it
 * must match exactly, else by any version as high.
 */
public class LibraryRef {
	private final String libraryName;

	private final String specificationVersion;

	private final String implementationVersion;

	private final boolean specificationExactMatch;

	private final boolean implementationExactMatch;

	private final boolean failOnError;

	public LibraryRef(String libraryName, String specificationVersion, String implementationVersion,
			boolean specificationExactMatch, boolean implementationExactMatch, boolean failOnError) {
		this.libraryName = libraryName;
		this.specificationVersion = specificationVersion;
		this.implementationVersion = implementationVersion;
		this.specificationExactMatch = specificationExactMatch;
		this.implementationExactMatch = implementationExactMatch;
		this.failOnError = failOnError;
	}

	/**
	 * A reference from a descriptor. The version elements of this binding carry no value, so the
	 * reference takes any version of the library.
	 */
	public LibraryRef(LibraryRefType libraryRefType) {
		this(libraryRefType.getLibraryName(), null, null, false, false,
				Boolean.TRUE.equals(libraryRefType.getFailonError()));
	}

	public String getLibraryName() {
		return libraryName;
	}

	/**
	 * Whether the library's versions meet this reference.
	 */
	boolean accepts(Library library) {
		return libraryName.equals(library.getName())
				&& accepts(specificationVersion, specificationExactMatch, library.getSpecificationVersion())
				&& accepts(implementationVersion, implementationExactMatch, library.getImplementationVersion());
	}

	private static boolean accepts(String wanted, boolean exact, String version) {
		if (wanted == null) {
			return true;
		}
		if (version == null) {
			return false;
		}
		return exact ? wanted.equals(version) : Library.compareVersions(version, wanted) >= 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(libraryName);
		if (specificationVersion != null) {
			sb.append(" spec=").append(specificationVersion).append(specificationExactMatch ? "(exact)" : "");
		}
		if (implementationVersion != null) {
			sb.append(" impl=").append(implementationVersion).append(implementationExactMatch ? "(exact)" : "");
		}
		if (failOnError) {
			sb.append(" failon-error");
		}
		return sb.toString();
	}
}
