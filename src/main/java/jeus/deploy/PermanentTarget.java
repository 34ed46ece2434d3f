package jeus.deploy;

import javax.management.ObjectName;

/**
 * A target whose deployments are kept in its configuration, so that they come back when it
 * starts again.
 */
public class PermanentTarget extends TargetImpl {
	private static final long serialVersionUID = -1201739461958101437L;

	public PermanentTarget(ObjectName objectName) {
		super(objectName);
	}
}
