/*
 * Reloads web engines from getWebEngines. With a context argument only that context is reloaded,
 * through reloadContext; otherwise reload() is called on the engine. The returned boolean picks
 * the "is reloaded" or "is not reloaded" wording.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.util.console.OptionalArgument;

/**
 * wcreload: reload the contexts of the web engines.
 */
public class WCReloadCommand extends WebEngineCommand {
	private final OptionalArgument contextArg;

	public WCReloadCommand() {
		super("wcreload", "reload the contexts of the web engines");
		contextArg = new OptionalArgument("context", "the context", "all contexts");
		registerArgument(contextArg);
	}

	public void run(PrintStream out) throws Exception {
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			WebEngineMoMBean engine = entry.getValue();
			if (contextArg.isSet()) {
				out.println(contextArg.getValue() + " of " + entry.getKey()
						+ (engine.reloadContext(contextArg.getValue()) ? " is reloaded" : " is not reloaded"));
			} else {
				// This line names the engine rather than a context, because reload() is the
				// engine-level call.
				out.println("web engine of " + entry.getKey() + (engine.reload() ? " is reloaded" : " is not reloaded"));
			}
		}
	}
}
