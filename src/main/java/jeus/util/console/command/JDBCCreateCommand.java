/*
 * Creates the named connection pool in each container that getContainers() returns, one after
 * another, printing a line after each. An exception in one container throws out of run, so later
 * containers are not reached while earlier ones keep the pool just created.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.Argument;

/**
 * jdbccreate: creates the connection pool of a configured data source.
 */
public class JDBCCreateCommand extends JDBCCommand {
	private final Argument poolArg;

	public JDBCCreateCommand() {
		this(null, null);
	}

	public JDBCCreateCommand(MBeanServerConnection utility, String container) {
		super("jdbccreate", "create the connection pool of a data source", utility, container);
		poolArg = new Argument("pool", "the connection pool (data source)");
		registerArgument(poolArg);
	}

	public void run(PrintStream out) throws Exception {
		String[] containers = getContainers();
		for (int i = 0; i < containers.length; i++) {
			getJDBCResource(containers[i]).createConnectionPool(poolArg.getValue());
			out.println(poolArg.getValue() + " is created in " + containers[i]);
		}
	}
}
