/*
 * Suspends or resumes a named WebtoB listener on each web engine from getWebEngines, or lists each
 * engine's listeners. Listing happens when no listener is named or when neither -suspend nor
 * -resume is given; otherwise -suspend is checked first, so giving both suspends.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.util.console.Option;
import jeus.util.console.OptionalArgument;

/**
 * wcwebtob: suspends or resumes a WebtoB listener of the web engines; without an option it lists
 * the listeners.
 */
public class WCWebToBCommand extends WebEngineCommand {
	private final Option suspendOption;
	private final Option resumeOption;
	private final OptionalArgument listenerArg;

	public WCWebToBCommand() {
		super("wcwebtob", "suspend or resume a WebtoB listener");
		suspendOption = new Option("suspend", "suspend the listener");
		registerArgument(suspendOption);
		resumeOption = new Option("resume", "resume the listener");
		registerArgument(resumeOption);
		listenerArg = new OptionalArgument("listener", "the WebtoB listener");
		registerArgument(listenerArg);
	}

	public void run(PrintStream out) throws Exception {
		String listener = listenerArg.getValue();
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			WebEngineMoMBean engine = entry.getValue();
			// A listener without an option, or an option without a listener, only lists; for
			// example, "-suspend" alone prints the listeners of each engine.
			if (listener == null || (!suspendOption.isSet() && !resumeOption.isSet())) {
				out.println("listeners of " + entry.getKey() + " : " + String.join(", ", engine.getWebListeners()));
			} else if (suspendOption.isSet()) {
				out.println(listener + " of " + entry.getKey()
						+ (engine.suspendWebtobListener(listener) ? " is suspended" : " is not suspended"));
			} else {
				out.println(listener + " of " + entry.getKey()
						+ (engine.resumeWebtobListener(listener) ? " is resumed" : " is not resumed"));
			}
		}
	}
}
