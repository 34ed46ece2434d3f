package jeus.util.console.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.util.console.Argument;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.OptionalArgument;

/**
 * A command on deployed modules (applications and stand-alone modules): those of the module
 * name, in the engine container of -con (or of the console), of the module type of -mod. Without
 * a container it looks in every engine container of the node.
 */
public abstract class ApplicationCommand extends JeusMBeanCommand {
	private final String container;
	private final ArgumentedOption containerOption;
	private final ArgumentedOption typeOption;
	protected final Argument moduleArg;

	protected ApplicationCommand(String name, String comment, MBeanServerConnection utility, String nodeName,
			String container, boolean moduleRequired) {
		super(name, comment, utility);
		this.nodeName = nodeName;
		this.container = container;
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
		typeOption = new ArgumentedOption("mod", "module_type",
				"J2EEApplication | EJBModule | WebModule | AppClientModule | ResourceAdapterModule");
		registerArgument(typeOption);
		moduleArg = moduleRequired ? new Argument("module", "the module name")
				: new OptionalArgument("module", "the module name", "all modules");
		registerArgument(moduleArg);
	}

	protected J2EEDeployedObjectMBean[] getModules() throws Exception {
		String target = containerOption.isSet() ? containerOption.getValue() : container;
		String[] containers = target != null ? new String[] { target } : getContainerNames(nodeName);
		List<ObjectName> names = new ArrayList<ObjectName>();
		for (int i = 0; i < containers.length; i++)
			names.addAll(Arrays.asList(JMXUtility.queryJ2EEDeployedApplications(utility, containers[i],
					typeOption.getValue(), moduleArg.getValue())));
		return JMXUtility.getProxy(utility, names.toArray(new ObjectName[names.size()]), J2EEDeployedObjectMBean.class,
				false);
	}

	/**
	 * What a command does to one module; it gives what happened, as "is started".
	 */
	protected interface ModuleAction {
		String apply(J2EEDeployedObjectMBean module) throws Exception;
	}

	/**
	 * Runs the action on every module matched; a failure is printed and the others go on.
	 */
	protected void runOnModules(PrintStream out, ModuleAction action) throws Exception {
		J2EEDeployedObjectMBean[] modules = getModules();
		if (modules.length == 0)
			out.println("no deployed module is found");
		for (int i = 0; i < modules.length; i++) {
			ObjectName name = modules[i].getObjectName();
			String module = name.getKeyProperty("name") + " (" + name.getKeyProperty("J2EEServer") + ")";
			try {
				out.println(module + " " + action.apply(modules[i]));
			} catch (Exception e) {
				out.println(module + " failed: " + e);
			}
		}
	}
}
