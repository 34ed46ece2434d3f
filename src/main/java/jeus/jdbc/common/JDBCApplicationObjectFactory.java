/*
 * Resolves a JNDI reference into a JDBC data source object for an application binding.
 * getObjectInstance accepts only a PropertyReference and takes the bind info from its first
 * content entry. It then branches on the pool info's data source type. A plain data source comes
 * from DataSourceGenerator, while the three pooled or XA types get an application connection pool
 * wrapped in a DataSourceWrapper. That wrapper is configured from the reference's shareable and
 * authentication properties. The thread context class loader is switched to this class's loader
 * for the whole resolution and restored in a finally block.
 */
package jeus.jdbc.common;

import java.util.Hashtable;
import java.util.Properties;

import javax.annotation.Resource;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import jeus.container.resource.ResourceRefHelper;
import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.connectionpool.ConnectionPoolManager;
import jeus.jdbc.connectionpool.DataSourceWrapper;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.datasource.DBDataSourceType;
import jeus.jdbc.datasource.DataSourceGenerator;
import jeus.jdbc.info.JDBCApplicationBindInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jndi.jns.common.PropertyReference;
import jeus.service.archive.ClassLoaderLeakPreventer;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_JDBC;

public class JDBCApplicationObjectFactory implements ObjectFactory {

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
        if (obj instanceof PropertyReference == false) {
            throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._406, obj));
        }

        // Saved so the finally block can put the caller's context class loader back, even when
        // resolution throws.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            final PropertyReference ref = ((PropertyReference) obj);
            final JDBCApplicationBindInfo bindInfo = (JDBCApplicationBindInfo) ref.get(0).getContent();

            final JDBCConnectionPoolInfo poolInfo = bindInfo.getPoolInfo();

            final DBDataSourceType dsType = poolInfo.getDataSourceType();

            // A missing type is rejected up front, because switching on a null enum value would
            // throw NullPointerException instead of this localized error.
            if (dsType == null) throw new DBDataSourceException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._407));

            // It prevents ClassLoader Leak
            ClassLoaderLeakPreventer.preLoadJDBCThread();

            switch (dsType) {
            case DATA_SOURCE:
                return DataSourceGenerator.getDataSource(poolInfo);
            case CONNECTION_POOL_DATA_SOURCE:
            case XA_DATA_SOURCE:
            case LOCAL_XA_DATA_SOURCE:
                // These three types share one path that builds a pool-backed wrapper; only
                // DATA_SOURCE skips the connection pool manager.
                return getFromConnectionPoolDataSource(poolInfo.getConnectionPoolId(), environment, ref.getProperties(), poolInfo);
            default:
                throw new DBDataSourceException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._408, dsType));
            }
        } finally {
            Thread.currentThread().setContextClassLoader(classLoader);
        }
    }

    private Object getFromConnectionPoolDataSource(String dataSourceId, Hashtable<?, ?> env, final Properties properties,
            final JDBCConnectionPoolInfo poolInfo) throws Exception {
        // The pool comes from the manager, keyed by the pool info together with the JNDI
        // environment passed to getObjectInstance.
        final ConnectionPoolImpl pool = ConnectionPoolManager.getApplicationConnectionPool(poolInfo, env);

        // Shareability and authentication type are read from the reference's own properties, so
        // each resource reference can set them independently of the pool.
        boolean shareable = ResourceRefHelper.fetchShareable(properties);
        Resource.AuthenticationType resAuthType = ResourceRefHelper.fetchAppAuth(properties);

        return new DataSourceWrapper(pool, shareable, resAuthType);
    }
}
