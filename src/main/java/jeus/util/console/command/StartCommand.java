/*
 * Starts deployed modules by handing the inherited runOnModules a callback that calls start() on a
 * module and returns the phrase "is started".
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

/**
 * start: start deployed modules.
 */
public class StartCommand extends ApplicationCommand {

	public StartCommand() {
		// Without a connection, node or container, all three are null; every constructor ends in
		// the three-argument one, which also passes true to ApplicationCommand.
		this(null, null, null);
	}

	public StartCommand(MBeanServerConnection utility, String nodeName) {
		this(utility, nodeName, null);
	}

	public StartCommand(MBeanServerConnection utility, String nodeName, String container) {
		super("start", "start deployed modules", utility, nodeName, container, true);
	}

	public void run(PrintStream out) throws Exception {
		runOnModules(out, module -> {
			module.start();
			return "is started";
		});
	}
}
