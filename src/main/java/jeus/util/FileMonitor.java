/*
 * Callback that FileMonitorTask calls with a file whose modification time changed.
 */
package jeus.util;

import java.io.File;

public interface FileMonitor {
	void fileChanged(File file);
}
