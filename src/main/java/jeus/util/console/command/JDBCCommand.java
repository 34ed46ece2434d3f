package jeus.util.console.command;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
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

	/**
	 * The container's JDBC resource of the older consoles, which the running server registers
	 * under its node's manager: JEUS:j2eeType=JDBCResource,name=&lt;container&gt;,JMXManager=&lt;container&gt;.
	 */
	protected JDBCResourceMBean getJDBCResource(String container) throws IOException {
		ObjectName name;
		try {
			name = new ObjectName("JEUS:j2eeType=JDBCResource,name=" + container + ",JMXManager=" + container);
		} catch (MalformedObjectNameException e) {
			throw new IOException(e);
		}
		if (!utility.isRegistered(name))
			throw new JeusImproperCommanderException("no JDBC resource in " + container);
		return JMXUtility.getProxy(utility, name, JDBCResourceMBean.class, false);
	}

	/**
	 * The data sources of the container's JDBC resource, or the one of the pool name (a null
	 * name: all).
	 */
	protected JDBCDataSourceMBean[] getDataSources(String container, String pool) throws IOException {
		List<ObjectName> names = new ArrayList<ObjectName>();
		try {
			for (ObjectName dataSource : JMXUtility.getObjectNameArray(getJDBCResource(container).getjdbcDataSources())) {
				if (pool == null || pool.equals(dataSource.getKeyProperty("name")))
					names.add(dataSource);
			}
		} catch (MalformedObjectNameException e) {
			throw new IOException(e);
		}
		if (names.isEmpty() && pool != null)
			throw new JeusImproperCommanderException("no connection pool " + pool + " in " + container);
		return JMXUtility.getProxy(utility, names.toArray(new ObjectName[names.size()]), JDBCDataSourceMBean.class, false);
	}
}
