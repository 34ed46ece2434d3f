/*
 * Shows the member data sources of a cluster data source, or fails it back, in each container that
 * getContainers() returns. The two options decide the work per container: with neither, it only
 * lists; with failback alone, it only fails back; with both, it lists first and then fails back.
 * In that last case the printed list shows the state before the failback, container by container.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.j2ee.JDBCResourceMBean;
import jeus.util.console.Argument;
import jeus.util.console.Option;

/**
 * controlcds: the data sources of a cluster data source, or a failback to its primary one.
 */
public class JDBCControlClusterDataSourceCommand extends JDBCCommand {
	private final Argument exportNameArg;
	private final Option failbackOption;
	private final Option listOption;

	public JDBCControlClusterDataSourceCommand() {
		this(null, null);
	}

	public JDBCControlClusterDataSourceCommand(MBeanServerConnection utility, String container) {
		super("controlcds", "list the data sources of a cluster data source, or fail back", utility, container);
		failbackOption = new Option("failback", "fail back to the primary data source");
		registerArgument(failbackOption);
		listOption = new Option("list", "list the data sources before the failback");
		registerArgument(listOption);
		exportNameArg = new Argument("export_name", "the JNDI name of the cluster data source");
		registerArgument(exportNameArg);
	}

	public void run(PrintStream out) throws Exception {
		String name = exportNameArg.getValue();
		String[] containers = getContainers();
		for (int i = 0; i < containers.length; i++) {
			JDBCResourceMBean resource = getJDBCResource(containers[i]);
			// Listing is skipped only when failback is set without list, so a call with no options
			// still prints the data sources.
			if (!failbackOption.isSet() || listOption.isSet()) {
				out.println("data sources of " + name + " in " + containers[i]);
				String[] list = resource.getDataSourceListOfClusterDataSource(name);
				// A null list from the MBean prints just the header line for that container.
				for (int j = 0; list != null && j < list.length; j++)
					out.println("    " + list[j]);
			}
			if (failbackOption.isSet()) {
				resource.failbackClusterDataSource(name);
				out.println(name + " of " + containers[i] + " is failed back");
			}
		}
	}
}
