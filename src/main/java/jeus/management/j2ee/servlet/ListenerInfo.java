package jeus.management.j2ee.servlet;

import java.io.Serializable;

/**
 * Description of one listener of a web module: its class, the listener interface it implements
 * and where it was declared.
 */
public class ListenerInfo implements Serializable {
	private static final long serialVersionUID = -6048546400227000393L;

	private String listenerClass;
	private String listenerType;
	private RegistrationType registrationType;

	public String getListenerClass() {
		return listenerClass;
	}

	public void setListenerClass(String listenerClass) {
		this.listenerClass = listenerClass;
	}

	public String getListenerType() {
		return listenerType;
	}

	public void setListenerType(String listenerType) {
		this.listenerType = listenerType;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	public String toString() {
		return listenerClass + " (" + listenerType + ", " + registrationType + ")";
	}
}
