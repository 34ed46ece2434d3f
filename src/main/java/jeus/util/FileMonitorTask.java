/*
 * Scheduled task that polls a fixed set of files and calls a FileMonitor for each one whose
 * last-modified time differs from the recorded time, then records the new time.
 */
package jeus.util;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jeus.util.pool.ScheduleTask;

public class FileMonitorTask extends ScheduleTask {
	private HashMap<File, Long> fileMap = new HashMap<File, Long>();
	private FileMonitor monitor;

	public FileMonitorTask(Collection<String> checkFileList,
			FileMonitor monitor) {
		this.monitor = monitor;

		Iterator<String> iterator = checkFileList.iterator();
		while (iterator.hasNext()) {
			String fileName = iterator.next();
			File f = new File(fileName);
			// The baseline is taken at construction; a file that does not exist records 0, so its
			// later creation is reported.
			fileMap.put(f, new Long(f.lastModified()));
		}
	}

	public void run() {
		try {
			Iterator iterator = fileMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				File f = (File) entry.getKey();
				long modified = ((Long) entry.getValue()).longValue();

				long lastModified = f.lastModified();
				if (lastModified != modified) {
					// Replacing the value of an existing key leaves the map's structure unchanged,
					// so the ongoing iteration stays valid.
					fileMap.put(f, new Long(lastModified));
					this.monitor.fileChanged(f);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
