/*
 * Implements the controlcds console command, which either lists the member data sources of a
 * cluster data source or asks JDBC resource service MBeans to fail it back. run chooses the path
 * from the options. Without -failback it only lists, on the configured node. With -failback it may
 * list first (-list), then fails back either on the configured node or, with -all, on every JDBC
 * resource service found by a JMX query. The export name is passed unchanged to each MBean call,
 * and failures inside the helpers are printed rather than thrown.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jdbc.connectionpool.ConnectionPoolException;
import jeus.management.JMXUtility;
import jeus.server.service.JDBCResourceServiceMBean;
import jeus.util.console.Argument;
import jeus.util.console.Option;

public class ControlClusterDataSourceCommand extends JeusMBeanCommand {

    /**
     * Node whose JDBC resource service is used whenever -all is not given; fixed at construction.
     */
    private String nodeName;
    private Argument exportNameArg;

    private Option allOption, failbackOption, listOption;

    public ControlClusterDataSourceCommand(MBeanServerConnection utility, String nodeName) {
        super("controlcds", "Control the states of the specified cluster data source of the node", utility);
        this.nodeName = nodeName;

        failbackOption = new Option("failback", "failback to the primary data source", true);
        registerArgument(failbackOption);

        listOption = new Option("list", "list the data sources of cluster data source", true);
        registerArgument(listOption);

        allOption = new Option("all", "Control all cluster data sources of all nodes clustered", true);
        registerArgument(allOption);

        exportNameArg = new Argument("export_name", "the JNDI name of cluster data source");
        registerArgument(exportNameArg);
    }

    public void run(PrintStream out) throws Exception {
        String dataSourceName = exportNameArg.getValue();

        // Without -failback, the -list and -all options have no effect: the command always lists
        // on this node and stops here.
        if (!failbackOption.isSet()) {
            JDBCResourceServiceMBean jdbcResourceService = getJDBCResourceService(nodeName);

            printClusteredDataSources(jdbcResourceService, dataSourceName, out);
            return;
        }

        // With -failback, -list prints the member list from this node before the failback is
        // requested.
        if (listOption.isSet()) {
            JDBCResourceServiceMBean jdbcResourceService = getJDBCResourceService(nodeName);
            printClusteredDataSources(jdbcResourceService, dataSourceName, out);
        }

        if (allOption.isSet()) {
            // Each JDBC resource service registered on the connection gets its own failback
            // attempt and its own result line; one failure does not stop the rest.
            ObjectName[] names = JMXUtility.queryJDBCResourceServices(utility);
            JDBCResourceServiceMBean[] jdbcResourceServices = getJDBCResourceServices(names);

            if (failbackOption.isSet())
                for (int i = 0; i < jdbcResourceServices.length; i++) {
                    JDBCResourceServiceMBean jdbcResourceService = jdbcResourceServices[i];

                    doFailback(jdbcResourceService, dataSourceName, out);
                }
        } else {
            // Only the configured node is touched here; a failure while getting its MBean escapes
            // run, while failures inside the failback are printed.
            JDBCResourceServiceMBean jdbcResourceService = getJDBCResourceService(nodeName);

            if (failbackOption.isSet())
                doFailback(jdbcResourceService, dataSourceName, out);
        }
    }

    /**
     * A ConnectionPoolException's message is shown with a pointer to the server log; any other
     * exception names the data source and prints its stack trace to the standard error stream, not
     * to out.
     */
    private void doFailback(JDBCResourceServiceMBean jdbcResourceService, String dataSourceName, PrintStream out) {
        try {
            jdbcResourceService.failbackClusterDataSource(dataSourceName);
            out.println("Done successfully");
        } catch (Exception e) {
            if (e instanceof ConnectionPoolException)
                out.println("Failback " + e.getMessage() + "; please check the server-side log");
            else {
                out.println("Failed to control [" + dataSourceName + "]");
                e.printStackTrace();
            }
        }
    }

    private void printClusteredDataSources(JDBCResourceServiceMBean mbean, String dataSourceName, PrintStream out) {
        try {
            String[] list = mbean.getListOfClusterDataSources(dataSourceName);
            // A null list is reported as a failure, while an empty array prints only the header
            // and the closing rule.
            if (list != null) {
                out.println("--------------------");
                out.println("data source list");
                out.println("--------------------");

                for (int i = 0; i < list.length; i++)
                    out.println(list[i]);

                out.println("--------------------");
            } else
                out.println("Failed to get the data source list; please check the server-side log");
        } catch (Exception e) {
            if (e instanceof ConnectionPoolException)
                out.println("Failed to get the data source list; " + e.getMessage());
            else {
                out.println(errorMessage);
                e.printStackTrace(out);
            }
        }
    }

    /**
     * Printed for failures other than ConnectionPoolException, followed by the stack trace on out.
     */
    private static final String errorMessage = "Failed to get the data source list";
}
