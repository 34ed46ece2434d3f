/*
 * Passes every argument unchanged to LibraryRef, so a shared reference matches libraries by the
 * same name and version rules.
 */
package jeus.service.library.shared;

import jeus.service.library.LibraryRef;
import jeus.xml.binding.jeusDD.LibraryRefType;

/**
 * A reference of an application to a shared library of the server.
 */
public class SharedLibraryRef extends LibraryRef {
	public SharedLibraryRef(String libraryName, String specificationVersion, String implementationVersion,
			boolean specificationExactMatch, boolean implementationExactMatch, boolean failOnError) {
		super(libraryName, specificationVersion, implementationVersion, specificationExactMatch, implementationExactMatch,
				failOnError);
	}

	/**
	 * Fail-on-error holds only when the descriptor's value is TRUE; a null or false value leaves
	 * it off.
	 */
	public SharedLibraryRef(LibraryRefType libraryRefType) {
		super(libraryRefType);
	}
}
