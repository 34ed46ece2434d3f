package jeus.deploy;

import java.io.Serializable;

/**
 * The size and modification time of the copy of an application file that a server has, so that
 * the domain admin server can tell whether the server needs the file again. An empty info (both
 * 0) stands for no copy.
 */
public class ApplicationFileInfo implements Serializable {
	private static final long serialVersionUID = -6419512416826393018L;

	private long lastModifiedTime;

	private long filesize;

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(long lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}
}
