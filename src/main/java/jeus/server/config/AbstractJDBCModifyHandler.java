/*
 * Keeps the JDBC data-source id for a change and records JDBC configuration changes as nodes in a
 * ConfigurationChange tree. Subclasses supply the `query` (and optionally `queries`) paths.
 * composeConfigurationChange creates a node under a parent change, and pending, activated or
 * determineConfigurationChangeValues then fill in that node's old, new and resulting values.
 * getJDBCResourceServiceMBean gives subclasses a JMX proxy to the current server's internal JDBC
 * resource MBean, so they can apply changes at runtime.
 */
package jeus.server.config;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.jdbc.management.JDBCResourceInternalMBean;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.config.observer.Modify;
import jeus.server.config.observer.ModifyHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;

public abstract class AbstractJDBCModifyHandler implements ModifyHandler {
    protected String dataSourceId;
    /**
     * Base path of every node built by composeConfigurationChange; it is not assigned in this
     * class, so a subclass must set it before composing changes.
     */
    protected String query;
    protected String[] queries;

    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    public AbstractJDBCModifyHandler(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    /**
     * Creates a node for `query`, appends it to the parent and returns it so the caller can set
     * its values and state; a null or empty childQuery gives a node with `query` alone, otherwise
     * the two-part constructor is used.
     */
    protected ConfigurationChange composeConfigurationChange(String childQuery,
            ConfigurationChange parentConfigurationChange) {
        ConfigurationChange configurationChange;

        if (childQuery == null || childQuery.isEmpty()) {
            configurationChange = new ConfigurationChange(query);
        } else {
            configurationChange = new ConfigurationChange(query, childQuery);
        }

        // The parent must be non-null; the new node is attached before the caller sets any values
        // on it.
        parentConfigurationChange.addChildChange(configurationChange);

        return configurationChange;
    }

    protected void pending(ConfigurationChange configurationChange, Modify modify) {
        // The third value is the resulting value, so a pending node reports the old value as still
        // in effect.
        configurationChange.setValues(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
        configurationChange.setPending();
    }

    protected void activated(ConfigurationChange configurationChange, Modify modify) {
        // Unlike pending, the resulting value is the new value, and the node is marked activated.
        configurationChange.setValues(modify.getOldValue(), modify.getNewValue(), modify.getNewValue());
        configurationChange.setActivated();
    }

    /**
     * Sets the values only, with the caller's actual JAXB object as the result; the node's pending
     * or activated state is left unchanged.
     */
    protected void determineConfigurationChangeValues(ConfigurationChange configurationChange, Modify modify,
            Object resultJAXB) {
        configurationChange.setValues(modify.getOldValue(), modify.getNewValue(), resultJAXB);
    }

    /**
     * Resolves the internal JDBC resource MBean for the current server name on the local MBean
     * server, then wraps it in a typed proxy; the false argument means the proxy does not
     * implement NotificationEmitter.
     */
    protected JDBCResourceInternalMBean getJDBCResourceServiceMBean() throws JeusManagementException {
        MBeanServerConnection localMBeanServerConnection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        ObjectName jdbcResourceServiceInternalMBeanObjectName = JMXUtility
                .queryJDBCResourceInternal(localMBeanServerConnection, JeusEnvironment.getCurrentServerName());
        return MBeanServerInvocationHandler.<JDBCResourceInternalMBean> newProxyInstance(localMBeanServerConnection,
                jdbcResourceServiceInternalMBeanObjectName, JDBCResourceInternalMBean.class, false);
    }

    public String getQuery() {
        return query;
    }

    public String[] getQueries() {
        return queries;
    }
}
