/*
 * Base for the webt console commands: it registers the shared -c container, -w webt and -all
 * options and provides static lookups of webt shared resource MBeans. Each lookup takes the node
 * name from the container name and resolves it through VirtualDNS. It then connects through a JNS
 * JNDI context to that node and returns proxies for the matching resources. Subclasses decide how
 * the options combine.
 */
package jeus.util.console.command;

import java.io.IOException;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.naming.Context;

import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.management.j2ee.webt.WebtSharedResourceMBean;
import jeus.util.IllegalJeusSystemNameException;
import jeus.util.StringUtil;
import jeus.util.VirtualDNS;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.Option;

public abstract class WebtCommand extends JeusMBeanCommand {
    /**
     * Node whose JEUS manager the subclasses ask for the container list.
     */
    protected String nodeName;

    protected ArgumentedOption containerArg, webtArg;

    protected Option all;

    public WebtCommand(String name, String comment, MBeanServerConnection utility, String nodeName) {
        super(name, comment, utility);
        this.nodeName = nodeName;

        containerArg = new ArgumentedOption("c", "container_name");
        registerArgument(containerArg);

        webtArg = new ArgumentedOption("w", "webt_name");
        registerArgument(webtArg);

        all = new Option("all", "reconfig all webt, required option except both container name and webt name are set", true);
        registerArgument(all);
    }

    /**
     * Returns the proxy for the single resource named cpname in the container; the lookup goes to
     * the node that hosts the container, not to the node this command is connected to.
     */
    public static WebtSharedResourceMBean getWebtResource(String containerConnected, String cpname) throws IOException,
            IllegalJeusSystemNameException {
        Hashtable env = new Hashtable();
        String webt_node = StringUtil.getNodeNameFromContainerName(containerConnected);
        String webt_real_node = VirtualDNS.getRealNodeName(webt_node);

        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
        env.put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
        // The provider URL is the resolved node name, so the MEJB connection reaches the
        // container's own node.
        env.put(Context.PROVIDER_URL, webt_real_node);

        MEJBUtility webt_utility = MEJBUtility.getMEJBUtility(env);
        return JMXUtility.getProxy(webt_utility, JMXUtility.queryWebtResource(webt_utility,
                    containerConnected, cpname), WebtSharedResourceMBean.class, false);
    }

    /**
     * Uses the same connection steps as the single-name lookup, but returns proxies for every webt
     * resource the container holds.
     */
    public static WebtSharedResourceMBean[] getWebtResource(String containerConnected) throws IOException,
            IllegalJeusSystemNameException {
        Hashtable env = new Hashtable();
        String webt_node = StringUtil.getNodeNameFromContainerName(containerConnected);
        String webt_real_node = VirtualDNS.getRealNodeName(webt_node);

        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
        env.put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
        env.put(Context.PROVIDER_URL, webt_real_node);

        MEJBUtility webt_utility = MEJBUtility.getMEJBUtility(env);
        return JMXUtility.getProxy(webt_utility, JMXUtility.queryWebtResource(webt_utility,
                    containerConnected), WebtSharedResourceMBean.class, false);
    }
}
