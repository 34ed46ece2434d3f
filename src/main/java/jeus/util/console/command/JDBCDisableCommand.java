/*
 * Disables one pool or every pool in each container that getContainers() returns. Whether the pool
 * argument is set decides both the MBean call, disableCP or disableAll, and the name in the
 * printed line, where "all pools" stands for the second case. Containers are handled in order, and
 * an exception stops the rest.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.j2ee.JDBCResourceMBean;
import jeus.util.console.OptionalArgument;

/**
 * jdbcdisable: disable connection pools.
 */
public class JDBCDisableCommand extends JDBCCommand {
	private final OptionalArgument poolArg;

	public JDBCDisableCommand() {
		this(null, null);
	}

	public JDBCDisableCommand(MBeanServerConnection utility, String container) {
		super("jdbcdisable", "disable connection pools", utility, container);
		poolArg = new OptionalArgument("pool", "the connection pool", "all pools");
		registerArgument(poolArg);
	}

	public void run(PrintStream out) throws Exception {
		String[] containers = getContainers();
		for (int i = 0; i < containers.length; i++) {
			JDBCResourceMBean resource = getJDBCResource(containers[i]);
			if (poolArg.isSet())
				resource.disableCP(poolArg.getValue());
			else
				resource.disableAll();
			out.println((poolArg.isSet() ? poolArg.getValue() : "all pools") + " of " + containers[i] + " disabled");
		}
	}
}
