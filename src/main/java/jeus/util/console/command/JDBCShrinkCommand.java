/*
 * Shrinks one pool or every pool to its minimum size in each container that getContainers()
 * returns. Whether the pool argument is set decides both the MBean call, shrinkCP or shrinkAll,
 * and the name in the printed line, where "all pools" stands for the second case. Containers are
 * handled in order, and an exception stops the rest.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.j2ee.JDBCResourceMBean;
import jeus.util.console.OptionalArgument;

/**
 * jdbcshrink: shrink connection pools to their minimum size.
 */
public class JDBCShrinkCommand extends JDBCCommand {
	private final OptionalArgument poolArg;

	public JDBCShrinkCommand() {
		this(null, null);
	}

	public JDBCShrinkCommand(MBeanServerConnection utility, String container) {
		super("jdbcshrink", "shrink connection pools to their minimum size", utility, container);
		poolArg = new OptionalArgument("pool", "the connection pool", "all pools");
		registerArgument(poolArg);
	}

	public void run(PrintStream out) throws Exception {
		String[] containers = getContainers();
		for (int i = 0; i < containers.length; i++) {
			JDBCResourceMBean resource = getJDBCResource(containers[i]);
			if (poolArg.isSet())
				resource.shrinkCP(poolArg.getValue());
			else
				resource.shrinkAll();
			out.println((poolArg.isSet() ? poolArg.getValue() : "all pools") + " of " + containers[i] + " shrunk");
		}
	}
}
