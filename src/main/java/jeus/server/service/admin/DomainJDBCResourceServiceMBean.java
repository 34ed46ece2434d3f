/*
 * Declares the domain-level management operations on JDBC data sources. These read a definition's
 * settings, test it, and act on connection pools, either by id alone or on one named server. The
 * id-only pool operations return an array of string lists. The server-scoped ones return nothing
 * or a single value and report failure through ConnectionPoolException. The existence checks come
 * for plain and cluster data sources, by id or by definition, each in three forms: one named
 * server, OnAnyMS and OnAllMS.
 */
package jeus.server.service.admin;

import java.util.List;
import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.server.service.JEUSServiceMBean;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DatabaseType;

public interface DomainJDBCResourceServiceMBean extends JEUSServiceMBean {
    /**
     * Type key value used for the MBean's J2EE type, the same value the per-server
     * JDBCResourceServiceMBean uses.
     */
    String J2EE_TYPE = "JeusService";

    /**
     * The parent key is J2EEDomain, unlike the per-server JDBCResourceServiceMBean, whose parent
     * key is J2EEServer.
     */
    String[] parentKeyMap = new String[] { "J2EEDomain" };

    /**
     * Both lookups declare DBDataSourceException rather than ConnectionPoolException, like
     * testDBConfiguration and isBound.
     */
    JDBCConnectionPoolInfo getDataSourceInformation(String dataSourceId) throws DBDataSourceException;

    ClusterDSInfo getClusterDSInformation(String dataSourceId) throws DBDataSourceException;

    /**
     * These three checks take only an id and declare no checked exception.
     */
    boolean isJDBCResource(String dataSourceId);

    boolean isStatementCacheEnabled(String dataSourceId);

    boolean isClusterDataSource(String dataSourceId);

    boolean testDBConfiguration(String dataSourceId) throws DBDataSourceException;

    /**
     * The six id-only pool operations take no server name and return an array of lists of strings;
     * none declares a checked exception.
     */
    List<String>[] createConnectionPool(String dataSourceId);

    List<String>[] destroyConnectionPool(String dataSourceId);

    List<String>[] enableCP(String dataSourceId);

    List<String>[] disableCP(String dataSourceId);

    List<String>[] refreshConnectionPool(String dataSourceId);

    List<String>[] shrinkCP(String dataSourceId);

    /**
     * Each pool operation from here on names one server and declares ConnectionPoolException
     * instead of returning a result array.
     */
    void createConnectionPool(String dataSourceId, String serverName) throws ConnectionPoolException;

    void destroyConnectionPool(String dataSourceId, String serverName) throws ConnectionPoolException;

    void enableCP(String dataSourceId, String serverName) throws ConnectionPoolException;

    void disableCP(String dataSourceId, String serverName) throws ConnectionPoolException;

    void refreshConnectionPool(String dataSourceId, String serverName) throws ConnectionPoolException;

    void shrinkCP(String dataSourceId, String serverName) throws ConnectionPoolException;

    /**
     * Plain and cluster pools have separate creation checks, both scoped to one server.
     */
    boolean isConnectionPoolCreated(String dataSourceId, String serverName) throws ConnectionPoolException;

    boolean isClusterConnectionPoolCreated(String dataSourceId, String serverName) throws ConnectionPoolException;

    void failbackClusterDataSource(String dataSourceId, String serverName) throws ConnectionPoolException;

    String[] getDataSourceListOfClusterDataSource(String dataSourceId, String serverName) throws ConnectionPoolException;

    /**
     * These two act on every pool of the named server; no data source id is given.
     */
    void enableAll(String serverName) throws ConnectionPoolException;

    void disableAll(String serverName) throws ConnectionPoolException;

    /**
     * Both return one monitoring entry per pool as a list for the named server.
     */
    List<ConnectionPoolMonitoringInfo> getCPInfo(String serverName) throws ConnectionPoolException;

    List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation(String serverName) throws ConnectionPoolException;

    /**
     * Takes an export name, not a data source id, and checks it on the given server.
     */
    boolean isBound(String exportName, String serverName) throws DBDataSourceException;

    /**
     * Each check below has three forms: by one server name, OnAnyMS and OnAllMS; the latter two
     * take no server name.
     */
    boolean dataSourceIDExistsRuntime(String dataSourceID, String serverName) throws ConnectionPoolException;

    boolean dataSourceIDExistsRuntimeOnAnyMS(String dataSourceID) throws ConnectionPoolException;

    boolean dataSourceIDExistsRuntimeOnAllMS(String dataSourceID) throws ConnectionPoolException;

    /**
     * The definition-based checks take a whole DatabaseType instead of an id.
     */
    boolean databaseTypeExistsRuntime(DatabaseType databaseType, String serverName) throws ConnectionPoolException;

    boolean databaseTypeExistsRuntimeOnAnyMS(DatabaseType databaseType) throws ConnectionPoolException;

    boolean databaseTypeExistsRuntimeOnAllMS(DatabaseType databaseType) throws ConnectionPoolException;

    /**
     * Cluster counterparts of the id checks above, with the same three forms.
     */
    boolean clusterDSIDExistsRuntime(String dataSourceID, String serverName) throws ConnectionPoolException;

    boolean clusterDSIDExistsRuntimeOnAnyMS(String dataSourceID) throws ConnectionPoolException;

    boolean clusterDSIDExistsRuntimeOnAllMS(String dataSourceID) throws ConnectionPoolException;

    /**
     * Cluster counterparts of the definition-based checks, taking a ClusterDsType.
     */
    boolean clusterDsTypeExistsRuntime(ClusterDsType clusterDsType, String serverName) throws ConnectionPoolException;

    boolean clusterDsTypeExistsRuntimeOnAnyMS(ClusterDsType clusterDsType) throws ConnectionPoolException;

    boolean clusterDsTypeExistsRuntimeOnAllMS(ClusterDsType clusterDsType) throws ConnectionPoolException;
}
