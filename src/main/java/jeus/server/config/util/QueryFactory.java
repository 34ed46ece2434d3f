/*
 * Builds dotted query strings that address elements of a configuration tree. Constant keys name
 * single elements, the *_SUBS arrays group the child keys found under a parent element, and static
 * methods join these pieces into full paths. List methods return a collection path such as
 * servers.server. Single-item methods append a filter clause of the form .{? field == 'value' }
 * through String.format, which puts the argument where %1$s stands. Deeper methods build on
 * shallower ones, so changing a base path such as getServer or getConnectionPool changes every
 * path built on it. No state is kept, and each method only returns a new string.
 */
package jeus.server.config.util;

public class QueryFactory {
    /* Domain Level */
    public static final String DOMAIN = "";
    public static final String DESCRIPTION = "description";
    public static final String ENABLE_WEBADMIN = "enableWebadmin";
    public static final String ENABLE_JSON_COMMAND = "enableJsonCommand";
    public static final String ENABLE_TO_RESYNCHRONIZE_APPS = "enableToResynchronizeApplications";

    public static final String APPLICATION_REPOSITORY = "applicationRepositories";
    public static final String DOMAIN_BACKUP = "domainBackup";
    public static final String BACKUP_ON_BOOT = "backupOnBoot";
    public static final String BACKUP_DIR = "backupDir";
    public static final String BACKUP_NODE = "nodeName";
    /**
     * Child keys of the domainBackup element. BACKUP_NODE holds nodeName, the same value as
     * QUERY_NODE_NAME, and getServerNodeName reuses it to address a server's node, so editing this
     * constant also moves that server path.
     */
    public static final String[] DOMAIN_BACKUP_SUBS = {BACKUP_ON_BOOT, BACKUP_DIR, BACKUP_NODE};

    public static final String GROUP_COMMUNICATION_INFO = "groupCommunicationInfo";
    /* groupCommunicationInfo */
    public static final String HEARTBEAT_ADDR = "heartbeatAddress";
    public static final String HEARTBEAT_PORT = "heartbeatPort";
    public static final String VIRTUAL_MULTICAST_SERVER_LIST = "virtualMulticastServerList";
    public static final String USE_VIRTUAL_MULTICAST = "useVirtualMulticast";

    /**
     * The heartbeat and multicast keys here are the same constants that
     * SYSTEM_CLUSTERING_FRAMEWORK_SUBS lists, so renaming one of them changes both child lists.
     */
    public static final String[] GROUP_COMMUNICATION_INFO_SUBS = {HEARTBEAT_ADDR, HEARTBEAT_PORT,
            VIRTUAL_MULTICAST_SERVER_LIST, USE_VIRTUAL_MULTICAST};
    public static final String SYSTEM_CLUSTERING_FRAMEWORK = "systemClusteringFramework";
    /**
     * SYSTEM_CLUSTERING_FRAMEWORK and DOMAIN_BACKUP are nested elements. Their children are listed in
     * SYSTEM_CLUSTERING_FRAMEWORK_SUBS and DOMAIN_BACKUP_SUBS.
     */
    public static final String[] DOMAIN_SUBS = {DESCRIPTION, APPLICATION_REPOSITORY, ENABLE_WEBADMIN, ENABLE_JSON_COMMAND,
            ENABLE_TO_RESYNCHRONIZE_APPS, SYSTEM_CLUSTERING_FRAMEWORK, DOMAIN_BACKUP};

    /* systemClusteringFramework */
    public static final String[] SYSTEM_CLUSTERING_FRAMEWORK_SUBS = {HEARTBEAT_ADDR, HEARTBEAT_PORT, "maxThreadPoolSize",
            "minThreadPoolSize", USE_VIRTUAL_MULTICAST, "failureDetectionTimeout", "failureVerificationTimeout",
            "leaderDiscoveryTimeout"};

