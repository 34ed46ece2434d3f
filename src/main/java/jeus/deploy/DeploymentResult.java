package jeus.deploy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.TargetModuleID;

/**
 * What a deployment command of the domain admin server did: whether it succeeded, the modules
 * it made on its targets, and what failed on which target.
 */
public class DeploymentResult implements Serializable {
	private static final long serialVersionUID = 5023386637810341197L;

	private boolean successful;

	private String message;

	private final List<TargetModuleID> targetModuleIDList = new ArrayList<TargetModuleID>();

	private final Map<String, Throwable> targetExceptionTable = new HashMap<String, Throwable>();

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<TargetModuleID> getTargetModuleIDList() {
		return targetModuleIDList;
	}

	/**
	 * The failure of each target that failed, by target name.
	 */
	public Map<String, Throwable> getTargetExceptionTable() {
		return targetExceptionTable;
	}
}
