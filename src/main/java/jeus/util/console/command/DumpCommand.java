/*
 * Triggers a thread dump either in the named engine container, through its J2EEServer MBean, or,
 * without an argument, in the manager of the console's node. The dump is written to that server's
 * console, and this command prints only a confirmation line.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.OptionalArgument;

/**
 * dump: has the manager of the node, or an engine container, print its thread dump on its console.
 */
public class DumpCommand extends JeusMBeanCommand {
	private final OptionalArgument containerArg;

	public DumpCommand() {
		this(null, null);
	}

	public DumpCommand(MBeanServerConnection utility, String nodeName) {
		super("dump", "print the thread dump of the node or an engine container on its console", utility);
		this.nodeName = nodeName;
		containerArg = new OptionalArgument("container_name", "the engine container", "the manager of the node");
		registerArgument(containerArg);
	}

	public void run(PrintStream out) throws Exception {
		String target;
		if (containerArg.isSet()) {
			target = containerArg.getValue();
			getJ2EEServerMBean(target).dumpThread();
		} else {
			target = nodeName;
			getJeusManagerMoMBean(target).dumpThread();
		}
		// Printed only after the dump call has returned; a failure propagates as an exception
		// instead.
		out.println("the thread dump of " + target + " is printed on its console");
	}
}
