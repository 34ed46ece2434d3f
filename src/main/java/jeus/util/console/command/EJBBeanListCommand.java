/*
 * Prints bean statistics for one EJB module, once per target engine container, optionally narrowed
 * to one bean. The containers come from getTargetContainers applied to -con, or otherwise to the
 * container the command was built with. Beans are found by a query on container, module and bean
 * name, then proxied and formatted by the commander utility.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.management.j2ee.EJBMBean;
import jeus.server.manager.JeusCommanderUtil;
import jeus.util.console.Argument;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.OptionalArgument;

/**
 * ejbbeanlist: the statistics of the beans of an EJB module.
 */
public class EJBBeanListCommand extends JeusMBeanCommand {
	private final String container;
	private final ArgumentedOption containerOption;
	private final Argument moduleArg;
	private final OptionalArgument beanArg;

	public EJBBeanListCommand() {
		this(null, null);
	}

	/**
	 * The second parameter is a container name, not a node name, unlike several sibling commands.
	 */
	public EJBBeanListCommand(MBeanServerConnection utility, String container) {
		super("ejbbeanlist", "show the beans of an EJB module", utility);
		this.container = container;
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
		moduleArg = new Argument("module", "the EJB module");
		registerArgument(moduleArg);
		beanArg = new OptionalArgument("bean", "the bean", "all beans of the module");
		registerArgument(beanArg);
	}

	public void run(PrintStream out) throws Exception {
		// -con takes precedence over the container given to the constructor.
		String[] containers = getTargetContainers(containerOption.isSet() ? containerOption.getValue() : container);
		for (int i = 0; i < containers.length; i++) {
			EJBMBean[] beans = JMXUtility.getProxy(utility, JMXUtility.queryEJBs(utility, containers[i],
					moduleArg.getValue(), beanArg.getValue()), EJBMBean.class, false);
			// A header comes before each container's statistics so that output from several
			// containers can be told apart.
			out.println("beans of " + moduleArg.getValue() + " in " + containers[i]);
			out.println(JeusCommanderUtil.getBeanStatistics(beans));
		}
	}
}
