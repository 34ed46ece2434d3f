/*
 * Asks the manager MBean of the node to go down and prints the result. Without -f it first prompts
 * on the output stream and reads one line from the console input.
 */
package jeus.util.console.command;

import java.io.BufferedReader;
import java.io.PrintStream;

import jeus.util.console.Option;

/**
 * down: stops the engine containers of the node, after a confirmation unless -f is given.
 */
public class DownCommand extends NodeControllerCommand {
	private final BufferedReader input;
	private final Option forceOption;

	public DownCommand(String nodeName, BufferedReader input, String realNodeName) {
		super("down", "stop the engine containers of the node", nodeName, realNodeName);
		this.input = input;
		forceOption = new Option("f", "do not ask for a confirmation");
		registerArgument(forceOption);
	}

	public void run(PrintStream out) throws Exception {
		if (!forceOption.isSet()) {
			out.print("Do you really want to down the node " + nodeName + "? (y : n)>");
			out.flush();
			// With no input reader the answer counts as absent, which cancels.
			String answer = input == null ? null : input.readLine();
			// Only y confirms, in either case and with surrounding spaces ignored; end of input or
			// any other answer cancels.
			if (answer == null || !answer.trim().equalsIgnoreCase("y")) {
				out.println("down is canceled");
				return;
			}
		}
		if (getJeusManagerMoMBean(nodeName).down())
			out.println("the node " + nodeName + " is down");
		else
			out.println("failed to down the node " + nodeName);
	}
}
