/*
 * Prints pool state through JeusCommanderUtil.printPoolInfo in one of two shapes. With a pool
 * named, the data sources of that pool are fetched and printed for each container separately, one
 * call per container. Without one, the JDBC resource MBeans of all containers are gathered first
 * and passed to a single call.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.j2ee.JDBCResourceMBean;
import jeus.server.manager.JeusCommanderUtil;
import jeus.util.console.OptionalArgument;

/**
 * jdbcinfo: the state of the connection pools.
 */
public class JDBCInfoCommand extends JDBCCommand {
	private final OptionalArgument poolArg;

	public JDBCInfoCommand() {
		this(null, null);
	}

	public JDBCInfoCommand(MBeanServerConnection utility, String container) {
		super("jdbcinfo", "show the state of the connection pools", utility, container);
		poolArg = new OptionalArgument("pool", "the connection pool", "all pools");
		registerArgument(poolArg);
	}

	public void run(PrintStream out) throws Exception {
		String[] containers = getContainers();
		if (poolArg.isSet()) {
			for (int i = 0; i < containers.length; i++)
				out.println(JeusCommanderUtil.printPoolInfo(getDataSources(containers[i], poolArg.getValue())));
			// Returning here keeps the all-pools report from following the per-pool one.
			return;
		}
		JDBCResourceMBean[] resources = new JDBCResourceMBean[containers.length];
		for (int i = 0; i < containers.length; i++)
			resources[i] = getJDBCResource(containers[i]);
		out.println(JeusCommanderUtil.printPoolInfo(resources));
	}
}
