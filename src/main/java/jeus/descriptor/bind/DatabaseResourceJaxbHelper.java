/*
 * Turns one data source element into a JDBCConnectionPoolInfo: the identity and the type come
 * first, and an unknown type stops the build; then the connection properties, with the password
 * decrypted; then the leak and auto-commit settings; and last, through setPool, the pool sizing,
 * waiting, caching and validation settings. Within a pooling or wait element that is present, a
 * missing value takes the schema default looked up through XmlUtils. Any other value left out is
 * not set at all. Leak actions are converted in both directions between their names and
 * ResourceLeakManager ints, and every unrecognised value is treated as WARNING. getClusterDSInfo
 * builds the info of a cluster data source in the same way.
 */
package jeus.descriptor.bind;

import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.datasource.DBDataSourceType;
import jeus.jdbc.info.ClusterDSInfo;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.server.ResourceLeakManager;
import jeus.util.XmlUtils;
import jeus.util.security.encrypt.DecryptionException;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.AutoCommitType;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DatabaseConnectionPoolType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DestroyPolicyOnCheckQueryType;
import jeus.xml.binding.jeusDD.JdbcConnectionValidationType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.TypePropertyType;
import jeus.xml.binding.jeusDD.WaitFreeConnectionType;

/**
 * Turns the data sources of the domain configuration into the settings of their connection
 * pools. A value left out keeps the schema's default, or else the pool's.
 */
public class DatabaseResourceJaxbHelper {
	/**
	 * The ResourceLeakManager action of a leak action name (NoAction, Warning, AutoClose).
	 */
	public static int convertActionOnConnectionLeakToInt(String action) {
		// Only NO_ACTION and AUTO_CLOSE map to their own constants; every other type falls through
		// to WARNING.
		ActionOnResourceLeakType type = ActionOnResourceLeakType.fromValue(action);
		if (type == ActionOnResourceLeakType.NO_ACTION) {
			return ResourceLeakManager.NO_ACTION;
		} else if (type == ActionOnResourceLeakType.AUTO_CLOSE) {
			return ResourceLeakManager.AUTO_CLOSE;
		}
		return ResourceLeakManager.WARNING;
	}

	public static String convertActionOnConnectionLeakToString(int action) {
		// This is the inverse of the method above; any int other than NO_ACTION or AUTO_CLOSE
		// gives the WARNING name.
		switch (action) {
		case ResourceLeakManager.NO_ACTION:
			return ActionOnResourceLeakType.NO_ACTION.value();
		case ResourceLeakManager.AUTO_CLOSE:
			return ActionOnResourceLeakType.AUTO_CLOSE.value();
		default:
			return ActionOnResourceLeakType.WARNING.value();
		}
	}

	public static JDBCConnectionPoolInfo getJDBCConnectionPoolInfo(DatabaseType database) throws DBDataSourceException {
		JDBCConnectionPoolInfo info = new JDBCConnectionPoolInfo();
		info.setConnectionPoolId(database.getDataSourceId());
		info.setExportName(database.getExportName());
		info.setVendor(database.getVendor());
		info.setDataSourceClassName(database.getDataSourceClassName());
		// The type is resolved before any property is copied, so a data source of an unknown type
		// yields no info at all, only an exception naming its id and type.
		DBDataSourceType type = DBDataSourceType.fromTypeName(database.getDataSourceType());
		if (type == null) {
			throw new DBDataSourceException("The data source " + database.getDataSourceId() + " has an unknown type "
					+ database.getDataSourceType());
		}
		info.setDataSourceType(type);

		// setProperty drops entries whose name or value is null, so only configured values become
		// properties; the port is turned into a string first.
		setProperty(info, "serverName", database.getServerName());
		setProperty(info, "portNumber", database.getPortNumber() == null ? null : database.getPortNumber().toString());
		setProperty(info, "databaseName", database.getDatabaseName());
		setProperty(info, "dataSourceName", database.getDataSourceName());
		setProperty(info, "serviceName", database.getServiceName());
		setProperty(info, "description", database.getDescription());
		setProperty(info, "networkProtocol", database.getNetworkProtocol());
		setProperty(info, "driverType", database.getDriverType());
		setProperty(info, "user", database.getUser());
		// The password is stored encrypted and is set only in decrypted form; a decryption failure
		// is rethrown with the data source id.
		if (database.getPassword() != null) {
			try {
				setProperty(info, "password", EncryptionUtil.decryptPassword(database.getPassword()));
			} catch (DecryptionException e) {
				throw new DBDataSourceException("Unable to decrypt the password of the data source " + database.getDataSourceId(), e);
			}
		}
		// Generic properties are set after the named ones above, so an entry with the same name as
		// one of them is set again.
		for (TypePropertyType property : database.getProperty()) {
			setProperty(info, property.getName(), property.getValue());
		}

		if (database.getStmtQueryTimeout() != null) {
			info.setStatementQueryTimeout(database.getStmtQueryTimeout().longValue());
		}
		ActionOnResourceLeakType leak = database.getActionOnConnectionLeak();
		// A missing action is recorded as NOT_SPECIFIED, not as the schema default, so the pool
		// can tell a missing setting from an explicit Warning.
		info.setActionOnConnectionLeak(leak == null ? ResourceLeakManager.NOT_SPECIFIED : convertActionOnConnectionLeakToInt(leak.value()));
		AutoCommitType autoCommit = database.getAutoCommit();
		// With DRIVER or no value, auto-commit is left unused and the driver's own setting stands;
		// TRUE and FALSE both mark it used, with true and false respectively.
		if (autoCommit != null && autoCommit != AutoCommitType.DRIVER) {
			info.setAutoCommitUsed(true);
			info.setAutoCommitValue(autoCommit == AutoCommitType.TRUE);
		}

		DatabaseConnectionPoolType pool = database.getConnectionPool();
		if (pool != null) {
			setPool(info, pool);
		}
		return info;
	}