    /* securityManager */
    public static final String PASSWORD_VALIDATOR = "passwordValidator";
    /**
     * PASSWORD_VALIDATOR appears here as a child key and is itself a parent; its own children are
     * the two entries of PASSWORD_VALIDATOR_SUBS on the next line.
     */
    public static final String[] SECURITY_MANAGER_SUBS = {"connectRetries", "defaultApplicationDomain", PASSWORD_VALIDATOR, "useNio"};
    public static final String[] PASSWORD_VALIDATOR_SUBS = {"customPasswordValidator", "defaultPasswordValidator"};

    /* Cluster Level */
    public static final String USE_MEJB = "useMEJB";
    public static final String CLASS_FTP = "classFtp";
    public static final String ENABLE_INTEROP = "enableInterop";
    public static final String RES_REF = "resRef";
    public static final String CUSTOM_RESOURCE_REFS = "customResourceRefs";
    public static final String EXTERNAL_RESOURCE_REFS = "externalResourceRefs";
    public static final String CLUSTER_WIDE_TIMER_SERVICE = "clusterWideTimerService";

    /**
     * A two-level relative path, servers then serverName, used only after a cluster filter in
     * getClusterServerList. Inside a cluster, servers are listed by serverName, unlike the
     * domain-wide getServerList path servers.server.
     */
    public static final String SERVER_LIST = "servers.serverName";
    public static final String JMS_RESOURCE = "jmsResource";
    /**
     * Cluster children. Six of these keys are shared with SERVER_SUBS; CLUSTER_WIDE_TIMER_SERVICE
     * and JMS_RESOURCE appear only here.
     */
    public static final String[] CLUSTER_SUBS = {CLUSTER_WIDE_TIMER_SERVICE, USE_MEJB, CLASS_FTP, ENABLE_INTEROP, RES_REF,
            CUSTOM_RESOURCE_REFS, EXTERNAL_RESOURCE_REFS, JMS_RESOURCE};

    /* Server Level */
    public static final String JVM_CONFIG = "jvmConfig";
    public static final String SERVER_LOG_HOME = "logHome";
    public static final String GROUP = "group";

    /* setting external.. */
    public static final String USER_INTERCEPTOR = "userInterceptor";
    public static final String SOUT_RAW_FORMAT = "logStdoutToRawFormat";
    public static final String ACTION_ON_RESOURCE_LEAK = "actionOnResourceLeak";
    public static final String DATA_SOURCE_REMOTE_LOOKUP = "dataSourceRemoteLookup";
    public static final String ENGINE_INIT_ON_STARTUP = "engineInitOnStartup";

    /* setting engines.. */
    public static final String USE_WEB_ENGINE = "useWebEngine";
    public static final String USE_EJB_ENGINE = "useEjbEngine";
    public static final String USE_JMS_ENGINE = "useJmsEngine";

    /**
     * Server children, including the six keys also listed for clusters (USE_MEJB, CLASS_FTP,
     * ENABLE_INTEROP, RES_REF, CUSTOM_RESOURCE_REFS, EXTERNAL_RESOURCE_REFS). Order follows the
     * declaration and is not sorted.
     */
    public static final String[] SERVER_SUBS = {JVM_CONFIG, USER_INTERCEPTOR, SERVER_LOG_HOME, SOUT_RAW_FORMAT,
            GROUP, USE_MEJB, CLASS_FTP, ENABLE_INTEROP, ACTION_ON_RESOURCE_LEAK, RES_REF, CUSTOM_RESOURCE_REFS,
            EXTERNAL_RESOURCE_REFS, DATA_SOURCE_REMOTE_LOOKUP, ENGINE_INIT_ON_STARTUP, USE_WEB_ENGINE, USE_EJB_ENGINE,
            USE_JMS_ENGINE};


    /* Server Cluster Common Level */
    public static final String QUERY_NODE_NAME = "nodeName";

    /* ------------- tpList --------------- */
    public static final String POOLING = "pooling";

