/*
 * Implements webtreconfig, which calls webtFailback on webt shared resources chosen by the -c, -w
 * and -all options inherited from WebtCommand. run fetches the connected node's container list
 * first, then dispatches to one of four helpers. Each helper prints a header and a success line
 * per container or resource, and turns any failure into a single failure line without a stack
 * trace.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.management.j2ee.JEUSManagerMBean;
import jeus.management.j2ee.webt.WebtSharedResourceMBean;

public class WebtReconfigCommand extends WebtCommand {

    public WebtReconfigCommand(MBeanServerConnection utility, String nodeName) {
        super("webtreconfig", "reconfig webt datasource", utility, nodeName);
    }

    public void run(PrintStream out) throws Exception {
        String nodeName = this.nodeName;

        // The container list is fetched on every run, even for the paths that ignore it; a manager
        // lookup failure escapes run.
        JEUSManagerMBean manager = getJeusManagerMoMBean(nodeName);
        String[] serverNames = manager.getj2eeServers();
        String[] conNames = JMXUtility.getNameStringArray(serverNames);

        // With -all, having neither -c nor -w reconfigures every resource everywhere. With -all,
        // -c (with or without -w) reconfigures every resource of that container and ignores -w.
        // With -all, -w alone fails back that name on every resource of every container. Without
        // -all nothing happens unless both -c and -w are set.
        if (all.isSet())
            if (!containerArg.isSet() && !webtArg.isSet())
                webtReconfigAll(conNames, out);
            else if (containerArg.isSet())
                webtReconfigAll(containerArg.getValue(), out);
            else if (webtArg.isSet())
                webtReconfigAll(conNames, webtArg.getValue(), out);
            else
                ;
        else if (containerArg.isSet() && webtArg.isSet())
            webtReconfig(containerArg.getValue(), webtArg.getValue(), out);
    }

    private void webtReconfigAll(String conName, PrintStream out) {
        // Holds the export name being processed, so a failure line names the resource that was
        // reached; it is null if the lookup itself failed.
        String cpname = null;
        try {
            out.println("Container Name:" + conName);
            WebtSharedResourceMBean[] resourceMBean = getWebtResource(conName);

            for (int j = 0; j < resourceMBean.length; j++) {
                cpname = resourceMBean[j].getexportName();
                // Each resource is failed back under its own export name; the first failure skips
                // the remaining resources of the container.
                resourceMBean[j].webtFailback(cpname);
            }

            out.println("webtreconfig " + conName + " successfully");
        } catch (Throwable t) {
            out.println("fail to webtreconfig " + conName + " " + cpname);
        }
    }

    private void webtReconfigAll(String[] conNames, PrintStream out) {
        // Containers are handled independently: a failure in one prints its line and the loop
        // moves on.
        for (int i = 0; i < conNames.length; i++) {
            String cpname = null;
            try {
                out.println((i + 1) + " Container Name:" + conNames[i]);

                WebtSharedResourceMBean[] resourceMBean = getWebtResource(conNames[i]);
                for (int j = 0; j < resourceMBean.length; j++) {
                    cpname = resourceMBean[j].getexportName();
                    resourceMBean[j].webtFailback(cpname);
                }

                out.println("webtreconfig " + conNames[i] + " successfully");
            } catch (Throwable t) {
                out.println("fail to webtreconfig " + conNames[i] + " " + cpname);
            }
        }
    }

    private void webtReconfig(String conName, String cpname, PrintStream out) {
        try {
            out.println("Container Name:" + conName + " Webt Name:" + cpname);

            WebtSharedResourceMBean resourceMBean = getWebtResource(conName, cpname);
            resourceMBean.webtFailback(cpname);

            out.println("webtreconfig " + conName + " " + cpname + " successfully");
        } catch (Throwable t) {
            out.println("fail to webtreconfig " + conName + " " + cpname);
        }
    }

    private void webtReconfigAll(String[] conNames, String cpname, PrintStream out) {
        for (int i = 0; i < conNames.length; i++) {
            try {
                out.println((i + 1) + " Container Name:" + conNames[i]);

                WebtSharedResourceMBean[] resourceMBean = getWebtResource(conNames[i]);
                // Every resource of the container is told to fail back cpname, not its own export
                // name.
                for (int j = 0; j < resourceMBean.length; j++)
                    resourceMBean[j].webtFailback(cpname);

                out.println("webtreconfig " + conNames[i] + " successfully");
            } catch (Throwable t) {
                out.println("fail to webtreconfig " + conNames[i] + " " + cpname);
            }
        }
    }
}
