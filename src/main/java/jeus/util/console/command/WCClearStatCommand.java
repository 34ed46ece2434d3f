/*
 * Clears request statistics on each web engine from getWebEngines. With a context argument only
 * that context is cleared, through clearStatContext; otherwise clearStatContexts clears them all.
 * The boolean each returns picks the "is cleared" or "is not cleared" wording.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.util.console.OptionalArgument;

/**
 * wcclearstat: clear the request statistics of the contexts.
 */
public class WCClearStatCommand extends WebEngineCommand {
	private final OptionalArgument contextArg;

	public WCClearStatCommand() {
		super("wcclearstat", "clear the request statistics of the contexts");
		contextArg = new OptionalArgument("context", "the context", "all contexts");
		registerArgument(contextArg);
	}

	public void run(PrintStream out) throws Exception {
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			WebEngineMoMBean engine = entry.getValue();
			if (contextArg.isSet()) {
				out.println(contextArg.getValue() + " of " + entry.getKey()
						+ (engine.clearStatContext(contextArg.getValue()) ? " is cleared" : " is not cleared"));
			} else {
				out.println("contexts of " + entry.getKey() + (engine.clearStatContexts() ? " are cleared" : " are not cleared"));
			}
		}
	}
}