    /* -------------------- transaction -------------------------- */
    public static final String TM_CONFIG = "tmConfig";
    public static final String ACTIVE_TO = "activeTimeout";
    public static final String PREPARE_TO = "prepareTimeout";
    public static final String PREPARED_TO = "preparedTimeout";
    public static final String COMMIT_TO = "commitTimeout";
    public static final String RECOVERTY_TO = "recoveryTimeout";
    public static final String UNCOMPLETED_TO = "uncompletedTimeout";
    public static final String TX_LOG_DIR = "txLogDir";
    public static final String AUTO_RECOVERTY = "automaticRecovery";

    /**
     * Besides the timeout and recovery keys, POOLING is listed as a child. The same POOLING
     * constant is the only child of the naming server and scheduler and ends the path built by
     * getPooling, so its value is shared by all four.
     */
    public static final String[] TM_SUBS = {ACTIVE_TO, PREPARE_TO, PREPARED_TO, COMMIT_TO, RECOVERTY_TO,
            UNCOMPLETED_TO, TX_LOG_DIR, AUTO_RECOVERTY, POOLING};

    /* --------------------- threadPoolDefList ------------------------ */
    public static final String SYSTEM_THREAD_POOL = "systemThreadPool";
    // For system Thread Pools
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String KEEP_ALIVE = "keepAliveTime";
    public static final String QUEUE_SIZE = "queueSize";
    public static final String STUCK_THREAD_HANDLING = "stuckThreadHandling";
    public static final String MAX_TIME = "maxStuckThreadTime";
    public static final String STUCK_ACTION = "actionOnStuckThread";
    public static final String STUCK_CHECK_PERIOD = "stuckThreadCheckPeriod";

    /**
     * Children of the nested stuckThreadHandling element, which itself appears as the last entry
     * of TP_SUBS.
     */
    public static final String[] STUCK_THREAD_HANDLING_SUBS = {MAX_TIME, STUCK_ACTION, STUCK_CHECK_PERIOD};
    /**
     * Thread pool children. STUCK_THREAD_HANDLING is a parent whose own keys are in
     * STUCK_THREAD_HANDLING_SUBS, so walking a pool fully needs both arrays.
     */
    public static final String[] TP_SUBS = {MIN, MAX, KEEP_ALIVE, QUEUE_SIZE, STUCK_THREAD_HANDLING};

    /* -------------------------- du Thread Pool Types ----------------- */
    public static final String SHARED = "shared";
    public static final String DEDICATED = "dedicated";

    /**
     * The two kinds of pool a deployment unit can use; each string is a key, not a full path.
     */
    public static final String[] DED_TP_SUBS = {SHARED, DEDICATED};

    /* ------------------------- naming Server ------------------------- */
    public static final String NAMING_SERVER = "namingServer";
    public static final String[] NAMING_SERVER_SUBS = {POOLING};

    /* ----------------------- engines Default Scheduler------------------ */
    public static final String SCHEDULER = "scheduler";
    public static final String[] SCHEDULER_SUBS = {POOLING};

    /* ------------------------------- logging --------------------------- */
    public static final String LEVEL = "level";
    public static final String USE_PARENT_HANDLERS = "useParentHandlers";
    public static final String FILTER_CLASS = "filterClass";
    public static final String FORMATTER_CLASS = "formatterClass";

    public static final String SYSTEM_LOGGING = "systemLogging";
    public static final String USER_LOGGING = "userLogging";

    /**
     * SYSTEM_LOGGING_SUBS and USER_LOGGING_SUBS have identical contents but are separate arrays,
     * so a change to one does not carry over to the other.
     */
    public static final String[] SYSTEM_LOGGING_SUBS = {LEVEL, USE_PARENT_HANDLERS, FILTER_CLASS, FORMATTER_CLASS};
    public static final String[] USER_LOGGING_SUBS = {LEVEL, USE_PARENT_HANDLERS, FILTER_CLASS, FORMATTER_CLASS};

