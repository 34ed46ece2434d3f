/*
 * For each web engine from getWebEngines, in the map's order, prints a header naming its
 * container, then the engine's general configuration text and then its session configuration text.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;

/**
 * wcconfiginfo: the configuration of the web engines and their sessions.
 */
public class WCConfigInfoCommand extends WebEngineCommand {

	public WCConfigInfoCommand() {
		super("wcconfiginfo", "show the configuration of the web engines");
	}

	public void run(PrintStream out) throws Exception {
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			out.println("web engine of " + entry.getKey());
			out.println(entry.getValue().getConfigInfo());
			out.println(entry.getValue().getSessionConfigInfo());
		}
	}
}
