package jeus.descriptor.jeusserver;

import java.io.Serializable;
import java.util.Vector;

/**
 * A central session server: the server it runs in, the port it is reached at, its timeouts, the
 * thread pool that serves its connections, how often it checks sessions for expiry, and the
 * session managers it holds.
 */
public class SessionServerDescriptor implements Serializable {
	private static final long serialVersionUID = 5536981860717452710L;

	private final String serverName;

	private final int port;

	private final int connectTimeout;

	private final int readTimeout;

	private int poolMin = 1;

	private int poolMax = 10;

	private long poolPeriod = 60000;

	private int resolution = 60000;

	private boolean useNio;

	private final Vector<SessionManagerDescriptor> sessionManagerDescs = new Vector<SessionManagerDescriptor>();

	/**
	 * @param connectTimeout and readTimeout in milliseconds; 0 for none
	 */
	public SessionServerDescriptor(String serverName, int port, int connectTimeout, int readTimeout) {
		this.serverName = serverName;
		this.port = port;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public String getServerName() {
		return serverName;
	}

	public int getPort() {
		return port;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public int getPoolMin() {
		return poolMin;
	}

	public int getPoolMax() {
		return poolMax;
	}

	public long getPoolPeriod() {
		return poolPeriod;
	}

	/**
	 * How often the sessions are checked for expiry, in milliseconds.
	 */
	public int getResolution() {
		return resolution;
	}

	public boolean isUseNio() {
		return useNio;
	}

	public Vector getSessionManagerDescs() {
		return sessionManagerDescs;
	}
}
