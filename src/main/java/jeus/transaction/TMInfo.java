package jeus.transaction;

import java.io.Serializable;

/**
 * Identifies one transaction manager: its server, host, base port and id. The global
 * transaction ids that the manager makes carry its name, so recovery can tell its branches.
 */
public final class TMInfo implements Serializable {

	private static final long serialVersionUID = 3054791526781209571L;

	private final String name;
	private final String host;
	private final int port;
	private final int id;

	TMInfo(String name, String host, int port, int id) {
		this.name = name;
		this.host = host;
		this.port = port;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TMInfo))
			return false;
		TMInfo other = (TMInfo) o;
		return name.equals(other.name) && host.equals(other.host) && port == other.port && id == other.id;
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + port * 17 + id;
	}

	@Override
	public String toString() {
		return "TMInfo[" + name + "@" + host + ":" + port + ", id=" + id + "]";
	}
}
