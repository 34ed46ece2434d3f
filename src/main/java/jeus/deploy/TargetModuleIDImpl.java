package jeus.deploy;

import java.io.Serializable;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.management.JMXUtility;

/**
 * An application or module deployed on a target: its module id is the object name of its MBean
 * (or the name given), and it belongs to the application of the given id.
 */
public class TargetModuleIDImpl implements TargetModuleID, Serializable {
	private static final long serialVersionUID = -5546011094911785092L;

	private final String moduleID;

	private final Target target;

	private final String applicationID;

	public TargetModuleIDImpl(ObjectName objectName, Target target, String applicationID) {
		this.moduleID = String.valueOf(objectName);
		this.target = target;
		this.applicationID = applicationID;
	}

	/**
	 * A module known only by the object name of its MBean; the application id is the name key, and
	 * without a target it is on the server that the name carries.
	 */
	public TargetModuleIDImpl(ObjectName objectName, Target target) {
		this(objectName, target != null ? target : serverOf(objectName), objectName.getKeyProperty("name"));
	}

	private static Target serverOf(ObjectName objectName) {
		String server = objectName.getKeyProperty("J2EEServer");
		try {
			return server == null ? null : new TargetImpl(JMXUtility.makeJ2EEServerObjectName(server));
		} catch (MalformedObjectNameException e) {
			return null;
		}
	}

	protected TargetModuleIDImpl(String moduleID, Target target) {
		this.moduleID = moduleID;
		this.target = target;
		this.applicationID = moduleID;
	}

	@Override
	public Target getTarget() {
		return target;
	}

	@Override
	public String getModuleID() {
		return moduleID;
	}

	public String getApplicationID() {
		return applicationID;
	}

	@Override
	public String getWebURL() {
		return null;
	}

	@Override
	public TargetModuleID getParentTargetModuleID() {
		return null;
	}

	@Override
	public TargetModuleID[] getChildTargetModuleID() {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TargetModuleIDImpl)) {
			return false;
		}
		TargetModuleIDImpl other = (TargetModuleIDImpl) obj;
		return moduleID.equals(other.moduleID) && (target == null ? other.target == null : target.equals(other.target));
	}

	@Override
	public int hashCode() {
		return moduleID.hashCode();
	}

	@Override
	public String toString() {
		return moduleID + (target == null ? "" : "@" + target.getName());
	}
}
