/*
 * Undeploys modules through the inherited runOnModules, with a callback that calls undeploy(true)
 * when -forced is given and plain undeploy() otherwise, returning "is undeployed" for each module.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.Option;

/**
 * undeploy: undeploys modules; -forced undeploys at once, without waiting for the work running.
 */
public class UndeployCommand extends ApplicationCommand {
	private final Option forcedOption;

	public UndeployCommand() {
		this(null, null, null);
	}

	public UndeployCommand(MBeanServerConnection utility, String nodeName) {
		this(utility, nodeName, null);
	}

	public UndeployCommand(MBeanServerConnection utility, String nodeName, String container) {
		super("undeploy", "undeploy modules", utility, nodeName, container, true);
		forcedOption = new Option("forced", "do not wait for the work running");
		registerArgument(forcedOption);
	}

	public void run(PrintStream out) throws Exception {
		runOnModules(out, module -> {
			// The option is read inside the callback, and its value does not change during one
			// run, so every module gets the same choice.
			if (forcedOption.isSet())
				module.undeploy(true);
			else
				module.undeploy();
			return "is undeployed";
		});
	}
}