    /* -------------------------- log-handler -------------------------- */
    public static final String HANDLER = "handler";
    /**
     * HANDLER addresses the handler element itself, while this two-level path addresses the
     * combined list inside it. The get*LogHandler methods filter this list by name.
     */
    public static final String HANDLER_LIST = "handler.fileHandlerOrSmtpHandlerOrSocketHandler";

    // Base struct - FILTER_CLASS, LEVEL
    public static final String ENCODING = "encoding";

    // For file
    public static final String ENABLE_ROTATION = "enableRotation";
    public static final String FILE_NAME = "fileName";
    public static final String ROTATION_DIR = "rotationDir";
    public static final String ROTATION_COUNT = "rotationCount";
    public static final String VALID_DAY = "validDay";
    public static final String VALID_HOUR = "validHour";
    public static final String VALID_SIZE = "validSize";
    public static final String BUFFER_SIZE = "bufferSize";
    public static final String APPEND = "append";

    /**
     * Holds LEVEL, ENCODING and FILTER_CLASS from the shared base structure plus the file and
     * rotation keys. USE_PARENT_HANDLERS and FORMATTER_CLASS are not part of it.
     */
    public static final String[] FILE_HANDLER_SUBS = {LEVEL, ENCODING, FILTER_CLASS, FILE_NAME, ENABLE_ROTATION,
            ROTATION_DIR, ROTATION_COUNT, VALID_DAY, VALID_HOUR, VALID_SIZE, BUFFER_SIZE, APPEND};

    /* -------------------------- deployment ------------------------- */
    public static final String DEPLOYED_APPLICATIONS = "deployedApplications";
    /**
     * Built by concatenation, so the value is deployedApplications.deployedApplication, and
     * getDeployedApplication filters it by id.
     */
    public static final String DEPLOYED_APPLICATION_LIST = DEPLOYED_APPLICATIONS + ".deployedApplication";
    public static final String DEPLOYED_LIBRARY_LIST = "deployedLibraries.deployedLibrary";
    public static final String TARGETS = "targets";
    /**
     * CLUSTER_TARGETS is targets.cluster and SERVER_TARGETS is targets.server.
     * getTargetsOfDeployedApplication picks between them with its boolean.
     */
    public static final String CLUSTER_TARGETS = TARGETS + ".cluster";
    public static final String SERVER_TARGETS = TARGETS + ".server";

    public static final String PATH = "path";
    public static final String OPTIONS_PLAN = "options.plan";

    /**
     * Same string as APPLICATION_REPOSITORY, so the two names are interchangeable.
     */
    public static final String APPLICATION_REPOS = APPLICATION_REPOSITORY;

    /* -------------------------- resource ------------------------- */
    public static final String RESOURCES = "resources";
    /**
     * Both resource lists hang under resources with no server or cluster prefix; getCustomResource
     * and getExternalResource filter them.
     */
    public static final String CUSTOM_RESOURCE_LIST = RESOURCES + ".customResource";
    public static final String EXTERNAL_RESOURCE_LIST = RESOURCES + ".externalResource";

    /**
     * The root every domain-level path below starts from; the two methods that follow join a child
     * key to it with a dot.
     */
    public static String getDomain() {
        return QueryFactory.DOMAIN;
    }

    public static String getDomainGroupCommunicationInfo() {
        return getDomain() + "." + QueryFactory.GROUP_COMMUNICATION_INFO;
    }

    public static String getDomainBackup() {
        return getDomain() + "." + QueryFactory.DOMAIN_BACKUP;
    }

    /* Server Level 일반 path */
    public static String getServerList() {
        // Collection of all servers; getServer narrows it to one server, and most server-scoped
        // paths start there.
        return "servers.server";
    }

