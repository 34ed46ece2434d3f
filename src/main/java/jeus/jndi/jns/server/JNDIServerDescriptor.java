package jeus.jndi.jns.server;

import java.io.Serializable;

/**
 * The settings of the naming server of a server (naming-server/server): the number of
 * threads that serve requests.
 */
public class JNDIServerDescriptor implements Serializable {

	private static final long serialVersionUID = 8806112840173226218L;

	private int poolMax;

	/**
	 * @return the most threads that serve requests at once; 0 leaves the default
	 */
	public int getPoolMax() {
		return poolMax;
	}

	public void setPoolMax(int poolMax) {
		this.poolMax = poolMax;
	}
}
