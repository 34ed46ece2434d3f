/*
 * Applies configuration changes to the connection-pool settings of one data source while the
 * server runs. The constructor fixes the pool's query path, lists the child element names this
 * handler knows, and builds observers that take over the pooling, wait-free-connection,
 * connection-validation and connection-trace elements. applyChanges reads the runtime
 * DatabaseConnectionPoolType and its ConfigurationChange node, then handles each changed child on
 * its own. A child is either passed to an observer, or pushed to the live pool through updateCP
 * and then copied into the runtime object. When no pool exists yet, the value goes into the
 * runtime object and through JDBCModifyHandlerHelper; any other pool failure leaves the change
 * pending.
 */
package jeus.server.config;

import java.util.HashMap;
import java.util.Map;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolNotCreatedException;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DatabaseConnectionPoolType;
import jeus.xml.binding.jeusDD.JdbcConnectionValidationType;

/**
 * Fields and helpers used but not declared here (query, queries, dataSourceId, logger, activated,
 * pending, composeConfigurationChange, determineConfigurationChangeValues) are inherited from
 * AbstractJDBCModifyHandler.
 */
public class DatabaseConnectionPoolTypeModifyHandler extends AbstractJDBCModifyHandler {
	/**
	 * Each constant is a child element name, matched by equals against the keys of the changes map
	 * given to applyChanges.
	 */
	public static final String POOLING = "pooling";
	public static final String WAIT_FREE_CONNECTION = "waitFreeConnection";
	public static final String DELEGATION_DATASOURCE = "delegationDatasource";
	public static final String MAX_USE_COUNT = "maxUseCount";
	public static final String CONNECTION_VALIDATION = "connectionValidation";
	public static final String STMT_CACHING_SIZE = "stmtCachingSize";
	public static final String STMT_FETCH_SIZE = "stmtFetchSize";
	public static final String CONNECTION_TRACE = "connectionTrace";
	public static final String USE_SQL_TRACE = "useSqlTrace";
	public static final String KEEP_CONNECTION_HANDLE_OPEN = "keepConnectionHandleOpen";
	public static final String DELEGATION_DBA = "delegationDba";
	public static final String DBA_TIMEOUT = "dbaTimeout";
	public static final String INIT_SQL = "initSql";

	/**
	 * Created once in the constructor and reused on every call; each forwards nested-element
	 * changes to a handler bound to the same data source.
	 */
	Observer poolingTypeObserver;
	Observer waitFreeConnectionTypeObserver;
	Observer connectionValidationTypeObserver;
	Observer connectionTraceTypeObserver;

	/**
	 * Sent as the pool property value when the delegation datasource or the check query is
	 * deleted, instead of sending null.
	 */
	static final String EMPTY_STRING = "";

	/**
	 * Prepares all per-data-source state up front, so applyChanges only reads fields and builds no
	 * observers.
	 */
	public DatabaseConnectionPoolTypeModifyHandler(String dataSourceId) {
		super(dataSourceId);
		// The same path is used to read the runtime pool object and to find this pool's node in
		// the change tree.
		query = QueryFactory.getConnectionPool(dataSourceId);
		// Thirteen names are listed, but applyChanges has branches for ten of them;
		// DELEGATION_DBA, DBA_TIMEOUT and INIT_SQL fall through to the final branch and are only
		// marked pending.
		queries = new String[] {POOLING, WAIT_FREE_CONNECTION, DELEGATION_DATASOURCE, MAX_USE_COUNT,
								CONNECTION_VALIDATION, STMT_CACHING_SIZE, STMT_FETCH_SIZE, CONNECTION_TRACE,
								USE_SQL_TRACE, KEEP_CONNECTION_HANDLE_OPEN, DELEGATION_DBA, DBA_TIMEOUT, INIT_SQL};

		// Each nested handler gets the same dataSourceId, so its updates reach the same pool and
		// runtime object as this handler.
		poolingTypeObserver = ObserverFactory.getObserver(new OldPoolingTypeModifyHandler(dataSourceId));
		waitFreeConnectionTypeObserver = ObserverFactory.getObserver(new WaitFreeConnectionTypeModifyHandler(dataSourceId));
		connectionValidationTypeObserver = ObserverFactory.getObserver(new JdbcConnectionValidationTypeModifyHandler(dataSourceId));
		connectionTraceTypeObserver = ObserverFactory.getObserver(new JdbcConnectionTraceTypeModifyHander(dataSourceId));
	}

