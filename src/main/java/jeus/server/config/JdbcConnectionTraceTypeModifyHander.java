/*
 * Applies runtime edits to one data source's connection-trace settings. For each changed child
 * setting it pushes a single pool property through JDBCResourceInternal.updateCP, and only after
 * that writes the value into the bound JdbcConnectionTraceType and marks the change activated. The
 * constructor's data source id fixes both the path used to read the configuration object and the
 * path into the change tree. If the pool has not been created yet, the change still counts as
 * applied and the value is handed to JDBCModifyHandlerHelper.setProperty. Any other pool failure
 * leaves the bean untouched and the change pending, and keys without a branch here always stay
 * pending.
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
import jeus.xml.binding.jeusDD.JdbcConnectionTraceType;

public class JdbcConnectionTraceTypeModifyHander extends AbstractJDBCModifyHandler {

    /**
     * These are keys of the Modify map that this handler applies live. Each one is translated to
     * its own pool property name inside applyChanges, for example enabled to
     * EnableConnectionTrace.
     */
    public static final String ENABLED = "enabled";
    public static final String GET_CONNECTION_TRACE =  "getConnectionTrace";
    public static final String AUTO_COMMIT_TRACE = "autoCommitTrace";

    public JdbcConnectionTraceTypeModifyHander(String dataSourceId) {
        super(dataSourceId);
        // query is the path to this data source's trace element. applyChanges uses it to read the
        // bound object and as the last step of the change-tree lookup.
        query = QueryFactory.getConnectionTrace(dataSourceId);

        // These are the child settings this handler covers, stored in the inherited queries field.
        queries = new String[]{ENABLED,GET_CONNECTION_TRACE, AUTO_COMMIT_TRACE};

    }

    @Override
    @SuppressWarnings("unchecked")
    public void applyChanges(Observable observable, Map<String, Modify> map) {
        JdbcConnectionTraceType jdbcConnectionTraceType = Utils.read(observable.getRootObject(), query);

        // The lookup walks from the database node to the connection pool node to the trace
        // element. That ties every per-key change and the final status update to this data
        // source's own node.
        ConfigurationChange change = observable.getChange().getChildChange(QueryFactory.getDatabase(dataSourceId))
                .getChildChange(QueryFactory.getConnectionPool(dataSourceId))
                .getChildChange(query);


        JDBCResourceInternal jdbcResource = JDBCResourceInternal.getInstance();
        Map<String, Object> props = new HashMap<String, Object>();
        Modify m;
        ConfigurationChange cloneChange;
        for (String key : map.keySet()){
            // The _this_ entry describes the trace element itself rather than a child setting. It
            // is held back from the loop and passed to determineConfigurationChangeValues at the
            // end.
            if(key.equals("_this_")) {
                continue;
            } else {
                // props is reused, so it is cleared for each key. That way every updateCP call
                // carries exactly one property and no leftovers from an earlier key.
                props.clear();
            }

            m = map.get(key);
            cloneChange = composeConfigurationChange(key, change);

            if(logger.isLoggable(_401_LEVEL)) {
                logger.log(_401_LEVEL, JeusMessage_Configuration._401, this.getClass().getSimpleName(), m);
            }

            if(key.equals(ENABLED)){
                Object value;
                // A deleted setting falls back to the schema default for enabled, read through
                // XmlUtils. Otherwise the edited value is used, and it must be a Boolean for the
                // casts below.
                if (m instanceof Delete) {
                    value = XmlUtils.getDefaultValue(jdbcConnectionTraceType.getClass(), ENABLED, Boolean.class);
                } else {
                    value = m.getNewValue();
                }

                // The pool receives the value as text, so Boolean.TRUE is sent as
                // EnableConnectionTrace=true.
                props.put("EnableConnectionTrace", value.toString());
                try {
                    // The pool is updated before the bean, so if the pool rejects the value the
                    // configuration object keeps its old setting.
                    jdbcResource.updateCP(dataSourceId, props);

                    jdbcConnectionTraceType.setEnabled((Boolean) value);

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {
                    // When the pool is not created yet, this is not treated as a failure. The bean
                    // and the change are updated exactly as on success, and the value is also
                    // passed to JDBCModifyHandlerHelper.setProperty under the same property name.
                    jdbcConnectionTraceType.setEnabled((Boolean)value);

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "EnableConnectionTrace", value);
                } catch (ConnectionPoolException e) {
                    // Any other pool error marks only this key pending and logs the exception; the
                    // bean is not changed.
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            }

            else if(key.equals(GET_CONNECTION_TRACE)){
                // This follows the same pattern as enabled, with a Boolean default on delete,
                // mapped to the UseGetConnectionTrace pool property.
                Object value;
                if (m instanceof Delete) {
                    value = XmlUtils.getDefaultValue(jdbcConnectionTraceType.getClass(), GET_CONNECTION_TRACE, Boolean.class);
                } else {
                    value = m.getNewValue();
                }

                props.put("UseGetConnectionTrace", value.toString());
                try {
                    jdbcResource.updateCP(dataSourceId, props);

                    jdbcConnectionTraceType.setGetConnectionTrace((Boolean) value);

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {

                    jdbcConnectionTraceType.setGetConnectionTrace((Boolean)value);

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "UseGetConnectionTrace", value);
                } catch (ConnectionPoolException e) {
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            }

            else if(key.equals(AUTO_COMMIT_TRACE)){
                // This follows the same pattern again, mapped to UseSetAutoCommitTrace and stored
                // with setAutoCommitTrace.
                Object value;
                if (m instanceof Delete) {
                    value = XmlUtils.getDefaultValue(jdbcConnectionTraceType.getClass(), AUTO_COMMIT_TRACE, Boolean.class);
                } else {
                    value = m.getNewValue();
                }

                props.put("UseSetAutoCommitTrace", value.toString());
                try {
                    jdbcResource.updateCP(dataSourceId, props);

                    jdbcConnectionTraceType.setAutoCommitTrace((Boolean) value);

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException e) {

                    jdbcConnectionTraceType.setAutoCommitTrace((Boolean)value);

                    activated(cloneChange, m);
                    if(logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }

                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "UseSetAutoCommitTrace", value);
                } catch (ConnectionPoolException e) {
                    pending(cloneChange, m);
                    if(logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, e);
                    }
                }
            } else {
                // Keys without a branch are never pushed to the pool; they stay pending with the
                // non-dynamic message.
                pending(cloneChange, m);
                if(logger.isLoggable(_400_LEVEL)) {
                    logger.log(_400_LEVEL, JeusMessage_Configuration._400, query, "This is not a dynamic configuration.");
                }
            }
        }

        // This runs once after every key has been handled. It receives the _this_ entry, which is
        // null when the map has no such key, together with the possibly updated bean.
        determineConfigurationChangeValues(change, map.get("_this_"), jdbcConnectionTraceType);
    }

}
