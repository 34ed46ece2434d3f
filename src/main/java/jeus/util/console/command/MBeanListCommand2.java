/*
 * Lists JEUS MBean names, narrowed by any of four options. With no option set it lists every name
 * in the JEUS domain. Otherwise it hands all four option values to JMXUtility.queryMBean and
 * prints the result through MBeanListCommand.print.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.util.console.ArgumentedOption;

/**
 * mbeanlist: the JEUS MBeans, narrowed by container, J2EE type, JEUS type and name.
 */
public class MBeanListCommand2 extends JeusMBeanCommand {
	private final ArgumentedOption containerOption;
	private final ArgumentedOption j2eeTypeOption;
	private final ArgumentedOption jeusTypeOption;
	private final ArgumentedOption nameOption;

	public MBeanListCommand2() {
		// No connection is given here, so utility stays null until setUtility supplies one, and
		// run needs it set first.
		super("mbeanlist", "list the MBeans of the server", null);
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
		j2eeTypeOption = new ArgumentedOption("j2ee", "j2ee_type", "the j2eeType, such as J2EEServer");
		registerArgument(j2eeTypeOption);
		jeusTypeOption = new ArgumentedOption("jeus", "jeus_type", "the jeusType, such as JeusManager");
		registerArgument(jeusTypeOption);
		nameOption = new ArgumentedOption("name", "name", "the name key");
		registerArgument(nameOption);
	}

	public void run(PrintStream out) throws Exception {
		if (!containerOption.isSet() && !j2eeTypeOption.isSet() && !jeusTypeOption.isSet() && !nameOption.isSet()) {
			MBeanListCommand.print(out, utility.queryNames(new ObjectName("JEUS:*"), null));
			return;
		}
		// The returned array is copied into a HashSet, so a name returned twice is printed and
		// counted once.
		MBeanListCommand.print(out, new HashSet<ObjectName>(Arrays.asList(JMXUtility.queryMBean(utility,
				containerOption.getValue(), j2eeTypeOption.getValue(), jeusTypeOption.getValue(), nameOption.getValue(),
				null, null))));
	}
}
