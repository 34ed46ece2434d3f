package jeus.deploy;

/**
 * An application deployed permanently on its target.
 */
public class PermanentTargetModuleID extends TargetModuleIDImpl {
	private static final long serialVersionUID = 3027616620925112046L;

	public PermanentTargetModuleID(PermanentTarget target, String moduleID) {
		super(moduleID, target);
	}
}
