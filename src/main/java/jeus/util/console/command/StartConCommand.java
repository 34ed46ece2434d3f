/*
 * Restarts one engine container. The node is derived from the container name argument through
 * StringUtil.getNodeNameFromContainerName, that node's controller is opened, asked to restart the
 * container, and then disconnected.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.server.NodeControllerStub;
import jeus.util.StringUtil;
import jeus.util.console.Argument;

/**
 * startcon: starts an engine container of its node again.
 */
public class StartConCommand extends JeusMBeanCommand {
	private final Argument containerArg;

	public StartConCommand() {
		this(null, null);
	}

	public StartConCommand(MBeanServerConnection utility, String nodeName) {
		super("startcon", "start an engine container", utility);
		this.nodeName = nodeName;
		containerArg = new Argument("container_name", "the engine container");
		registerArgument(containerArg);
	}

	public void run(PrintStream out) throws Exception {
		String container = containerArg.getValue();
		NodeControllerStub stub = NodeControllerCommand.openConnection(out,
				StringUtil.getNodeNameFromContainerName(container));
		// A null stub means no connection was made, so the command returns without restarting
		// anything.
		if (stub == null)
			return;
		try {
			stub.restartContainer(container);
			out.println(container + " is started");
		} finally {
			stub.disconnect();
		}
	}
}
