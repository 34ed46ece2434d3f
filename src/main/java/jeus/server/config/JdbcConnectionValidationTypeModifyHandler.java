/*
 * Applies runtime edits to one data source's connection-validation settings: the check query, its
 * timeout, period and retrial count, the non-validation interval and the destroy policy. For each
 * changed key other than _this_, it resolves the new value, or a fallback when the setting was
 * deleted, and sends it as one string property to JDBCResourceInternal.updateCP. Only after that
 * does it store the typed value in the bound JdbcConnectionValidationType and mark that key's
 * change activated. If the pool has not been created yet, the change still counts as applied and
 * the value goes to JDBCModifyHandlerHelper.setProperty. Other pool errors leave the bean
 * unchanged and the key pending, and determineConfigurationChangeValues settles the element-level
 * change after the loop.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.HashMap;
import java.util.Map;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolNotCreatedException;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DestroyPolicyOnCheckQueryType;
import jeus.xml.binding.jeusDD.JdbcConnectionValidationType;

public class JdbcConnectionValidationTypeModifyHandler extends AbstractJDBCModifyHandler {
    /**
     * These are the Modify-map keys that have a live branch in applyChanges. Each is paired with a
     * pool property spelled with a leading capital, for example checkQuery to CheckQuery.
     */
    public static final String CHECK_QUERY = "checkQuery";
    public static final String CHECK_QUERY_TIMEOUT = "checkQueryTimeout";
    public static final String NON_VALIDATION_INTERVAL = "nonValidationInterval";
    public static final String CHECK_QUERY_PERIOD = "checkQueryPeriod";
    public static final String CHECK_QUERY_RETRIAL_COUNT = "checkQueryRetrialCount";
    public static final String DESTROY_POLICY_ON_CHECK_QUERY = "destroyPolicyOnCheckQuery";

	/**
	 * checkQueryClass is listed in queries, but applyChanges has no branch for it. A change to it
	 * therefore reaches the final else and stays pending as non-dynamic.
	 */
	static final String CHECK_QUERY_CLASS = "checkQueryClass";

    public JdbcConnectionValidationTypeModifyHandler(String dataSourceId) {
        super(dataSourceId);
        // query points at this data source's validation element. It is used both to read the bound
        // object and as the last step of the change-tree path.
        query = QueryFactory.getConnectionValidation(dataSourceId);
        // These are the child settings this handler covers, kept in the inherited queries field in
        // declaration order.
        queries = new String[]{
                CHECK_QUERY
                , CHECK_QUERY_TIMEOUT
                , NON_VALIDATION_INTERVAL
                , CHECK_QUERY_PERIOD
                , CHECK_QUERY_RETRIAL_COUNT
                , DESTROY_POLICY_ON_CHECK_QUERY
                , CHECK_QUERY_CLASS
        	};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void applyChanges(Observable observable, Map<String, Modify> map) {
        JdbcConnectionValidationType connectionValidation = Utils.read(observable.getRootObject(), query);

        // The lookup walks from the database node to the connection pool node to the validation
        // element. Per-key changes and the final status are recorded against that node.
        ConfigurationChange change
                = observable.getChange().getChildChange(QueryFactory.getDatabase(dataSourceId))
                    .getChildChange(QueryFactory.getConnectionPool(dataSourceId))
                    .getChildChange(query);


        JDBCResourceInternal jdbcResource = JDBCResourceInternal.getInstance();
        Map<String, Object> props = new HashMap<String, Object>();
        Modify m;
        ConfigurationChange cloneChange;
        for(String key : map.keySet()) {
            // The _this_ entry stands for the validation element as a whole. It is skipped here
            // and handed to determineConfigurationChangeValues after all child keys are done.
            if(key.equals("_this_")) {
                continue;
            } else {
                // props is shared across iterations and cleared each time. Each updateCP call
                // therefore sends only the current key's property.
                props.clear();
            }

            m = map.get(key);
            // Each key gets its own change derived from the element's change, so activated and
            // pending record status per setting rather than for the whole element.
            cloneChange = composeConfigurationChange(key, change);
            if (logger.isLoggable(_401_LEVEL)) {
                logger.log(_401_LEVEL, JeusMessage_Configuration._401, this.getClass().getSimpleName(), m);
            }

            if (key.equals(CHECK_QUERY)) {
                Object newValue;
                // Deleting the check query does not look up a schema default. An empty string is
                // sent to the pool as CheckQuery and is also stored in the bean.
                if (m instanceof Delete) {
                    newValue = "";
                } else {
                    newValue = m.getNewValue();
                }
                props.put("CheckQuery", newValue.toString());

                try {
                    // The pool is updated before the bean, so a rejected value never reaches the
                    // configuration object.
                    jdbcResource.updateCP(dataSourceId, props);

                    connectionValidation.setCheckQuery(((String) newValue));

                    activated(cloneChange, m);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {

                    // When the pool is not created yet, the bean and the change are updated as on
                    // success. The value is also given to JDBCModifyHandlerHelper.setProperty
                    // under the same property name.
                    connectionValidation.setCheckQuery(((String) newValue));

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQuery", newValue);
                } catch (ConnectionPoolException e) {
                    // Any other pool error leaves this key pending with the exception logged;
                    // later keys in the loop are still processed.
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            }
            else if (key.equals(CHECK_QUERY_TIMEOUT)) {
                Object newValue;
                // A deleted timeout takes the schema default read as a Long. An edited value must
                // already be a Long, because the setter path casts and unboxes it. For example,
                // 3000L is sent as CheckQueryTimeout=3000 and then stored through
                // setCheckQueryTimeout(3000).
                if (m instanceof Delete) {
                    newValue = XmlUtils.getDefaultValue(connectionValidation.getClass(), CHECK_QUERY_TIMEOUT, Long.class);
                } else {
                    newValue = m.getNewValue();
                }

                props.put("CheckQueryTimeout", newValue.toString());
                try {
                    jdbcResource.updateCP(dataSourceId, props);

                    connectionValidation.setCheckQueryTimeout(((Long) newValue).longValue());

                    activated(cloneChange, m);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {

                    connectionValidation.setCheckQueryTimeout(((Long) newValue).longValue());

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQueryTimeout", newValue);
                } catch (ConnectionPoolException e) {
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            }
            else if (key.equals(NON_VALIDATION_INTERVAL)) {
                Object newValue;
                // The non-validation interval uses the same Long handling as the timeout and is
                // sent as the NonValidationInterval property.
                if (m instanceof Delete) {
                    newValue = XmlUtils.getDefaultValue(connectionValidation.getClass(), NON_VALIDATION_INTERVAL, Long.class);
                } else {
                    newValue = m.getNewValue();
                }

                props.put("NonValidationInterval", newValue.toString());
                try {
                    jdbcResource.updateCP(dataSourceId, props);

                    connectionValidation.setNonValidationInterval(((Long) newValue).longValue());

                    activated(cloneChange, m);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {

                    connectionValidation.setNonValidationInterval(((Long) newValue).longValue());

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "NonValidationInterval", newValue);
                } catch (ConnectionPoolException e) {
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            }
            else if (key.equals(CHECK_QUERY_PERIOD)) {
                Object newValue;
                // The check query period is also handled as a Long, with the schema default on
                // delete and the CheckQueryPeriod pool property.
                if (m instanceof Delete) {
                    newValue = XmlUtils.getDefaultValue(connectionValidation.getClass(), CHECK_QUERY_PERIOD, Long.class);
                } else {
                    newValue = m.getNewValue();
                }

                props.put("CheckQueryPeriod", newValue.toString());
                try {
                    jdbcResource.updateCP(dataSourceId, props);

                    connectionValidation.setCheckQueryPeriod(((Long) newValue).longValue());

                    activated(cloneChange, m);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {

                    connectionValidation.setCheckQueryPeriod(((Long) newValue).longValue());

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQueryPeriod", newValue);
                } catch (ConnectionPoolException e) {
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            }
            else if (key.equals(CHECK_QUERY_RETRIAL_COUNT)) {
                Object newValue;
                // The retrial count is an Integer, unlike the Long settings above. The default
                // lookup, the cast and intValue all use Integer, so a Long here would fail the
                // cast.
                if (m instanceof Delete) {
                    newValue = XmlUtils.getDefaultValue(connectionValidation.getClass(), CHECK_QUERY_RETRIAL_COUNT, Integer.class);
                } else {
                    newValue = m.getNewValue();
                }

                props.put("CheckQueryRetrialCount", newValue.toString());
                try {
                    jdbcResource.updateCP(dataSourceId, props);

                    connectionValidation.setCheckQueryRetrialCount(((Integer) newValue).intValue());

                    activated(cloneChange, m);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {

                    connectionValidation.setCheckQueryRetrialCount(((Integer) newValue).intValue());

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "CheckQueryRetrialCount", newValue);
                } catch (ConnectionPoolException e) {
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            }
            else if (key.equals(DESTROY_POLICY_ON_CHECK_QUERY)) {
                Object newValue;
                // The destroy policy reaches the pool as its toString() text. The bean receives
                // the typed DestroyPolicyOnCheckQueryType object, whether that is the schema
                // default or the edited value.
                if (m instanceof Delete) {
                    newValue = XmlUtils.getDefaultValue(connectionValidation.getClass(), DESTROY_POLICY_ON_CHECK_QUERY, DestroyPolicyOnCheckQueryType.class);
                } else {
                    newValue = m.getNewValue();
                }

                props.put("DestroyPolicyOnCheckQuery", newValue.toString());
                try {
                    jdbcResource.updateCP(dataSourceId, props);

                    connectionValidation.setDestroyPolicyOnCheckQuery((DestroyPolicyOnCheckQueryType)newValue);

                    activated(cloneChange, m);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {
                    connectionValidation.setDestroyPolicyOnCheckQuery((DestroyPolicyOnCheckQueryType) newValue);

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "DestroyPolicyOnCheckQuery", newValue);
                } catch (ConnectionPoolException e) {
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            } else {
                // Keys with no branch, including checkQueryClass, are never pushed to the pool and
                // remain pending with the non-dynamic message.
                pending(cloneChange, m);
                if(logger.isLoggable(_400_LEVEL)) {
                    logger.log(_400_LEVEL, JeusMessage_Configuration._400, query, "This is not a dynamic configuration.");
                }
            }
        }

        // This runs once after the loop. It receives the _this_ entry, or null if the map has
        // none, together with the bean as updated by the activated keys.
        determineConfigurationChangeValues(change, map.get("_this_"), connectionValidation);
    }
}
