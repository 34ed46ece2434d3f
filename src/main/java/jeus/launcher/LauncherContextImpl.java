package jeus.launcher;

import jeus.server.ServerModeType;
import jeus.util.RuntimeContextImpl;
import jeus.util.launcher.LauncherContext;

/**
 * The launcher's view of the install home and the domain: the server it starts and whether that
 * server is to run without the admin server.
 */
public class LauncherContextImpl extends RuntimeContextImpl implements LauncherContext {
	private String serverName;

	private ServerModeType serverMode;

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerMode(ServerModeType serverMode) {
		this.serverMode = serverMode;
	}

	public boolean isIndependentMode() {
		return serverMode == ServerModeType.INDEPENDENT;
	}
}
