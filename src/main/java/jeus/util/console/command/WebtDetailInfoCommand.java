/*
 * Implements webtdetailinfo, which prints a table of the connections of one webt resource in a
 * container: connection id, running index, connected host and port. The rows come from the
 * resource MBean found through WebtCommand.getWebtResource. With -i or -k the table is printed
 * repeatedly at a fixed interval.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;

import jeus.management.j2ee.webt.WebtSharedResourceMBean;
import jeus.util.console.Argument;
import jeus.util.console.ArgumentedOption;

import tmax.webt.util.WebtConnectionInfo;

public class WebtDetailInfoCommand extends JeusMBeanCommand {

    private String nodeName;
    private Argument containerArg, webtArg;
    private ArgumentedOption intervalOption, repeatOption;

    public WebtDetailInfoCommand(MBeanServerConnection utility, String nodeName) {
        super("webtdetailinfo", "get address and port of webtconnection", utility);
        this.nodeName = nodeName;

        containerArg = new Argument("container_name", "container maintaining webt connection");
        registerArgument(containerArg);

        webtArg = new Argument("webt_name", "webt connection");
        registerArgument(webtArg);

        intervalOption = new ArgumentedOption("i", "interval");
        registerArgument(intervalOption);

        repeatOption = new ArgumentedOption("k", "repeat_number");
        registerArgument(repeatOption);
    }

    public void run(PrintStream out) throws Exception {
        // With neither option the table is printed once, with no wait.
        if (!intervalOption.isSet() && !repeatOption.isSet())
            webtDetailInfo(containerArg.getValue(), webtArg.getValue(), out);
        else {
            // Defaults apply when only one of -i and -k is given: one second between tables and
            // 100 tables. A non-numeric value throws NumberFormatException out of run.
            int interval = 1;
            int count = 100;

            if (intervalOption.isSet())
                interval = Integer.parseInt(intervalOption.getValue());

            if (repeatOption.isSet())
                count = Integer.parseInt(repeatOption.getValue());

            // Each pass waits before printing, so the first table appears only after one interval;
            // for example, -i 2 -k 3 gives tables at about 2, 4 and 6 seconds.
            for (int i = 0; i < count; i++) {
                if (i < count)
                    waitForSeconds(interval);

                webtDetailInfo(containerArg.getValue(), webtArg.getValue(), out);
            }
        }
    }

    private void webtDetailInfo(String conName, String cpname, PrintStream out) {
        try {
            // The header is printed before the lookup, so on failure it is followed by the failure
            // line instead of rows.
            out.println("Container Name:" + conName + " Webt Name:" + cpname);
            out.println("==============================================================================");
            out.println("name            index         Connected Host        Connected Port");
            out.println("==============================================================================");

            WebtSharedResourceMBean resourceMBean = WebtCommand.getWebtResource(conName, cpname);
            List objects = resourceMBean.webtConAddressPortInfo(cpname);
            int i = 0;
            Iterator it = objects.iterator();
            while (it.hasNext()) {
                WebtConnectionInfo info = (WebtConnectionInfo)it.next();
                // Columns are padded with printFixSize: id to 15, index to 3, host and port to 20.
                // The index counts from 1 in list order.
                out.println(printFixSize(info.getConnectionID(), 15) + " " + printFixSize(String.valueOf(++i), 3) +
                        printFixSize(info.getAddress(), 20) + printFixSize(info.getPort() + "", 20));
            }

            out.println("==============================================================================");
        } catch (Throwable t) {
            out.println("fail to webtDetialInfo " + conName + " " + cpname);
        }
    }
}
