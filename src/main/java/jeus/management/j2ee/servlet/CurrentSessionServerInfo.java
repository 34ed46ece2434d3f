/*
 * Serializable bean that carries the current session server's name, whether it answers, and its
 * active and passivated session counts to management clients. toString formats these as one
 * summary line.
 */
package jeus.management.j2ee.servlet;

import java.io.Serializable;

/**
 * The session server in use: its name, whether it answers and its session counts.
 */
public class CurrentSessionServerInfo implements Serializable {
	private static final long serialVersionUID = -1232416380151536633L;

	private String currentServerName;
	/**
	 * Printed as "alive" when true and "down" when false.
	 */
	private boolean serverStatus;
	private int remoteActiveSessionSize;
	private int remotePassivatedSessionSize;

	public String getCurrentServerName() {
		return currentServerName;
	}

	public void setCurrentServerName(String currentServerName) {
		this.currentServerName = currentServerName;
	}

	public boolean getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(boolean serverStatus) {
		this.serverStatus = serverStatus;
	}

	public int getRemoteActiveSessionSize() {
		return remoteActiveSessionSize;
	}

	public void setRemoteActiveSessionSize(int size) {
		this.remoteActiveSessionSize = size;
	}

	public int getRemotePassivatedSessionSize() {
		return remotePassivatedSessionSize;
	}

	public void setRemotePassivatedSessionSize(int size) {
		this.remotePassivatedSessionSize = size;
	}

	/**
	 * For example, name ss1, status true, 12 active and 3 passivated give "ss1 (alive, active 12,
	 * passivated 3)"; an unset name prints as "null".
	 */
	public String toString() {
		return currentServerName + (serverStatus ? " (alive" : " (down") + ", active " + remoteActiveSessionSize
				+ ", passivated " + remotePassivatedSessionSize + ")";
	}
}
