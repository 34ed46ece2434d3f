package jeus.server.enginecontainer;

/**
 * Checks the manager through its MBean: the node's JEUSManager answers with the same process id.
 */
public class JMXHealthChecker extends HealthChecker {
	public JMXHealthChecker(String managerName, int managerPid) {
		super(managerName, managerPid);
	}

	public boolean initialize() {
		return isAlive();
	}

	public boolean isAlive() {
		try {
			return ManagerHealthMonitor.getCurrentManagerPid(managerName) == managerPid;
		} catch (Exception e) {
			return false;
		}
	}
}
