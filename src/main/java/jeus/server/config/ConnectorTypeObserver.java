/*
 * Records the effect of an edit to one resource adapter module's connector configuration and
 * pushes changed connection pool settings into the running pool. update compares the old and new
 * ConnectorType over the connectionPool and workerPool sub-elements, collecting every result under
 * one change node for the connector. A worker pool change is only recorded as pending. Each
 * connection pool that keeps its id but changes content goes to
 * applyConnectorConnectionPoolChange. That method records ordinary property changes as pending and
 * finds the pool's JCAConnectionFactory MBean on the local MBean server. It applies new pooling
 * and wait-free-connection settings, rebuilds the pool, then marks those two changes activated or
 * pending and writes successful ones into the runtime descriptor.
 */
package jeus.server.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import jeus.connector.management.JCAConnectionFactoryInternalMBean;
import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.specific.JCAConnectionPoolInfo;
import jeus.connector.pool.specific.ManagedConnectionPool;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JCA1;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ConnectorConnectionPoolType;
import jeus.xml.binding.jeusDD.ConnectorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.WaitFreeConnectionType;

public class ConnectorTypeObserver extends AbstractModifyObserver implements Observer<ConnectorType> {
    private static final String CONNECTION_POOL = "connectionPool";
    private static final String CONNECTION_POOL_ID = "connectionPoolId";
    /**
     * Filter expression that selects one connection pool by its id; formatted with pool1 it reads
     * connectionPool.{? connectionPoolId == 'pool1' }.
     */
    private static final String CONNECTION_POOL_QUERY = CONNECTION_POOL + ".{? " + CONNECTION_POOL_ID + " == '%s' }";
    private static final String WORKER_POOL = "workerPool";

    /**
     * Sub-element names that update walks, in this order, both to detect changes and to dispatch
     * them.
     */
    private static final String[] CONNECTOR_SUBS = new String[] { CONNECTION_POOL, WORKER_POOL };

    private static final String POOLING = "pooling";
    private static final String WAIT_FREE_CONNECTION = "waitFreeConnection";
    /**
     * The same id filter extended to the pooling and waitFreeConnection children; these formatted
     * paths name the change nodes and the runtime-descriptor entries written when those elements
     * change.
     */
    private static final String CONNECTION_POOL_POOLING = CONNECTION_POOL + ".{? " + CONNECTION_POOL_ID
            + " == '%s' }." + POOLING;
    private static final String CONNECTION_POOL_WAIT_FREE_CONNECTION = CONNECTION_POOL + ".{? " + CONNECTION_POOL_ID
            + " == '%s' }." + WAIT_FREE_CONNECTION;

    private String applicationName;
    private String resourceAdapterModuleName;

    /**
     * Splits the module id at the first '#': "app#ra" gives applicationName "app" and
     * resourceAdapterModuleName "ra", while "ra" alone leaves applicationName null and uses the
     * whole id as the module name. The query is built from the full, unsplit id.
     */
    public ConnectorTypeObserver(String resourceAdapterModuleId) {
        this.query = QueryFactory.getConnectorSource(resourceAdapterModuleId);
        applicationName = null;
        int pos = resourceAdapterModuleId.indexOf('#');
        if (pos != -1) {
            applicationName = resourceAdapterModuleId.substring(0, pos);
            resourceAdapterModuleName = resourceAdapterModuleId.substring(pos + 1);
        } else {
            resourceAdapterModuleName = resourceAdapterModuleId;
        }
    }

    @Override
    public String getQuery() {
        return this.query;
    }

