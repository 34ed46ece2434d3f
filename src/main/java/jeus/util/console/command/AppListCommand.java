/*
 * Prints a summary of the deployed modules that match the inherited -con, -mod and module filters,
 * or a notice when none match; getModules finds the modules and the commander utility formats
 * them.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.server.manager.JeusCommanderUtil;

/**
 * applist: list the deployed modules.
 */
public class AppListCommand extends ApplicationCommand {

	public AppListCommand() {
		this(null, null, null);
	}

	public AppListCommand(MBeanServerConnection utility, String nodeName) {
		this(utility, nodeName, null);
	}

	public AppListCommand(MBeanServerConnection utility, String nodeName, String container) {
		// Passing false makes the module name optional, so leaving it out lists every module.
		super("applist", "list the deployed modules", utility, nodeName, container, false);
	}

	public void run(PrintStream out) throws Exception {
		J2EEDeployedObjectMBean[] modules = getModules();
		out.println(modules.length == 0 ? "no deployed module is found" : JeusCommanderUtil.getModuleInfo(modules));
	}
}
