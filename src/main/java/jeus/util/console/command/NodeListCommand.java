/*
 * Prints, one per line, the names of the nodes that the manager of this command's node reports as
 * alive, read through its JEUSManagerMBean proxy.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

/**
 * nodelist: the running nodes.
 */
public class NodeListCommand extends JeusMBeanCommand {

	public NodeListCommand() {
		this(null, null);
	}

	public NodeListCommand(MBeanServerConnection utility, String nodeName) {
		super("nodelist", "list the running nodes", utility);
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		String[] nodes = getJeusManagerMoMBean(nodeName).getAliveNodeNames();
		for (int i = 0; i < nodes.length; i++)
			out.println(nodes[i]);
	}
}
