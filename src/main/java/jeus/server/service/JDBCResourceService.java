/*
 * Records, for every plain and cluster data source that the domain's resources define, its
 * settings and a configuration observer, and binds in naming those that this server's or its
 * cluster's data source list names. startService sets up each definition and then registers the
 * domain listeners for later changes. The process* methods apply those changes: a definition
 * created or deleted, a data source added to or removed from this server, or a cluster membership
 * change. The bound map mirrors what is in naming: bind adds to it only after a successful rebind,
 * and rebindTargets reconciles it against targets(). stopService undoes all of it in reverse:
 * listeners and observers, then settings, then bindings, then pools.
 */
package jeus.server.service;

import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.bind.DatabaseResourceJaxbHelper;
import jeus.jdbc.common.JDBCApplicationObjectFactory;
import jeus.jdbc.connectionpool.ClusterDataSourceFactory;
import jeus.jdbc.connectionpool.ClusterDataSourceManager;
import jeus.jdbc.connectionpool.ClusteredConnectionPool;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCApplicationBindInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jndi.jns.common.PropertyReference;
import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.management.JMXManagerException;
import jeus.server.config.ClusterDsTypeCreateDeleteHandler;
import jeus.server.config.ClusterDsTypeModifyHandler;
import jeus.server.config.DataSourceInClusterAddRemoveObserver;
import jeus.server.config.DataSourceInServerAddRemoveObserver;
import jeus.server.config.DatabaseTypeCreateDeleteHandler;
import jeus.server.config.DatabaseTypeModifyHandler;
import jeus.server.config.Observer;
import jeus.server.config.ObserverFactory;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.util.JeusException;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DataSourceType;
import jeus.xml.binding.jeusDD.DataSourcesType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

/**
 * The data sources of this server. Every data source the domain defines has its settings here and
 * an observer of its configuration; those that this server or its cluster targets are bound in the
 * naming service under their export names, their pools made on first use.
 */
public class JDBCResourceService extends JEUSService implements JDBCResourceServiceMBean, JeusLifeCycleService {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jdbc");
    /**
     * Single instance; createMBean registers this object's MBean whichever object it is called on.
     */
    private static final JDBCResourceService instance = new JDBCResourceService();

    /**
     * Data source id to pool settings of a plain data source, filled by
     * processDatabaseTypeOnCreate and read by bind.
     */
    private final Map<String, JDBCConnectionPoolInfo> poolInfos = new ConcurrentHashMap<String, JDBCConnectionPoolInfo>();
    /**
     * Data source id to settings of a cluster data source; bind consults it only when poolInfos
     * has no entry for the id.
     */
    private final Map<String, ClusterDSInfo> clusterInfos = new ConcurrentHashMap<String, ClusterDSInfo>();
    /** data source id -> the export name it is bound under */
    private final Map<String, String> bound = new ConcurrentHashMap<String, String>();
    /** the domain listeners registered on start */
    private final Set<Observer> domainListeners = new LinkedHashSet<Observer>();
    private boolean startOnBoot = true;

