/*
 * Runs an interactive console, built on ConsoleUtil, that inspects and controls the WebT
 * connection pools of one container through JMX. processCmdArgs takes the container name from the
 * first argument and derives the node names from it. initializeConnection then uses the real node
 * name as the JNDI provider URL to obtain an MEJBUtility, which serves as the MBean server
 * connection. processRequestOwn parses each command and reaches the pools through
 * WebtSharedResourceMBean proxies, queried by container and optionally by export name. The info
 * command prints one table row per pool through printWebtPoolInfo, optionally repeated on a timer,
 * while reconfig and shrink call the failback and shrink operations on the pool MBeans.
 */
package jeus.external.tmax;

import java.io.IOException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.external.ExternalResourceException;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.management.j2ee.webt.WebtSharedResourceMBean;
import jeus.util.ConsoleUtil;
import jeus.util.JeusRuntimeException;
import jeus.util.StringUtil;
import jeus.util.VirtualDNS;
import jeus.util.message.JeusMessage_WebT;

import tmax.webt.io.WebtConnectionPoolInfo;

/**
 * This WebtController is external control owner management utility for WebtConnectionPool. The WebtController contains the
 * basic 'info' commands. The WebtController can be carried on only with WebtResource MBean. So, WebtResource MBean must be
 * started to make this WebtController run.
 */


public class WebtController extends ConsoleUtil {
    /**
     * JNDI factory and URL package prefix placed in the environment that initializeConnection
     * hands to MEJBUtility.
     */
    private static final String CONTEXT_FACTORY = "jeus.jndi.JEUSContextFactory";
    private static final String URL_PKG_PREFIX = "jeus.jndi.jns.url";

    /**
     * Node name, first derived from the container name in processCmdArgs and then replaced by the
     * virtual name in initializeConnection; being static, it is shared by all instances.
     */
    protected static String node;
    /**
     * Container name taken from the first command argument; it is returned as the prompt and
     * scopes every pool query.
     */
    protected static String containerConnected;

    /**
     * Set by initializeConnection; every MBean query and proxy in this class goes through it, so
     * pool commands need a connection first.
     */
    private MEJBUtility utility;
    /**
     * Real node name resolved in processCmdArgs; it is used as the JNDI provider URL and returned
     * as the host name.
     */
    private String real_node;

    private static PrintStream out = System.out;

    public static void main(String args[]) {
        WebtController controller = new WebtController();
        controller.mainMethod(args);
    }


