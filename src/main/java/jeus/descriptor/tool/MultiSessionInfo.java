package jeus.descriptor.tool;

/**
 * A session manager of a node that takes part in session replication, as primary or backup:
 * where it is, and what makes its sessions go to the backup. Managers are ordered by node,
 * name and port.
 */
public class MultiSessionInfo implements Comparable<MultiSessionInfo> {
	private final String nodeName;

	private final String managerName;

	private final int port;

	private String backupTrigger;

	public MultiSessionInfo(String nodeName, String managerName, int port) {
		this.nodeName = nodeName;
		this.managerName = managerName;
		this.port = port;
	}

	public void setBackupTrigger(String backupTrigger) {
		this.backupTrigger = backupTrigger;
	}

	@Override
	public int compareTo(MultiSessionInfo other) {
		int c = String.valueOf(nodeName).compareTo(String.valueOf(other.nodeName));
		if (c == 0) {
			c = String.valueOf(managerName).compareTo(String.valueOf(other.managerName));
		}
		return c != 0 ? c : Integer.compare(port, other.port);
	}

	/**
	 * As SessionInfoManager lists it: name@node:port, then the backup trigger when one is set.
	 */
	@Override
	public String toString() {
		return managerName + "@" + nodeName + ":" + port + (backupTrigger == null ? "" : " " + backupTrigger);
	}
}
