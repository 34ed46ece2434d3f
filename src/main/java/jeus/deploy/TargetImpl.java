package jeus.deploy;

import java.io.Serializable;

import javax.enterprise.deploy.spi.Target;
import javax.management.ObjectName;

/**
 * A server that applications are deployed to, known by the object name of its MBean; its name
 * is the name key of the object name.
 */
public class TargetImpl implements Target, Serializable {
	private static final long serialVersionUID = 6613047036813931093L;

	private final ObjectName objectName;

	public TargetImpl(ObjectName objectName) {
		this.objectName = objectName;
	}

	public ObjectName getObjectName() {
		return objectName;
	}

	@Override
	public String getName() {
		return objectName.getKeyProperty("name");
	}

	/**
	 * The name of the server (formerly, of the engine container) that the target is.
	 */
	public String getContainerName() {
		return getName();
	}

	@Override
	public String getDescription() {
		return objectName.toString();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TargetImpl && objectName.equals(((TargetImpl) obj).objectName);
	}

	@Override
	public int hashCode() {
		return objectName.hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
