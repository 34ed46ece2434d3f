/*
 * Asks the domain's JDBC resource service whether a data source's configuration can reach its
 * database, and prints the boolean answer as one of two sentences. The service MBean is found by a
 * query through utility and called through a JMX proxy, so no container selection is involved.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.util.console.Argument;

/**
 * jdbctestconfig: tries the configuration of a data source with a connection to the database (through the domain's
 * JDBC resource service on the admin server).
 */
public class JDBCTestConfigCommand extends JeusMBeanCommand {
	private final Argument dataSourceArg;

	public JDBCTestConfigCommand() {
		this(null, null);
	}

	public JDBCTestConfigCommand(MBeanServerConnection utility, String nodeName) {
		super("jdbctestconfig", "test the configuration of a data source", utility);
		this.nodeName = nodeName;
		dataSourceArg = new Argument("data_source", "the data source");
		registerArgument(dataSourceArg);
	}

	public void run(PrintStream out) throws Exception {
		String dataSource = dataSourceArg.getValue();
		DomainJDBCResourceServiceMBean service = JMXUtility.getProxy(utility,
				JMXUtility.queryDomainJDBCResourceService(utility), DomainJDBCResourceServiceMBean.class, false);
		// A false result only changes the message and run ends normally, while an exception from
		// the service propagates to the caller.
		if (service.testDBConfiguration(dataSource))
			out.println("the configuration of " + dataSource + " works");
		else
			out.println("the configuration of " + dataSource + " does not work");
	}
}
