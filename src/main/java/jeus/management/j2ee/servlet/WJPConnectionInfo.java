package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.util.Date;

/**
 * State of one WJP connection from the web server: its ids, since when it is in its state, and
 * the thread and URI of the request it serves, if any.
 */
public class WJPConnectionInfo implements Serializable {
	private static final long serialVersionUID = -3337373227127893071L;

	private final int hthId;
	private final int connectionId;
	private long stateTransitionTime;
	private String associatedThreadName;
	private String requestURI;

	public WJPConnectionInfo(int hthId, int connectionId) {
		this.hthId = hthId;
		this.connectionId = connectionId;
	}

	public int getHthId() {
		return hthId;
	}

	public int getConnectionId() {
		return connectionId;
	}

	public long getStateTransitionTime() {
		return stateTransitionTime;
	}

	public void setStateTransitionTime(long stateTransitionTime) {
		this.stateTransitionTime = stateTransitionTime;
	}

	public String getAssociatedThreadName() {
		return associatedThreadName;
	}

	public void setAssociatedThreadName(String associatedThreadName) {
		this.associatedThreadName = associatedThreadName;
	}

	public String getRequestURI() {
		return requestURI;
	}

	public void setRequestURI(String requestURI) {
		this.requestURI = requestURI;
	}

	public String toString() {
		return "hth " + hthId + ", connection " + connectionId + ", since " + new Date(stateTransitionTime)
				+ (associatedThreadName == null ? "" : ", " + associatedThreadName + " " + requestURI);
	}
}
