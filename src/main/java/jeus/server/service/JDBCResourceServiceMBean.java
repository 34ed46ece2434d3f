package jeus.server.service;

import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;

/**
 * The data sources of a server.
 */
public interface JDBCResourceServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String JEUS_TYPE = "JDBCResourceService";

    String[] parentKeyMap = new String[] { "J2EEServer" };

    /**
     * @return the pool settings of the data source, or null when the domain defines none by that id
     */
    JDBCConnectionPoolInfo getJDBCConnectionPoolInfo(String dataSourceId);

    /**
     * @return the settings of the cluster data source, or null when the domain defines none by that id
     */
    ClusterDSInfo getClusterDsInfo(String dataSourceId);

    /**
     * The data sources of the cluster data source, or null when there is no such cluster data source.
     */
    String[] getListOfClusterDataSources(String dataSourceId);

    /**
     * Makes the cluster data source use its first data source again.
     */
    void failbackClusterDataSource(String dataSourceId);
}
