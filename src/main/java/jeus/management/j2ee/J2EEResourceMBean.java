package jeus.management.j2ee;

/**
 * A resource of a server (JSR-77 J2EEResource); its parent is the J2EEServer.
 */
public interface J2EEResourceMBean extends J2EEManagedObjectMBean {
	public static final String[] parentKeyMap = { "J2EEServer" };
}
