/*
 * Prints the text the node's manager gives for its run-time configuration changes, read through
 * its JEUSManagerMBean proxy. A null or empty text is replaced by a sentence saying nothing has
 * changed.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import javax.management.MBeanServerConnection;

/**
 * reconfig: shows how the node's configuration was changed at run time.
 */
public class ReconfigCommand extends JeusMBeanCommand {

	public ReconfigCommand(MBeanServerConnection utility, String nodeName) {
		super("reconfig", "show the run-time changes of the node configuration", utility);
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		String info = getJeusManagerMoMBean(nodeName).getConfigModifyInfo();
		out.println(info == null || info.length() == 0 ? "the configuration of " + nodeName + " is not changed" : info);
	}
}
