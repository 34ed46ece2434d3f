/*
 * Stops several engines named on the command line, looking up each one with
 * DownEngCommand.getEngine and printing one line per engine.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;

import jeus.util.console.Argument;
import jeus.util.console.OptionalLineArgument;

/**
 * downenggr: stops a group of engines, each on its own; a failure does not stop the others.
 */
public class DownEngGrCommand extends JeusMBeanCommand {
	private final Argument engineArg;
	private final OptionalLineArgument moreArg;

	public DownEngGrCommand(MBeanServerConnection utility) {
		super("downenggr", "stop a group of engines", utility);
		engineArg = new Argument("engine_name", "an engine, such as node1_servlet_engine1");
		registerArgument(engineArg);
		moreArg = new OptionalLineArgument("engine_names", "more engines");
		registerArgument(moreArg);
	}

	public void run(PrintStream out) throws Exception {
		// The required first name and the optional remainder are joined into one string before
		// splitting, so both are parsed the same way.
		String engines = engineArg.getValue() + (moreArg.isSet() ? " " + moreArg.getValue() : "");
		// Spaces and commas both separate names, and runs of them produce no empty names; for
		// example, "e1, e2 e3" yields e1, e2 and e3.
		StringTokenizer st = new StringTokenizer(engines, " ,");
		while (st.hasMoreTokens()) {
			String engine = st.nextToken();
			try {
				DownEngCommand.getEngine(utility, engine).stop();
				out.println(engine + " is stopped");
			} catch (Exception e) {
				out.println("failed to stop " + engine + ": " + e.getMessage());
			}
		}
	}
}
