/*
 * Stops deployed modules by handing the inherited runOnModules a callback that calls stop() on a
 * module and returns the phrase "is stopped".
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

/**
 * stop: stop deployed modules.
 */
public class StopCommand extends ApplicationCommand {

	public StopCommand() {
		// Without a connection, node or container, all three are null; the three-argument
		// constructor also passes true to ApplicationCommand.
		this(null, null, null);
	}

	public StopCommand(MBeanServerConnection utility, String nodeName) {
		this(utility, nodeName, null);
	}

	public StopCommand(MBeanServerConnection utility, String nodeName, String container) {
		super("stop", "stop deployed modules", utility, nodeName, container, true);
	}

	public void run(PrintStream out) throws Exception {
		runOnModules(out, module -> {
			module.stop();
			return "is stopped";
		});
	}
}
