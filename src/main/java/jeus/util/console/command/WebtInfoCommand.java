/*
 * Implements webtinfo, which prints the state of webt resources as formatted by
 * JeusCommanderUtil.getWebtResourceInfo. With no -i, -k or webt name it prints every container of
 * one node once. Otherwise it prints repeatedly: for all containers of the connected node, or for
 * the container named by the first argument, optionally narrowed to one webt name. Container names
 * come from the JEUS manager's J2EE server list, and lookup errors propagate out of run instead of
 * being printed.
 */
package jeus.util.console.command;

import java.io.IOException;
import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.management.j2ee.JEUSManagerMBean;
import jeus.management.j2ee.webt.WebtSharedResourceMBean;
import jeus.server.manager.JeusCommanderUtil;
import jeus.util.IllegalJeusSystemNameException;
import jeus.util.console.Argument;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.OptionalArgument;

public class WebtInfoCommand extends JeusMBeanCommand {

    private String nodeName;
    private Argument nodeArg;
    private ArgumentedOption intervalOption, repeatOption;
    private OptionalArgument webtArg;

    public WebtInfoCommand(MBeanServerConnection utility, String nodeName) {
        super("webtinfo", "print information of webt datasource", utility);
        this.nodeName = nodeName;

        // The first argument is a node name in the one-shot form and a container name in the
        // repeating form.
        nodeArg = new OptionalArgument("node or container", "the JEUS Manager for only one argument or required engine container with interval and repeat count", "the JEUS Manager admin connected");
        registerArgument(nodeArg);

        intervalOption = new ArgumentedOption("i", "interval");
        registerArgument(intervalOption);

        repeatOption = new ArgumentedOption("k", "repeat_number");
        registerArgument(repeatOption);

        webtArg = new OptionalArgument("webt_name", "webt connection", "all connection in the engine container");
        registerArgument(webtArg);
    }

    public void run(PrintStream out) throws Exception {
        String nodeName = this.nodeName;

        if (!intervalOption.isSet() && !repeatOption.isSet() && !webtArg.isSet()) {
            // Only here does the argument replace the connected node for the manager lookup.
            if (nodeArg.isSet())
                nodeName = nodeArg.getValue();

            JEUSManagerMBean manager = getJeusManagerMoMBean(nodeName);
            String[] serverNames = manager.getj2eeServers();
            String[] conNames = JMXUtility.getNameStringArray(serverNames);

            printAllWebtInfo(conNames, out);
        } else {
            // The repeating form always asks the connected node's manager; its container list is
            // used only when no container argument is given.
            JEUSManagerMBean manager = getJeusManagerMoMBean(nodeName);
            String[] serverNames = manager.getj2eeServers();
            String[] conNames = JMXUtility.getNameStringArray(serverNames);

            int interval = 1;
            // Defaults are one second and a single pass, so giving only a webt name still prints
            // once, after one second.
            int count = 1;

            if (intervalOption.isSet())
                interval = Integer.parseInt(intervalOption.getValue());

            if (repeatOption.isSet())
                count = Integer.parseInt(repeatOption.getValue());

            // Every pass waits before printing, so with -k 3 and -i 5 output appears at about 5,
            // 10 and 15 seconds.
            if (!nodeArg.isSet())
                for (int i = 0; i < count; i++) {
                    if (i < count)
                        waitForSeconds(interval);

                    printAllWebtInfo(conNames, out);
                }
            else {
                String conName = nodeArg.getValue();

                for (int i = 0; i < count; i++) {
                    if (i < count)
                        waitForSeconds(interval);

                    if (webtArg.isSet())
                        printAllWebtInfo(conName, webtArg.getValue(), out);
                    else
                        printAllWebtInfo(conName, out);
                }
            }
        }
    }

    /**
     * Wraps the single resource proxy in a one-element array so the same formatter serves both
     * lookups.
     */
    private void printAllWebtInfo(String conName, String cpname, PrintStream out) throws IOException,
            IllegalJeusSystemNameException {
        out.println("Container Name:" + conName);

        WebtSharedResourceMBean resourceMBean = WebtCommand.getWebtResource(conName, cpname);
        String output = JeusCommanderUtil.getWebtResourceInfo(new WebtSharedResourceMBean[] { resourceMBean });
        out.println(output);
    }

    private void printAllWebtInfo(String conName, PrintStream out) throws IOException, IllegalJeusSystemNameException {

        WebtSharedResourceMBean[] resourceMBean = WebtCommand.getWebtResource(conName);
        String output = JeusCommanderUtil.getWebtResourceInfo(resourceMBean);
        out.println(output);
    }

    /**
     * Numbers the containers from 1 in the order the manager returned them; an exception from any
     * container ends the whole listing.
     */
    private void printAllWebtInfo(String[] conNames, PrintStream out) throws IOException,
            IllegalJeusSystemNameException {
        for (int i = 0; i < conNames.length; i++) {
            out.println((i + 1) + " Container Name:" + conNames[i]);
            printAllWebtInfo(conNames[i], out);
        }
    }
}
