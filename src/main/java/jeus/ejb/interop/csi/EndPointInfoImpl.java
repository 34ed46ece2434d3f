package jeus.ejb.interop.csi;

import com.sun.corba.se.connection.EndPointInfo;

/**
 * Where the socket factory connects to: the type of connection ("SSL", "SSLWithTC" or
 * "IIOP_CLEAR_TEXT"), the host and the port.
 */
public class EndPointInfoImpl implements EndPointInfo {
	private final String type;
	private final String host;
	private final int port;

	public EndPointInfoImpl(String type, String host, int port) {
		this.type = type;
		this.host = host;
		this.port = port;
	}

	public String getType() {
		return type;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean equals(Object o) {
		if (!(o instanceof EndPointInfoImpl))
			return false;
		EndPointInfoImpl other = (EndPointInfoImpl) o;
		return port == other.port && type.equals(other.type) && host.equals(other.host);
	}

	public int hashCode() {
		return (type.hashCode() * 31 + host.hashCode()) * 31 + port;
	}

	public String toString() {
		return type + ":" + host + ":" + port;
	}
}
