/*
 * Starts one named engine: DownEngCommand.getEngine looks it up through the MBean server
 * connection by the engine_name argument, start() is called on it, and the name is then printed as
 * started.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.Argument;

/**
 * starteng: starts an engine.
 */
public class StartEngCommand extends JeusMBeanCommand {
	private final Argument engineArg;

	public StartEngCommand(MBeanServerConnection utility, String nodeName) {
		super("starteng", "start an engine", utility);
		this.nodeName = nodeName;
		engineArg = new Argument("engine_name", "the engine, such as node1_servlet_engine1");
		registerArgument(engineArg);
	}

	public void run(PrintStream out) throws Exception {
		DownEngCommand.getEngine(utility, engineArg.getValue()).start();
		out.println(engineArg.getValue() + " is started");
	}
}
