/*
 * Lists every engine container known to WebCommander, one per line, numbered from $1. Selected
 * ones are marked with "*", and those missing from the engine map are flagged as having no web
 * engine.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import jeus.util.console.Command;
import jeus.util.console.WebCommander;

/**
 * wcenglist: the engine containers of webadmin, numbered as in the prompt; "*" marks the
 * selected ones.
 */
public class WCEngListCommand extends Command {

	public WCEngListCommand() {
		super("wcenglist", "list the engine containers and their web engines");
	}

	public void run(PrintStream out) throws Exception {
		List containers = WebCommander.getAllContainerList();
		List selected = WebCommander.getSelectedContainerList();
		Map engines = WebCommander.getAllEngineList();
		for (int i = 0; i < containers.size(); i++) {
			Object container = containers.get(i);
			// The number is i + 1, so the first container shows as $1; wcengselect subtracts one
			// from such a number to index the same list.
			out.println((selected.contains(container) ? "* $" : "  $") + (i + 1) + " " + container
					+ (engines.containsKey(container) ? "" : " (no web engine)"));
		}
	}
}