    @Override
    protected void processRequestOwn(String[] cmds) throws IOException {
        // Only a bare 'help' is accepted; any extra argument raises the illegal usage error.
        if (cmds[0].equals("help")) {
            if (cmds.length == 1)
                printHelp();
            else
                throw new ExternalResourceException(13916);        // ERROR: Illegal Usage
        } else if (cmds[0].equals("info")) {
            // The argument count picks the form: 1 shows all pools once, 2 shows one named pool
            // once, 3 or 5 repeats all pools, and 4 or 6 repeats one named pool; any other count
            // prints nothing.
            if (cmds.length == 1) {
                /* info */
                WebtSharedResourceMBean[] resourceMBean = getWebtResource();
                out.println("==============================================================================");
                out.println(
                        " id    name               min    max   step  current  free  max_idle waiting  ");
                out.println("==============================================================================");
                // retrieve all WebtPools
                for (int i = 0; i < resourceMBean.length; i++) {
                    // Rows are numbered by position in the array sorted by export name, so a pool
                    // keeps its id (index plus one) between runs while the set of pools is
                    // unchanged.
                    String cpname = resourceMBean[i].getexportName();
                    printWebtPoolInfo(i, resourceMBean[i], cpname);
                }
                out.println("==============================================================================");
            } else if (cmds.length == 2) {
                /* info datasource_name */
                String cpname = cmds[1];
                WebtSharedResourceMBean resourceMBean = getWebtResource(cpname);
                out.println("==============================================================================");
                out.println(
                        " id    name               min    max   step  current  free  max_idle waiting  ");
                out.println("==============================================================================");
                // A single named pool is always shown with id 1.
                printWebtPoolInfo(0, resourceMBean, cpname);
                out.println("==============================================================================");
            } else if (cmds.length == 3 || cmds.length == 5) {
                /* info -i <seconds> -k <count> */
                int interval = 0;
                // The defaults are no pause and one round. Options are read as pairs of a flag and
                // its value, so 'info -i 5 -k 3' sets interval 5 and count 3. Integer.parseInt
                // throws NumberFormatException on a non-numeric value.
                int count = 1;
                for (int i = 1; i < cmds.length; ++i) {
                    if (cmds[i].equals("-i"))
                        interval = Integer.parseInt(cmds[++i]);
                    else if (cmds[i].equals("-k"))
                        count = Integer.parseInt(cmds[++i]);
                }

                // The pool list is fetched once before the rounds start, so pools that appear
                // during the rounds are not shown.
                WebtSharedResourceMBean[] resourceMBean = getWebtResource();
                for (int j = 0; j < count; ++j) {
                    out.println("==============================================================================");
                    out.println(
                            " id    name               min    max   step  current  free  max_idle waiting  ");
                    out.println("==============================================================================");
                    // retrieve all WebtPools
                    for (int i = 0; i < resourceMBean.length; i++) {
                        String cpname = resourceMBean[i].getexportName();
                        printWebtPoolInfo(i, resourceMBean[i], cpname);
                    }
                    out.println("===============================================================================");

                    // There is no pause after the last round; with count 3 and interval 5 the loop
                    // waits twice, ten seconds in all.
                    if (j < count - 1)
                        waitForSeconds(interval);
                }
            } else if (cmds.length == 4 || cmds.length == 6) {
                /* info datasource_name -i <seconds> -k <count> */
                int interval = 0;
                int count = 1;
                // Uses the same pair parsing, starting at index 1, where the pool name matches
                // neither flag and is skipped; 'info pool1 -i 2' therefore reads the interval from
                // index 3.
                for (int i = 1; i < cmds.length; ++i) {
                    if (cmds[i].equals("-i"))
                        interval = Integer.parseInt(cmds[++i]);
                    else if (cmds[i].equals("-k"))
                        count = Integer.parseInt(cmds[++i]);
                }

                // print the specific pool
                String cpname = cmds[1];
                WebtSharedResourceMBean resourceMBean = getWebtResource(cpname);
                for (int j = 0; j < count; ++j) {
                    out.println("==============================================================================");
                    out.println(
                            " id    name               min    max   step  current  free  max_idle waiting  ");
                    out.println("==============================================================================");
                    printWebtPoolInfo(0, resourceMBean, cpname);
                    out.println("===============================================================================");

                    if (j < count - 1)
                        waitForSeconds(interval);
                }
            }
        } else if (cmds[0].equals("reconfig")) {
            try {
                // Any argument count other than one ends in the illegal usage error. A failure is
                // reported below together with its cause.
                if (cmds.length == 2) {
                    // With -all, pools are failed back in export-name order. The catch sits
                    // outside the loop, so the first failure stops the loop and is reported under
                    // the name '-all'.
                    if (cmds[1].equals("-all")) {
                        WebtSharedResourceMBean[] resourceMBean = getWebtResource();
                        for (int i = 0; i < resourceMBean.length; ++i) {
                            String cpname = resourceMBean[i].getexportName();
                            resourceMBean[i].webtFailback(cpname);
                            out.println("reconfig " + cpname + " successfully");
                        }
                        return;
                    }

                    String cpname = cmds[1];
                    WebtSharedResourceMBean resourceMBean = getWebtResource(cpname);
                    // Failback and the success message use the MBean's own export name rather than
                    // the typed argument.
                    cpname = resourceMBean.getexportName();
                    resourceMBean.webtFailback(cpname);
                    out.println("reconfig " + cpname + " successfully");
                    return;
                }
            } catch (Throwable t) {
                // Catching Throwable turns any failure thrown in the block into a printed message
                // instead of an exception reaching the console loop.
                out.println("fail to reconfig " + cmds[1] + " : " + t);
                return;
            }

            throw new ExternalResourceException(13916);        // ERROR: Illegal Usage
        } else if (cmds[0].equals("shrink")) {
            // Exactly one pool name is required; otherwise the usage line is printed and nothing
            // else happens.
            if (cmds.length != 2) {
                out.println("Usage : shrink webt_datasource_name");
                return;
            }

            try {
                String cpname = cmds[1];
                WebtSharedResourceMBean resourceMBean = getWebtResource(cpname);
                resourceMBean.webtShrink(cpname);
                out.println("shrink " + cmds[1] + " successfully");
            } catch (RemoteException re) {
                // Only RemoteException is handled here; other exceptions from the lookup or the
                // shrink propagate to the caller.
                out.println("fail to shrink " + cmds[1]);
            }
        }
    }