    public static String getServer(String serverName) {
        // Example: getServer("s1") gives servers.server.{? name == 's1' }. The prefix becomes part
        // of the format pattern, so it works only while it holds no % character, which the literal
        // shown satisfies. A null name is formatted as the text null.
        return String.format(getServerList() + ".{? name == '%1$s' }", serverName);
    }


    /* ---------------------- gms ------------------------ */
    public static String getServerGms(String serverName) {
        // Appends .gms to the filtered server, e.g. servers.server.{? name == 's1' }.gms.
        return getServer(serverName) + ".gms";
    }


    public static String getServerNodeName(String serverName) {
        // Uses BACKUP_NODE, whose value nodeName equals QUERY_NODE_NAME, to reach the server's
        // node name.
        return getServer(serverName) + "." + QueryFactory.BACKUP_NODE;
    }

    public static String getClusterList() {
        return "clusters.cluster";
    }

    public static String getCluster(String clusterName) {
        // Example: getCluster("c1") gives clusters.cluster.{? name == 'c1' }. Prefix and pattern
        // are joined the same way as in getServer.
        return String.format(getClusterList() + ".{? name == '%1$s' }", clusterName);
    }

    public static String getClusterServerList(String clusterName) {
        // Narrows to one cluster, then descends into its servers.serverName list.
        return getCluster(clusterName) + "." + QueryFactory.SERVER_LIST;
    }

    public static String getClusterServer(String clusterName, String serverName) {
        // Example: ("c1", "s1") gives clusters.cluster.{? name == 'c1' }.servers.serverName.{?
        // serverName == 's1' }. The filter field is serverName here, not name as in getServer.
        return getClusterServerList(clusterName) + String.format(".{? serverName == '%1$s' }", serverName);
    }

    /* ---------------------- logging ------------------------ */
    public static String getSystemLoggingList(String serverName) {
        // Unlike user logging, system logging is a list keyed by logger name, which
        // getSystemLogging filters.
        return getServer(serverName) + "." + QueryFactory.SYSTEM_LOGGING;
    }

    public static String getSystemLogging(String serverName, String loggerName) {
        // Example: ("s1", "root") gives servers.server.{? name == 's1' }.systemLogging.{? name ==
        // 'root' }.
        return getSystemLoggingList(serverName) + String.format(".{? name == '%1$s' }", loggerName);
    }

    public static String getLogHandlerType(String serverName, String loggerName) {
        // Ends at the handler element of one logger, while getLogHandlerList goes one level deeper
        // into the handler list.
        return getSystemLogging(serverName, loggerName) + "." + QueryFactory.HANDLER;
    }

    public static String getLogHandlerList(String serverName, String loggerName) {
        return getSystemLogging(serverName, loggerName) + "." + QueryFactory.HANDLER_LIST;
    }

    public static String getLogHandler(String serverName, String loggerName, String handlerName) {
        // Three filters stack here: server name, logger name, then handler name, each on its own
        // list.
        return getLogHandlerList(serverName, loggerName) + String.format(".{? name == '%1$s' }", handlerName);
    }

    /* ---------------------- User logging ------------------------ */
    public static String getUserLogging(String serverName) {
        // A single element per server, so no logger-name filter is applied, unlike
        // getSystemLogging.
        return getServer(serverName) + "." + QueryFactory.USER_LOGGING;
    }

    public static String getUserLogHandlerType(String serverName) {
        return getUserLogging(serverName) + "." + QueryFactory.HANDLER;
    }

    public static String getUserLogHandlerList(String serverName) {
        return getUserLogging(serverName) + "." + QueryFactory.HANDLER_LIST;
    }

    public static String getUserLogHandler(String serverName, String handlerName) {
        // Same handler path shape as the system-logging methods, minus the logger filter: server,
        // userLogging, handler list, then a name filter.
        return getUserLogHandlerList(serverName) + String.format(".{? name == '%1$s' }", handlerName);
    }

