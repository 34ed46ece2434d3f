package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The request encodings a context gives by URL pattern. A path is matched as a servlet mapping
 * is: exactly first, then by the longest "/prefix/*", then by "*.extension", then by "/".
 */
public class UrlMappingRequestEncodingMaps implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Map<String, String> exact = new HashMap<String, String>();
	private final Map<String, String> prefix = new HashMap<String, String>();
	private final Map<String, String> extension = new HashMap<String, String>();
	private String defaultEncoding;

	/**
	 * @param mappings URL pattern to encoding
	 */
	public UrlMappingRequestEncodingMaps(Map<String, String> mappings) {
		for (Map.Entry<String, String> entry : mappings.entrySet()) {
			String pattern = entry.getKey();
			if (pattern.equals("/")) {
				defaultEncoding = entry.getValue();
			} else if (pattern.endsWith("/*")) {
				prefix.put(pattern.substring(0, pattern.length() - 2), entry.getValue());
			} else if (pattern.startsWith("*.")) {
				extension.put(pattern.substring(2), entry.getValue());
			} else {
				exact.put(pattern, entry.getValue());
			}
		}
	}

	/**
	 * @param path the context-relative path of the request
	 * @return the encoding of the best matching pattern, or null
	 */
	public String searchEncoding(String path) {
		if (path == null) {
			return defaultEncoding;
		}
		String encoding = exact.get(path);
		if (encoding != null) {
			return encoding;
		}

		String candidate = path;
		while (true) {
			encoding = prefix.get(candidate);
			if (encoding != null) {
				return encoding;
			}
			int slash = candidate.lastIndexOf('/');
			if (slash < 0) {
				break;
			}
			candidate = candidate.substring(0, slash);
		}

		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		if (dot > slash) {
			encoding = extension.get(path.substring(dot + 1));
			if (encoding != null) {
				return encoding;
			}
		}
		return defaultEncoding;
	}
}
