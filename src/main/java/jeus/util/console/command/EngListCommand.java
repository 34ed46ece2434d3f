/*
 * Prints one line per engine container, with its name followed by its engine names joined by
 * commas. The containers are the one given as argument, otherwise every container of the console's
 * node.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.util.console.OptionalArgument;

/**
 * englist: the engines of the node's engine containers, or of one container.
 */
public class EngListCommand extends JeusMBeanCommand {
	private final OptionalArgument containerArg;

	public EngListCommand() {
		this(null, null);
	}

	public EngListCommand(MBeanServerConnection utility, String nodeName) {
		super("englist", "list the engines of the node", utility);
		this.nodeName = nodeName;
		containerArg = new OptionalArgument("container_name", "the engine container", "all containers of the node");
		registerArgument(containerArg);
	}

	public void run(PrintStream out) throws Exception {
		// A container given as argument is used as is, without checking that it belongs to the
		// node.
		String[] containers = containerArg.isSet() ? new String[] { containerArg.getValue() }
				: getContainerNames(nodeName);
		for (int i = 0; i < containers.length; i++) {
			// Engine object names are converted to strings by JMXUtility before joining; an empty
			// list prints nothing after the colon.
			String[] engines = JMXUtility.getNameStringArray(getJ2EEServerMBean(containers[i]).getEngines());
			out.println(containers[i] + " : " + String.join(", ", engines));
		}
	}
}
