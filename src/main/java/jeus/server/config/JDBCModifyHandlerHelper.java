/*
 * Applies one changed data-source property, named by a key string, to the runtime objects held by
 * JDBCResourceService. setProperty dispatches on the key and casts the value to the type that key
 * expects, so callers must pass a matching type or get a ClassCastException. Enum-valued settings
 * are matched by their value() strings and turned into the flags or integer codes the pool info
 * takes. Most keys target the connection pool info of the data source; the last group targets
 * cluster data source info.
 */
package jeus.server.config;

import jeus.server.service.JDBCResourceService;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.AutoCommitType;
import jeus.xml.binding.jeusDD.ComponentDataSourcesType;
import jeus.xml.binding.jeusDD.DestroyPolicyOnCheckQueryType;

public class JDBCModifyHandlerHelper {
	/**
	 * Service singleton fetched once at class load and shared by every call.
	 */
	private static JDBCResourceService jdbcResourceService = JDBCResourceService.getInstance();

	/**
	 * Keys match exactly and are case-sensitive; an unrecognised key does nothing. For an
	 * enum-valued key, a null value throws NullPointerException when value() is called.
	 */
	public static void setProperty(String dataSourceID, String key, Object value) {
		if ("AutoCommit".equals(key)) {
			// DRIVER clears the used flag and leaves the stored value untouched; TRUE and FALSE
			// set the flag and then store the value. For example, FALSE yields used=true,
			// value=false.
			if (AutoCommitType.DRIVER.value().equals(((AutoCommitType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setAutoCommitUsed(false);
			} else if (AutoCommitType.TRUE.value().equals(((AutoCommitType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setAutoCommitUsed(true);
				// Each call looks up the pool info again; both setters act on the one data source.
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setAutoCommitValue(true);
			} else if (AutoCommitType.FALSE.value().equals(((AutoCommitType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setAutoCommitUsed(true);
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setAutoCommitValue(false);
			}
		}

		else if ("StatementQueryTimeout".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setStatementQueryTimeout((Long) value);
		}

		else if ("ActionOnConnectionLeak".equals(key)) {
			// The leak action maps to a code: NO_ACTION is 0, WARNING is 1 and AUTO_CLOSE is 2.
			// Any other constant leaves the setting unchanged.
			if (ActionOnResourceLeakType.NO_ACTION.value()
					.equals(((ActionOnResourceLeakType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setActionOnConnectionLeak(0);
			} else if (ActionOnResourceLeakType.WARNING.value()
					.equals(((ActionOnResourceLeakType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setActionOnConnectionLeak(1);
			} else if (ActionOnResourceLeakType.AUTO_CLOSE.value()
					.equals(((ActionOnResourceLeakType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setActionOnConnectionLeak(2);
			}
		}

		else if ("MaxPoolSize".equals(key)) {
			// Pool sizes and counts arrive as Integer, while periods, waits and timeouts arrive as
			// Long.
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setMaxPoolSize((Integer) value);
		} else if ("MinPoolSize".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setMinPoolSize((Integer) value);
		} else if ("PoolSizeStep".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setPoolSizeStep((Integer) value);
		} else if ("PoolPeriod".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setPoolPeriod((Long) value);
		} else if ("EnableWait".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setShouldWaitForConnection((Boolean) value);
		} else if ("WaitTime".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setWaitTimeoutInMillis((Long) value);
		} else if ("DelegationDataSource".equals(key)) {
			// Stores the name of the data source used for non-transactional delegation.
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setNonTxDelegatedDataSourceName((String)value);
		}

		else if ("MaxUseCount".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setMaxUseCount((Integer) value);
		}

		else if ("CheckQuery".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setCheckQuery((String) value);

		}

		else if ("CheckQueryTimeout".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setCheckQueryTimeout((Long) value);
		}

		else if ("NonValidationInterval".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setNonValidationInterval((Long) value);
		}

		else if ("CheckQueryPeriod".equals(key)) {
			// The key name differs from the setter: CheckQueryPeriod sets the connection
			// validation period.
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setConnectionValidationPeriod((Long)value);
		}

		else if ("CheckQueryRetrialCount".equals(key)) {
			// CheckQueryRetrialCount likewise sets the validation retrial count.
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setValidationRetrialCount((Integer)value);
		}

		else if ("DestroyPolicyOnCheckQuery".equals(key)) {
			// The destroy policy maps to a code: FAILED_CONNECTION_ONLY is 0 and ALL_CONNECTIONS
			// is 1. Other constants change nothing.
			if (DestroyPolicyOnCheckQueryType.FAILED_CONNECTION_ONLY.value()
					.equals(((DestroyPolicyOnCheckQueryType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setDestroyPolicyOnConnectionValidation(0);

			} else if (DestroyPolicyOnCheckQueryType.ALL_CONNECTIONS.value()
					.equals(((DestroyPolicyOnCheckQueryType) value).value())) {
				jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setDestroyPolicyOnConnectionValidation(1);
			}
		}

		else if ("StatementCachingSize".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setStatementCacheSize((Integer) value);
		}

		else if ("StatementFetchSize".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setStatementFetchSize((Integer) value);
		}

		else if ("EnableConnectionTrace".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setConnectionTraceEnabled((Boolean) value);
		}

		else if ("UseGetConnectionTrace".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setUseGetConnectionTrace((Boolean)value);
		}

		else if ("UseSetAutoCommitTrace".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setUseSetAutoCommitTrace((Boolean)value);
		}

		else if ("UseSqlTrace".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setUseSQLTrace((Boolean)value);
		}

		else if ("KeepConnectionHandleOpen".equals(key)) {
			jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setKeepConnectionHandleOpen((Boolean) value);
		}

		else if ("DataSourceSelector".equals(key)) {
			// From here on, keys go to cluster data source info, so dataSourceID must name a
			// cluster data source.
			jdbcResourceService.getClusterDsInfo(dataSourceID).setDataSourceSelectorFQCN((String) value);
		}

		else if ("UseFastFailOver".equals(key)) {
			// UseFastFailOver sets pre-making of a backup connection.
			jdbcResourceService.getClusterDsInfo(dataSourceID).setPreMakeBackupConnection((Boolean) value);
		}

		else if ("UseFailback".equals(key)) {
			jdbcResourceService.getClusterDsInfo(dataSourceID).setUseFailback((Boolean) value);
		}

		else if ("DataSourceList".equals(key)) {
			// Passes the component data source list taken from the JAXB element rather than the
			// element itself.
			jdbcResourceService.getClusterDsInfo(dataSourceID).setDataSourceList(((ComponentDataSourcesType) value).getDataSource());
		}

		else if ("UseLoadbalancing".equals(key)) {
			jdbcResourceService.getClusterDsInfo(dataSourceID).setUseLoadBalacing((Boolean) value);
		}
	}

	/**
	 * A separate entry point for the validation flag, which is not one of the keys handled by
	 * setProperty.
	 */
	public static void setNeedConnectionValidation(String dataSourceID,
			boolean needConnectionValidation) {
		
		jdbcResourceService.getJDBCConnectionPoolInfo(dataSourceID).setNeedConnectionValidation(needConnectionValidation);
	}
}
