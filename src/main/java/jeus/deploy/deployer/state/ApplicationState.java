package jeus.deploy.deployer.state;

/**
 * Where an application stands on a server. An application is INSTALLED before it is distributed
 * and after it is undeployed; DISTRIBUTED when its modules are prepared (and after a stop);
 * RUNNING when it serves; SUSPENDED while it refuses service for a while; RETIRING when a newer
 * version has taken its place and it only finishes the work it has (graceful redeployment).
 */
public enum ApplicationState {
	INSTALLED, DISTRIBUTED, RUNNING, SUSPENDED, RETIRING;

	/**
	 * Whether requests to the application are answered as temporarily unavailable.
	 */
	public static boolean isServiceUnavailable(ApplicationState state) {
		return state == SUSPENDED;
	}

	/**
	 * Whether the application serves requests.
	 */
	public static boolean isServiceProvidable(ApplicationState state) {
		return state == RUNNING || state == RETIRING;
	}
}
