/*
 * Asks the JTA resource MBean of each target container to run its resync operation and prints one
 * line per container. The container comes from the -con option when it is given, else from the one
 * passed to the constructor, and getTargetContainers turns that into the list.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.util.console.ArgumentedOption;

/**
 * resync: has the transaction manager of engine containers recover the pending transactions of
 * its resources.
 */
public class TMResyncCommand extends JeusMBeanCommand {
	private final String container;
	private final ArgumentedOption containerOption;

	public TMResyncCommand() {
		this(null, null);
	}

	public TMResyncCommand(MBeanServerConnection utility, String container) {
		super("resync", "recover the pending transactions of the resources", utility);
		this.container = container;
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
	}

	public void run(PrintStream out) throws Exception {
		// -con takes precedence over the constructor's container; either may be null, and
		// getTargetContainers decides what a null yields.
		String[] containers = getTargetContainers(containerOption.isSet() ? containerOption.getValue() : container);
		for (int i = 0; i < containers.length; i++) {
			// invoke with null params and signature calls the no-argument resync operation; an
			// exception here ends the loop, so later containers are not resynced.
			utility.invoke(JMXUtility.queryJTAResource(utility, containers[i]), "resync", null, null);
			out.println("the transactions of " + containers[i] + " are resynced");
		}
	}
}
