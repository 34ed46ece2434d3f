/*
 * Applies changes to the min, max, step and period pooling settings of one data source's
 * connection pool while the server runs. One pass over the changed children puts each new value
 * into a map keyed by pool property name. A deleted child contributes the schema default instead.
 * The map is then pushed to the pool in one call. On success, or when the pool has not been
 * created yet, the runtime element is updated and the children are marked activated; any other
 * pool failure leaves them pending.
 */
package jeus.server.config;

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
import jeus.xml.binding.jeusDD.OldPoolingType;

public class OldPoolingTypeModifyHandler extends AbstractJDBCModifyHandler {

    /**
     * Child names under the pooling element; they differ from the pool property names used as keys
     * in the update map.
     */
    public static final String MIN = "min";
    public static final String MAX = "max";
    public static final String STEP = "step";
    public static final String PERIOD = "period";

    public OldPoolingTypeModifyHandler(String dataSourceId) {
        super(dataSourceId);
        query = QueryFactory.getPooling(dataSourceId);
        queries = new String[] { MIN, MAX, STEP, PERIOD };
    }

    public void applyChanges(Observable observable, Map<String, Modify> changes) {
        OldPoolingType oldPoolingTypeRuntime = (OldPoolingType) Utils.read(observable.getRootObject(), query);
        // The change node is reached through database, then connection pool, then pooling,
        // matching where this element sits in the change tree.
        ConfigurationChange oldPoolingTypeConfigurationChange = observable.getChange().getChildChange(QueryFactory.getDatabase(dataSourceId)).getChildChange(QueryFactory.getConnectionPool(dataSourceId)).getChildChange(query);
        JDBCResourceInternal jdbcResourceInternal = JDBCResourceInternal.getInstance();

        // Per-child state is kept outside the loop so the result handling below can set the
        // runtime element and mark each change; all of it stays null for a child absent from the
        // changes.
        ConfigurationChange minConfigurationChange = null;
        ConfigurationChange maxConfigurationChange = null;
        ConfigurationChange stepConfigurationChange = null;
        ConfigurationChange periodConfigurationChange = null;
        Modify minChildModify = null;
        Modify maxChildModify = null;
        Modify stepChildModify = null;
        Modify periodChildModify = null;
        Object minRuntimeValue = null;
        Object maxRuntimeValue = null;
        Object stepRuntimeValue = null;
        Object periodRuntimeValue = null;

        // Maps pool property names to string values. A key is present only if that child changed,
        // and the blocks after the update test for it to decide what to apply.
        Map<String, Object> properties = new HashMap<String, Object>();

        for (String childQuery : changes.keySet()) {
            // The element-level entry is skipped here and handled at the end by
            // determineConfigurationChangeValues.
            if (childQuery.equals("_this_")) {
                continue;
            }
            if (childQuery.equals(MIN)) {
                minChildModify = changes.get(childQuery);
                minConfigurationChange = composeConfigurationChange(childQuery, oldPoolingTypeConfigurationChange);
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), minChildModify);

                // A deleted child falls back to the default declared for that field on the binding
                // class, so the pool is set back to the default rather than kept at its old value.
                if(minChildModify instanceof Delete) {
                    minRuntimeValue = XmlUtils.getDefaultValue(oldPoolingTypeRuntime.getClass(), MIN, Integer.class);
                } else {
                    minRuntimeValue = minChildModify.getNewValue();
                }
                // Example: a min change with new value 5 adds "MinPoolSize" -> "5", while the
                // object itself is kept in minRuntimeValue for the setter cast later.
                properties.put("MinPoolSize", minRuntimeValue.toString());
                continue;
            }
            if (childQuery.equals(MAX)) {
                maxChildModify = changes.get(childQuery);
                maxConfigurationChange = composeConfigurationChange(childQuery, oldPoolingTypeConfigurationChange);
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), maxChildModify);

                if(maxChildModify instanceof Delete) {
                    maxRuntimeValue = XmlUtils.getDefaultValue(oldPoolingTypeRuntime.getClass(), MAX, Integer.class);
                } else {
                    maxRuntimeValue = maxChildModify.getNewValue();
                }
                properties.put("MaxPoolSize", maxRuntimeValue.toString());
                continue;
            }
            if (childQuery.equals(STEP)) {
                stepChildModify = changes.get(childQuery);
                stepConfigurationChange = composeConfigurationChange(childQuery, oldPoolingTypeConfigurationChange);
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), stepChildModify);

                if(stepChildModify instanceof Delete) {
                    stepRuntimeValue = XmlUtils.getDefaultValue(oldPoolingTypeRuntime.getClass(), STEP, Integer.class);
                } else {
                    stepRuntimeValue = stepChildModify.getNewValue();
                }
                properties.put("PoolSizeStep", stepRuntimeValue.toString());
                continue;
            }
            if (childQuery.equals(PERIOD)) {
                periodChildModify = changes.get(childQuery);
                periodConfigurationChange = composeConfigurationChange(childQuery, oldPoolingTypeConfigurationChange);
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), periodChildModify);

                if(periodChildModify instanceof Delete) {
                    // Period is read as a Long, unlike the three Integer sizes, which matches the
                    // Long cast at setPeriod.
                    periodRuntimeValue = XmlUtils.getDefaultValue(oldPoolingTypeRuntime.getClass(), PERIOD, Long.class);
                } else {
                    periodRuntimeValue = periodChildModify.getNewValue();
                }
                properties.put("PoolPeriod", periodRuntimeValue.toString());
            }
        }

        try {
            // All collected properties go to the pool in a single call. The runtime element
            // changes only after the pool accepts them or is found not yet created.
            jdbcResourceInternal.updateCP(dataSourceId, properties);

            if (properties.get("MinPoolSize") != null) {
                // Example: with only min changed, only this block runs, so max, step and period
                // keep their values and their change nodes are untouched.
                oldPoolingTypeRuntime.setMin((Integer) minRuntimeValue);
                activated(minConfigurationChange, minChildModify);
            }

            if (properties.get("MaxPoolSize") != null) {
                oldPoolingTypeRuntime.setMax((Integer) maxRuntimeValue);
                activated(maxConfigurationChange, maxChildModify);
            }

            if (properties.get("PoolSizeStep") != null) {
                oldPoolingTypeRuntime.setStep((Integer) stepRuntimeValue);
                activated(stepConfigurationChange, stepChildModify);
            }

            if (properties.get("PoolPeriod") != null) {
                oldPoolingTypeRuntime.setPeriod((Long) periodRuntimeValue);
                activated(periodConfigurationChange, periodChildModify);
            }

            if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
                logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
        } catch (ConnectionPoolNotCreatedException cpe) {
            if (properties.get("MinPoolSize") != null) {
                oldPoolingTypeRuntime.setMin((Integer) minRuntimeValue);
                activated(minConfigurationChange, minChildModify);
                JDBCModifyHandlerHelper.setProperty(dataSourceId, "MinPoolSize", minRuntimeValue);
            }

            if (properties.get("MaxPoolSize") != null) {
                oldPoolingTypeRuntime.setMax((Integer) maxRuntimeValue);
                activated(maxConfigurationChange, maxChildModify);
                JDBCModifyHandlerHelper.setProperty(dataSourceId, "MaxPoolSize", maxRuntimeValue);
            }

            if (properties.get("PoolSizeStep") != null) {
                oldPoolingTypeRuntime.setStep((Integer) stepRuntimeValue);
                activated(stepConfigurationChange, stepChildModify);
                JDBCModifyHandlerHelper.setProperty(dataSourceId, "PoolSizeStep", stepRuntimeValue);
            }

            if (properties.get("PoolPeriod") != null) {
                oldPoolingTypeRuntime.setPeriod((Long) periodRuntimeValue);
                activated(periodConfigurationChange, periodChildModify);
                JDBCModifyHandlerHelper.setProperty(dataSourceId, "PoolPeriod", periodRuntimeValue);
            }

            if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
                logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, query);
        } catch (ConnectionPoolException cpe) {
            // On any other pool failure no runtime value is written; the changed children are
            // marked pending and the cause is logged.
            pending(minConfigurationChange, minChildModify);
            pending(maxConfigurationChange, maxChildModify);
            pending(stepConfigurationChange, stepChildModify);
            pending(periodConfigurationChange, periodChildModify);

            if (properties.get("MinPoolSize") != null) {
                pending(minConfigurationChange, minChildModify);
            }

            if (properties.get("MaxPoolSize") != null) {
                pending(maxConfigurationChange, maxChildModify);
            }

            if (properties.get("PoolSizeStep") != null) {
                pending(stepConfigurationChange, stepChildModify);
            }

            if (properties.get("PoolPeriod") != null) {
                pending(periodConfigurationChange, periodChildModify);
            }

            if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
                logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, query, cpe);
        }

        // Runs after every path, including both catch branches, to settle the pooling node itself
        // from the "_this_" entry and the runtime element.
        determineConfigurationChangeValues(oldPoolingTypeConfigurationChange, changes.get("_this_"), oldPoolingTypeRuntime);
    }
}
