/*
 * Lists the MBean names of the connected server that match an ObjectName pattern, or "JEUS:*" when
 * none is given. The static print, shared with MBeanListCommand2, sorts the names through a
 * TreeSet and ends with their count.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.util.console.OptionalArgument;

/**
 * mbeanlist: the MBeans of the server whose names match a pattern.
 */
public class MBeanListCommand extends JeusMBeanCommand {
	private final OptionalArgument patternArg;

	public MBeanListCommand(MBeanServerConnection utility) {
		super("mbeanlist", "list the MBeans of the server", utility);
		patternArg = new OptionalArgument("pattern", "an ObjectName pattern", "JEUS:*");
		registerArgument(patternArg);
	}

	public void run(PrintStream out) throws Exception {
		ObjectName pattern = new ObjectName(patternArg.isSet() ? patternArg.getValue() : "JEUS:*");
		print(out, utility.queryNames(pattern, null));
	}

	static void print(PrintStream out, Set<ObjectName> names) {
		for (ObjectName name : new TreeSet<ObjectName>(names))
			out.println(name);
		// The count comes from the set passed in, whose elements are distinct, so it matches the
		// number of lines printed.
		out.println(names.size() + " MBeans");
	}
}
