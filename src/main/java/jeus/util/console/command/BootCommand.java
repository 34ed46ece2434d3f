/*
 * Asks the manager MBean of the node to boot, then prints one line for each engine container it
 * returns as booted.
 */
package jeus.util.console.command;

import java.io.PrintStream;

/**
 * boot: boots the engine containers of the node.
 */
public class BootCommand extends NodeControllerCommand {

	public BootCommand(String nodeName, String realNodeName) {
		super("boot", "boot the engine containers of the node", nodeName, realNodeName);
	}

	public void run(PrintStream out) throws Exception {
		String[] containers = getJeusManagerMoMBean(nodeName).boot();
		// A null result and an empty result both mean nothing was booted, so a single notice takes
		// the place of the list.
		if (containers == null || containers.length == 0) {
			out.println("no engine container is booted on " + nodeName);
			return;
		}
		for (int i = 0; i < containers.length; i++)
			out.println(containers[i] + " is booted");
	}
}
