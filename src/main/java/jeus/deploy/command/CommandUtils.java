package jeus.deploy.command;

import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jeusDD.AllTargetsType;
import jeus.xml.binding.jeusDD.DeploymentTargetType;

/**
 * Helpers of the deployment commands.
 */
public class CommandUtils {
	/**
	 * The servers of the node that a deployment target names, in the order of the node's
	 * servers: all of them for all targets (or no target given), else those named by a target of
	 * this node (or of no node in particular).
	 */
	public static String[] getJ2EEServerTargets(String nodeName, String[] j2eeServers, DeploymentTargetType deploymentTarget) {
		if (deploymentTarget == null || !deploymentTarget.isSetAllTargetsOrTarget()) {
			return j2eeServers;
		}
		List<String> names = new ArrayList<String>();
		for (Object target : deploymentTarget.getAllTargetsOrTarget()) {
			if (target instanceof AllTargetsType) {
				return j2eeServers;
			}
			DeploymentTargetType.Target t = (DeploymentTargetType.Target) target;
			if (t.getNodeName() == null || t.getNodeName().equals(nodeName)) {
				names.add(t.getEngineContainerName());
			}
		}
		List<String> result = new ArrayList<String>();
		for (String server : j2eeServers) {
			if (names.contains(server)) {
				result.add(server);
			}
		}
		return result.toArray(new String[result.size()]);
	}
}
