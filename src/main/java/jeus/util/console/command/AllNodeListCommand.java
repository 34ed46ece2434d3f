/*
 * Lists every node named in the configuration descriptor, one per line, with the name padded to 24
 * columns and then running if the manager's alive list contains it, otherwise down.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServerConnection;

import jeus.management.j2ee.JEUSManagerMBean;

/**
 * allnodelist: every node of the configuration, and whether it runs.
 */
public class AllNodeListCommand extends JeusMBeanCommand {

	public AllNodeListCommand() {
		this(null, null);
	}

	public AllNodeListCommand(MBeanServerConnection utility, String nodeName) {
		super("allnodelist", "list all nodes of the configuration", utility);
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		JEUSManagerMBean manager = getJeusManagerMoMBean(nodeName);
		// The alive names are wrapped in a List only so that contains can be used; each check
		// scans the list.
		List<String> alive = Arrays.asList(manager.getAliveNodeNames());
		String[] nodes = manager.getNodesFromDescriptor();
		for (int i = 0; i < nodes.length; i++)
			out.println(printFixSize(nodes[i], 24) + (alive.contains(nodes[i]) ? "running" : "down"));
	}
}
