/*
 * Classifies a config.xml element by its tag as a data source, a transactional data source or a
 * JMS JDBC store, and copies its name, JNDI name and pool attributes into fields that only getters
 * expose.
 */
package jeus.tool.converter.weblogic.descriptor;

import jeus.tool.common.xml.XMLTree;

/**
 * A JDBCDataSource, JDBCTxDataSource or JMSJDBCStore of config.xml, read from its attributes.
 */
public class WLDataSourceDescriptor {
    public static final String DATA_SOURCE = "JDBCDataSource";
    public static final String TX_DATA_SOURCE = "JDBCTxDataSource";
    public static final String JMS_DB_STORE = "JMSJDBCStore";

    public static final int DATA_TYPE = 0;
    public static final int TX_DATA_TYPE = 1;
    public static final int JMS_STORE_TYPE = 2;

    private int type;
    private String name;
    private String jndiName;
    private String poolName;
    private String connectionPool;

    public WLDataSourceDescriptor(XMLTree tree) {
        // Any tag other than the two data-source names is classed as JMS_STORE_TYPE, not only
        // JMSJDBCStore.
        if (DATA_SOURCE.equals(tree.getName()))
            type = DATA_TYPE;
        else if (TX_DATA_SOURCE.equals(tree.getName()))
            type = TX_DATA_TYPE;
        else
            type = JMS_STORE_TYPE;
        name = tree.getAttribute("Name");
        jndiName = tree.getAttribute("JNDIName");
        // Both pool attributes are read for every type. Which one is meaningful depends on the
        // type.
        poolName = tree.getAttribute("PoolName");
        connectionPool = tree.getAttribute("ConnectionPool");
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getJNDIName() {
        return jndiName;
    }

    /**
     * The pool of a data source.
     */
    public String getPoolName() {
        return poolName;
    }

    /**
     * The pool of a JMS JDBC store.
     */
    public String getConnectionPool() {
        return connectionPool;
    }
}
