/*
 * Prints, for each node that the manager of the console's node reports alive, a node line and then
 * one indented line per engine container of that node, listing the container's engine names joined
 * by commas. Nodes, containers and engines are fetched one level at a time through the inherited
 * MBean helpers.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;

/**
 * allenglist: the engines of every engine container of every running node.
 */
public class AllEngineListCommand extends JeusMBeanCommand {

	public AllEngineListCommand() {
		this(null, null);
	}

	public AllEngineListCommand(String nodeName, MBeanServerConnection utility) {
		super("allenglist", "list the engines of all running nodes", utility);
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		String[] nodes = getJeusManagerMoMBean(nodeName).getAliveNodeNames();
		for (int i = 0; i < nodes.length; i++) {
			out.println("node " + nodes[i]);
			String[] containers = getContainerNames(nodes[i]);
			for (int j = 0; j < containers.length; j++) {
				// Engine object names are turned into plain strings by JMXUtility before they are
				// joined.
				String[] engines = JMXUtility.getNameStringArray(getJ2EEServerMBean(containers[j]).getEngines());
				out.println("    " + containers[j] + " : " + String.join(", ", engines));
			}
		}
	}
}
