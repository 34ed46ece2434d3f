/*
 * Applies a change to one web connection's listener configuration by comparing the old and new
 * values field by field. Common size and timeout fields are only recorded as pending child
 * changes. The thread pool field goes to one of two inner handlers, chosen by the old pool's type.
 * Those handlers push new values into the running connector's thread pool managers, mark them
 * activated and write them into the configuration tree. After that, the runtime type of the
 * listener object read from the tree decides which type-specific field list is compared, and every
 * changed field there is only marked pending.
 */
package jeus.servlet.engine.config;

import java.util.Map;

import jeus.server.config.AbstractModifyObserver;
import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Observable;
import jeus.server.config.Observer;
import jeus.server.config.ObserverFactory;
import jeus.server.config.Utils;
import jeus.server.config.observer.Modify;
import jeus.server.config.observer.ModifyHandler;
import jeus.server.config.util.QueryFactory;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.Connector;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.engine.WebtoBThreadPoolManager;
import jeus.xml.binding.jeusDD.Ajp13ListenerType;
import jeus.xml.binding.jeusDD.CommonWebListenerType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.TcpListenerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;
import jeus.xml.binding.jeusDD.WebtobConnectorType;
import jeus.xml.binding.jeusDD.WebtobThreadPoolType;

/**
 * Observer bound to one connection name; the inner handlers use that name to find the live
 * connector.
 */
public class CommonWebListenerTypeModifyObserver extends AbstractModifyObserver implements Observer<CommonWebListenerType> {

    /**
     * Common listener field keys returned by getQueries; every one except threadPool is only
     * recorded as pending.
     */
    private static final String OUTPUT_BUFFER_SIZE = "outputBufferSize";
    private static final String POSTDATA_READ_TIMEOUT = "postdataReadTimeout";
    private static final String MAX_POST_SIZE = "maxPostSize";
    private static final String MAX_PARAMETER_COUNT = "maxParameterCount";
    private static final String MAX_HEADER_COUNT = "maxHeaderCount";
    private static final String MAX_HEADER_SIZE = "maxHeaderSize";
    private static final String MAX_QUERY_STRING_SIZE = "maxQuerystringSize";
    private static final String THREAD_POOL = "threadPool";

    /**
     * Thread pool sub-field keys that both inner handlers apply to the running pool managers.
     */
    private static final String MIN = "min";
    private static final String MAX = "max";
    private static final String MAX_IDLE_TIME = "maxIdleTime";

    /**
     * Field keys checked only for WebtoB connectors; a change to any of them is marked pending and
     * not applied.
     */
    private static final String WJP_VERSION = "wjpVersion";
    private static final String REGISTRATION_ID = "registrationId";
    private static final String NETWORK_ADDRESS = "networkAddress";
    private static final String DOMAIN_SOCKET_ADDRESS = "domainSocketAddress";
    private static final String USE_NIO = "useNio";
    private static final String HTH_COUNT = "hthCount";
    private static final String REQUEST_PREFETCH = "requestPrefetch";
    private static final String READ_TIMEOUT = "readTimeout";
    private static final String RECONNECT_INTERVAL = "reconnectInterval";
    private static final String RECONNECT_COUNT_FOR_BACKUP = "reconnectCountForBackup";
    private static final String WEBTOB_BACKUP = "webtobBackup";
    private static final String SECURE = "secure";
    private static final String CONNECTION_TYPE = "connectionType";
    private static final String SEND_BUFFER_SIZE = "sendBufferSize";
    private static final String RECEIVE_BUFFER_SIZE = "receiveBufferSize";

    /**
     * Compared only when the listener read from the tree is a WebtobConnectorType.
     */
    private static final String[] WEBTOB_TYPE_SUB = {WJP_VERSION, REGISTRATION_ID, NETWORK_ADDRESS, DOMAIN_SOCKET_ADDRESS
            , USE_NIO, HTH_COUNT, REQUEST_PREFETCH, READ_TIMEOUT, RECONNECT_INTERVAL, RECONNECT_COUNT_FOR_BACKUP, WEBTOB_BACKUP, SECURE, CONNECTION_TYPE, SEND_BUFFER_SIZE, RECEIVE_BUFFER_SIZE};

