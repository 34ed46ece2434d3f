/*
 * Runs the application compiler remotely with the given argument line and prints the text it
 * returns. It runs in an engine container when -con or the constructor names one, otherwise in the
 * manager of the node.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.ArgumentedOption;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.console.OptionalLineArgument;

/**
 * ejbcompile: runs appcompiler on the node of an engine container (or of the manager) and shows
 * its output.
 */
public class EJBCompileCommand extends JeusMBeanCommand {
	private final String container;
	private final ArgumentedOption containerOption;
	private final OptionalLineArgument argumentsArg;

	public EJBCompileCommand() {
		this(null, null);
	}

	public EJBCompileCommand(MBeanServerConnection utility, String container) {
		super("ejbcompile", "compile an application with appcompiler on the node", utility);
		this.container = container;
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
		argumentsArg = new OptionalLineArgument("appcompiler_arguments", "the options and the application path");
		registerArgument(argumentsArg);
	}

	public void run(PrintStream out) throws Exception {
		// The argument line is declared optional, but run rejects its absence with a command
		// error.
		if (!argumentsArg.isSet())
			throw new JeusImproperCommanderException("the application to compile is not given");
		// The line is split on single spaces, so a path containing spaces is broken apart, and two
		// spaces in a row produce an empty entry.
		String[] args = argumentsArg.getValue().split(" ");
		// -con takes precedence over the container given to the constructor; a null result selects
		// the manager.
		String target = containerOption.isSet() ? containerOption.getValue() : container;
		out.println(target != null ? getJ2EEServerMBean(target).ejbCompiler(args)
				: getJeusManagerMoMBean(nodeName).ejbCompiler(args));
	}
}