    @Override
    public void update(Observable observable, ConnectorType oldValue, ConnectorType newValue) {
        DomainType runtimeDescriptor = (DomainType) observable.getRootObject();
        ConfigurationChange rootChange = observable.getChange();
        // Reuses the connector's change node if one already hangs under the root change, so every
        // connector sub-change in this update collects under a single node.
        ConfigurationChange connectorTypeChange = rootChange.getChildChange(this.query);
        if (connectorTypeChange == null) {
            connectorTypeChange = new ConfigurationChange(this.query);
            rootChange.addChildChange(connectorTypeChange);
        }

        // trackingChanges yields a Modify for each sub-element query whose value differs; a query
        // with no entry in the map is unchanged and skipped below.
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            // Only the workerPool branch attaches this node; connection pool changes are attached
            // per property and per pool inside applyConnectorConnectionPoolChange.
            ConfigurationChange childChange = new ConfigurationChange(connectorTypeChange.getQuery(), query);
            /*
             * The "connection-pool" element is not single tone. For handling "connection-pool"
             * element, comparing old element and new element is required.
             */
            if (modify != null && query.equals(CONNECTION_POOL)) {
                // Only pools whose id appears in both lists and whose content differs come back,
                // so a pool that was added or removed leads to no action on a running pool here.
                List<Modify> modified = getModifiedConnectorConnectionPoolTypes(
                        oldValue.getConnectionPool(), newValue.getConnectionPool());
                for (Modify connectorConnectionPoolModify : modified)
                    applyConnectorConnectionPoolChange(runtimeDescriptor,
                            (ConnectorConnectionPoolType) connectorConnectionPoolModify
                                    .getOldValue(),
                            (ConnectorConnectionPoolType) connectorConnectionPoolModify
                                    .getNewValue(), connectorTypeChange);
            } else if (modify != null && query.equals(WORKER_POOL)) {
                // Worker pool changes are not applied live: the node is pending, and its third
                // value repeats the old worker pool.
                childChange.setPending(modify.getOldValue(), modify.getNewValue(),
                        modify.getOldValue());
                connectorTypeChange.addChildChange(childChange);
            }
        }
    }

    private void applyConnectorConnectionPoolChange(DomainType runtimeDescriptor,
            ConnectorConnectionPoolType oldValue, ConnectorConnectionPoolType newValue,
            ConfigurationChange change) {

        // The pairing in getModifiedConnectorConnectionPoolTypes ensures both pools carry this
        // same id, which then keys the MBean lookup and the change paths.
        String connectionPoolId = newValue.getConnectionPoolId();

        // Every property except pooling and waitFreeConnection is compared on its own; a differing
        // one is recorded as pending with the old value repeated as the third value, because
        // nothing here pushes it to the running pool.
        List<String> props = Utils.getProps(ConnectorConnectionPoolType.class);
        for (String prop : props) {
            if (prop.equals(POOLING)) {
                continue;
            }
            if (prop.equals(WAIT_FREE_CONNECTION)) {
                continue;
            }

            Object before = Utils.read(oldValue, prop);
            Object after = Utils.read(newValue, prop);

            if (Utils.equals(before, after)) {
                continue;
            }

            ConfigurationChange childChange = new ConfigurationChange(change.getQuery(), prop);
            childChange.setPending(before, after, before);
            change.addChildChange(childChange);
        }

        // The name is a pattern, so this query can match zero, one or several JCAConnectionFactory
        // MBeans for this server, application, module and pool id.
        MBeanServerConnection mbsc = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        ObjectInstance targetObjectInstance = null;
        Set<ObjectInstance> instances = null;
        try {
            instances = mbsc.queryMBeans(getJCAConnectionFactoryName(
                    JeusEnvironment.getCurrentServerName(), applicationName,
                    resourceAdapterModuleName, connectionPoolId), null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        /* Process pooling and waitFreeConnection */
        boolean poolingChanged = false;
        boolean waitFreeConnectionChanged = false;

        // Both nodes are built up front but attached to change only in the branches below that
        // find their element changed.
        ConfigurationChange poolingChange = new ConfigurationChange(query, String.format(
                CONNECTION_POOL_POOLING, connectionPoolId));
        ConfigurationChange waitFreeConnectionChange = new ConfigurationChange(query,
                String.format(CONNECTION_POOL_WAIT_FREE_CONNECTION, connectionPoolId));

        OldPoolingType oldPooling = oldValue.getPooling();
        OldPoolingType newPooling = newValue.getPooling();
        if (!Utils.equals(oldPooling, newPooling)) {
            poolingChanged = true;
        }

        WaitFreeConnectionType oldWaitFreeConnection = oldValue.getWaitFreeConnection();
        WaitFreeConnectionType newWaitFreeConnection = newValue.getWaitFreeConnection();
        if (!Utils.equals(oldWaitFreeConnection, newWaitFreeConnection)) {
            waitFreeConnectionChanged = true;
        }

        // Without exactly one matching MBean there is no single running pool to update, so a
        // changed pooling or waitFreeConnection element is marked activated and written into the
        // runtime descriptor directly, and the method returns without touching any pool.
        if (instances.size() != 1) {
            if (logger.isLoggable(JeusMessage_JCA1._2101_LEVEL)) {
                logger.log(JeusMessage_JCA1._2101_LEVEL, JeusMessage_JCA1._2101, applicationName,
                        resourceAdapterModuleName, connectionPoolId);
            }

            /* No single connection factory MBean found: only the runtime descriptor is updated */
            if (poolingChanged) {
                poolingChange.setActivated(oldPooling, newPooling, newPooling);
                change.addChildChange(poolingChange);
                updateRuntimeDescriptor(runtimeDescriptor, poolingChange.getQuery(), newPooling);
            }

            if (waitFreeConnectionChanged) {
                waitFreeConnectionChange.setActivated(oldWaitFreeConnection,
                        newWaitFreeConnection, newWaitFreeConnection);
                change.addChildChange(waitFreeConnectionChange);
                updateRuntimeDescriptor(runtimeDescriptor, waitFreeConnectionChange.getQuery(),
                        newWaitFreeConnection);
            }
            return;
        }

        targetObjectInstance = instances.iterator().next();
        // The proxy forwards getConnectionPool through the MBean server connection to the one
        // MBean that matched.
        JCAConnectionFactoryInternalMBean jcaConnectionFactoryInternalMBean = MBeanServerInvocationHandler
                .newProxyInstance(mbsc, targetObjectInstance.getObjectName(),
                        JCAConnectionFactoryInternalMBean.class, false);
        ManagedConnectionPool managedConnectionPool = jcaConnectionFactoryInternalMBean
                .getConnectionPool();
        JCAConnectionPoolInfo poolInfo = managedConnectionPool.getPoolInfo();

        // Repeats the comparison made above, so poolingChanged is already true whenever this
        // branch runs.
        if (!Utils.equals(oldPooling, newPooling)) {
            // A removed pooling element (null) becomes a fresh OldPoolingType, and fillDefault
            // fills unset fields on this copy rather than on newPooling. As a result min, max,
            // step and period always carry values, and removing the element resets the running
            // pool to the defaults.
            OldPoolingType newPoolingClone = (newPooling == null) ? new OldPoolingType()
                    : (OldPoolingType) newPooling.clone();
            XmlUtils.fillDefault(newPoolingClone);
            poolInfo.setMinPoolSize(newPoolingClone.getMin());
            poolInfo.setMaxPoolSize(newPoolingClone.getMax());
            poolInfo.setPoolSizeStep(newPoolingClone.getStep());
            poolInfo.setPoolPeriod(newPoolingClone.getPeriod());
            poolingChanged = true;
        }

        if (!Utils.equals(oldWaitFreeConnection, newWaitFreeConnection)) {
            // Same approach for waiting: a missing or partial element is completed with defaults
            // on a copy before enableWait and waitTime are handed to poolInfo.
            WaitFreeConnectionType newWaitFreeConnectionClone = (newWaitFreeConnection == null) ? new WaitFreeConnectionType()
                    : (WaitFreeConnectionType) newWaitFreeConnection.clone();
            XmlUtils.fillDefault(newWaitFreeConnectionClone);
            poolInfo.setShouldWaitForConnection(newWaitFreeConnectionClone.getEnableWait());
            poolInfo.setWaitTimeoutInMillis(newWaitFreeConnectionClone.getWaitTime());

            waitFreeConnectionChanged = true;
        }

        // True only when just other properties changed; those are already recorded as pending, and
        // the running pool is left alone.
        if (!poolingChanged && !waitFreeConnectionChanged) {
            return;
        }

        // poolInfo now holds the new sizes and wait settings; destroy followed by initialize
        // rebuilds the pool so they take effect.
        try {
            /* Destroy and initialize the ConnectionPool */
            managedConnectionPool.destroy();
            managedConnectionPool.initialize();
        } catch (ConnectionPoolException e) {
            if (logger.isLoggable(JeusMessage_JCA1._2102_LEVEL)) {
                logger.log(JeusMessage_JCA1._2102_LEVEL, JeusMessage_JCA1._2102, applicationName,
                        resourceAdapterModuleName, connectionPoolId, e.getMessage(), e);
            }

            /* Reinitialization failed: keep the changes pending */
            if (poolingChanged) {
                // On a failed rebuild each changed element stays pending with its old value as the
                // third value and the formatted message as cause, and the runtime descriptor is
                // not updated.
                poolingChange.setPending(oldPooling, newPooling, oldPooling);
                poolingChange.setPendingCause(JeusMessageBundles.getMessage(
                        JeusMessage_JCA1._2102, applicationName, resourceAdapterModuleName,
                        connectionPoolId, e.getMessage()));
                change.addChildChange(poolingChange);
            }

            if (waitFreeConnectionChanged) {
                waitFreeConnectionChange.setPending(oldWaitFreeConnection,
                        newWaitFreeConnection, oldWaitFreeConnection);
                waitFreeConnectionChange.setPendingCause(JeusMessageBundles.getMessage(
                        JeusMessage_JCA1._2102, applicationName, resourceAdapterModuleName,
                        connectionPoolId, e.getMessage()));
                change.addChildChange(waitFreeConnectionChange);
            }
            return;
        }

        // Only after a successful rebuild are the changes activated and the new elements written
        // into the runtime descriptor at the pool-specific paths built above.
        if (poolingChanged) {
            poolingChange.setActivated(oldPooling, newPooling, newPooling);
            change.addChildChange(poolingChange);
            updateRuntimeDescriptor(runtimeDescriptor, poolingChange.getQuery(), newPooling);
        }

        if (waitFreeConnectionChanged) {
            waitFreeConnectionChange.setActivated(oldWaitFreeConnection, newWaitFreeConnection,
                    newWaitFreeConnection);
            change.addChildChange(waitFreeConnectionChange);
            updateRuntimeDescriptor(runtimeDescriptor, waitFreeConnectionChange.getQuery(),
                    newWaitFreeConnection);
        }
    }

    /* Apply the given value to the runtime descriptor, creating the entry if it is absent */
    private void updateRuntimeDescriptor(Object context, String query, Object target) {
        if (Utils.read(context, query) == null) {
            Utils.create(context, query, target);
        } else {
            Utils.update(context, query, target);
        }
    }

    private ObjectName getJCAConnectionFactoryName(String serverName, String applicationName,
            String resourceAdapterModuleName, String connectionPoolId) {
        // A null applicationName becomes the literal text "null" in J2EEApplication; JMXManager
        // and J2EEServer both carry the server name.
        Hashtable<String, String> properties = new Hashtable<String, String>();
        properties.put("j2eeType", "JCAConnectionFactory");
        properties.put("JMXManager", serverName);
        properties.put("J2EEServer", serverName);
        properties.put("J2EEApplication", (applicationName == null) ? "null" : applicationName);
        properties.put("ResourceAdapterModule", resourceAdapterModuleName);
        properties.put("name", connectionPoolId);

        ObjectName objectName = null;

        try {
            // Appending ",*" turns the name into a property-list pattern, so MBeans with extra
            // keys beyond these six still match in queryMBeans. A malformed name prints a stack
            // trace and null is returned.
            objectName = new ObjectName(getObjectName(properties).toString() + ",*");
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
        }

        return objectName;
    }

    private ObjectName getObjectName(Hashtable<String, String> properties) {
        ObjectName objectName = null;
        try {
            // Builds the name in the JEUS domain from the key table; ObjectName does not depend on
            // the table's iteration order.
            objectName = new ObjectName("JEUS", properties);
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
        }

        return objectName;
    }

    /**
     * The {@code connection-pool} element is not single tone. Therefore, For handling
     * {@code connection-pool} element, comparing old element and new element should be done.
     * 
     * Compare "connectionPoolId" of two element. If two element have same "connectionPoolId", two
     * element should be checked for equality.
     * 
     * But if two element have different "connectionPoolId", This means old connection pool is
     * deleted and new connection pool is added or vice versa.
     */
    private List<Modify> getModifiedConnectorConnectionPoolTypes(
            List<ConnectorConnectionPoolType> before, List<ConnectorConnectionPoolType> after) {
        List<Modify> modified = new ArrayList<Modify>();
        String beforePoolId, afterPoolId;
        // Compares every old pool with every new pool. A pair with equal ids and different content
        // yields one Modify keyed by the id-filtered query, for example old pool1 with max 10 and
        // new pool1 with max 20. A pool present in only one list never pairs up and yields
        // nothing.
        for (ConnectorConnectionPoolType beforePool : before) {
            beforePoolId = beforePool.getConnectionPoolId();
            for (ConnectorConnectionPoolType afterPool : after) {
                afterPoolId = afterPool.getConnectionPoolId();

                if (beforePoolId.equals(afterPoolId) && !beforePool.equals(afterPool)) {
                    modified.add(new Modify(String.format(CONNECTION_POOL_QUERY, beforePoolId),
                            beforePool, afterPool));
                }
            }
        }
        return modified;
    }

    @Override
    public String[] getQueries() {
        // update walks this array twice, once to detect changes and once to dispatch them, so both
        // passes see the same sub-element names.
        return CONNECTOR_SUBS;
    }
}