    @Override
    protected ObjectName getTargetObjectName() throws Exception
    {
        String query = "";

        return new ObjectName(query);
    }

    @Override
    protected MBeanServerConnection initializeConnection() throws Exception {
        // Relies on real_node, which only processCmdArgs sets; the virtual name replaces the node
        // name derived there.
        node = VirtualDNS.getVirtualNameFromServer(real_node);

        Hashtable<String, String> env = new Hashtable<String, String>();

        // JNDI environment for the MEJB lookup
        env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY);
        env.put(javax.naming.Context.URL_PKG_PREFIXES, URL_PKG_PREFIX);
        env.put(javax.naming.Context.PROVIDER_URL, real_node);
        // The MEJBUtility is stored in utility for the pool queries and is also returned as the
        // connection.
        utility = MEJBUtility.getMEJBUtility(env);
        return utility;
    }


    @Override
    protected String getHostName() {
        return real_node;
    }


    @Override
    protected String getWelcomeMessage() {
        return getMessage(JeusMessage_WebT._1601);
    }

    @Override
    protected void printHelp() {
        out.println("=============================================================");
        out.println(JeusMessage_WebT._1603_MSG);
        out.println("=============================================================");
    }

    @Override
    protected String getPrompt() {
        return containerConnected;
    }

    @Override
    protected String[] processCmdArgs(String[] args) throws Exception {
        // With no argument this throws. Otherwise the first argument is the container name, from
        // which the node name and then the real node name are derived; these are also stored in
        // the inherited nodeName and realNodeName.
        if (args.length >= 1) {
            containerConnected = args[0];
            node = nodeName = StringUtil.getNodeNameFromContainerName(containerConnected);
            real_node = realNodeName = VirtualDNS.getRealNodeName(nodeName);
        } else
            throw new JeusRuntimeException("jmsadmin <nodeName>_<containerName>");

        return removeElements(args);
    }


    @Override
    protected void printCommandHelp() {
        out.println(JeusMessage_WebT._1602_MSG);
    }


    private WebtSharedResourceMBean[] getWebtResource() throws IOException
    {
        // Queries this container's WebT resource MBeans and wraps them as typed proxies.
        Object[] beans =
                JMXUtility.getProxy(utility, JMXUtility.queryWebtResource(utility, containerConnected), WebtSharedResourceMBean.class, false);

        // Sorting by export name gives the fixed order that both info and reconfig -all rely on.
        Arrays.sort(beans, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((WebtSharedResourceMBean)o1).getexportName().compareTo(((WebtSharedResourceMBean)o2).getexportName());
            }
        });

        return (WebtSharedResourceMBean[])beans;
    }


    private WebtSharedResourceMBean getWebtResource(String cpname) throws IOException
    {
        // Same query, narrowed to one export name within the container.
        return JMXUtility.getProxy(utility, JMXUtility.queryWebtResource(utility, containerConnected, cpname), WebtSharedResourceMBean.class, false);
    }


    private void printWebtPoolInfo(int num, WebtSharedResourceMBean resourceMBean,
                                   String cpname) {
        WebtConnectionPoolInfo cp = resourceMBean.getWebtConnectionPooInfo(cpname);
        // Columns line up with the header: the id is centered in 5, then 2 spaces, the group name
        // in 15, then min, max, step, current, free, max_idle and waiting right-aligned in widths
        // 7, 7, 6, 8, 7, 11 and 6.
        Printer buffer = new Printer(80);
        buffer.center((num + 1), 5).skip(2).left(cp.getGroupName(),
                15).right(cp.getInitCapacity(), 7).right(cp.getMaxCapacity(), 7);
        buffer.right(cp.getIncrementRate(), 6).right(cp.getCurrentPoolSize(),
                8).right(cp.getFreeConnectionNum(), 7);
        buffer.right(cp.getMaxIdleTime(),
                11).right(cp.getWaitingCount(), 6);
        out.println(buffer.toString());
    }


    private void waitForSeconds(int interval) {
        try {
            // The interval is in seconds, so 5 becomes 5000 milliseconds; an interruption ends the
            // wait early and is ignored.
            Thread.sleep(interval * 1000);
        }
        catch (InterruptedException e) {
        }
    }
}