    /**
     * Keys shared by the HTTP, TCP and AJP13 lists below; connectionType also appears in the
     * WebtoB and Tmax lists.
     */
    private static final String SERVER_LISTENER_REF = "serverListenerRef";
    private static final String MAX_KEEP_ALIVE_REQUEST = "maxKeepAliveRequest";
    private static final String SERVER_ACCESS_CONTROL = "serverAccessControl";
    private static final String ALLOWED_SERVER = "allowedServer";

    /**
     * Compared only for an HttpListenerType.
     */
    private static final String[] HTTP_TYPE_SUB = {CONNECTION_TYPE, SERVER_LISTENER_REF, MAX_KEEP_ALIVE_REQUEST, SERVER_ACCESS_CONTROL, ALLOWED_SERVER};

    private static final String DISPATCHER_CONFIG_CLASS = "dispatcherConfigClass";

    /**
     * Compared only for a TcpListenerType.
     */
    private static final String[] TCP_TYPE_SUB = {CONNECTION_TYPE, SERVER_LISTENER_REF, DISPATCHER_CONFIG_CLASS, SERVER_ACCESS_CONTROL, ALLOWED_SERVER};

    /**
     * Compared only for an Ajp13ListenerType; readTimeout is shared with the WebtoB and Tmax
     * lists.
     */
    private static final String[] AJP13_TYPE_SUB = {SERVER_LISTENER_REF, READ_TIMEOUT, SERVER_ACCESS_CONTROL, ALLOWED_SERVER};

    /**
     * Keys used only by the Tmax connector list.
     */
    private static final String PORT = "port";
    private static final String SERVER_GROUP_NAME = "serverGroupName";
    private static final String SERVER_NAME = "serverName";
    private static final String TMAX_ADDRESS = "tmaxAddress";
    private static final String TMAX_VERSION = "tmaxVersion";
    private static final String SERVERTYPE = "serverType";
    private static final String XARESOURCE_CLASS = "xaresourceClass";
    private static final String TMAX_BACKUP_ADDRESS = "tmaxBackupAddress";
    private static final String TMAX_BACKUP_PORT = "tmaxBackupPort";
    private static final String SELECTOR_COUNT = "selectorCount";


    /**
     * Compared only for a TmaxConnectorType.
     */
    private static final String[] TMAX_TYPE_SUB = {CONNECTION_TYPE, PORT, SERVER_GROUP_NAME, SERVER_NAME, DISPATCHER_CONFIG_CLASS, READ_TIMEOUT, RECONNECT_INTERVAL
            , RECONNECT_COUNT_FOR_BACKUP, TMAX_ADDRESS, TMAX_VERSION, SERVERTYPE, XARESOURCE_CLASS
            , TMAX_BACKUP_ADDRESS, TMAX_BACKUP_PORT, USE_NIO, SELECTOR_COUNT};

    /**
     * Key into the container manager's connector map, and the value getName returns.
     */
    private final String webConnectionName;


    /**
     * The inherited query field is derived from the connection name, so every tree lookup below is
     * relative to this connection.
     */
    public CommonWebListenerTypeModifyObserver(String webConnectionName) {
        this.webConnectionName = webConnectionName;
        this.query = QueryFactory.getRelativeWebConnectionNameQuery(webConnectionName);
    }

    /**
     * A new array is built on each call; its order is the order in which update walks the changes.
     */
    public String[] getQueries() {
        return new String[]{OUTPUT_BUFFER_SIZE, POSTDATA_READ_TIMEOUT, MAX_POST_SIZE, MAX_PARAMETER_COUNT, MAX_HEADER_COUNT, MAX_HEADER_SIZE, MAX_QUERY_STRING_SIZE, THREAD_POOL};
    }

    @SuppressWarnings("unchecked")
    public void update(Observable observable, CommonWebListenerType oldValue, CommonWebListenerType newValue) {
        // Diff of the common fields, keyed by field name; a key with no entry means that field did
        // not change.
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());