    /* -------------------------- deployment ------------------------- */
    public static String getDeployedApplicationList() {
        // Returns the constant as is; the deployed-application queries build on it.
        return DEPLOYED_APPLICATION_LIST;
    }

    public static String getDeployedApplication(String applicationId) {
        // Filters applications by id, e.g. "app" gives deployedApplications.deployedApplication.{?
        // id == 'app' }.
        return String.format(getDeployedApplicationList() + ".{? id == '%1$s' }", applicationId);
    }


    public static String getApplicationPath(String applicationId) {
        // Appends path to the filtered application; getDeploymentPlan appends the two-level
        // options.plan instead.
        return getDeployedApplication(applicationId) + "." + QueryFactory.PATH;
    }

    public static String getDeploymentPlan(String applicationId) {
        return getDeployedApplication(applicationId) + "." + QueryFactory.OPTIONS_PLAN;
    }

    public static String getTargetsOfDeployedApplication(String applicationId, boolean isCluster) {
        // The flag picks the target kind: true gives <application>.targets.cluster, false gives
        // <application>.targets.server.
        if (isCluster)
            return getDeployedApplication(applicationId) + "." + QueryFactory.CLUSTER_TARGETS;
        else
            return getDeployedApplication(applicationId) + "." + QueryFactory.SERVER_TARGETS;
    }

    public static String getClusterTargetOfDeployedApplication(String applicationId, String clusterName) {
        // Fixes the flag to true, then filters the cluster targets by name;
        // getServerTargetOfDeployedApplication is the same with false.
        return getTargetsOfDeployedApplication(applicationId, true) + String.format(".{? name == '%1$s' }", clusterName);
    }

    public static String getServerTargetOfDeployedApplication(String applicationId, String serverName) {
        return getTargetsOfDeployedApplication(applicationId, false) + String.format(".{? name == '%1$s' }", serverName);
    }

    public static String getDeployedLibraryList() {
        return DEPLOYED_LIBRARY_LIST;
    }

    public static String getDeployedLibrary(String libraryId) {
        // Filters the library list by id alone; the overload below adds a version filter on top of
        // this result.
        return String.format(getDeployedLibraryList() + ".{? id == '%1$s' }", libraryId);
    }

    public static String getDeployedLibrary(String libraryId, String version) {
        // Example: ("lib", "1.0") gives deployedLibraries.deployedLibrary.{? id == 'lib'
        // }.libraryVersions.{? version == '1.0' }.
        return getDeployedLibrary(libraryId) + String.format(".libraryVersions.{? version == '%1$s' }", version);
    }

    public static String getTargetsOfDeployedLibrary(String libraryId, String version, boolean isCluster) {
        // Library targets use the literal suffixes targetCluster and targetServer, not the TARGETS
        // constants used for applications, so editing those constants leaves library paths
        // unchanged.
        return getDeployedLibrary(libraryId, version) + (isCluster ? ".targetCluster" : ".targetServer");
    }

    public static String getClusterTargetOfDeployedLibrary(String libraryId, String version, String clusterName) {
        return getTargetsOfDeployedLibrary(libraryId, version, true) + String.format(".{? name == '%1$s' }", clusterName);
    }

    public static String getServerTargetOfDeployedLibrary(String libraryId, String version, String serverName) {
        return getTargetsOfDeployedLibrary(libraryId, version, false) + String.format(".{? name == '%1$s' }", serverName);
    }

    public static String getApplicationRepositoryList() {
        return APPLICATION_REPOSITORY;
    }

    public static String getApplicationRepository(String path) {
        // The filter field is applicationRepository, so the path argument is matched against each
        // repository entry's value under that key.
        return String.format(getApplicationRepositoryList() + ".{? applicationRepository == '%1$s' }", path);
    }

    /* -------------------------- resource ------------------------- */
    public static String getCustomResourceList() {
        return CUSTOM_RESOURCE_LIST;
    }

