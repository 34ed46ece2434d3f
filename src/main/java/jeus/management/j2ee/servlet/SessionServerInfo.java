/*
 * Serializable record of the primary and backup central session server names and of the servers
 * currently in use, with a toString for display.
 */
package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The central session servers a web engine uses: primary, backup and the one in use.
 */
public class SessionServerInfo implements Serializable {
	private static final long serialVersionUID = 5018860669931393946L;

	private String primaryServerName;
	private String backupServerName;
	private final List<CurrentSessionServerInfo> currentServerInfos = new ArrayList<CurrentSessionServerInfo>();

	public String getPrimaryServerName() {
		return primaryServerName;
	}

	public void setPrimaryServerName(String primaryServerName) {
		this.primaryServerName = primaryServerName;
	}

	public String getBackupServerName() {
		return backupServerName;
	}

	public void setBackupServerName(String backupServerName) {
		this.backupServerName = backupServerName;
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller alter this object.
	 */
	public List<CurrentSessionServerInfo> getCurrentServerInfos() {
		return currentServerInfos;
	}

	/**
	 * Appends without checking for duplicates or null.
	 */
	public void addCurrentServerInfo(CurrentSessionServerInfo info) {
		currentServerInfos.add(info);
	}

	/**
	 * Unset names print as null, e.g. primary=s1, backup=null, current=[].
	 */
	public String toString() {
		return "primary=" + primaryServerName + ", backup=" + backupServerName + ", current=" + currentServerInfos;
	}
}
