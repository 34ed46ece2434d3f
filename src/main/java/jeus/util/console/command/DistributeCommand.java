package jeus.util.console.command;

import javax.management.MBeanServerConnection;

/**
 * distribute: distributes an application or module archive to engine containers without starting
 * it.
 */
public class DistributeCommand extends DeployCommand {

	public DistributeCommand() {
		this(null, null, null);
	}

	public DistributeCommand(MBeanServerConnection utility, String nodeName) {
		this(utility, nodeName, null);
	}

	public DistributeCommand(MBeanServerConnection utility, String nodeName, String container) {
		super("distribute", "deploy an application or module without starting it", utility, nodeName, container,
				true);
	}
}
