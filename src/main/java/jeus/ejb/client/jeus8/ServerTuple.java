package jeus.ejb.client.jeus8;

import jeus.transaction.TMInfo;

import sun.rmi.transport.LiveRef;

/**
 * One server a clustered bean reference can call: its name, its transaction manager, and the live
 * reference of the bean's object on it.
 */
public class ServerTuple {
	private final String serverName;
	private TMInfo tmInfo;
	private LiveRef liveRef;

	public ServerTuple(String serverName, TMInfo tmInfo, LiveRef liveRef) {
		this.serverName = serverName;
		this.tmInfo = tmInfo;
		this.liveRef = liveRef;
	}

	public String getServerName() {
		return serverName;
	}

	public TMInfo getTmInfo() {
		return tmInfo;
	}

	public void setTmInfo(TMInfo tmInfo) {
		this.tmInfo = tmInfo;
	}

	public LiveRef getLiveRef() {
		return liveRef;
	}

	public void setLiveRef(LiveRef liveRef) {
		this.liveRef = liveRef;
	}

	public String toString() {
		return serverName + "[" + liveRef + "]";
	}
}
