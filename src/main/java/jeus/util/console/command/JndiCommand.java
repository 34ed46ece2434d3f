/*
 * Looks one name up in the node's naming server, using the context from
 * JndiListCommand.getInitialContext, and prints the bound object's class and then the object
 * itself. The context is closed in a finally block even when the lookup throws. A name bound to
 * null prints "null" on both lines.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;
import javax.naming.Context;

import jeus.util.console.Argument;

/**
 * jndi: looks a name up in the node's naming server and shows what is bound.
 */
public class JndiCommand extends JeusMBeanCommand {
	private final Argument nameArg;

	public JndiCommand() {
		this(null, null);
	}

	public JndiCommand(MBeanServerConnection utility, String nodeName) {
		super("jndi", "look a name up in the naming server of the node", utility);
		this.nodeName = nodeName;
		nameArg = new Argument("name", "the JNDI name");
		registerArgument(nameArg);
	}

	public void run(PrintStream out) throws Exception {
		Context context = JndiListCommand.getInitialContext(nodeName);
		try {
			Object bound = context.lookup(nameArg.getValue());
			out.println(nameArg.getValue() + " : " + (bound == null ? "null" : bound.getClass().getName()));
			out.println("    " + bound);
		} finally {
			context.close();
		}
	}
}
