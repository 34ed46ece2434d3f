/*
 * Pairs a listener class name with the way the listener was registered. Both start null and are
 * set through the setters, with no check on either.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;

import jeus.management.j2ee.servlet.RegistrationType;

/**
 * A listener element of web.xml or web-fragment.xml, or a listener the container adds.
 */
public class ListenerDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private String listenerClass;
	private RegistrationType registrationType;

	public String getListenerClass() {
		return listenerClass;
	}

	public void setListenerClass(String listenerClass) {
		this.listenerClass = listenerClass;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	@Override
	public String toString() {
		// Either part prints as null when it was never set.
		return "Listener[" + listenerClass + ", " + registrationType + "]";
	}
}
