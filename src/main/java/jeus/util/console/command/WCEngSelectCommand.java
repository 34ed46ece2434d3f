/*
 * Replaces webadmin's selection in WebCommander with a container list and a map from each
 * container to its engine, then prints the chosen names. With no argument, every container that
 * has an engine is chosen, in the order of the full list; otherwise each token is checked and
 * added once.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import jeus.util.console.Command;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.console.OptionalLineArgument;
import jeus.util.console.WebCommander;

/**
 * wcengselect: selects the web engines the other commands of webadmin work on, by container name
 * or by the number of wcenglist ($1, $2, ...); without one it selects every web engine.
 */
public class WCEngSelectCommand extends Command {
	private final OptionalLineArgument containersArg;

	public WCEngSelectCommand() {
		super("wcengselect", "select web engines");
		containersArg = new OptionalLineArgument("containers", "container names or $n numbers");
		registerArgument(containersArg);
	}

	public void run(PrintStream out) throws Exception {
		List all = WebCommander.getAllContainerList();
		Map engines = WebCommander.getAllEngineList();
		ArrayList<Object> containers = new ArrayList<Object>();
		HashMap<Object, Object> selected = new HashMap<Object, Object>();
		if (!containersArg.isSet()) {
			for (Object container : all) {
				if (engines.containsKey(container))
					containers.add(container);
			}
		} else {
			// Tokens are split on spaces and commas, so "c1,$2 c3" gives three tokens.
			StringTokenizer st = new StringTokenizer(containersArg.getValue(), " ,");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				Object container = token;
				if (token.startsWith("$")) {
					// "$n" indexes the full container list from one, so "$2" gives index 1; a
					// non-number after "$" makes parseInt throw NumberFormatException.
					int index = Integer.parseInt(token.substring(1)) - 1;
					if (index < 0 || index >= all.size())
						throw new JeusImproperCommanderException("no such container: " + token);
					container = all.get(index);
				}
				// Every bad token throws before the two updates below, so a failed selection
				// leaves the previous one unchanged.
				if (!engines.containsKey(container))
					throw new JeusImproperCommanderException("no web engine in " + container);
				// A container named twice, even once by name and once by number, is kept once, at
				// its first position.
				if (!containers.contains(container))
					containers.add(container);
			}
		}
		for (Object container : containers)
			selected.put(container, engines.get(container));
		WebCommander.updateSelectedContainerList(containers);
		WebCommander.updateSelectedEngineList(selected);
		out.println("selected: " + containers);
	}
}