    public static String getCustomResource(String exportName) {
        // Custom resources are matched on exportName, while getExternalResource matches on name.
        return String.format(getCustomResourceList() + ".{? exportName == '%1$s' }", exportName);
    }

    /* ------------------------- external resource --------------------- */
    public static String getExternalResourceList() {
        return EXTERNAL_RESOURCE_LIST;
    }

    public static String getExternalResource(String name) {
        return String.format(getExternalResourceList() + ".{? name == '%1$s' }", name);
    }

    /* ------------------------- connector --------------------- */
    public static String getConnectorSource(String resourceAdapterModuleId) {
        // A fixed path under resources.externalSource.connector, filtered by
        // resourceAdapterModuleId, with no server or cluster prefix.
        return String.format("resources.externalSource.connector.{? resourceAdapterModuleId == '%1$s' }",
                resourceAdapterModuleId);
    }

    /* ---------------------- AM ---------------------- */

    public static String getEjbEngine() {
        // Begins with a dot, so the result is a suffix that forms a full path only when
        // concatenated after another path such as getServer(name); getActiveManagement extends it.
        return ".ejbEngine";
    }

    public static String getActiveManagement() {
        return getEjbEngine() + ".activeManagement";
    }

    /* -------------------------- datasource ------------------------- */
    public static String getDatabase(String dataSourceID) {
        // Data-source queries start here; the connection-pool methods below extend this filtered
        // database path step by step.
        return String.format("resources.dataSource.database.{? dataSourceId == '%1$s' }", dataSourceID);
    }

    public static String getConnectionPool(String dataSourceID) {
        // Base for the four pool child paths that follow, e.g. ...{? dataSourceId == 'ds1'
        // }.connectionPool.pooling for getPooling.
        return getDatabase(dataSourceID) + ".connectionPool";
    }
    public static String getPooling(String dataSourceID) {
        return getConnectionPool(dataSourceID) + "." + QueryFactory.POOLING;
    }

    public static String getWaitFreeConnection(String dataSourceID) {
        return getConnectionPool(dataSourceID) + ".waitFreeConnection";
    }

    public static String getConnectionValidation(String dataSourceID) {
        return getConnectionPool(dataSourceID) + ".connectionValidation";
    }

    public static String getConnectionTrace(String dataSourceID) {
        return getConnectionPool(dataSourceID) + ".connectionTrace";
    }

    public static String getDatabaseList() {
        // Equals the prefix that getDatabase filters, so a change here must be matched by hand in
        // getDatabase's literal.
        return "resources.dataSource.database";
    }

    public static String getClusterDs(String dataSourceID) {
        // Cluster data sources are a separate list, clusterDs, filtered by the same dataSourceId
        // field as databases.
        return String.format("resources.dataSource.clusterDs.{? dataSourceId == '%1$s' }", dataSourceID);
    }

    public static String getONSSupport(String dataSourceID) {
        return getClusterDs(dataSourceID) + ".onsSupport";
    }

    public static String getClusterDsList() {
        return "resources.dataSource.clusterDs";
    }

    public static String getDataSourcesInServer(String serverName) {
        // Per-server data source references, as opposed to the resources.dataSource definitions
        // above; getDataSourcesInCluster gives the cluster form.
        return getServer(serverName) + ".dataSources";
    }

    public static String getDataSourcesInCluster(String clusterName) {
        return getCluster(clusterName) + ".dataSources";
    }

    public static String getCustomResourceRefsInServer(String serverName) {
        // The four ref methods here pair a server or cluster filter with CUSTOM_RESOURCE_REFS or
        // EXTERNAL_RESOURCE_REFS, the keys both child lists share.
        return getServer(serverName) + "." + QueryFactory.CUSTOM_RESOURCE_REFS;
    }

    public static String getCustomResourceRefsInCluster(String clusterName) {
        return getCluster(clusterName) + "." + QueryFactory.CUSTOM_RESOURCE_REFS;
    }

