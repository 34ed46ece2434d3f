/*
 * Prints the transaction statistics of the JTA resource of each target container: its "stats"
 * attribute is read through the MBean connection, cast to the J2EE Stats type, and each Statistic
 * is printed on an indented line under a header naming the container.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXUtility;
import jeus.util.console.ArgumentedOption;

/**
 * txlist: the transaction counts of the transaction manager of engine containers.
 */
public class TXListCommand extends JeusMBeanCommand {
	private final ArgumentedOption containerOption;

	public TXListCommand() {
		// The connection is given as null here, and run reads through utility, so it must be
		// supplied before run.
		super("txlist", "show the transactions of the transaction manager", null);
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
	}

	public void run(PrintStream out) throws Exception {
		// A missing -con passes null straight to getTargetContainers; unlike resync there is no
		// constructor default.
		String[] containers = getTargetContainers(containerOption.getValue());
		for (int i = 0; i < containers.length; i++) {
			Stats stats = (Stats) utility.getAttribute(JMXUtility.queryJTAResource(utility, containers[i]), "stats");
			out.println("transactions of " + containers[i]);
			Statistic[] statistics = stats.getStatistics();
			for (int j = 0; j < statistics.length; j++)
				out.println("    " + statistics[j]);
		}
	}
}
