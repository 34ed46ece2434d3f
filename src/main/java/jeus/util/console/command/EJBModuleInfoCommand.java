/*
 * Prints, for each target engine container, the statistics of its EJB modules, either all of them
 * or only the named one. The containers come from getTargetContainers applied to -con or to the
 * constructor's container. Modules are found with an MBean query of type EJBModule and turned into
 * proxies for the commander utility's formatter.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.j2ee.EJBModuleMBean;
import jeus.server.manager.JeusCommanderUtil;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.OptionalArgument;

/**
 * ejbmoduleinfo: the EJB modules of an engine container, with their beans.
 */
public class EJBModuleInfoCommand extends JeusMBeanCommand {
	private final String container;
	private final ArgumentedOption containerOption;
	private final OptionalArgument moduleArg;

	public EJBModuleInfoCommand() {
		this(null, null);
	}

	/**
	 * The second parameter is a container name, not a node name.
	 */
	public EJBModuleInfoCommand(MBeanServerConnection utility, String container) {
		super("ejbmoduleinfo", "show the EJB modules of the engine container", utility);
		this.container = container;
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
		moduleArg = new OptionalArgument("module", "the EJB module", "all EJB modules");
		registerArgument(moduleArg);
	}

	public void run(PrintStream out) throws Exception {
		String[] containers = getTargetContainers(containerOption.isSet() ? containerOption.getValue() : container);
		for (int i = 0; i < containers.length; i++) {
			// The query is limited to this container and the EJBModule type, and is further
			// filtered by the value of the module argument.
			ObjectName[] names = JMXUtility.queryMBean(utility, containers[i], "EJBModule", null, moduleArg.getValue(),
					null, null);
			// A header comes before each container's statistics so that output from several
			// containers can be told apart.
			out.println("EJB modules of " + containers[i]);
			out.println(JeusCommanderUtil.getEJBModuleStatistics(JMXUtility.getProxy(utility, names,
					EJBModuleMBean.class, false)));
		}
	}
}
