package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The file-caching settings of a context in jeus-web-dd.xml: how much memory the cached files
 * may take, how long an unused one stays, and the directories whose files are cached.
 */
public class FileCachingDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private String maxCacheMemory;
	private String maxIdleTime;
	private final List<String> cachingDirectories = new ArrayList<String>();

	public void setMaxCacheMemory(String maxCacheMemory) {
		this.maxCacheMemory = maxCacheMemory;
	}

	public void setMaxIdleTime(String maxIdleTime) {
		this.maxIdleTime = maxIdleTime;
	}

	public void addCachingDirectory(String directory) {
		cachingDirectories.add(directory);
	}

	@Override
	public String toString() {
		return "FileCaching[max-cache-memory=" + maxCacheMemory + ", max-idle-time=" + maxIdleTime + ", directories="
				+ cachingDirectories + "]";
	}
}