	/**
	 * Each key of changes is a child element name and each value is an Add, Modify or Delete; the
	 * entry keyed "_this_" describes the pool element itself and is handled once, after the loop.
	 */
	public void applyChanges(Observable observable, Map<String, Modify> changes) {
		// This object is changed in place below, so the runtime configuration reflects each value
		// as it is applied.
		DatabaseConnectionPoolType databaseConnectionPoolTypeRuntime = (DatabaseConnectionPoolType) Utils.read(observable.getRootObject(), query);
		// Walks from the database node down to this pool's node; the per-child change nodes are
		// derived from it and reported back through it.
		ConfigurationChange databaseConnectionPoolTypeConfigurationChange = observable.getChange().getChildChange(QueryFactory.getDatabase(dataSourceId)).getChildChange(query);
		// A single shared instance carries every updateCP call in this method.
		JDBCResourceInternal jdbcResourceInternal = JDBCResourceInternal.getInstance();

		// One map is reused and cleared for each child, so each updateCP call carries only the
		// keys of the child being handled.
		Map<String, Object> properties = new HashMap<String, Object>();

		// Children are handled one at a time; a failure in one child marks only that child pending
		// and does not stop the loop.
		for (String childQuery : changes.keySet()) {
			// The pool element's own entry is skipped here and passed to
			// determineConfigurationChangeValues at the end.
			if (childQuery.equals("_this_"))
				continue;

			properties.clear();
			Modify childModify = changes.get(childQuery);
			// Builds or finds the change node for this child; activated or pending marks it with
			// the outcome.
			ConfigurationChange childConfigurationChange = composeConfigurationChange(childQuery, databaseConnectionPoolTypeConfigurationChange);

			if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
				logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), childModify);