	private static void setPool(JDBCConnectionPoolInfo info, DatabaseConnectionPoolType pool) {
		OldPoolingType pooling = pool.getPooling();
		if (pooling != null) {
			info.setMinPoolSize(intValue(pooling.getMin(), OldPoolingType.class, "min"));
			info.setMaxPoolSize(intValue(pooling.getMax(), OldPoolingType.class, "max"));
			info.setPoolSizeStep(intValue(pooling.getStep(), OldPoolingType.class, "step"));
			// A missing period takes the Long schema default of OldPoolingType, in the same way
			// intValue handles the int members.
			info.setPoolPeriod(pooling.getPeriod() != null ? pooling.getPeriod().longValue()
					: XmlUtils.getDefaultValue(OldPoolingType.class, "period", Long.class).longValue());
		}
		WaitFreeConnectionType wait = pool.getWaitFreeConnection();
		if (wait != null) {
			// The wait flag and the wait time are set only when the element is present; a member
			// left out takes the schema default of WaitFreeConnectionType.
			info.setShouldWaitForConnection(wait.getEnableWait() != null ? wait.getEnableWait().booleanValue()
					: XmlUtils.getDefaultValue(WaitFreeConnectionType.class, "enableWait", Boolean.class).booleanValue());
			info.setWaitTimeoutInMillis(wait.getWaitTime() != null ? wait.getWaitTime().longValue()
					: XmlUtils.getDefaultValue(WaitFreeConnectionType.class, "waitTime", Long.class).longValue());
		}
		if (pool.getMaxUseCount() != null) {
			info.setMaxUseCount(pool.getMaxUseCount().intValue());
		}
		if (pool.getStmtCachingSize() != null) {
			info.setStatementCacheSize(pool.getStmtCachingSize().intValue());
		}
		if (pool.getStmtFetchSize() != null) {
			info.setStatementFetchSize(pool.getStmtFetchSize().intValue());
		}
		if (pool.getUseSqlTrace() != null) {
			info.setUseSQLTrace(pool.getUseSqlTrace().booleanValue());
		}
		if (pool.getKeepConnectionHandleOpen() != null) {
			info.setKeepConnectionHandleOpen(pool.getKeepConnectionHandleOpen().booleanValue());
		}
		if (pool.getDelegationDatasource() != null) {
			info.setNonTxDelegatedDataSourceName(pool.getDelegationDatasource());
		}
		// This pool-level check query is written before the validation element is read, so a check
		// query inside the validation element replaces it.
		if (pool.getCheckQuery() != null) {
			info.setCheckQuery(pool.getCheckQuery());
		}
		JdbcConnectionValidationType validation = pool.getConnectionValidation();
		if (validation != null) {
			// The presence of the validation element alone turns validation on, even when it sets
			// none of its members.
			info.setNeedConnectionValidation(true);
			if (validation.getCheckQuery() != null) {
				info.setCheckQuery(validation.getCheckQuery());
			}
			if (validation.getCheckQueryTimeout() != null) {
				info.setCheckQueryTimeout(validation.getCheckQueryTimeout().longValue());
			}
			if (validation.getNonValidationInterval() != null) {
				info.setNonValidationInterval(validation.getNonValidationInterval().longValue());
			}
			if (validation.getCheckQueryPeriod() != null) {
				info.setConnectionValidationPeriod(validation.getCheckQueryPeriod().longValue());
			}
			if (validation.getCheckQueryRetrialCount() != null) {
				info.setValidationRetrialCount(validation.getCheckQueryRetrialCount().intValue());
			}
			// Only ALL_CONNECTIONS gives 1; any other policy, including none, gives 0.
			info.setDestroyPolicyOnConnectionValidation(
					validation.getDestroyPolicyOnCheckQuery() == DestroyPolicyOnCheckQueryType.ALL_CONNECTIONS ? 1 : 0);
		}
	}

	/**
	 * A value of null gives the schema default of that field of that type, for example the default
	 * "min" of OldPoolingType when min is left out.
	 */
	private static int intValue(Integer value, Class<?> type, String field) {
		return value != null ? value.intValue() : XmlUtils.getDefaultValue(type, field, Integer.class).intValue();
	}

	private static void setProperty(JDBCConnectionPoolInfo info, String name, String value) {
		if (name != null && value != null) {
			info.setProperty(name, value);
		}
	}

	public static ClusterDSInfo getClusterDSInfo(ClusterDsType clusterDs) {
		ClusterDSInfo info = new ClusterDSInfo();
		info.setDataSourceId(clusterDs.getDataSourceId());
		info.setExportName(clusterDs.getExportName());
		info.setDataSourceSelectorFQCN(clusterDs.getDataSourceSelector());
		// A nested component data sources element takes precedence over the data source list held
		// directly in the cluster element.
		if (clusterDs.isSetComponentDataSources()) {
			info.setDataSourceList(clusterDs.getComponentDataSources().getDataSource());
		} else {
			info.setDataSourceList(clusterDs.getDataSource());
		}
		// The failback and load-balancing flags are set only when configured, so otherwise the
		// info keeps its own values.
		if (clusterDs.getUseFailback() != null) {
			info.setUseFailback(clusterDs.getUseFailback().booleanValue());
		}
		if (clusterDs.getLoadBalance() != null) {
			info.setUseLoadBalacing(clusterDs.getLoadBalance().booleanValue());
		}
		return info;
	}
}
