package jeus.servlet.engine;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * The aliases of a context: directories outside the document base that serve the paths under a
 * name. The names have the form "/name/" and the directories end with a file separator (see
 * ContextDescriptor.addAliasing). The longest matching name wins.
 */
public class Aliasing {
	private final Map<String, String> aliases;

	/** @param aliases name to directory, or null for none */
	public Aliasing(Map<String, String> aliases) {
		this.aliases = aliases;
	}

	/**
	 * @param path a normalized path inside the context
	 * @return the file path the alias gives, or null when no alias applies
	 */
	public String getRealPath(String path) {
		if (aliases == null || aliases.isEmpty() || path == null) {
			return null;
		}

		String match = null;
		for (String name : aliases.keySet()) {
			if ((path.startsWith(name) || (path + "/").equals(name))
					&& (match == null || name.length() > match.length())) {
				match = name;
			}
		}
		if (match == null) {
			return null;
		}

		String rest = path.length() > match.length() ? path.substring(match.length()) : "";
		return aliases.get(match) + rest.replace('/', File.separatorChar);
	}

	/**
	 * @return the file URL the alias gives, or null when no alias applies
	 */
	public URL getRealPathAsURL(String path) throws MalformedURLException {
		String realPath = getRealPath(path);
		return (realPath == null) ? null : new File(realPath).toURI().toURL();
	}
}
