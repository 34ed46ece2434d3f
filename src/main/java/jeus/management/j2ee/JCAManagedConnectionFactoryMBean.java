package jeus.management.j2ee;

/**
 * The managed connection factory of a connection factory (JSR-77 JCAManagedConnectionFactory).
 */
public interface JCAManagedConnectionFactoryMBean extends J2EEManagedObjectMBean {
	public static final String[] parentKeyMap = { "J2EEServer" };
}
