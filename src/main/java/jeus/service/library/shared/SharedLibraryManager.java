package jeus.service.library.shared;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.service.library.Library;
import jeus.service.library.LibraryManager;
import jeus.util.JeusBootstrapProperties;
import jeus.util.server.JeusEnvironment;

/**
 * The shared libraries of the server: those in its shared library directory, and the libraries
 * deployed to the domain that have been distributed to it.
 */
public class SharedLibraryManager extends LibraryManager {
	private static final SharedLibraryManager instance = new SharedLibraryManager();

	/**
	 * The distributed libraries: id and version to the path of the library on this server.
	 */
	private final Map<String, String[]> deployedLibraries = new ConcurrentHashMap<String, String[]>();

	private SharedLibraryManager() {
		super(null);
	}

	public static SharedLibraryManager getInstance() {
		return instance;
	}

	@Override
	protected File getLibraryDir() {
		if (JeusEnvironment.isServerContext()) {
			return new File(JeusEnvironment.currentServerContext().getSharedLibDirPath());
		}
		return new File(JeusBootstrapProperties.JEUS_HOME + File.separator + "lib" + File.separator + "shared");
	}

	/**
	 * Makes a library deployed to the domain available under its id and version; it is found
	 * after the next refresh.
	 */
	public void addLibrary(String libraryId, String version, String path) {
		deployedLibraries.put(libraryId + ":" + version, new String[] { libraryId, version, path });
	}

	public void removeLibrary(String libraryId, String version) {
		deployedLibraries.remove(libraryId + ":" + version);
	}

	@Override
	protected List<Library> getOtherLibraries() {
		List<Library> list = new ArrayList<Library>();
		for (String[] deployed : deployedLibraries.values()) {
			Library library = Library.read(new File(deployed[2]), deployed[0], deployed[1]);
			if (library != null) {
				list.add(library);
			}
		}
		return list;
	}
}
