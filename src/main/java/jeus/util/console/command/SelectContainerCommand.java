/*
 * Sets or clears Command's static "container.name" list property to a set of the node's engine
 * containers. Names are split on spaces and commas, checked against the node's container names,
 * and kept once each in the order given. An argument made only of separators stores an empty
 * array.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import jeus.util.console.Command;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.console.OptionalLineArgument;

/**
 * selcon: selects the engine containers that the container commands of jeusadmin work on (shown
 * in the prompt); without a name it clears the selection.
 */
public class SelectContainerCommand extends JeusMBeanCommand {
	private final OptionalLineArgument containersArg;

	public SelectContainerCommand() {
		super("selcon", "select the engine containers to work on", null);
		addAliasName("selectcontainer");
		containersArg = new OptionalLineArgument("container_names", "engine containers of the node");
		registerArgument(containersArg);
	}

	public void run(PrintStream out) throws Exception {
		if (!containersArg.isSet()) {
			Command.setListProperty("container.name", null);
			out.println("no engine container is selected");
			return;
		}
		List<String> known = Arrays.asList(getContainerNames(nodeName));
		List<String> selected = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(containersArg.getValue(), " ,");
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			if (!known.contains(name))
				throw new JeusImproperCommanderException("no such engine container on " + nodeName + ": " + name);
			// Repeats are dropped, so "c1 c1,c2" selects c1 and c2.
			if (!selected.contains(name))
				selected.add(name);
		}
		Command.setListProperty("container.name", selected.toArray(new String[selected.size()]));
		out.println("selected: " + String.join(" ", selected));
	}
}
