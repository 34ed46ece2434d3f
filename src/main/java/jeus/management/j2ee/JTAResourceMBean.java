package jeus.management.j2ee;

/**
 * The server's transaction manager (JSR-77 JTAResource).
 */
public interface JTAResourceMBean extends J2EEResourceMBean {
}
