/*
 * Destroys and recreates the named connection pool in each container that getContainers() returns,
 * printing a line after each. An exception in one container throws out of run, so later containers
 * are not reached while earlier ones stay refreshed.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.Argument;

/**
 * jdbcrefresh: destroys a connection pool and creates it again.
 */
public class JDBCRefreshCommand extends JDBCCommand {
	private final Argument poolArg;

	public JDBCRefreshCommand() {
		this(null, null);
	}

	public JDBCRefreshCommand(MBeanServerConnection utility, String container) {
		super("jdbcrefresh", "recreate a connection pool", utility, container);
		poolArg = new Argument("pool", "the connection pool (data source)");
		registerArgument(poolArg);
	}

	public void run(PrintStream out) throws Exception {
		String[] containers = getContainers();
		for (int i = 0; i < containers.length; i++) {
			getJDBCResource(containers[i]).refreshConnectionPool(poolArg.getValue());
			out.println(poolArg.getValue() + " is refreshed in " + containers[i]);
		}
	}
}
