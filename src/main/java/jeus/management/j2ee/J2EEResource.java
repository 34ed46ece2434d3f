package jeus.management.j2ee;

import javax.management.ObjectName;

/**
 * Base of the resource managed objects (JDBC, JMS, JCA, JNDI, URL, JavaMail, JTA, ...).
 */
public abstract class J2EEResource extends J2EEManagedObjectSupport implements J2EEResourceMBean {

	public J2EEResource() {
	}

	public J2EEResource(ObjectName parent) {
		super(parent);
	}
}
