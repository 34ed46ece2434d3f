/*
 * Manages JDBC data sources across a domain, drawing on two places: the domain descriptor's
 * configuration and the JMX beans of each managed server. Configuration queries read
 * JEUSConfigurationRoot's domain descriptor directly. Pool operations follow one path. They check
 * that the target server is running, open an MBeanServerConnection to it, locate its internal JDBC
 * resource bean and invoke the call through a client-side proxy. Bulk variants resolve every
 * server a data source targets, directly or through a cluster, and call the per-server variant for
 * each. Mutating calls check domainJDBCResourceServicePermission, which makePermissions must have
 * built beforehand.
 */
package jeus.server.service.admin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.bind.DatabaseResourceJaxbHelper;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.datasource.DataSourceConfigurationTester;
import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jdbc.management.JDBCResourceInternalMBean;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.JDBCResourceServiceMBean;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.ErrorMsgManager;
import jeus.util.HostInfo;
import jeus.util.JeusException;
import jeus.util.message.JeusMessage_JDBC;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DatabaseType;

/**
 * Serves both as a JEUS service registered through createMBean and as a lifecycle service. Its
 * start only runs the code-subject check, and its stop runs that check and then destroys the
 * MBean.
 */
public class DomainJDBCResourceService extends JEUSService implements DomainJDBCResourceServiceMBean, JeusLifeCycleService  {
    /**
     * Created eagerly when the class loads. The private constructor makes getInstance the only way
     * to obtain an instance, and createMBean registers this same object.
     */
    private static final DomainJDBCResourceService instance = new DomainJDBCResourceService();

    private boolean startOnBoot;
    private static final String serviceName = "DomainJDBCResourceService";

    /**
     * Stays null until makePermissions runs. After that, every single-server and bulk create,
     * destroy, enable, disable, refresh, shrink, failback, enableAll and disableAll call checks
     * it.
     */
    private ResourcePermission domainJDBCResourceServicePermission;

    /**
     * Private so that the static field holds the only instance of this service.
     */
    private DomainJDBCResourceService() {
        super();
        setParentType(1);
    }

    public static DomainJDBCResourceService getInstance() {
        return instance;
    }

    /**
     * Delegates to the singleton with the JeusService type, the inherited parentKeyMap and the
     * interface name passed as a string. Because only one instance exists, instance and this are
     * the same object here.
     */
    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException  {
        instance.createMBean(srvName, "JeusService", parent, parentKeyMap, "DomainJDBCResourceServiceMBean");
    }
    
    /*-----------------*/
    /* Permission Part */
    /*-----------------*/
    protected String initPermissionName() throws JMXManagerException {
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
        // Joins the parent's permission name, this service's JEUS type and myNameString with dots.
        // For a parent permission name P, the result is P.DomainJDBCResourceServiceMBean followed
        // by a dot and myNameString.
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }
    
    @Override
    protected void makePermissions() {
        // The superclass permissions are made first. The resource permission below is then derived
        // from permissionName as it stands at that point.
        super.makePermissions();
        // This assignment is what makes the permission checks in the pool operations meaningful;
        // before it the field is null.
        domainJDBCResourceServicePermission = PermissionMaker.makeResourcePermission(permissionName, "domainJDBCResourceService");
    }

    @Override
    public void startService() throws JeusException {
        // Starting does no setup of its own, because the MBean is registered separately through
        // createMBean. It only runs the code-subject check.
        SecurityCommonService.checkCodeSubject();
    }

    @Override
    public void stopService() throws JeusException {
        SecurityCommonService.checkCodeSubject();
        // The check runs before destroyMBean, so if it throws, the MBean is left in place.
        this.destroyMBean();
    }

    @Override
    public boolean isStartOnBoot() {
        return true;
    }

