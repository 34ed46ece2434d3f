package jeus.ejb.util;

/**
 * Identifies an object exported over IIOP: the id of its bean and the hash of the object within
 * the bean's container (0 for the home).
 */
public final class InstanceId {
	private final String beanId;
	private final int hash;

	public InstanceId(String beanId, int hash) {
		this.beanId = beanId;
		this.hash = hash;
	}

	public String getBeanId() {
		return beanId;
	}

	public int getHash() {
		return hash;
	}

	public boolean equals(Object o) {
		if (!(o instanceof InstanceId))
			return false;
		InstanceId other = (InstanceId) o;
		return hash == other.hash && beanId.equals(other.beanId);
	}

	public int hashCode() {
		return beanId.hashCode() * 31 + hash;
	}

	public String toString() {
		return beanId + "#" + hash;
	}
}
