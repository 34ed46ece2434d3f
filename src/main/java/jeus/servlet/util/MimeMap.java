package jeus.servlet.util;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MIME types of a context, by file extension: the mime-mappings of the container's and the
 * application's web.xml, then the platform's own table.
 */
public class MimeMap {
	private static final FileNameMap PLATFORM_MAP = URLConnection.getFileNameMap();

	private final ConcurrentHashMap<String, String> contentTypes = new ConcurrentHashMap<String, String>();

	/**
	 * A later mapping of the same extension replaces the earlier one.
	 */
	public void addContentType(String extension, String contentType) {
		if (extension == null || contentType == null) {
			return;
		}
		contentTypes.put(extension.toLowerCase(Locale.ENGLISH), contentType);
	}

	/**
	 * @return the type of the file name's extension, or null when it has none or it is unknown
	 */
	public String getContentTypeFor(String fileName) {
		if (fileName == null) {
			return null;
		}
		int slash = fileName.lastIndexOf('/');
		int dot = fileName.lastIndexOf('.');
		if (dot < 0 || dot < slash) {
			return null;
		}
		String type = contentTypes.get(fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH));
		if (type == null) {
			type = PLATFORM_MAP.getContentTypeFor(fileName);
		}
		return type;
	}
}
