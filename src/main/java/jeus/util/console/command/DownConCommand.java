/*
 * Stops the named engine container through its J2EEServer MBean, passing a wait time in
 * milliseconds, and prints whether the MBean reported success.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

import jeus.util.console.Argument;
import jeus.util.console.ArgumentedOption;

/**
 * downcon: stops an engine container.
 */
public class DownConCommand extends JeusMBeanCommand {
	private final Argument containerArg;
	private final ArgumentedOption timeoutOption;

	public DownConCommand() {
		this(null, null);
	}

	public DownConCommand(MBeanServerConnection utility, String nodeName) {
		super("downcon", "stop an engine container", utility);
		this.nodeName = nodeName;
		containerArg = new Argument("container_name", "the engine container");
		registerArgument(containerArg);
		timeoutOption = new ArgumentedOption("t", "timeout", "milliseconds to wait for the work running",
				"0: no wait", true, false);
		registerArgument(timeoutOption);
	}

	public void run(PrintStream out) throws Exception {
		String container = containerArg.getValue();
		// When -t is left out the timeout is 0, which the option describes as no wait; a value
		// that is not a number makes Long.parseLong throw NumberFormatException out of run.
		long timeout = timeoutOption.isSet() ? Long.parseLong(timeoutOption.getValue()) : 0;
		// The boolean result only selects which message is printed; exceptions from the MBean
		// propagate.
		if (getJ2EEServerMBean(container).down(timeout))
			out.println(container + " is down");
		else
			out.println("failed to down " + container);
	}
}
