/*
 * Resumes contexts on each web engine from getWebEngines. With a context argument that one is
 * resumed through resumeContext; without it, each context group the engine reports is resumed in
 * turn through resumeContextGroup, with one result line per group.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.util.console.OptionalArgument;

/**
 * wcresume: resume the contexts of the web engines.
 */
public class WCResumeCommand extends WebEngineCommand {
	private final OptionalArgument contextArg;

	public WCResumeCommand() {
		super("wcresume", "resume the contexts of the web engines");
		contextArg = new OptionalArgument("context", "the context", "all context groups");
		registerArgument(contextArg);
	}

	public void run(PrintStream out) throws Exception {
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			WebEngineMoMBean engine = entry.getValue();
			if (contextArg.isSet()) {
				out.println(contextArg.getValue() + " of " + entry.getKey()
						+ (engine.resumeContext(contextArg.getValue()) ? " is resumed" : " is not resumed"));
			} else {
				// The groups are read per engine; an engine with no context groups prints nothing.
				String[] groups = engine.getContextGroups();
				for (int i = 0; i < groups.length; i++)
					out.println(groups[i] + " of " + entry.getKey()
							+ (engine.resumeContextGroup(groups[i]) ? " is resumed" : " is not resumed"));
			}
		}
	}
}
