/*
 * Prints connection information for each target container's connection pools, or only for the
 * named pool, using the data sources that JDBCCommand resolves from each container's JDBC
 * resource.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.server.manager.JeusCommanderUtil;
import jeus.util.console.OptionalArgument;

/**
 * jdbcconinfo: the connections of the connection pools.
 */
public class JDBCConInfoCommand extends JDBCCommand {
	private final OptionalArgument poolArg;

	public JDBCConInfoCommand() {
		this(null, null);
	}

	public JDBCConInfoCommand(MBeanServerConnection utility, String container) {
		super("jdbcconinfo", "show the connections of the connection pools", utility, container);
		poolArg = new OptionalArgument("pool", "the connection pool", "all pools");
		registerArgument(poolArg);
	}

	public void run(PrintStream out) throws Exception {
		// A named pool that is missing from a container makes getDataSources throw, which stops
		// the listing for that container and for every container after it.
		String[] containers = getContainers();
		for (int i = 0; i < containers.length; i++)
			out.println(JeusCommanderUtil.printConnectionInfo(getDataSources(containers[i], poolArg.getValue())));
	}
}
