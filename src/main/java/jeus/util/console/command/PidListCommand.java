/*
 * Prints the process id of the node's manager and then of each of its engine containers, each name
 * padded or cut to 32 characters.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

/**
 * pidlist: the process ids of the node's manager and engine containers.
 */
public class PidListCommand extends JeusMBeanCommand {

	public PidListCommand() {
		this(null, null);
	}

	public PidListCommand(MBeanServerConnection utility, String nodeName) {
		super("pidlist", "list the process ids of the node and its engine containers", utility);
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		out.println(printFixSize(nodeName, 32) + getJeusManagerMoMBean(nodeName).getPID());
		String[] containers = getContainerNames(nodeName);
		for (int i = 0; i < containers.length; i++) {
			String pid;
			// Any exception while reading a container's id is shown as "not running" and the loop
			// goes on, while a failure reading the manager's id is not caught.
			try {
				pid = String.valueOf(getJ2EEServerMBean(containers[i]).getPID());
			} catch (Exception e) {
				pid = "not running";
			}
			out.println(printFixSize(containers[i], 32) + pid);
		}
	}
}
