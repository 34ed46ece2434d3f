/*
 * Prints each engine container of a node with its current status, padded to 32 columns; the node
 * is the optional argument when it is given, otherwise the node the console is connected to.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.OptionalArgument;

/**
 * conlist: the engine containers of a node with their state.
 */
public class ConListCommand extends JeusMBeanCommand {
	private final OptionalArgument nodeArg;

	public ConListCommand() {
		this(null, null);
	}

	public ConListCommand(MBeanServerConnection utility, String nodeName) {
		super("conlist", "list the engine containers of the node", utility);
		this.nodeName = nodeName;
		nodeArg = new OptionalArgument("node_name", "the node", "the node connected");
		registerArgument(nodeArg);
	}

	public void run(PrintStream out) throws Exception {
		String node = nodeArg.isSet() ? nodeArg.getValue() : nodeName;
		String[] containers = getContainerNames(node);
		for (int i = 0; i < containers.length; i++) {
			String state;
			// A container whose status cannot be read is shown as unknown rather than ending the
			// listing, so the remaining containers are still printed.
			try {
				state = String.valueOf(getJ2EEServerMBean(containers[i]).getCurrentStatus());
			} catch (Exception e) {
				state = "unknown";
			}
			out.println(printFixSize(containers[i], 32) + state);
		}
	}
}
