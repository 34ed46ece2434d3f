/*
 * Implements webtshrink, which calls webtShrink on webt shared resources chosen by the -c, -w and
 * -all options from WebtCommand. It uses the same option dispatch and helper layout as the
 * reconfig command, with the same per-container failure handling. It prints one status line per
 * container or resource and never a stack trace.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.management.j2ee.JEUSManagerMBean;
import jeus.management.j2ee.webt.WebtSharedResourceMBean;

public class WebtShrinkCommand extends WebtCommand {
    public WebtShrinkCommand(MBeanServerConnection utility, String nodeName) {
        super("webtshrink", "webtshrink webt pool", utility, nodeName);
    }

    public void run(PrintStream out) throws Exception {
        String nodeName = this.nodeName;
        // The connected node's container list is read before any option is checked, and a manager
        // lookup failure escapes run.
        JEUSManagerMBean manager = getJeusManagerMoMBean(nodeName);
        String[] serverNames = manager.getj2eeServers();
        String[] conNames = JMXUtility.getNameStringArray(serverNames);

        // With -all, having neither -c nor -w shrinks all pools of all containers. With -all, -c
        // shrinks every pool of that container and ignores -w. With -all, -w alone shrinks that
        // name through every resource of every container. Without -all the single-pool shrink runs
        // with the -c and -w values as given, whether or not they were set.
        if (all.isSet())
            if (!containerArg.isSet() && !webtArg.isSet())
                webtShrinkAll(conNames, out);
            else if (containerArg.isSet())
                webtShrinkAll(containerArg.getValue(), out);
            else if (webtArg.isSet())
                webtShrinkAll(conNames, webtArg.getValue(), out);
            else
                ;
        else
            webtShrink(containerArg.getValue(), webtArg.getValue(), out);
    }

    /**
     * Any failure, including a failed lookup, prints one line; nothing is thrown.
     */
    private void webtShrink(String conName, String cpname, PrintStream out) {
        try {
            out.println("Container Name:" + conName + " Webt Name:" + cpname);
            WebtSharedResourceMBean resourceMBean = getWebtResource(conName, cpname);
            resourceMBean.webtShrink(cpname);
            out.println("webtShrink " + conName + " " + cpname + " successfully");
        } catch (Throwable t) {
            out.println("fail to webtShrink " + conName + " " + cpname);
        }
    }

    private void webtShrinkAll(String[] conNames, PrintStream out) {
        for (int i = 0; i < conNames.length; i++) {
            // Reset for each container, so a failure line shows the export name reached in that
            // container, or null when the lookup failed.
            String cpname = null;
            try {
                out.println((i + 1) + " Container Name:" + conNames[i]);
                WebtSharedResourceMBean[] resourceMBean = getWebtResource(conNames[i]);

                for (int j = 0; j < resourceMBean.length; j++) {
                    cpname = resourceMBean[j].getexportName();
                    resourceMBean[j].webtShrink(cpname);
                }

                out.println("webtShrink " + conNames[i] + " successfully");
            } catch (Throwable t) {
                out.println("fail to webtShrink " + conNames[i] + " " + cpname);
            }
        }
    }

    /**
     * Stops at the first resource that fails; the resources before it have already been shrunk.
     */
    private void webtShrinkAll(String conName, PrintStream out) {
        String cpname = null;
        try {
            out.println("Container Name:" + conName);
            WebtSharedResourceMBean[] resourceMBean = getWebtResource(conName);

            for (int j = 0; j < resourceMBean.length; j++) {
                cpname = resourceMBean[j].getexportName();
                resourceMBean[j].webtShrink(cpname);
            }

            out.println("webtShrink " + conName + " successfully");
        } catch (Throwable t) {
            out.println("fail to webtShrink " + conName + " " + cpname);
        }
    }

    /**
     * Passes the given name to every resource rather than each resource's own export name.
     */
    private void webtShrinkAll(String[] conNames, String cpname, PrintStream out) {
        for (int i = 0; i < conNames.length; i++) {
            try {
                out.println((i + 1) + " Container Name:" + conNames[i]);

                WebtSharedResourceMBean[] resourceMBean = getWebtResource(conNames[i]);
                for (int j = 0; j < resourceMBean.length; j++)
                    resourceMBean[j].webtShrink(cpname);

                out.println("webtShrink " + conNames[i] + " successfully");
            } catch (Throwable t) {
                out.println("fail to webtShrink " + conNames[i] + " " + cpname);
            }
        }
    }
}
