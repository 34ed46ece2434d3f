/*
 * For each web engine from getWebEngines, prints whether it is running, then its context groups,
 * contexts and listeners, with each array joined by commas on its own indented line.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;

/**
 * wcinfo: the state, context groups, contexts and listeners of the web engines.
 */
public class WCInfoCommand extends WebEngineCommand {

	public WCInfoCommand() {
		super("wcinfo", "show the context groups, contexts and listeners of the web engines");
	}

	public void run(PrintStream out) throws Exception {
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			WebEngineMoMBean engine = entry.getValue();
			out.println("web engine of " + entry.getKey() + (engine.getServerStatus() ? " (running)" : " (not running)"));
			// String.join throws NullPointerException if the engine returns a null array rather
			// than an empty one.
			out.println("    context groups : " + String.join(", ", engine.getContextGroups()));
			out.println("    contexts       : " + String.join(", ", engine.getWebModules()));
			out.println("    listeners      : " + String.join(", ", engine.getWebListeners()));
		}
	}
}
