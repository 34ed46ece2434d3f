package jeus.server.enginecontainer;

/**
 * Checks that the manager process of the container's node is alive.
 */
public abstract class HealthChecker {
	protected final String managerName;
	protected final int managerPid;

	protected HealthChecker(String managerName, int managerPid) {
		this.managerName = managerName;
		this.managerPid = managerPid;
	}

	/**
	 * @return false when the manager cannot be checked this way
	 */
	public abstract boolean initialize();

	/**
	 * Whether the manager still answers.
	 */
	public abstract boolean isAlive();

	public void destroy() {
	}

	public String toString() {
		return getClass().getSimpleName() + "[" + managerName + ", pid " + managerPid + "]";
	}
}
