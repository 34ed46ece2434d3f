package jeus.management.j2ee;

/**
 * A resource bound in JNDI under its export name (JSR-77 JNDIResource).
 */
public interface JNDIResourceMBean extends J2EEResourceMBean {
}