    @Override
    public void setStartOnBoot(boolean start) {
        this.startOnBoot = start;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getJeusType() {
        return "DomainJDBCResourceServiceMBean";
    }

    /**
     * Answers from configuration, not runtime state. It looks the id up among the descriptor's
     * DatabaseType entries and converts the JAXB element to pool info. An id with no such entry
     * yields null rather than an exception.
     */
    public JDBCConnectionPoolInfo getDataSourceInformation(String dataSourceId) throws DBDataSourceException {
        JEUSConfigurationRoot jEUSConfigurationRoot = JEUSConfigurationRoot.getInstance();
        DatabaseType databaseType = jEUSConfigurationRoot.getDomainDescriptor().getDatabaseType(dataSourceId);
        if (databaseType != null) {
            return DatabaseResourceJaxbHelper.getJDBCConnectionPoolInfo(databaseType);
        }
        return null;
    }

    /**
     * The cluster counterpart of getDataSourceInformation: it converts the descriptor's
     * ClusterDsType entry for the id, and returns null when there is none.
     */
    public ClusterDSInfo getClusterDSInformation(String dataSourceId) throws DBDataSourceException {
        JEUSConfigurationRoot jEUSConfigurationRoot = JEUSConfigurationRoot.getInstance();
        ClusterDsType clusterDsType = jEUSConfigurationRoot.getDomainDescriptor().getClusterDsType(dataSourceId);
        if (clusterDsType != null) {
            return DatabaseResourceJaxbHelper.getClusterDSInfo(clusterDsType);
        }
        return null;
    }

    /**
     * A null id returns false before the descriptor is touched. Otherwise the id counts as a JDBC
     * resource when the descriptor holds either a plain or a cluster data source entry for it; the
     * plain lookup is tried first.
     */
    public boolean isJDBCResource(String dataSourceId) {
        if (dataSourceId == null) {
            return false;
        }
        if (JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDatabaseType(dataSourceId) != null) {
            // It is a non cluster DataSource defined in the domain descriptor
            return true;
        }
        if (JEUSConfigurationRoot.getInstance().getDomainDescriptor().getClusterDsType(dataSourceId) != null) {
            // It is a cluster DataSource defined in the domain descriptor
            return true;
        }
        return false;
    }

    /**
     * True only for a configured plain data source whose statement caching size is positive. A
     * size of 0 gives false, and so does an id with no DatabaseType entry.
     */
    public boolean isStatementCacheEnabled(String dataSourceId) {
        DatabaseType databaseType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDatabaseType(dataSourceId);
        if (databaseType != null && databaseType.getConnectionPool().getStmtCachingSize().intValue() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Configuration check only: the result depends on the descriptor's entry, not on whether any
     * server has created the cluster pool.
     */
    public boolean isClusterDataSource(String dataSourceId) {
        if (JEUSConfigurationRoot.getInstance().getDomainDescriptor().getClusterDsType(dataSourceId) != null) {
            return true;
        }
        return false;
    }

    /**
     * A failed test surfaces as an exception from DataSourceConfigurationTester. A normal return
     * is therefore always true, and callers must treat an exception, not false, as failure.
     */
    public boolean testDBConfiguration(String dataSourceId) throws DBDataSourceException {
        try {
            DataSourceConfigurationTester.testDataSourceConfiguration(dataSourceId);
        } catch (Throwable e) {
            throw e;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public List<String>[] createConnectionPool(String dataSourceId) {
        // Checked once before the loop, so a rejected caller is stopped before any server is
        // contacted. Each per-server call then checks again.
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        List<String> successfulServerList = new ArrayList<String>();
        List<String> failedServerList = new ArrayList<String>();
        // The array is raw because Java cannot create an array of List<String>; the method's
        // unchecked suppression covers returning it as List<String>[]. Both lists are filled in
        // place after they are put into the array.
        List[] serverListArray = new List[]{successfulServerList, failedServerList};

        // An id that no server or cluster targets gives an empty list. In that case no server is
        // contacted and both result lists come back empty.
        List<String> mergedServerTargetList = getMergedServerTagetList(dataSourceId);
        assert (mergedServerTargetList != null);
        for (String serverName : mergedServerTargetList) {
            try {
                createConnectionPool(dataSourceId, serverName);
                successfulServerList.add(serverName);
            } catch (ConnectionPoolException e) {
                logger.log(e.getMessage());
                failedServerList.add(serverName);
            }
        }
        return serverListArray;
    }

    @SuppressWarnings("unchecked")
    public List<String>[] destroyConnectionPool(String dataSourceId) {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        List<String> successfulServerList = new ArrayList<String>();
        List<String> failedServerList = new ArrayList<String>();
        List[] serverListArray = new List[]{successfulServerList, failedServerList};

        List<String> mergedServerTargetList = getMergedServerTagetList(dataSourceId);
        assert (mergedServerTargetList != null);
        for (String serverName : mergedServerTargetList) {
            try {
                destroyConnectionPool(dataSourceId, serverName);
                successfulServerList.add(serverName);
            } catch (ConnectionPoolException e) {
                logger.log(e.getMessage());
                failedServerList.add(serverName);
            }
        }
        return serverListArray;
    }

    @SuppressWarnings("unchecked")
    public List<String>[] enableCP(String dataSourceId) {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        List<String> successfulServerList = new ArrayList<String>();
        List<String> failedServerList = new ArrayList<String>();
        List[] serverListArray = new List[]{successfulServerList, failedServerList};

        List<String> mergedServerTargetList = getMergedServerTagetList(dataSourceId);
        assert (mergedServerTargetList != null);
        for (String serverName : mergedServerTargetList) {
            try {
                enableCP(dataSourceId, serverName);
                successfulServerList.add(serverName);
            } catch (ConnectionPoolException e) {
                logger.log(e.getMessage());
                failedServerList.add(serverName);
            }
        }
        return serverListArray;
    }

    @SuppressWarnings("unchecked")
    public List<String>[] disableCP(String dataSourceId) {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        List<String> successfulServerList = new ArrayList<String>();
        List<String> failedServerList = new ArrayList<String>();
        List[] serverListArray = new List[]{successfulServerList, failedServerList};

        List<String> mergedServerTargetList = getMergedServerTagetList(dataSourceId);
        assert (mergedServerTargetList != null);
        for (String serverName : mergedServerTargetList) {
            try {
                disableCP(dataSourceId, serverName);
                successfulServerList.add(serverName);
            } catch (ConnectionPoolException e) {
                logger.log(e.getMessage());
                failedServerList.add(serverName);
            }
        }
        return serverListArray;
    }

    @SuppressWarnings("unchecked")
    public List<String>[] refreshConnectionPool(String dataSourceId) {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        List<String> successfulServerList = new ArrayList<String>();
        List<String> failedServerList = new ArrayList<String>();
        List[] serverListArray = new List[]{successfulServerList, failedServerList};

        List<String> mergedServerTargetList = getMergedServerTagetList(dataSourceId);
        assert (mergedServerTargetList != null);
        for (String serverName : mergedServerTargetList) {
            try {
                refreshConnectionPool(dataSourceId, serverName);
                successfulServerList.add(serverName);
            } catch (ConnectionPoolException e) {
                logger.log(e.getMessage());
                failedServerList.add(serverName);
            }
        }
        return serverListArray;
    }

    @SuppressWarnings("unchecked")
    public List<String>[] shrinkCP(String dataSourceId) {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        List<String> successfulServerList = new ArrayList<String>();
        List<String> failedServerList = new ArrayList<String>();
        List[] serverListArray = new List[]{successfulServerList, failedServerList};

        List<String> mergedServerTargetList = getMergedServerTagetList(dataSourceId);
        assert (mergedServerTargetList != null);
        for (String serverName : mergedServerTargetList) {
            try {
                shrinkCP(dataSourceId, serverName);
                successfulServerList.add(serverName);
            } catch (ConnectionPoolException e) {
                logger.log(e.getMessage());
                failedServerList.add(serverName);
            }
        }
        return serverListArray;
    }

    /**
     * Runs the operation on one named server. If the server is not running, it throws
     * ConnectionPoolException right away. Otherwise it connects through
     * MBeanServerConnectionManager2, queries that server's internal JDBC resource bean and calls
     * createConnectionPool on a proxy to it. IOExceptions from connecting or querying are wrapped
     * in ConnectionPoolException, with the data source id and server name as message arguments.
     */
    public void createConnectionPool(String dataSourceId, String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        // Checked before connecting so that no connection is attempted to a stopped server. The
        // else branch reports that case with its own message.
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._446, new Object[]{dataSourceId, serverName}), e);
            }
            // Built outside the try because only the connection and query steps declare
            // IOException. Errors from the remote call itself propagate as the proxy throws them.
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.createConnectionPool(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._447, new Object[]{dataSourceId, serverName}));
        }
    }