        // The listener as it now stands in the tree; its runtime class, not that of newValue,
        // selects the type-specific branch further down.
        CommonWebListenerType resultJaxb = Utils.read(observable.getRootObject(), getQuery());
        // Parent change entry; every child change below, including those made by the inner
        // handlers, is recorded under it.
        ConfigurationChange commonWebListenerChange = getObserverConfigurationChange(observable, oldValue, newValue, resultJaxb);

        // Walks the fixed key list rather than the map, so the order of handling is always the
        // order of getQueries.
        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                // The seven size and timeout branches are identical: each records a pending child
                // change with the old value as both the first and the third argument, and nothing
                // is applied at runtime.
                if (query.equals(OUTPUT_BUFFER_SIZE)) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, query);
                    configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
                } else if (query.equals(POSTDATA_READ_TIMEOUT)) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, query);
                    configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
                } else if (query.equals(MAX_POST_SIZE)) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, query);
                    configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
                } else if (query.equals(MAX_PARAMETER_COUNT)) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, query);
                    configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
                } else if (query.equals(MAX_HEADER_COUNT)) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, query);
                    configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
                } else if (query.equals(MAX_HEADER_SIZE)) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, query);
                    configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
                } else if (query.equals(MAX_QUERY_STRING_SIZE)) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, query);
                    configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
                } else if (query.equals(THREAD_POOL)) {
                    Object oldThreadPoolValue = modify.getOldValue();
                    if (oldThreadPoolValue instanceof ThreadPoolType) {
                        ThreadPoolType oldType = (ThreadPoolType) oldThreadPoolValue;
                        ThreadPoolType newType = (ThreadPoolType) modify.getNewValue();
                        // The handler is given the listener query and the parent change, so its
                        // thread pool change nests under this listener.
                        Observer modifier = ObserverFactory.getObserver(new WebThreadPoolTypeModifier(getQuery(), commonWebListenerChange));
                        modifier.update(observable, oldType, newType);
                    } else {
                        // Any old value that is not a plain pool is taken to be a WebtoB pool; the
                        // assert only runs when assertions are enabled.
                        assert oldThreadPoolValue instanceof WebtobThreadPoolType;
                        WebtobThreadPoolType oldType = (WebtobThreadPoolType) oldThreadPoolValue;
                        WebtobThreadPoolType newType = (WebtobThreadPoolType) modify.getNewValue();
                        Observer modifier = ObserverFactory.getObserver(new WebtobThreadPoolTypeModifier(getQuery(), commonWebListenerChange));
                        modifier.update(observable, oldType, newType);
                    }
                }
            }
        }

        // At most one branch runs; a listener of any other type gets no type-specific comparison.
        // The changes map is replaced by a new diff over that type's list.
        if (resultJaxb instanceof WebtobConnectorType) {
            changes = trackingChanges(oldValue, newValue, WEBTOB_TYPE_SUB);
            for (String webtobQuery : WEBTOB_TYPE_SUB) {
                Modify modify = changes.get(webtobQuery);
                if (modify != null) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, webtobQuery);
                    // No old or new value is passed here, only the pending state.
                    configurationChange.setPending();
                }
            }
        } else if (resultJaxb instanceof HttpListenerType) {
            changes = trackingChanges(oldValue, newValue, HTTP_TYPE_SUB);
            for (String httpQuery : HTTP_TYPE_SUB) {
                Modify modify = changes.get(httpQuery);
                if (modify != null) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, httpQuery);
                    configurationChange.setPending();
                }
            }
        } else if (resultJaxb instanceof TcpListenerType) {
            changes = trackingChanges(oldValue, newValue, TCP_TYPE_SUB);
            for (String tcpQuery : TCP_TYPE_SUB) {
                Modify modify = changes.get(tcpQuery);
                if (modify != null) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, tcpQuery);
                    configurationChange.setPending();
                }
            }
        } else if (resultJaxb instanceof Ajp13ListenerType) {
            changes = trackingChanges(oldValue, newValue, AJP13_TYPE_SUB);
            for (String ajp13Query : AJP13_TYPE_SUB) {
                Modify modify = changes.get(ajp13Query);
                if (modify != null) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, ajp13Query);
                    configurationChange.setPending();
                }
            }
        } else if (resultJaxb instanceof TmaxConnectorType) {
            changes = trackingChanges(oldValue, newValue, TMAX_TYPE_SUB);
            for (String tmaxQuery : TMAX_TYPE_SUB) {
                Modify modify = changes.get(tmaxQuery);
                if (modify != null) {
                    ConfigurationChange configurationChange = getObserverChildConfigurationChange(commonWebListenerChange, tmaxQuery);
                    configurationChange.setPending();
                }
            }
        }
    }

    public String getName() {
        return webConnectionName;
    }

    /**
     * Applies min, max and maxIdleTime of a plain thread pool to every pool manager of the live
     * connector.
     */
    private class WebThreadPoolTypeModifier implements ModifyHandler {

        private final String webListenerQuery;
        /**
         * Parent change under which this handler records its own thread pool change.
         */
        private ConfigurationChange commonWebListenerChange;

        public WebThreadPoolTypeModifier(String query, ConfigurationChange commonWebListenerChange) {
            this.webListenerQuery = query;
            this.commonWebListenerChange = commonWebListenerChange;
        }

        /**
         * For each changed entry it first updates the running managers, then marks the child
         * change activated, then writes the value into the tree, so the tree and the running pool
         * match.
         */
        public void applyChanges(Observable observable, Map<String, Modify> changes) {
            WebContainerManager containerManager = WebContainer.getInstance().getContainerManager();
            // The connector is looked up by the outer observer's connection name.
            Connector connector = containerManager.getConnectors().get(webConnectionName);

            // Read at this handler's getQuery (listener query plus threadPool), not at the outer
            // listener query.
            ThreadPoolType resultJaxb = Utils.read(observable.getRootObject(), getQuery());
            // Child change keyed by the full thread pool query under the listener's change.
            ConfigurationChange webThreadPoolTypeChange = getObserverChildConfigurationChange(commonWebListenerChange, getQuery());

            for (Map.Entry<String, Modify> entry : changes.entrySet()) {
                Modify modify = entry.getValue();
                if (MIN.equals(entry.getKey())) {
                    Integer newValue = (Integer) modify.getNewValue();
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        poolManager.setMinThreadNum(newValue);
                    }

                    ConfigurationChange childChange = getObserverChildConfigurationChange(webThreadPoolTypeChange, entry.getKey());
                    childChange.setActivated();

                    // Writing the new value into the tree keeps it in step with what the running
                    // managers now use.
                    resultJaxb.setMin(newValue);
                } else if (MAX.equals(entry.getKey())) {
                    Integer newValue = (Integer) modify.getNewValue();
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        poolManager.setMaxThreadNum(newValue);
                    }

                    ConfigurationChange childChange = getObserverChildConfigurationChange(webThreadPoolTypeChange, entry.getKey());
                    childChange.setActivated();

                    resultJaxb.setMax(newValue);
                } else if (MAX_IDLE_TIME.equals(entry.getKey())) {
                    // maxIdleTime is cast to Long, while min and max are cast to Integer.
                    Long newValue = (Long) modify.getNewValue();
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        poolManager.setMaxIdleTime(newValue);
                    }

                    ConfigurationChange childChange = getObserverChildConfigurationChange(webThreadPoolTypeChange, entry.getKey());
                    childChange.setActivated();

                    resultJaxb.setMaxIdleTime(newValue);
                } else if ("_this_".equals(entry.getKey())) {
                    continue;
                } else {
                    ConfigurationChange childChange = getObserverChildConfigurationChange(webThreadPoolTypeChange, entry.getKey());
                    childChange.setPending();
                }
            }
        }

        /**
         * For a listener query Q this returns Q followed by ".threadPool".
         */
        public String getQuery() {
            return webListenerQuery + "." + THREAD_POOL;
        }

        /**
         * The sub-fields this handler compares.
         */
        public String[] getQueries() {
            return new String[]{MIN, MAX, MAX_IDLE_TIME};
        }
    }

    /**
     * WebtoB variant of the thread pool handler; it adds the connection number, which can also
     * drive min and max.
     */
    private class WebtobThreadPoolTypeModifier implements ModifyHandler {

        /**
         * Key of the WebtoB connection count field.
         */
        private static final String NUMBER = "number";
        private final String webListenerQuery;
        private ConfigurationChange commonWebListenerChange;

        public WebtobThreadPoolTypeModifier(String query, ConfigurationChange commonWebListenerChange) {
            this.webListenerQuery = query;
            this.commonWebListenerChange = commonWebListenerChange;
        }

        /**
         * The steps match the plain handler: runtime first, then an activated change, then the
         * tree write.
         */
        public void applyChanges(Observable observable, Map<String, Modify> changes) {
            WebContainerManager containerManager = WebContainer.getInstance().getContainerManager();
            Connector connector = containerManager.getConnectors().get(webConnectionName);

            WebtobThreadPoolType resultJaxb = Utils.read(observable.getRootObject(), getQuery());
            ConfigurationChange webtobThreadPoolTypeChange = getObserverChildConfigurationChange(commonWebListenerChange, getQuery());

            for (Map.Entry<String, Modify> entry : changes.entrySet()) {
                Modify modify = entry.getValue();
                if (NUMBER.equals(entry.getKey())) {
                    Integer oldValue = (Integer) modify.getOldValue();
                    Integer newValue = (Integer) modify.getNewValue();
                    // Each manager of this connector is cast to WebtoBThreadPoolManager and given
                    // both the old and the new connection count.
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        ((WebtoBThreadPoolManager) poolManager).setWjpConnectionNumber(oldValue, newValue);
                    }

                    // When min or max is not set in the tree, it follows the new number. For
                    // example, number 10 to 20 with no min and a max of 30 gives min 20 and leaves
                    // max at 30. A MIN or MAX entry handled earlier in this loop has already been
                    // written to the tree, so NUMBER then leaves that bound alone.
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        if (!resultJaxb.isSetMin()) {
                            poolManager.setMinThreadNum(newValue);
                        }
                        if (!resultJaxb.isSetMax()) {
                            poolManager.setMaxThreadNum(newValue);
                        }
                    }

                    ConfigurationChange childChange = getObserverChildConfigurationChange(webtobThreadPoolTypeChange, entry.getKey());
                    childChange.setActivated();

                    // Set after the managers are updated, so the isSet checks above see the tree
                    // as it was before this entry.
                    resultJaxb.setNumber(newValue);
                } else if (MIN.equals(entry.getKey())) {
                    Integer newValue = (Integer) modify.getNewValue();
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        poolManager.setMinThreadNum(newValue);
                    }

                    ConfigurationChange childChange = getObserverChildConfigurationChange(webtobThreadPoolTypeChange, entry.getKey());
                    childChange.setActivated();

                    resultJaxb.setMin(newValue);
                } else if (MAX.equals(entry.getKey())) {
                    Integer newValue = (Integer) modify.getNewValue();
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        poolManager.setMaxThreadNum(newValue);
                    }

                    ConfigurationChange childChange = getObserverChildConfigurationChange(webtobThreadPoolTypeChange, entry.getKey());
                    childChange.setActivated();

                    resultJaxb.setMax(newValue);
                } else if (MAX_IDLE_TIME.equals(entry.getKey())) {
                    Long newValue = (Long) modify.getNewValue();
                    for (ThreadPoolManager poolManager : connector.getThreadPoolManager()) {
                        poolManager.setMaxIdleTime(newValue);
                    }

                    ConfigurationChange childChange = getObserverChildConfigurationChange(webtobThreadPoolTypeChange, entry.getKey());
                    childChange.setActivated();

                    resultJaxb.setMaxIdleTime(newValue);
                } else if ("_this_".equals(entry.getKey())) {
                    continue;
                } else {
                    ConfigurationChange childChange = getObserverChildConfigurationChange(webtobThreadPoolTypeChange, entry.getKey());
                    childChange.setPending();
                }
            }
        }

        /**
         * Same path form as the plain handler: the listener query plus ".threadPool".
         */
        public String getQuery() {
            return webListenerQuery + "." + THREAD_POOL;
        }

        /**
         * Unlike the plain handler, number is compared as well.
         */
        public String[] getQueries() {
            return new String[]{NUMBER, MIN, MAX, MAX_IDLE_TIME};
        }
    }
}
