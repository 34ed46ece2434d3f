package jeus.management.j2ee;

/**
 * The server's transaction manager (JSR-77 JTAResource).
 */
public interface JTAResourceMBean extends J2EEResourceMBean {
	/**
	 * Recovers the in-doubt transactions of the manager in its resources (tmadmin's resync).
	 */
	void resync() throws Exception;
}
