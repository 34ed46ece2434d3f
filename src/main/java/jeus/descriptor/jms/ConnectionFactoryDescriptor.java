package jeus.descriptor.jms;

import java.io.Serializable;

/**
 * A JMS connection factory of another server's configuration: its name and JNDI name.
 */
public class ConnectionFactoryDescriptor implements Serializable {
	private static final long serialVersionUID = -7360102347521283715L;

	private final String name;

	private final String jndiName;

	public ConnectionFactoryDescriptor(String name, String jndiName) {
		this.name = name;
		this.jndiName = jndiName;
	}

	public String getName() {
		return name;
	}

	public String getJNDIName() {
		return jndiName;
	}
}
