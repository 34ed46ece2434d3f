package jeus.service.library;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeus.util.JeusBootstrapProperties;

/**
 * The libraries that applications can refer to: each jar file and each directory in the library
 * directory is one.
 */
public class LibraryManager {
	private static final LibraryManager instance = new LibraryManager(JeusBootstrapProperties.JEUS_HOME
			+ File.separator + "lib" + File.separator + "shared");

	private final String libraryDirPath;

	private volatile List<Library> libraries = new ArrayList<Library>();

	protected LibraryManager(String libraryDirPath) {
		this.libraryDirPath = libraryDirPath;
	}

	public static LibraryManager getInstance() {
		return instance;
	}

	/**
	 * Reads the library directory again.
	 */
	public synchronized void refresh() {
		List<Library> list = new ArrayList<Library>();
		File[] files = getLibraryDir() == null ? null : getLibraryDir().listFiles();
		if (files != null) {
			for (File file : files) {
				Library library = Library.read(file, null, null);
				if (library != null) {
					list.add(library);
				}
			}
		}
		list.addAll(getOtherLibraries());
		libraries = list;
	}

	protected File getLibraryDir() {
		return libraryDirPath == null ? null : new File(libraryDirPath);
	}

	/**
	 * Libraries that are not in the library directory.
	 */
	protected List<Library> getOtherLibraries() {
		return new ArrayList<Library>();
	}

	/**
	 * The class path of the highest version of the library that meets the reference.
	 *
	 * @return the entries, or null when the library has none
	 * @throws LibraryNotFoundException when no library meets the reference
	 */
	public List<ClassPathEntry> getClassPathEntries(LibraryRef libraryRef) throws LibraryNotFoundException {
		Library found = null;
		for (Library library : libraries) {
			if (libraryRef.accepts(library) && (found == null || Library.compare(library, found) > 0)) {
				found = library;
			}
		}
		if (found == null) {
			throw new LibraryNotFoundException("The library " + libraryRef + " is not found");
		}
		return found.getClassPathEntries().isEmpty() ? null : found.getClassPathEntries();
	}
}