			// Pooling settings are handed whole to their observer; the outcome is recorded there,
			// not here.
			if (childQuery.equals(POOLING)) {
				poolingTypeObserver.update(observable, childModify.getOldValue(), childModify.getNewValue());
			} else if (childQuery.equals(WAIT_FREE_CONNECTION)) {
				// Wait-free-connection settings are likewise handled entirely by their observer.
				waitFreeConnectionTypeObserver.update(observable, childModify.getOldValue(), childModify.getNewValue());
			} else if (childQuery.equals(DELEGATION_DATASOURCE)) { /* activated */
				// Delete clears the delegation target; every other Modify type sets a new one.
				if (childModify instanceof Delete) {
					/*
					* Delete
					* */
					properties.put("DelegationDataSource", EMPTY_STRING);
					try {
						// The live pool is told to drop the delegation by receiving an empty
						// string.
						jdbcResourceInternal.updateCP(dataSourceId, properties);
						// The runtime object changes only after updateCP returns, so a failed
						// update leaves the old value in place.
						databaseConnectionPoolTypeRuntime.setDelegationDatasource(null);
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
					} catch (ConnectionPoolNotCreatedException e) {
						// With no pool created yet, the change is recorded in the runtime object
						// and written through JDBCModifyHandlerHelper.setProperty with null, and
						// is still reported activated.
						databaseConnectionPoolTypeRuntime.setDelegationDatasource(null);
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

						/* Update DD */
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "DelegationDataSource", null);
					} catch (ConnectionPoolException e) {
						// Any other pool failure leaves both the runtime object and the stored
						// value untouched and marks the change pending.
						pending(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
							logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
					}
				} else {
					/*
					* Add, Modify
					* */
					Object runtimeValue = childModify.getNewValue();
					// Add and Modify need a non-null new value, since toString is called on it
					// before anything else.
					properties.put("DelegationDataSource", runtimeValue.toString());
					try {
						jdbcResourceInternal.updateCP(dataSourceId, properties);
						// The same new value is stored in the runtime object as a String, so the
						// new value must be a String for the cast to succeed.
						databaseConnectionPoolTypeRuntime.setDelegationDatasource((String) runtimeValue);
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
					} catch (ConnectionPoolNotCreatedException e) {
						// Same not-created handling as for delete, but the new value is written
						// instead of null.
						databaseConnectionPoolTypeRuntime.setDelegationDatasource((String) runtimeValue);
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

						/* Update DD */
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "DelegationDataSource", runtimeValue);
					} catch (ConnectionPoolException e) {
						// Left pending with the runtime value unchanged when the pool rejects the
						// update.
						pending(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
							logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
					}
				}
			} else if (childQuery.equals(MAX_USE_COUNT)) {
				// Holds the value applied to both the pool and the runtime object, so both stay in
				// step.
				Object runtimeValue = null;
				/*
				* Delete
				* */
				if (childModify instanceof Delete) {
					// A delete falls back to the default that XmlUtils gives for the maxUseCount
					// field of the runtime binding class, rather than removing the setting.
					runtimeValue = XmlUtils
							.getDefaultValue(databaseConnectionPoolTypeRuntime.getClass(), MAX_USE_COUNT, Integer.class);
				} else {
					/*
					* Add, Modify
					* */
					runtimeValue = childModify.getNewValue();
				}

				// For example, a Modify with new value 100 puts "100" under MaxUseCount, and
				// setMaxUseCount(100) follows if updateCP succeeds.
				properties.put("MaxUseCount", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateCP(dataSourceId, properties);
					// The cast requires an Integer, both from the default lookup and from the
					// Modify.
					databaseConnectionPoolTypeRuntime.setMaxUseCount((Integer) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					// Without a pool, the value still reaches the runtime object and, through the
					// helper, the MaxUseCount property.
					databaseConnectionPoolTypeRuntime.setMaxUseCount((Integer) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

					/* Update DD */
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "MaxUseCount", runtimeValue);
				} catch (ConnectionPoolException e) {
					// A failed pool update keeps the previous runtime value and marks the change
					// pending.
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
						logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
				}
			} else if (childQuery.equals(CONNECTION_VALIDATION)) { /* activated */
				// Adding a whole validation element sends its set fields to the pool and records
				// one sub-change for each set field.
				if (childModify instanceof Add) {
					Object runtimeValue = childModify.getNewValue();
					JdbcConnectionValidationType newJdbcConnectionValidationType = (JdbcConnectionValidationType) runtimeValue;
					// Only fields that are set go into the map; a validation element with nothing
					// set sends an empty map.
					if (newJdbcConnectionValidationType.isSetCheckQuery()) {
						properties.put("CheckQuery", newJdbcConnectionValidationType.getCheckQuery().toString());
					}
					if (newJdbcConnectionValidationType.isSetCheckQueryTimeout()) {
						properties.put("CheckQueryTimeout", newJdbcConnectionValidationType.getCheckQueryTimeout().toString());
					}
					if (newJdbcConnectionValidationType.isSetNonValidationInterval()) {
						properties.put("NonValidationInterval", newJdbcConnectionValidationType.getNonValidationInterval().toString());	
					}
					if (newJdbcConnectionValidationType.isSetCheckQueryPeriod()) {
						properties.put("CheckQueryPeriod", newJdbcConnectionValidationType.getCheckQueryPeriod().toString());
					}
					if (newJdbcConnectionValidationType.isSetCheckQueryRetrialCount()) {
						properties.put("CheckQueryRetrialCount", newJdbcConnectionValidationType.getCheckQueryRetrialCount().toString());
					}
					if (newJdbcConnectionValidationType.isSetDestroyPolicyOnCheckQuery()) {
						// The destroy policy is sent as its value() string, not through toString
						// as the other fields are.
						properties.put("DestroyPolicyOnCheckQuery", newJdbcConnectionValidationType.getDestroyPolicyOnCheckQuery().value());
					}
					try {
						jdbcResourceInternal.updateCP(dataSourceId, properties);

						// The runtime object receives the result of clone() rather than the
						// instance held by the Modify.
						databaseConnectionPoolTypeRuntime.setConnectionValidation((JdbcConnectionValidationType) newJdbcConnectionValidationType
								.clone());
						// A handler built with a null id is used only for its list of query names;
						// each set field of the new element gets its own child change under the
						// validation node.
						for (String subQuery : new JdbcConnectionValidationTypeModifyHandler(null).getQueries()) {
							if ("checkQueryClass".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryClass()) {
									// checkQueryClass is never put in the properties map, and here
									// it is marked pending with null as the third value; the other
									// fields are marked activated with the new value passed twice.
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setPending();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryClass(), null);
								}						
							} else if ("checkQuery".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQuery(), newJdbcConnectionValidationType.getCheckQuery());
								}						
							} else if ("checkQueryTimeout".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryTimeout()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryTimeout(), newJdbcConnectionValidationType.getCheckQueryTimeout());
								}						
							} else if ("nonValidationInterval".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetNonValidationInterval()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getNonValidationInterval(), newJdbcConnectionValidationType.getNonValidationInterval());
								}						
							} else if ("checkQueryPeriod".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryPeriod()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryPeriod(), newJdbcConnectionValidationType.getCheckQueryPeriod());
								}						
							} else if ("checkQueryRetrialCount".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryRetrialCount()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryRetrialCount(), newJdbcConnectionValidationType.getCheckQueryRetrialCount());
								}						
							} else if ("destroyPolicyOnCheckQuery".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetDestroyPolicyOnCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getDestroyPolicyOnCheckQuery(), newJdbcConnectionValidationType.getDestroyPolicyOnCheckQuery());
								}						
							}
						}
						
						// The validation node is marked activated only after all sub-changes are
						// attached.
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
					} catch (ConnectionPoolNotCreatedException e) {
						// No pool exists yet, so the clone still goes into the runtime object and
						// the same sub-changes are built; here checkQueryClass is marked activated
						// rather than pending.
						databaseConnectionPoolTypeRuntime.setConnectionValidation((JdbcConnectionValidationType) newJdbcConnectionValidationType
								.clone());
						for (String subQuery : new JdbcConnectionValidationTypeModifyHandler(null).getQueries()) {
							if ("checkQueryClass".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryClass()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryClass(), null);
								}						
							} else if ("checkQuery".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQuery(), newJdbcConnectionValidationType.getCheckQuery());
								}						
							} else if ("checkQueryTimeout".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryTimeout()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryTimeout(), newJdbcConnectionValidationType.getCheckQueryTimeout());
								}						
							} else if ("nonValidationInterval".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetNonValidationInterval()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getNonValidationInterval(), newJdbcConnectionValidationType.getNonValidationInterval());
								}						
							} else if ("checkQueryPeriod".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryPeriod()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryPeriod(), newJdbcConnectionValidationType.getCheckQueryPeriod());
								}						
							} else if ("checkQueryRetrialCount".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetCheckQueryRetrialCount()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getCheckQueryRetrialCount(), newJdbcConnectionValidationType.getCheckQueryRetrialCount());
								}						
							} else if ("destroyPolicyOnCheckQuery".equals(subQuery)) {
								if(newJdbcConnectionValidationType.isSetDestroyPolicyOnCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(null, newJdbcConnectionValidationType.getDestroyPolicyOnCheckQuery(), newJdbcConnectionValidationType.getDestroyPolicyOnCheckQuery());
								}						
							}
						}
						

						// The change is reported activated before the stored properties are
						// written.
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

						/* Update DD */
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQuery", newJdbcConnectionValidationType.getCheckQuery());
						// These writes are not guarded by isSet checks, unlike the map built for
						// the live pool.
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQueryTimeout", newJdbcConnectionValidationType.getCheckQueryTimeout());
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "NonValidationInterval", newJdbcConnectionValidationType.getNonValidationInterval());
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQueryPeriod", newJdbcConnectionValidationType.getCheckQueryPeriod());
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQueryRetrialCount", newJdbcConnectionValidationType.getCheckQueryRetrialCount());
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "DestroyPolicyOnCheckQuery", newJdbcConnectionValidationType.getDestroyPolicyOnCheckQuery());
						// Flags that this data source uses connection validation, matching the
						// element that was just added.
						JDBCModifyHandlerHelper.setNeedConnectionValidation(dataSourceId, true);
					} catch (ConnectionPoolException e) {
						// On other pool failures the runtime element stays unchanged, no
						// sub-changes are built, and the node is left pending.
						pending(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
							logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
					}
				} else if (childModify instanceof Delete) {
					// Deleting validation sends only CheckQuery, as an empty string; the other
					// validation keys are not sent.
					properties.put("CheckQuery", EMPTY_STRING);
					// The current runtime element supplies the old values for the sub-changes
					// built below.
					JdbcConnectionValidationType connectionValidationTypeRuntime = databaseConnectionPoolTypeRuntime.getConnectionValidation();
					try {
						jdbcResourceInternal.updateCP(dataSourceId, properties);

						// Each field that was set gets a sub-change with its old value and null as
						// the new value; checkQueryClass also passes its old value as the third
						// value.
						for (String subQuery : new JdbcConnectionValidationTypeModifyHandler(null).getQueries()) {
							if ("checkQueryClass".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryClass()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryClass(), null, connectionValidationTypeRuntime.getCheckQueryClass());
								}						
							} else if ("checkQuery".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQuery(), null, null);
								}						
							} else if ("checkQueryTimeout".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryTimeout()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryTimeout(), null, null);
								}						
							} else if ("nonValidationInterval".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetNonValidationInterval()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getNonValidationInterval(), null, null);
								}						
							} else if ("checkQueryPeriod".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryPeriod()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryPeriod(), null, null);
								}						
							} else if ("checkQueryRetrialCount".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryRetrialCount()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryRetrialCount(), null, null);
								}						
							} else if ("destroyPolicyOnCheckQuery".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetDestroyPolicyOnCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getDestroyPolicyOnCheckQuery(), null, null);
								}						
							}
						}					
						// The validation element is removed from the runtime object only after
						// updateCP succeeds and the sub-changes have been recorded from the
						// snapshot.
						databaseConnectionPoolTypeRuntime.setConnectionValidation(null);
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
					} catch (ConnectionPoolNotCreatedException e) {
						// Without a pool, the same old-value sub-changes are recorded as on the
						// live path.
						for (String subQuery : new JdbcConnectionValidationTypeModifyHandler(null).getQueries()) {
							if ("checkQueryClass".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryClass()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryClass(), null, connectionValidationTypeRuntime.getCheckQueryClass());
								}						
							} else if ("checkQuery".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQuery(), null, null);
								}						
							} else if ("checkQueryTimeout".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryTimeout()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryTimeout(), null, null);
								}						
							} else if ("nonValidationInterval".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetNonValidationInterval()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getNonValidationInterval(), null, null);
								}						
							} else if ("checkQueryPeriod".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryPeriod()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryPeriod(), null, null);
								}						
							} else if ("checkQueryRetrialCount".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetCheckQueryRetrialCount()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getCheckQueryRetrialCount(), null, null);
								}						
							} else if ("destroyPolicyOnCheckQuery".equals(subQuery)) {
								if(connectionValidationTypeRuntime.isSetDestroyPolicyOnCheckQuery()) {
									ConfigurationChange subConfigurationChange = new ConfigurationChange(childConfigurationChange.getQuery(), subQuery);
									childConfigurationChange.addChildChange(subConfigurationChange);
									subConfigurationChange.setActivated();
									subConfigurationChange.setValues(connectionValidationTypeRuntime.getDestroyPolicyOnCheckQuery(), null, null);
								}						
							}
						}	
						
						// The runtime element is cleared and the change activated; the data source
						// is then flagged as no longer needing validation.
						databaseConnectionPoolTypeRuntime.setConnectionValidation(null);
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
							logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

						/* Update DD */
						JDBCModifyHandlerHelper.setNeedConnectionValidation(dataSourceId, false);
					} catch (ConnectionPoolException e) {
						// A failed pool update keeps the runtime validation element and marks the
						// change pending.
						pending(childConfigurationChange, childModify);
						if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
							logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
					}
				} else { // Sub modification
					// Modify of an existing validation element, as opposed to adding or removing
					// it, is left to the validation observer.
					connectionValidationTypeObserver.update(observable, childModify.getOldValue(), childModify.getNewValue());
				}
			} else if (childQuery.equals(STMT_CACHING_SIZE)) {
				// Statement caching size uses the same default-on-delete, pool-then-runtime order
				// as maxUseCount.
				Object runtimeValue = null;
				/*
				* Delete
				* */
				if (childModify instanceof Delete) {
					runtimeValue = XmlUtils
							.getDefaultValue(databaseConnectionPoolTypeRuntime.getClass(), STMT_CACHING_SIZE, Integer.class);
				} else {
					/*
					* Add, Modify
					* */
					runtimeValue = childModify.getNewValue();
				}

				// The pool key StatementCachingSize differs from the element name stmtCachingSize;
				// a new value of 20, for example, is sent as "20".
				properties.put("StatementCachingSize", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateCP(dataSourceId, properties);
					// The runtime is updated only once the pool has accepted the value.
					databaseConnectionPoolTypeRuntime.setStmtCachingSize((Integer) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					databaseConnectionPoolTypeRuntime.setStmtCachingSize((Integer) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

					/* Update DD */
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "StatementCachingSize", runtimeValue);
				} catch (ConnectionPoolException e) {
					// Pending with the runtime value unchanged when the pool reports any other
					// failure.
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
						logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
				}
			} else if (childQuery.equals(STMT_FETCH_SIZE)) {
				// Fetch size follows the same pattern, sent to the pool under StatementFetchSize.
				Object runtimeValue = null;
				/*
				* Delete
				* */
				if (childModify instanceof Delete) {
					runtimeValue = XmlUtils
							.getDefaultValue(databaseConnectionPoolTypeRuntime.getClass(), STMT_FETCH_SIZE, Integer.class);
				} else {
					/*
					* Add, Modify
					* */
					runtimeValue = childModify.getNewValue();
				}

				properties.put("StatementFetchSize", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateCP(dataSourceId, properties);
					// Requires an Integer, since the new value is cast before being stored.
					databaseConnectionPoolTypeRuntime.setStmtFetchSize((Integer) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					// With no pool yet, the value goes to the runtime object and to the
					// StatementFetchSize property through the helper.
					databaseConnectionPoolTypeRuntime.setStmtFetchSize((Integer) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

					/* Update DD */
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "StatementFetchSize", runtimeValue);
				} catch (ConnectionPoolException e) {
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
						logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
				}
			} else if (childQuery.equals(CONNECTION_TRACE)) {
				// Connection trace changes are handled entirely by their observer.
				connectionTraceTypeObserver.update(observable, childModify.getOldValue(), childModify.getNewValue());
			} else if (childQuery.equals(USE_SQL_TRACE)) {
				// Boolean settings use the same pattern; a delete takes the Boolean default
				// XmlUtils gives for useSqlTrace.
				Object runtimeValue = null;
				/*
				* Delete
				* */
				if (childModify instanceof Delete) {
					runtimeValue = XmlUtils
							.getDefaultValue(databaseConnectionPoolTypeRuntime.getClass(), USE_SQL_TRACE, Boolean.class);
				} else {
					/*
					* Add, Modify
					* */
					runtimeValue = childModify.getNewValue();
				}

				// A Boolean true or false reaches the pool as the string "true" or "false".
				properties.put("UseSqlTrace", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateCP(dataSourceId, properties);
					// The runtime value is set only after updateCP succeeds.
					databaseConnectionPoolTypeRuntime.setUseSqlTrace((Boolean) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					databaseConnectionPoolTypeRuntime.setUseSqlTrace((Boolean) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

					/* Update DD */
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "UseSqlTrace", runtimeValue);
				} catch (ConnectionPoolException e) {
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
						logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
				}
			} else if (childQuery.equals(KEEP_CONNECTION_HANDLE_OPEN)) {
				// keepConnectionHandleOpen follows the same Boolean pattern as useSqlTrace.
				Object runtimeValue = null;
				/*
				* Delete
				* */
				if (childModify instanceof Delete) {
					runtimeValue = XmlUtils.getDefaultValue(databaseConnectionPoolTypeRuntime.getClass(),
																KEEP_CONNECTION_HANDLE_OPEN, Boolean.class);
				} else {
					/*
					* Add, Modify
					* */
					runtimeValue = childModify.getNewValue();
				}

				// Sent under KeepConnectionHandleOpen as "true" or "false".
				properties.put("KeepConnectionHandleOpen", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateCP(dataSourceId, properties);
					databaseConnectionPoolTypeRuntime.setKeepConnectionHandleOpen((Boolean) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					databaseConnectionPoolTypeRuntime.setKeepConnectionHandleOpen((Boolean) runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);

					/* Update DD */
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "KeepConnectionHandleOpen", runtimeValue);
				} catch (ConnectionPoolException e) {
					// Pool failures other than not-created leave this setting pending.
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
						logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, e);
				}
			} else { /* pending */
				// Any child without a branch is marked pending, and the log message gives its
				// reason as not being a dynamic configuration.
				pending(childConfigurationChange, childModify);
				if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL))
					logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query,
							"This is not a dynamic configuration.");
			}
		}

		// Runs after every child is handled, so the pool node's values reflect the updated runtime
		// object; if changes has no "_this_" key, Map.get passes null.
		determineConfigurationChangeValues(databaseConnectionPoolTypeConfigurationChange, changes.get("_this_"), databaseConnectionPoolTypeRuntime);
	}
}
