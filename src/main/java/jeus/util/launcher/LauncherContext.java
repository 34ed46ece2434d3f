package jeus.util.launcher;

import jeus.server.ServerModeType;
import jeus.util.RuntimeContext;

/**
 * The context of the launcher, which starts one server of a domain.
 */
public interface LauncherContext extends RuntimeContext {
	void setServerName(String serverName);

	boolean isIndependentMode();

	void setServerMode(ServerModeType serverMode);
}
