/*
 * Reloads deployed modules by passing runOnModules an action that stops and then starts each
 * module.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

/**
 * reload: stop deployed modules and start them again.
 */
public class ReloadCommand extends ApplicationCommand {

	public ReloadCommand() {
		this(null, null, null);
	}

	public ReloadCommand(MBeanServerConnection utility, String nodeName) {
		this(utility, nodeName, null);
	}

	public ReloadCommand(MBeanServerConnection utility, String nodeName, String container) {
		super("reload", "stop deployed modules and start them again", utility, nodeName, container, true);
	}

	public void run(PrintStream out) throws Exception {
		runOnModules(out, module -> {
			// Stop comes before start, and if stop throws, start is not reached for that module.
			module.stop();
			module.start();
			return "is reloaded";
		});
	}
}
