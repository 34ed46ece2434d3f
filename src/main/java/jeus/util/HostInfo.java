package jeus.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import jeus.util.net.IPAddressFormat;
import jeus.util.net.NetworkConstants;

/**
 * A host info is a combination of host name and port.
 * 
 * <br>
 * It's hashcode and equals methods was designed so that it should be used as a key in a hash map.
 * 
 */
public class HostInfo {
	/**
	 * An IPv6 literal is stored without brackets.
	 */
	private final String hostname;
	private final int port;
	private final boolean isIPv6LiteralAddress;
	/**
	 * Both caches are filled lazily without locking. Racing threads write the same value, so
	 * either write is fine.
	 */
	private volatile String composedHostInfo;
	private volatile int hashCode;

	public HostInfo(String hostname) {
		this(hostname, 0);
	}

	/**
	 * constructor
	 * 
	 * @param hostname
	 *            host name to set
	 * @param port
	 *            port to set
	 */
	public HostInfo(String hostname, int port) {
		if (hostname == null) {
			throw new IllegalArgumentException("null host");
		}
		
		if(port < 0) {
			throw new IllegalArgumentException("Invalid port " + port);
		}

		// The bracketed form must hold a valid IPv6 literal, and the brackets are stripped:
		// "[::1]" is stored as "::1".
		if(hostname.startsWith("[")) {
			if(hostname.endsWith("]") == false) {
				throw new IllegalArgumentException("Invalid ipv6 expression " + hostname);
			}
			
			this.hostname = hostname.substring(1, hostname.length() - 1);
			
			this.isIPv6LiteralAddress = IPAddressFormat.isIPv6LiteralAddress(this.hostname);
			if(this.isIPv6LiteralAddress == false) {
				throw new IllegalArgumentException("Invalid ipv6 expression " + hostname);
			}
			
		} else {
			this.hostname = hostname;
			
			this.isIPv6LiteralAddress = IPAddressFormat.isIPv6LiteralAddress(this.hostname);
		}
		
		this.port = port;
	}

	/**
	 * returns the host name.
	 * 
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Brackets are put back for IPv6 so that a port can follow unambiguously.
	 */
	public String getQualifiedHostName() {
		if(isIPv6LiteralAddress) {
			return "[" + hostname + "]";
		} else {
			return hostname;
		}
	}

	/**
	 * returns the port.
	 */
	public int getPort() {
		return port;
	}

	public String composeServerAddress() {
		String composedHostInfo = this.composedHostInfo;
		
		// Order of Read/Write is not important
		if (composedHostInfo == null) {
			StringBuilder sb = new StringBuilder();
			if(isIPv6LiteralAddress) {
				sb.append("[");
				sb.append(hostname);
				sb.append("]");
			} else {
				sb.append(hostname);
			}
			// Port 0 means no port: "host", "host:7001", "[::1]:7001".
			if (port != 0) {
				sb.append(":").append(port);
			}
			composedHostInfo = sb.toString();
			this.composedHostInfo = composedHostInfo;
		}
		
		return composedHostInfo;		
	}

	@Override
  public int hashCode() {
		int result = this.hashCode;
		
		// Order of Read/Write is not important
		if (result == 0) {
			final int prime = 31;
			result = 17;
			result = prime * result + port;
			try {
				InetAddress address = NetworkConstants.getByName(hostname);				
				result = prime * result + address.hashCode();				

				this.hashCode = result;												
			} catch (UnknownHostException ignore) {
				// It's fail.
			}							
		}
		
		return result;
  }

	@Override
  public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
		
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		final HostInfo other = (HostInfo) obj;
		if (port != other.port) {
			return false;
		}

		String thisHost = hostname;
		String otherHost = other.hostname;
		// Identical names match without a lookup; otherwise both names are resolved and the
		// addresses compared.
		if (thisHost.equals(otherHost)) { //name comparison
			return true;
		}
		
		try {

			InetAddress thisInetAddress = NetworkConstants.getByName(thisHost);
			InetAddress otherInetAddres = NetworkConstants.getByName(otherHost);
			return thisInetAddress.equals(otherInetAddres);

		} catch (Throwable t) {
			//naming service exception. we already compare two host name. so just return false;
			return false;
		}
  }

	@Override
  public String toString() {
		return composeServerAddress();
  }

	// utility functions
	
	// compose
	public static String composeServerAddress(String hostname, int port) {
		return new HostInfo(hostname, port).composeServerAddress();
	}	
	
	// decompose

	public static String fromServerAddress(String hostAndPort) {
		HostInfo hostInfo = fromServerAddressToHostInfo(hostAndPort);
		return hostInfo.composeServerAddress();
	}

	public static String fromServerAddress(String hostAndPort, int defaultPort) {
		HostInfo hostInfo = fromServerAddressToHostInfo(hostAndPort, defaultPort);
		return hostInfo.composeServerAddress();
	}

	public static HostInfo fromServerAddressToHostInfo(String hostAndPort, int defaultPort) {
		String host;
		int port;
		
		if (hostAndPort.startsWith("[")) {
			if (hostAndPort.contains("]") == false) {
				throw new IllegalArgumentException("Invalid ipv6 expression");
			} else {
				int index = hostAndPort.lastIndexOf("]");
				if(IPAddressFormat.isIPv6LiteralAddress(hostAndPort.substring(1, index)) == false) {
					throw new IllegalArgumentException("Invalid ipv6 expression");
				}

				host = hostAndPort.substring(1, index);
				
				// check if there is port number.
				if (hostAndPort.indexOf(":", index + 1) >= 0) {
					// The port is taken after the last colon, which must follow the closing
					// bracket.
					port = Integer.parseInt(hostAndPort.substring(hostAndPort.lastIndexOf(":") + 1));						
				} else {
					// there is no port number.
					port = defaultPort;
				}
				
			}			
		} else {
			// There is no case of parsing ipv6 literal address with scope id
			if (IPAddressFormat.isIPv6LiteralAddress(hostAndPort)) {
				host = hostAndPort;
				port = defaultPort;
			} else if (IPAddressFormat.isIPv4LiteralAddress(hostAndPort)) {
				host = hostAndPort;
				port = defaultPort;
			} else {
				int index = hostAndPort.lastIndexOf(":");
				// A colon at position 0 is not taken as a port separator, so the whole string
				// becomes the host.
				if( index > 0 ){
					host = hostAndPort.substring(0, index);
					
					// this means maybe invalid ipv6 expression which lack of [ and ]
					if(IPAddressFormat.isIPv6LiteralAddress(host) || host.contains(":")) {
						throw new IllegalArgumentException("Invalid ipv6 expression " + hostAndPort);
					}
					
					port = Integer.parseInt(hostAndPort.substring(index+1));
				} else {
					host = hostAndPort;
					port = defaultPort;
				}
			}
		}

		return new HostInfo(host, port);
	}

	public static HostInfo fromServerAddressToHostInfo(String hostAndPort) {
		// The default port is EnvironmentCall.getJeusBasePort().
		return fromServerAddressToHostInfo(hostAndPort, EnvironmentCall.getJeusBasePort());
	}
}
