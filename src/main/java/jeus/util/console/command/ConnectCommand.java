/*
 * Builds the argument array that the console's connect processing expects, with the node name
 * first and the login tokens after it. It hands the array to the console that owns this command's
 * group and prints whether the switch succeeded.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.util.console.Argument;
import jeus.util.console.Command;
import jeus.util.console.OptionalLineArgument;

/**
 * connect: switches the console to another node, logging in there.
 */
public class ConnectCommand extends Command {
	private final Argument nodeArg;
	private final OptionalLineArgument loginArg;

	public ConnectCommand() {
		super("connect", "connect to another node");
		nodeArg = new Argument("node_name", "the node");
		registerArgument(nodeArg);
		loginArg = new OptionalLineArgument("login", "-U<user name> -P<password> | -f<password file>");
		registerArgument(loginArg);
	}

	public void run(PrintStream out) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add(nodeArg.getValue());
		if (loginArg.isSet()) {
			// StringTokenizer splits the login line on spaces, so -U<user> -P<password> become
			// separate entries, and runs of spaces produce no empty tokens.
			StringTokenizer st = new StringTokenizer(loginArg.getValue(), " ");
			while (st.hasMoreTokens())
				args.add(st.nextToken());
		}
		// Without a group or a console there is nothing to reconnect, so the command only reports
		// this and returns.
		if (getGroup() == null || getGroup().getConsole() == null) {
			out.println("connect needs a console");
			return;
		}
		if (getGroup().getConsole().processConnect(args.toArray(new String[args.size()])))
			out.println("connected to " + nodeArg.getValue());
		else
			out.println("failed to connect to " + nodeArg.getValue());
	}
}
