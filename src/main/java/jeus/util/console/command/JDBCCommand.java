package jeus.util.console.command;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.j2ee.JDBCDataSourceMBean;
import jeus.management.j2ee.JDBCResourceMBean;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.JeusImproperCommanderException;

/**
 * A command on the connection pools of engine containers: the container of dbpooladmin, else
 * the one of -con, else those selected in jeusadmin.
 */
public abstract class JDBCCommand extends JeusMBeanCommand {
	private final String container;
	private final ArgumentedOption containerOption;

	protected JDBCCommand(String name, String comment, MBeanServerConnection utility, String container) {
		super(name, comment, utility);
		this.container = container;
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
	}

	protected String[] getContainers() {
		return getTargetContainers(containerOption.isSet() ? containerOption.getValue() : container);
	}

	protected JDBCResourceMBean getJDBCResource(String container) throws IOException {
		ObjectName[] names = JMXUtility.queryMBean(utility, container, "JDBCResource", null, null, null, null);
		if (names.length == 0)
			throw new JeusImproperCommanderException("no JDBC resource in " + container);
		return JMXUtility.getProxy(utility, names[0], JDBCResourceMBean.class, false);
	}

	/**
	 * The data sources of the container, or the one of the pool name (a null name: all).
	 */
	protected JDBCDataSourceMBean[] getDataSources(String container, String pool) throws IOException {
		ObjectName[] names = JMXUtility.queryMBean(utility, container, "JDBCDataSource", null, pool, null, null);
		if (names.length == 0 && pool != null)
			throw new JeusImproperCommanderException("no connection pool " + pool + " in " + container);
		return JMXUtility.getProxy(utility, names, JDBCDataSourceMBean.class, false);
	}
}
