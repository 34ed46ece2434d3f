package jeus.deploy.util;

import java.io.File;

/**
 * Watches the file (or the directory) of an application and calls for a redeployment when it
 * has changed since the last look. It runs periodically; cancel() ends it.
 */
public class AutoRedeployTask implements Runnable {
	private final File applicationFile;

	private final Runnable redeployment;

	private long lastModified;

	private volatile boolean cancelled;

	public AutoRedeployTask(String applicationPath, Runnable redeployment) {
		this.applicationFile = new File(applicationPath);
		this.redeployment = redeployment;
		this.lastModified = lastModified(applicationFile);
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		long modified = lastModified(applicationFile);
		if (modified != lastModified) {
			lastModified = modified;
			redeployment.run();
		}
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * The latest modification time of the file, or of anything in the directory.
	 */
	private static long lastModified(File file) {
		long latest = file.lastModified();
		File[] children = file.isDirectory() ? file.listFiles() : null;
		if (children != null) {
			for (File child : children) {
				latest = Math.max(latest, lastModified(child));
			}
		}
		return latest;
	}
}
