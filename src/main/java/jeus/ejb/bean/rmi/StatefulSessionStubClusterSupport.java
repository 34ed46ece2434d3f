package jeus.ejb.bean.rmi;

import java.io.Serializable;

/**
 * The cluster support of a stateful session stub: it carries the session key, so that the call
 * reaches the session wherever it goes.
 */
public class StatefulSessionStubClusterSupport implements Serializable {
	private long key = -1;

	public void setKey(long key) {
		this.key = key;
	}

	public long getKey() {
		return key;
	}
}
