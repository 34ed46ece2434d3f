package jeus.util.console.command;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JEUSManagerMBean;
import jeus.server.service.JDBCResourceServiceMBean;
import jeus.util.console.Command;
import jeus.util.console.JeusImproperCommanderException;

/**
 * A command that works through the MBean server connection of its console. A command built
 * without a connection or node takes those of the group it is registered in.
 */
public abstract class JeusMBeanCommand extends Command {
	protected MBeanServerConnection utility;
	protected String nodeName;

	public JeusMBeanCommand(String name, String comment, MBeanServerConnection utility) {
		super(name, comment);
		this.utility = utility;
	}

	protected void setUtility(MBeanServerConnection utility) {
		this.utility = utility;
	}

	protected void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	protected JEUSManagerMBean getJeusManagerMoMBean(String node) throws IOException {
		return JMXUtility.getProxy(utility, JMXUtility.queryJeusManager(utility, node), JEUSManagerMBean.class, false);
	}

	protected J2EEServerMBean getJ2EEServerMBean(String container) throws IOException {
		return JMXUtility.getProxy(utility, JMXUtility.queryJ2EEServer(utility, container), J2EEServerMBean.class,
				false);
	}

	/**
	 * The JDBC resource service of a node.
	 */
	protected JDBCResourceServiceMBean getJDBCResourceService(String node) throws IOException {
		return JMXUtility.getProxy(utility, JMXUtility.queryJDBCResourceService(utility, node),
				JDBCResourceServiceMBean.class, false);
	}

	protected JDBCResourceServiceMBean[] getJDBCResourceServices(ObjectName[] names) {
		return JMXUtility.getProxy(utility, names, JDBCResourceServiceMBean.class, false);
	}

	/**
	 * The names of the engine containers of a node.
	 */
	protected String[] getContainerNames(String node) throws Exception {
		return JMXUtility.getNameStringArray(getJeusManagerMoMBean(node).getj2eeServers());
	}

	/**
	 * The containers to work on: the one given, else those selected in jeusadmin (for a group
	 * that follows the selection).
	 *
	 * @throws JeusImproperCommanderException when there is none
	 */
	protected String[] getTargetContainers(String container) {
		if (container != null)
			return new String[] { container };
		String[] selected = getGroup() == null ? null : getGroup().getListProperty("container.name");
		if (selected == null)
			throw new JeusImproperCommanderException("no engine container is given or selected");
		return selected;
	}

	protected void waitForSeconds(int seconds) {
		try {
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The text cut or padded with spaces to the size.
	 */
	protected static String printFixSize(String text, int size) {
		if (text == null)
			text = "";
		if (text.length() >= size)
			return text.substring(0, size);
		StringBuilder sb = new StringBuilder(text);
		while (sb.length() < size)
			sb.append(' ');
		return sb.toString();
	}
}
