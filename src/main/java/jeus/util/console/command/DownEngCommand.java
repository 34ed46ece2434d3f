/*
 * Stops one engine found by name among the MBeans of the connection. The lookup is exposed as
 * getEngine so that DownEngGrCommand can reuse it for each name.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.j2ee.StateManageable;
import jeus.util.console.Argument;
import jeus.util.console.JeusImproperCommanderException;

/**
 * downeng: stops an engine.
 */
public class DownEngCommand extends JeusMBeanCommand {
	private final Argument engineArg;

	public DownEngCommand(String nodeName, MBeanServerConnection utility) {
		super("downeng", "stop an engine", utility);
		this.nodeName = nodeName;
		engineArg = new Argument("engine_name", "the engine, such as node1_servlet_engine1");
		registerArgument(engineArg);
	}

	public void run(PrintStream out) throws Exception {
		getEngine(utility, engineArg.getValue()).stop();
		out.println(engineArg.getValue() + " is stopped");
	}

	/**
	 * The engine MBean of the name.
	 */
	static StateManageable getEngine(MBeanServerConnection utility, String engineName) throws Exception {
		// Every filter except the name is passed as null here, so the query is not narrowed by
		// container or type.
		ObjectName[] names = JMXUtility.queryMBean(utility, null, null, null, engineName, null, null);
		// An unknown name becomes a command error instead of a null proxy.
		if (names.length == 0)
			throw new JeusImproperCommanderException("no such engine: " + engineName);
		// When several MBeans match, the first one returned is used.
		return JMXUtility.getProxy(utility, names[0], StateManageable.class, false);
	}
}
