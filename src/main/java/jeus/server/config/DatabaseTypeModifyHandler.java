/*
 * Applies changes to one database's settings at runtime. The constructor fixes the query for the
 * data-source id, lists the child properties it watches, and builds a nested observer for the
 * connection-pool subtree. applyChanges reads the runtime DatabaseType and walks the changed
 * children. For autoCommit, stmtQueryTimeout and actionOnConnectionLeak it pushes the new or
 * default value to the live pool through JDBCResourceInternal.updateCP, then stores it on the
 * runtime object. A connectionPool change is handed to the nested observer, and every other
 * watched property is marked pending as non-dynamic. Finally determineConfigurationChangeValues
 * settles the database-level change using the "_this_" entry.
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
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.AutoCommitType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.ServerType;

public class DatabaseTypeModifyHandler extends AbstractJDBCModifyHandler {
    /**
     * These child property names are also the keys applyChanges expects in its changes map.
     */
    public static final String AUTO_COMMIT = "autoCommit";
    public static final String STMT_QUERY_TIMEOUT = "stmtQueryTimeout";
    public static final String ACTION_ON_CONNECTION_LEAK = "actionOnConnectionLeak";
    public static final String CONNECTION_POOL = "connectionPool";
    public static final String DATA_SOURCE_ID = "dataSourceId";
    public static final String EXPORT_NAME = "exportName";
    public static final String DATA_SOURCE_CLASS_NAME = "dataSourceClassName";
    public static final String DATA_SOURCE_TYPE = "dataSourceType";
    public static final String VENDOR = "vendor";
    public static final String DESCRIPTION = "description";
    public static final String SERVER_NAME = "serverName";
    public static final String PORT_NUMBER = "portNumber";
    public static final String DATABASE_NAME = "databaseName";
    public static final String USER = "user";
    public static final String PASSWORD = "password";
    public static final String LOGIN_TIMEOUT = "loginTimeout";
    public static final String ISOLATION_LEVEL = "isolationLevel";
    public static final String POOL_DESTROY_TIMEOUT = "poolDestroyTimeout";
    public static final String PROPERTY = "property";
    public static final String SUPPORT_XA_EMULATION = "supportXaEmulation";

    /**
     * Built in the constructor to receive connectionPool changes for the same data-source id.
     */
    Observer connectionPoolTypeObserver;

    public DatabaseTypeModifyHandler(String dataSourceId) {
        super(dataSourceId);
        // The query and queries fields set here are inherited and scope this handler to one
        // database element.
        this.query = QueryFactory.getDatabase(dataSourceId);
        this.queries = new String[] { AUTO_COMMIT, STMT_QUERY_TIMEOUT, ACTION_ON_CONNECTION_LEAK, CONNECTION_POOL,
                DATA_SOURCE_ID, EXPORT_NAME, DATA_SOURCE_CLASS_NAME, DATA_SOURCE_TYPE, VENDOR, DESCRIPTION,
                SERVER_NAME, PORT_NUMBER, DATABASE_NAME, USER, PASSWORD, LOGIN_TIMEOUT, ISOLATION_LEVEL,
                POOL_DESTROY_TIMEOUT, PROPERTY, SUPPORT_XA_EMULATION };
        this.connectionPoolTypeObserver = ObserverFactory
                .getObserver(new DatabaseConnectionPoolTypeModifyHandler(dataSourceId));
    }

    public void applyChanges(Observable observable, Map<String, Modify> changes) {
        // The runtime DatabaseType is read once and mutated in place by the setters below.
        DatabaseType databaseTypeRuntime = (DatabaseType) Utils.read(observable.getRootObject(), query);
        // The database-level change is composed first so that each child change at the loop can be
        // composed under it.
        ConfigurationChange databaseTypeConfigurationChange = composeConfigurationChange(null,
                observable.getChange());

        JDBCResourceInternal jdbcResourceInternal = JDBCResourceInternal.getInstance();
        // A single map is reused and cleared on every pass, so each updateCP call carries exactly
        // one property.
        Map<String, Object> properties = new HashMap<String, Object>();
        for (String childQuery : changes.keySet()) {
            // "_this_" stands for the database element itself; it is handled only after the loop,
            // at determineConfigurationChangeValues.
            if (childQuery.equals("_this_")) {
                continue;
            }
            properties.clear();

            Modify childModify = changes.get(childQuery);
            ConfigurationChange childConfigurationChange = composeConfigurationChange(childQuery,
                    databaseTypeConfigurationChange);
            if (logger.isLoggable(_401_LEVEL)) {
                logger.log(_401_LEVEL, _401, this.getClass().getSimpleName(), childModify);
            }

            if (childQuery.equals(AUTO_COMMIT)) {
                Object runtimeValue;
                // A Delete reverts autoCommit to the schema default that XmlUtils reads for the
                // runtime class.
                if (childModify instanceof Delete) {
                    runtimeValue = XmlUtils.getDefaultValue(databaseTypeRuntime.getClass(), AUTO_COMMIT,
                            AutoCommitType.class);
                } else {
                    runtimeValue = childModify.getNewValue();
                }
                // The pool receives the value's string form under the key "AutoCommit", while the
                // runtime object keeps the AutoCommitType.
                properties.put("AutoCommit", runtimeValue.toString());
                try {
                    // updateCP runs first, and the runtime setter is reached only if the pool
                    // accepts the value.
                    jdbcResourceInternal.updateCP(dataSourceId, properties);
                    databaseTypeRuntime.setAutoCommit((AutoCommitType) runtimeValue);
                    activated(childConfigurationChange, childModify);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException connectionPoolNotCreatedException) {
                    databaseTypeRuntime.setAutoCommit((AutoCommitType) runtimeValue);
                    activated(childConfigurationChange, childModify);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "AutoCommit", runtimeValue);
                } catch (ConnectionPoolException connectionPoolException) {
                    pending(childConfigurationChange, childModify);
                    if (logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, connectionPoolException);
                    }
                }
            } else if (childQuery.equals(STMT_QUERY_TIMEOUT)) {
                Object runtimeValue;
                if (childModify instanceof Delete) {
                    // Both the default and a new value are cast to Long by the setter below, so a
                    // non-Long value fails with ClassCastException.
                    runtimeValue = XmlUtils.getDefaultValue(databaseTypeRuntime.getClass(), STMT_QUERY_TIMEOUT,
                            Long.class);
                } else {
                    runtimeValue = childModify.getNewValue();
                }
                properties.put("StatementQueryTimeout", runtimeValue.toString());
                try {
                    jdbcResourceInternal.updateCP(dataSourceId, properties);
                    databaseTypeRuntime.setStmtQueryTimeout((Long) runtimeValue);
                    activated(childConfigurationChange, childModify);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException connectionPoolNotCreatedException) {
                    databaseTypeRuntime.setStmtQueryTimeout((Long) runtimeValue);
                    activated(childConfigurationChange, childModify);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "StatementQueryTimeout", runtimeValue);
                } catch (ConnectionPoolException connectionPoolException) {
                    pending(childConfigurationChange, childModify);
                    if (logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, connectionPoolException);
                    }
                }
            } else if (childQuery.equals(ACTION_ON_CONNECTION_LEAK)) {
                Object runtimeValue;
                // A Delete falls back to the current server's setting, looked up by name under
                // servers.server, instead of a schema default.
                if (childModify instanceof Delete) {
                    // fall back to the current server's action on resource leak
                    ServerType serverType = (ServerType) Utils.read(observable.getRootObject(),
                            String.format("servers.server.{? name == '%1$s' }", JeusEnvironment.getCurrentServerName()));
                    runtimeValue = serverType.getActionOnResourceLeak();
                } else {
                    runtimeValue = childModify.getNewValue();
                }
                // The pool gets the enum's value() string, while the runtime object stores the
                // ActionOnResourceLeakType itself.
                properties.put("ActionOnConnectionLeak", ((ActionOnResourceLeakType) runtimeValue).value());
                try {
                    jdbcResourceInternal.updateCP(dataSourceId, properties);
                    databaseTypeRuntime.setActionOnConnectionLeak((ActionOnResourceLeakType) runtimeValue);
                    activated(childConfigurationChange, childModify);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                } catch (ConnectionPoolNotCreatedException connectionPoolNotCreatedException) {
                    databaseTypeRuntime.setActionOnConnectionLeak((ActionOnResourceLeakType) runtimeValue);
                    activated(childConfigurationChange, childModify);
                    if (logger.isLoggable(_413_LEVEL)) {
                        logger.log(_413_LEVEL, _413, query);
                    }
                    JDBCModifyHandlerHelper.setProperty(dataSourceId, "ActionOnConnectionLeak", runtimeValue);
                } catch (ConnectionPoolException connectionPoolException) {
                    pending(childConfigurationChange, childModify);
                    if (logger.isLoggable(_414_LEVEL)) {
                        logger.log(_414_LEVEL, _414, query, connectionPoolException);
                    }
                }
            } else if (childQuery.equals(CONNECTION_POOL)) {
                // Only the old and new values are forwarded; this branch does not activate or mark
                // pending the child change composed above.
                connectionPoolTypeObserver.update(observable, childModify.getOldValue(), childModify.getNewValue());
            } else {
                // Any other watched property, such as user or password, is left pending because it
                // cannot be applied while running.
                pending(childConfigurationChange, childModify);
                if (logger.isLoggable(_400_LEVEL)) {
                    logger.log(_400_LEVEL, _400, query, "This is not a dynamic configuration.");
                }
            }
        }

        // The database-level change is settled last, after every child change has been filed under
        // it.
        determineConfigurationChangeValues(databaseTypeConfigurationChange, changes.get("_this_"),
                databaseTypeRuntime);
    }
}
