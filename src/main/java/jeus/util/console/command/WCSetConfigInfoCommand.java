/*
 * Sets one run-time setting, named case-insensitively, on every web engine from getWebEngines and
 * prints a confirmation per engine. The three check settings are parsed as long, and
 * sessionTimeout is passed as the raw text.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.util.console.Argument;
import jeus.util.console.JeusImproperCommanderException;

/**
 * wcsetconfiginfo: changes a run-time setting of the web engines.
 */
public class WCSetConfigInfoCommand extends WebEngineCommand {
	private final Argument nameArg;
	private final Argument valueArg;

	public WCSetConfigInfoCommand() {
		this(null);
	}

	public WCSetConfigInfoCommand(String nodeName) {
		super("wcsetconfiginfo", "change a setting of the web engines");
		this.nodeName = nodeName;
		nameArg = new Argument("name", "checkThreadPool | checkClassReload | checkSession (intervals) | sessionTimeout");
		registerArgument(nameArg);
		valueArg = new Argument("value", "the new value");
		registerArgument(valueArg);
	}

	public void run(PrintStream out) throws Exception {
		String name = nameArg.getValue();
		String value = valueArg.getValue();
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			WebEngineMoMBean engine = entry.getValue();
			// The name is matched before anything is set, so an unknown name throws on the first
			// engine before any engine changes. A non-number value for a check setting makes
			// Long.parseLong throw NumberFormatException there as well.
			if (name.equalsIgnoreCase("checkThreadPool"))
				engine.setcheckThreadPool(Long.parseLong(value));
			else if (name.equalsIgnoreCase("checkClassReload"))
				engine.setcheckClassReload(Long.parseLong(value));
			else if (name.equalsIgnoreCase("checkSession"))
				engine.setcheckSession(Long.parseLong(value));
			else if (name.equalsIgnoreCase("sessionTimeout"))
				engine.setSessionTimeout(value);
			else
				throw new JeusImproperCommanderException("no such setting: " + name);
			// Engines set before a later failure keep the new value; nothing here undoes them.
			out.println(name + " of the web engine of " + entry.getKey() + " is set to " + value);
		}
	}
}