    public static String getExternalResourceRefsInServer(String serverName) {
        return getServer(serverName) + "." + QueryFactory.EXTERNAL_RESOURCE_REFS;
    }

    public static String getExternalResourceRefsInCluster(String clusterName) {
        return getCluster(clusterName) + "." + QueryFactory.EXTERNAL_RESOURCE_REFS;
    }

    /* ---------------------- Security ---------------------- */
    public static String getSecurityDomainListQuery() {
        // A fixed path from the root into the security domain list, with no filter.
        return "securityManager.securityDomains.securityDomain";
    }

    /* ---------------------- Web Engine---------------------- */
    public static String getSpecificVirtualHost(String serverName, String virtualHostName) {
        // Joins the server filter to the relative virtual-host query, e.g. servers.server.{? name
        // == 's1' }.webEngine.virtualHost.{? virtualHostName == 'vh' }.
        return getServer(serverName) + "." + getRelativeVirtualHostNameQuery(virtualHostName);
    }

    public static String getAccessLog(String serverName) {
        // The server-wide access log; the getVirtualHostAccessLog* methods reach a per-host
        // accessLog instead.
        return getServer(serverName) + ".webEngine.accessLog";
    }

    public static String getAccessLogHandlerType(String serverName) {
        return getAccessLog(serverName) + "." + QueryFactory.HANDLER;
    }

    public static String getAccessLogHandlerList(String serverName) {
        return getAccessLog(serverName) + "." + QueryFactory.HANDLER_LIST;
    }

    public static String getAcessLogHandler(String serverName, String handlerName) {
        // Same shape as the other handler lookups: access log, handler list, then a name filter.
        return getAccessLogHandlerList(serverName) + String.format(".{? name == '%1$s' }", handlerName);
    }

    public static String getVirtualHostAccessLogHandlerType(String serverName, String virtualHostName) {
        // Appends accessLog.handler to one virtual host of one server.
        return getSpecificVirtualHost(serverName, virtualHostName) + ".accessLog." + QueryFactory.HANDLER;
    }

    public static String getVirtualHostAccessLogHandlerList(String serverName, String virtualHostName) {
        return getSpecificVirtualHost(serverName, virtualHostName) + ".accessLog." + QueryFactory.HANDLER_LIST;
    }

    public static String getVirtualHostAccessLogHandler(String serverName, String virtualHostName, String handlerName) {
        // Stacks three filters: server name, virtualHostName, then handler name.
        return getVirtualHostAccessLogHandlerList(serverName, virtualHostName) + String.format(".{? name == '%1$s' }",
                handlerName);
    }

    public static String getRelativeVirtualHostNameQuery(String virtualHostName) {
        // Has no server prefix, so the result is relative and must be joined after a server path,
        // as getSpecificVirtualHost does with a dot.
        return String.format(getVirtualHostQuery() + ".{? virtualHostName == '%1$s' }", virtualHostName);
    }

    public static String getVirtualHostQuery() {
        return "webEngine.virtualHost";
    }

    public static String getSpecificWebConnection(String serverName, String name) {
        // Builds the connection path from the relative query below, the same way
        // getSpecificVirtualHost does for hosts.
        return getServer(serverName) + "." + getRelativeWebConnectionNameQuery(name);
    }

    public static String getRelativeWebConnectionNameQuery(String name) {
        // Filters entries of the webConnections list by name, still relative to a server.
        return String.format(getWebConnectionQuery() + ".{? name == '%1$s' }", name);
    }

    public static String getWebConnectionsQuery() {
        return "webEngine.webConnections";
    }

    public static String getWebConnectionQuery() {
        // Appends the combined list key to webEngine.webConnections;
        // getRelativeWebConnectionNameQuery filters this list.
        return getWebConnectionsQuery() + "." + "webtobConnectorOrTmaxConnectorOrAjp13Listener";
    }
}