    /**
     * Same per-server flow as the single-server createConnectionPool, invoking
     * destroyConnectionPool remotely. It has its own pair of error messages for unreachable and
     * stopped servers.
     */
    public void destroyConnectionPool(String dataSourceId, String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._448, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.destroyConnectionPool(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._449, new Object[]{dataSourceId, serverName}));
        }
    }

    /**
     * Same per-server flow as the single-server createConnectionPool, invoking enableCP on the
     * server's internal JDBC resource bean.
     */
    public void enableCP(String dataSourceId, String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._450, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.enableCP(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._451, new Object[]{dataSourceId, serverName}));
        }
    }

    /**
     * Same per-server flow as the single-server createConnectionPool, invoking disableCP on the
     * server's internal JDBC resource bean.
     */
    public void disableCP(String dataSourceId, String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._452, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.disableCP(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._453, new Object[]{dataSourceId, serverName}));
        }
    }

    /**
     * Same per-server flow as the single-server createConnectionPool, invoking
     * refreshConnectionPool remotely after the permission, running and connection checks.
     */
    public void refreshConnectionPool(String dataSourceId, String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._454, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.refreshConnectionPool(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._455, new Object[]{dataSourceId, serverName}));
        }
    }

    /**
     * Same per-server flow as the single-server createConnectionPool, invoking shrinkCP remotely
     * after the permission, running and connection checks.
     */
    public void shrinkCP(String dataSourceId, String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);

        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._456, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.shrinkCP(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._457, new Object[]{dataSourceId, serverName}));
        }
    }

    /**
     * A read-only probe, so there is no permission check. It requires the server to be running and
     * asks that server's internal bean whether a pool exists for the id at runtime. Unlike the
     * mutating calls, the not-running message takes the server name before the data source id.
     */
    public boolean isConnectionPoolCreated(String dataSourceId, String serverName) throws ConnectionPoolException {
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._458, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            return jdbcResourceInternalMBean.isConnectionPoolCreated(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._459, new Object[]{serverName, dataSourceId}));
        }
    }

    /**
     * Cluster counterpart of isConnectionPoolCreated, using the same connect-then-proxy flow. It
     * also has no permission check and puts the server name first in the not-running message.
     */
    public boolean isClusterConnectionPoolCreated(String dataSourceId, String serverName) throws ConnectionPoolException {
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._460, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            return jdbcResourceInternalMBean.isClusterConnectionPoolCreated(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._461, new Object[]{serverName, dataSourceId}));
        }
    }

    /**
     * Asks one running server to fail back a cluster data source. The connection and bean lookup
     * happen before the id is checked against the descriptor, so an unreachable server is reported
     * even for an id that is not a cluster data source.
     */
    public void failbackClusterDataSource(String dataSourceId, String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);
        
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._462, new Object[]{dataSourceId, serverName}), e);
            }
            // Cluster membership is read from configuration. A plain or unknown id is rejected
            // with a message that takes only the id, and no remote failback is attempted.
            if (isClusterDataSource(dataSourceId)) {
                JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
                jdbcResourceInternalMBean.failbackClusterDataSource(dataSourceId);
                // Guarding with isLoggable avoids building the argument array when the success
                // message would be dropped.
                if(logger.isLoggable(JeusMessage_JDBC._62_LEVEL))
                    logger.log(JeusMessage_JDBC._62_LEVEL, JeusMessage_JDBC._62, new String[]{dataSourceId, serverName});
            } else {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._43, dataSourceId));
            }
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._463, new Object[]{serverName, dataSourceId}));
        }
    }

    /**
     * Read-only and free of any permission check. It returns whatever the server's internal bean
     * reports for the cluster data source id, so the list reflects that server's runtime rather
     * than the descriptor.
     */
    public String[] getDataSourceListOfClusterDataSource(String dataSourceId, String serverName) throws ConnectionPoolException {
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._464, new Object[]{dataSourceId, serverName}), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            return jdbcResourceInternalMBean.getDataSourceListOfClusterDataSource(dataSourceId);
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._465, new Object[]{serverName, dataSourceId}));
        }
    }

    /**
     * Server-wide variant: after the permission, running and connection checks, it calls enableAll
     * on the server's internal bean. Its messages take only the server name because no data source
     * id is involved.
     */
    public void enableAll(String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);
        
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._466, serverName), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.enableAll();
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._467, serverName));
        }
    }

    /**
     * Server-wide counterpart of enableAll, calling disableAll on the running server's internal
     * bean with the same checks and message arguments.
     */
    public void disableAll(String serverName) throws ConnectionPoolException {
        SecurityCommonService.checkPermissionWithRuntimeException(domainJDBCResourceServicePermission);
        
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._468, serverName), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            jdbcResourceInternalMBean.disableAll();
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._469, serverName));
        }
    }

    /**
     * Returns the monitoring list produced by the server's internal bean unchanged. No permission
     * check applies, and a stopped server raises ConnectionPoolException.
     */
    public List<ConnectionPoolMonitoringInfo> getCPInfo(String serverName) throws ConnectionPoolException {
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._470, serverName), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            return jdbcResourceInternalMBean.getCPInfo();
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._471, serverName));
        }
    }

    /**
     * Same flow as getCPInfo, but it calls getAllConnectionPoolInformation on the internal bean
     * and passes that list straight back.
     */
    public List<ConnectionPoolMonitoringInfo> getAllConnectionPoolInformation(String serverName) throws ConnectionPoolException {
        if (ManagedServerManager.isRunning(serverName)) {
            MBeanServerConnection mbsConn;
            ObjectName resourceName;
            try {
                mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
                resourceName = JMXUtility.queryJDBCResourceInternal(mbsConn, serverName);
            } catch (IOException e) {
                throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._472, serverName), e);
            }
            JDBCResourceInternalMBean jdbcResourceInternalMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceInternalMBean.class, false);
            return jdbcResourceInternalMBean.getAllConnectionPoolInformation();
        } else {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._473, serverName));
        }
    }

    /**
     * Checks whether a JNDI name has entries on a given server. It opens an InitialContext whose
     * provider URL is that server's address, then counts what list returns for "/" + exportName.
     * Zero entries, or a NamingException from creating the context, listing or iterating, gives
     * false; one or more entries gives true. For exportName jdbc/ds, the listed name is /jdbc/ds.
     */
    public boolean isBound(String exportName, String serverName) throws DBDataSourceException {
        try {
            HostInfo hostInfo = JeusEnvironment.currentServerContext().getServerHostInfo(serverName);
            // Without host info there is no address for the provider URL, so the method stops here
            // before any JNDI work.
            if (hostInfo == null) {
                throw new DBDataSourceException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._474, serverName));
            }
            String hostAddress = hostInfo.composeServerAddress();
            int count = 0;

            Hashtable<String, String> env = new Hashtable<String, String>();
            // Only the provider URL is set here; any other context settings come from whatever
            // defaults InitialContext applies.
            env.put(Context.PROVIDER_URL, hostAddress);

            Context ctx = new InitialContext(env);
            NamingEnumeration nenum = null;
            try {
                nenum = ctx.list("/" + exportName);
                while (nenum.hasMoreElements()) {
                    nenum.next();
                    count++;
                }
            } finally {
                // Closing in finally releases the enumeration and the context even when listing
                // throws. Close failures are swallowed so they neither mask the listing result nor
                // replace an exception already in flight.
                if (nenum != null) {
                    try {
                        nenum.close();
                    } catch (NamingException ignore) {
                    }
                }
                try {
                    ctx.close();
                } catch (NamingException ignore) {
                }
            }

            if (count == 0) {
                return false;
            }
        } catch (NamingException e) {
            return false;
        } catch (Throwable e) {
            throw e;
        }

        return true;
    }

    /*------------------------
     * Util Methods Part *
     *------------------------*/

    //Merged target will exclude duplicated servers.
    private List<String> getMergedServerTagetList(String dataSourceID) {
        // Resolves every server a data source targets. It first takes the servers naming the id
        // directly, in descriptor order, then appends members of each targeting cluster that are
        // not yet listed. For example, direct targets [ms1] and cluster c1 with members [ms1, ms2]
        // give [ms1, ms2], so ms1 is contacted only once.
        List<String> mergedServerTargetList = new ArrayList<String>();
        List<String> serverTargetList = getServerTargetList(dataSourceID);
        List<String> clusterTargetList = getClusterTargets(dataSourceID);

        mergedServerTargetList.addAll(serverTargetList);
        for (String targetClusterName : clusterTargetList) {
            for (String targetServerName : JEUSConfigurationRoot.getInstance().getDomainDescriptor().getServerNamesFromClusterName(targetClusterName)) {
                // The contains check on the growing list keeps each cluster member at most once.
                // This also covers a server that belongs to two targeting clusters.
                if (!mergedServerTargetList.contains(targetServerName)) {
                    mergedServerTargetList.add(targetServerName);
                }
            }
        }
        return mergedServerTargetList;
    }

    /**
     * Collects the servers whose descriptor entry has a data-sources element listing the id, by
     * exact string match against that element's entries.
     */
    private List<String> getServerTargetList(String dataSourceID) {
        JEUSDomainDescriptor jeusDomainDescriptor = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
        List<String> serverTargetList = new ArrayList<String>();
        for (String serverName : jeusDomainDescriptor.getAllServerNames()) {
            // A null server type or an unset data-sources element skips the server, so
            // getDataSources is only called when the element is present.
            if (jeusDomainDescriptor.getServerType(serverName) != null &&
                    jeusDomainDescriptor.getServerType(serverName).isSetDataSources()) {
                if (jeusDomainDescriptor.getServerType(serverName).getDataSources().getDataSource().contains(dataSourceID)) {
                    serverTargetList.add(serverName);
                }
            }
        }
        return serverTargetList;
    }

    /**
     * Cluster counterpart of getServerTargetList. It returns the names of the clusters whose
     * data-sources element lists the id; the member servers are expanded later by
     * getMergedServerTagetList.
     */
    private List<String> getClusterTargets(String dataSourceID) {
        JEUSDomainDescriptor jeusDomainDescriptor = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
        List<String> clusterTargetList = new ArrayList<String>();
        for (String clusterName : jeusDomainDescriptor.getAllClusterNames()) {
            // Same guard as for servers: clusters with no entry or no data-sources element are
            // skipped rather than dereferenced.
            if (jeusDomainDescriptor.getClusterType(clusterName) != null
                    && jeusDomainDescriptor.getClusterType(clusterName).isSetDataSources()) {
                if (jeusDomainDescriptor.getClusterType(clusterName).getDataSources().getDataSource().contains(dataSourceID)) {
                    clusterTargetList.add(clusterName);
                }
            }
        }
        return clusterTargetList;
    }

    /**
     * Asks one running server's JDBC resource service bean, found by queryJDBCResourceService
     * rather than the internal bean used by the pool operations, for the pool info of the id. A
     * non-null answer means the server currently knows the data source. A stopped server raises
     * ConnectionPoolException instead of returning false.
     */
    public boolean dataSourceIDExistsRuntime(String dataSourceID, String serverName) throws ConnectionPoolException {
        if (!ManagedServerManager.isRunning(serverName)) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._476, new Object[]{serverName, dataSourceID}));
        }

        MBeanServerConnection mbsConn;
        ObjectName resourceName;
        try {
            mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
            resourceName = JMXUtility.queryJDBCResourceService(mbsConn, serverName);
        } catch (IOException e) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._475, new Object[]{dataSourceID, serverName}), e);
        }
        JDBCResourceServiceMBean jdbcResourceServiceMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceServiceMBean.class, false);
        if (jdbcResourceServiceMBean.getJDBCConnectionPoolInfo(dataSourceID) != null) {
            return true;
        }
        return false;
    }

    /**
     * Short-circuits on the first alive server that has the id, and returns false when no server
     * is alive. A server that stops between listing and checking makes dataSourceIDExistsRuntime
     * throw, which ends the scan with ConnectionPoolException.
     */
    public boolean dataSourceIDExistsRuntimeOnAnyMS(String dataSourceID) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (dataSourceIDExistsRuntime(dataSourceID, serverName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first alive server that lacks the id. With no alive servers the loop never runs
     * and the answer is true, so a caller that needs at least one server must check that
     * separately.
     */
    public boolean dataSourceIDExistsRuntimeOnAllMS(String dataSourceID) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (!dataSourceIDExistsRuntime(dataSourceID, serverName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as dataSourceIDExistsRuntime, keyed by the DatabaseType's data source id. Only
     * that id reaches the server; the rest of the type is not consulted.
     */
    public boolean databaseTypeExistsRuntime(DatabaseType databaseType, String serverName) throws ConnectionPoolException {
        if (!ManagedServerManager.isRunning(serverName)) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._476, new Object[]{serverName, databaseType.getDataSourceId()}));
        }

        MBeanServerConnection mbsConn;
        ObjectName resourceName;
        try {
            mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
            resourceName = JMXUtility.queryJDBCResourceService(mbsConn, serverName);
        } catch (IOException e) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._475, new Object[]{databaseType.getDataSourceId(), serverName}), e);
        }
        JDBCResourceServiceMBean jdbcResourceServiceMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceServiceMBean.class, false);
        if (jdbcResourceServiceMBean.getJDBCConnectionPoolInfo(databaseType.getDataSourceId()) != null) {
            return true;
        }
        return false;
    }

    /**
     * Any-server scan over alive servers using databaseTypeExistsRuntime. It returns true on the
     * first hit and false when none match or none are alive.
     */
    public boolean databaseTypeExistsRuntimeOnAnyMS(DatabaseType databaseType) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (databaseTypeExistsRuntime(databaseType, serverName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All-server scan using databaseTypeExistsRuntime. It returns false on the first miss, and
     * true when every alive server matches, including the case of no alive servers.
     */
    public boolean databaseTypeExistsRuntimeOnAllMS(DatabaseType databaseType) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (!databaseTypeExistsRuntime(databaseType, serverName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like dataSourceIDExistsRuntime, except that existence is judged by whether the server's
     * resource service bean returns non-null cluster data source info for the id.
     */
    public boolean clusterDSIDExistsRuntime(String dataSourceID, String serverName) throws ConnectionPoolException {
        if (!ManagedServerManager.isRunning(serverName)) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._476, new Object[]{serverName, dataSourceID}));
        }

        MBeanServerConnection mbsConn;
        ObjectName resourceName;
        try {
            mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
            resourceName = JMXUtility.queryJDBCResourceService(mbsConn, serverName);
        } catch (IOException e) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._475, new Object[]{dataSourceID, serverName}), e);
        }
        JDBCResourceServiceMBean jdbcResourceServiceMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceServiceMBean.class, false);
        if (jdbcResourceServiceMBean.getClusterDsInfo(dataSourceID) != null) {
            return true;
        }
        return false;
    }

    /**
     * Any-server scan over alive servers using clusterDSIDExistsRuntime. It returns false when the
     * alive list is empty.
     */
    public boolean clusterDSIDExistsRuntimeOnAnyMS(String dataSourceID) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (clusterDSIDExistsRuntime(dataSourceID, serverName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All-server scan using clusterDSIDExistsRuntime. An empty alive list yields true, and a
     * server that has stopped by the time it is checked raises ConnectionPoolException.
     */
    public boolean clusterDSIDExistsRuntimeOnAllMS(String dataSourceID) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (!clusterDSIDExistsRuntime(dataSourceID, serverName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as clusterDSIDExistsRuntime, keyed by the ClusterDsType's data source id; only
     * that id is used for the lookup and in the error messages.
     */
    public boolean clusterDsTypeExistsRuntime(ClusterDsType clusterDsType, String serverName) throws ConnectionPoolException {
        if (!ManagedServerManager.isRunning(serverName)) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._476, new Object[]{serverName, clusterDsType.getDataSourceId()}));
        }

        MBeanServerConnection mbsConn;
        ObjectName resourceName;
        try {
            mbsConn = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
            resourceName = JMXUtility.queryJDBCResourceService(mbsConn, serverName);
        } catch (IOException e) {
            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._475, new Object[]{clusterDsType.getDataSourceId(), serverName}), e);
        }
        JDBCResourceServiceMBean jdbcResourceServiceMBean = ClientSideJMXUtility.getProxy(mbsConn, resourceName, JDBCResourceServiceMBean.class, false);
        if (jdbcResourceServiceMBean.getClusterDsInfo(clusterDsType.getDataSourceId()) != null) {
            return true;
        }
        return false;
    }

    /**
     * Any-server scan over alive servers using clusterDsTypeExistsRuntime, short-circuiting on the
     * first server that reports the cluster data source.
     */
    public boolean clusterDsTypeExistsRuntimeOnAnyMS(ClusterDsType clusterDsType) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (clusterDsTypeExistsRuntime(clusterDsType, serverName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All-server scan using clusterDsTypeExistsRuntime. It returns false at the first alive server
     * without the cluster data source, and true otherwise, including when none are alive.
     */
    public boolean clusterDsTypeExistsRuntimeOnAllMS(ClusterDsType clusterDsType) throws ConnectionPoolException {
        List<String> serverNameList = ManagedServerManager.aliveServerNamesInDomain();
        assert (serverNameList != null);
        for (String serverName : serverNameList) {
            if (!clusterDsTypeExistsRuntime(clusterDsType, serverName)) {
                return false;
            }
        }
        return true;
    }
}
