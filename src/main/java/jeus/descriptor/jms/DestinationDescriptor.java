package jeus.descriptor.jms;

import java.io.Serializable;

/**
 * A JMS destination of another server's configuration: its name, JNDI name and type.
 */
public class DestinationDescriptor implements Serializable {
	private static final long serialVersionUID = 8877300455203651840L;

	public static final int QUEUE = 1;

	public static final int TOPIC = 2;

	private final String name;

	private final String jndiName;

	private final int type;

	/**
	 * @param type QUEUE or TOPIC
	 */
	public DestinationDescriptor(String name, String jndiName, int type) {
		this.name = name;
		this.jndiName = jndiName;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getJNDIName() {
		return jndiName;
	}

	public int getType() {
		return type;
	}
}