    public static JDBCResourceService getInstance() {
        return instance;
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException {
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    public String getJeusType() {
        return JEUS_TYPE;
    }

    public String getServiceName() {
        return JEUS_TYPE;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    public void startService() throws JeusException {
        // Null when the domain has no resources element; no data source is then recorded, but the
        // listeners below are still registered.
        DataSourceType dataSources = dataSourceDefinitions();
        if (dataSources != null) {
            for (DatabaseType database : dataSources.getDatabase()) {
                // A failure for one definition is logged, and the loop goes on, so the remaining
                // data sources still come up.
                try {
                    processDatabaseTypeOnCreate(database);
                } catch (DBDataSourceException e) {
                    logger.log("failed to set up the data source " + database.getDataSourceId(), e);
                }
            }
            for (ClusterDsType clusterDs : dataSources.getClusterDs()) {
                try {
                    processClusterDsTypeOnCreate(clusterDs);
                } catch (DBDataSourceException e) {
                    logger.log("failed to set up the cluster data source " + clusterDs.getDataSourceId(), e);
                }
            }
        }
        // data sources defined in or removed from the domain, and given to or taken from this server
        listen(ObserverFactory.getObserver(new DatabaseTypeCreateDeleteHandler()));
        // A server in a cluster watches the data source list of its cluster by name; a standalone
        // server watches its own list.
        listen(ObserverFactory.getObserver(new ClusterDsTypeCreateDeleteHandler()));
        JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getServerDescriptor();
        if (serverDesc.isClustered()) {
            listen(new DataSourceInClusterAddRemoveObserver(serverDesc.getClusterType().getName()));
        } else {
            listen(new DataSourceInServerAddRemoveObserver());
        }
    }

    /**
     * Records the listener so stopService can remove exactly what was added here.
     */
    private void listen(Observer listener) {
        domainListeners.add(listener);
        ConfigurationManagerAgentService.addDomainListener(listener);
    }

    public void stopService() throws JeusException {
        // Listeners are removed first, so configuration changes stop arriving before the settings
        // and bindings they would touch are torn down.
        for (Observer listener : domainListeners)
            ConfigurationManagerAgentService.removeDomainListenerImmediately(listener);
        domainListeners.clear();
        // Each definition's modify observer is kept on its settings object, so it must be removed
        // before the map is cleared and the reference is lost.
        for (JDBCConnectionPoolInfo info : poolInfos.values()) {
            if (info.getDatabaseTypeModifyObserver() != null)
                ConfigurationManagerAgentService.removeDomainListenerImmediately(info.getDatabaseTypeModifyObserver());
        }
        poolInfos.clear();
        for (ClusterDSInfo info : clusterInfos.values()) {
            if (info.getClusterDSTypeModifyObserver() != null)
                ConfigurationManagerAgentService.removeDomainListenerImmediately(info.getClusterDSTypeModifyObserver());
        }
        clusterInfos.clear();
        // Iterating the key set of a ConcurrentHashMap while unbind removes from it is allowed,
        // and each bound name is visited.
        for (String dataSourceId : bound.keySet())
            unbind(dataSourceId);
        // Pools are destroyed only after every export name is unbound.
        ConnectionPoolManager.destroy();
        ClusterDataSourceManager.destroy();
    }

    /**
     * Null when no plain data source with that id has been recorded.
     */
    public JDBCConnectionPoolInfo getJDBCConnectionPoolInfo(String dataSourceId) {
        return poolInfos.get(dataSourceId);
    }

    public ClusterDSInfo getClusterDsInfo(String dataSourceId) {
        return clusterInfos.get(dataSourceId);
    }

    public String[] getListOfClusterDataSources(String dataSourceId) {
        ClusterDSInfo info = clusterInfos.get(dataSourceId);
        // Null when the id has no cluster settings; otherwise the member ids are copied into a new
        // array.
        return info == null ? null : info.getDataSourceList().toArray(new String[0]);
    }

    public void failbackClusterDataSource(String dataSourceId) {
        // If the manager returns no pool for the id, the call does nothing.
        ClusteredConnectionPool pool = ClusterDataSourceManager.getClusteredConnectionPool(dataSourceId);
        if (pool != null)
            pool.failback();
    }

    // a data source defined in or removed from the domain

    public void processDatabaseTypeOnCreate(DatabaseType database) throws DBDataSourceException {
        // Settings and the modify observer are recorded for every definition, but the name is
        // bound only when targeted. For example, if the server lists ds1 and its cluster lists
        // ds2, then ds3 is recorded but stays unbound until an add or cluster change targets it.
        JDBCConnectionPoolInfo info = DatabaseResourceJaxbHelper.getJDBCConnectionPoolInfo(database);
        Observer observer = ObserverFactory.getObserver(new DatabaseTypeModifyHandler(database.getDataSourceId()));
        info.setDatabaseTypeModifyObserver(observer);
        ConfigurationManagerAgentService.addDomainListener(observer);
        poolInfos.put(database.getDataSourceId(), info);
        // targets() re-reads the runtime configuration on each call.
        if (targets().contains(database.getDataSourceId()))
            bind(database.getDataSourceId());
    }

    public void processDatabaseTypeOnDelete(DatabaseType database) {
        String dataSourceId = database.getDataSourceId();
        try {
            // Teardown failure is logged but not rethrown, so the settings and observer below are
            // removed anyway.
            processDatabaseTypeOnRemove(database);
        } catch (DBDataSourceException e) {
            logger.log("failed to remove the data source " + dataSourceId, e);
        }
        // Null when the definition was never recorded, for example when its setup failed at start;
        // there is then no observer to remove.
        JDBCConnectionPoolInfo info = poolInfos.remove(dataSourceId);
        if (info != null && info.getDatabaseTypeModifyObserver() != null)
            ConfigurationManagerAgentService.removeDomainListenerImmediately(info.getDatabaseTypeModifyObserver());
    }

    public void processClusterDsTypeOnCreate(ClusterDsType clusterDs) throws DBDataSourceException {
        ClusterDSInfo info = DatabaseResourceJaxbHelper.getClusterDSInfo(clusterDs);
        Observer observer = ObserverFactory.getObserver(new ClusterDsTypeModifyHandler(clusterDs.getDataSourceId()));
        info.setClusterDSTypeModifyObserver(observer);
        ConfigurationManagerAgentService.addDomainListener(observer);
        clusterInfos.put(clusterDs.getDataSourceId(), info);
        if (targets().contains(clusterDs.getDataSourceId()))
            bind(clusterDs.getDataSourceId());
    }

    public void processClusterDsTypeOnDelete(ClusterDsType clusterDs) {
        String dataSourceId = clusterDs.getDataSourceId();
        try {
            processClusterDsTypeOnRemove(clusterDs);
        } catch (DBDataSourceException e) {
            logger.log("failed to remove the cluster data source " + dataSourceId, e);
        }
        ClusterDSInfo info = clusterInfos.remove(dataSourceId);
        if (info != null && info.getClusterDSTypeModifyObserver() != null)
            ConfigurationManagerAgentService.removeDomainListenerImmediately(info.getClusterDSTypeModifyObserver());
    }

    // a data source given to or taken from this server

    public void processDatabaseTypeOnAdd(DatabaseType database) throws DBDataSourceException {
        // A data source assigned before its definition was seen is set up first. If the create
        // step already bound it, the bind below rebinds the same name, and rebind simply replaces
        // the existing binding.
        if (!poolInfos.containsKey(database.getDataSourceId()))
            processDatabaseTypeOnCreate(database);
        bind(database.getDataSourceId());
    }

    public void processDatabaseTypeOnRemove(DatabaseType database) throws DBDataSourceException {
        // The name is unbound before the pool is destroyed. Settings and observer stay recorded,
        // so a later add binds again without re-reading the definition.
        unbind(database.getDataSourceId());
        ConnectionPoolManager.destroyConnectionPool(database.getDataSourceId());
    }

    public void processClusterDsTypeOnAdd(ClusterDsType clusterDs) throws DBDataSourceException {
        if (!clusterInfos.containsKey(clusterDs.getDataSourceId()))
            processClusterDsTypeOnCreate(clusterDs);
        bind(clusterDs.getDataSourceId());
    }

    public void processClusterDsTypeOnRemove(ClusterDsType clusterDs) throws DBDataSourceException {
        // Same order as for plain data sources; the cluster settings stay in clusterInfos for a
        // later add.
        unbind(clusterDs.getDataSourceId());
        ClusterDataSourceManager.removeClusteredConnectionPool(clusterDs.getDataSourceId());
    }

    // the cluster of this server changed

    public void processDataSourcesOnAddCluster(String clusterName) {
        // Each cluster change ignores clusterName and reconciles against the recomputed targets.
        rebindTargets();
    }

    public void processDataSourcesOnRemoveCluster(String clusterName) {
        rebindTargets();
    }

    public void processDataSourcesOnAddServerToCluster(String clusterName) {
        rebindTargets();
    }

    public void processDataSourcesOnRemoveServerFromCluster(String clusterName) {
        rebindTargets();
    }

    /**
     * Binds the data sources this server now targets and unbinds the others.
     */
    private void rebindTargets() {
        // Example: bound holds {ds1, ds2} and targets is {ds2, ds3}. Then ds1 is unbound and its
        // pools dropped, ds3 is bound, and ds2 is left alone.
        Set<String> targets = targets();
        for (String dataSourceId : bound.keySet()) {
            if (!targets.contains(dataSourceId)) {
                unbind(dataSourceId);
                ConnectionPoolManager.destroyConnectionPool(dataSourceId);
                // Both managers are asked because the id may be a plain or a cluster data source.
                ClusterDataSourceManager.removeClusteredConnectionPool(dataSourceId);
            }
        }
        for (String dataSourceId : targets) {
            // bind returns quietly for an id that has no recorded settings, so a listed id that
            // the domain does not define stays unbound.
            if (!bound.containsKey(dataSourceId))
                bind(dataSourceId);
        }
    }

    /**
     * The data sources of this server and of its cluster in the running configuration.
     */
    private static Set<String> targets() {
        // Keeps list order and drops duplicates, so an id listed for both the server and its
        // cluster appears once.
        Set<String> targets = new LinkedHashSet<String>();
        String serverName = JeusEnvironment.getCurrentServerName();
        DomainType domain = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getDomainType();
        if (domain.getServers() != null) {
            for (ServerType server : domain.getServers().getServer()) {
                // Every server entry whose name equals the current server's name contributes its
                // list.
                if (server.getName().equals(serverName))
                    add(targets, server.getDataSources());
            }
        }
        // When no cluster is returned for this server, only the server's own list counts.
        ClusterType cluster = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getClusterTypeOf(serverName);
        if (cluster != null)
            add(targets, cluster.getDataSources());
        return targets;
    }

    private static void add(Set<String> targets, DataSourcesType dataSources) {
        // A missing list adds nothing.
        if (dataSources != null)
            targets.addAll(dataSources.getDataSource());
    }

    private static DataSourceType dataSourceDefinitions() {
        DomainType domain = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getDomainType();
        // Null when the domain has no resources element.
        return domain.getResources() == null ? null : domain.getResources().getDataSource();
    }

    private void bind(String dataSourceId) {
        Reference reference;
        String exportName;
        JDBCConnectionPoolInfo poolInfo = poolInfos.get(dataSourceId);
        // An id recorded in both maps binds as a plain data source.
        if (poolInfo != null) {
            exportName = poolInfo.getExportName();
            // The reference names the factory class and carries the serialized settings under the
            // address type "poolInfo", so a lookup can construct the DataSource from them.
            reference = new PropertyReference("javax.sql.DataSource", JDBCApplicationObjectFactory.class.getName(), null);
            reference.add(new SerializableRefAddr("poolInfo", new JDBCApplicationBindInfo(poolInfo)));
        } else {
            ClusterDSInfo clusterInfo = clusterInfos.get(dataSourceId);
            if (clusterInfo == null)
                return;
            exportName = clusterInfo.getExportName();
            reference = new Reference("javax.sql.DataSource", ClusterDataSourceFactory.class.getName(), null);
            // Cluster settings travel under the address type "clusterDSInfo" to the cluster
            // factory.
            reference.add(new SerializableRefAddr("clusterDSInfo", clusterInfo));
        }
        try {
            // rebind replaces any existing binding at the name. bound is updated only after
            // success, so a failed bind leaves the id unbound and the next rebindTargets tries
            // again.
            context().rebind(exportName, reference);
            bound.put(dataSourceId, exportName);
        } catch (NamingException e) {
            logger.log("failed to bind the data source " + dataSourceId + " as " + exportName, e);
        }
    }

    private void unbind(String dataSourceId) {
        // Removing first makes a second unbind of the same id a no-op. The entry is dropped even
        // if the naming call then fails, so that name is not retried.
        String exportName = bound.remove(dataSourceId);
        if (exportName == null)
            return;
        try {
            context().unbind(exportName);
        } catch (NamingException e) {
            logger.log("failed to unbind the data source " + dataSourceId, e);
        }
    }

    private static InitialContext context() throws NamingException {
        // A new context is built for every bind and unbind, with these two properties in its
        // environment.
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("jeus.jndi.jns.forcedbindings", "true");
        env.put("jeus.jndi.jns.replicatebindings", "false");
        return new InitialContext(env);
    }
}
