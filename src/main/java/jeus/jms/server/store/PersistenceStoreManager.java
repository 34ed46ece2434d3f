/*
 * Builds and runs one broker's JMS persistence layer, choosing journal, JDBC or anonymous stores
 * from the persistence-store descriptor. init derives default table names, builds the seven store
 * roles for the chosen backend and initialises them; start then starts those stores, the journal
 * and the lazy delete queue, and registers a management bean. Callers get the stores, or new
 * adaptors wrapping them for a given manager, only once the lifecycle state checks allow it.
 * During journal recovery the manager is the recovery listener and routes each record to the store
 * registered for its leading magic number, queueing unrecognised records for deletion. shutdown
 * releases everything and clears the shared instance so the next getInstance builds a fresh
 * manager.
 */
package jeus.jms.server.store;

import java.io.File;
import java.nio.ByteBuffer;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import jeus.jdbc.JEUSDataSource;
import jeus.jms.common.BaseLifeCycle;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.JMSServer;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.config.JMSConfig;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.manager.TopicNonDurableSubscriptionManager;
import jeus.jms.server.mbean.JMSPersistenceStoreManagerMo;
import jeus.jms.server.store.anonymous.AnonymousClusterTransmitStore;
import jeus.jms.server.store.anonymous.AnonymousDestinationStore;
import jeus.jms.server.store.anonymous.AnonymousDurableSubscriptionStore;
import jeus.jms.server.store.anonymous.AnonymousMessageStore;
import jeus.jms.server.store.anonymous.AnonymousSubscriptionMessageStore;
import jeus.jms.server.store.anonymous.AnonymousTransactionStore;
import jeus.jms.server.store.jdbc.DatabaseConstants;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.journal.DeleteUnrecognizedRecordWork;
import jeus.jms.server.store.journal.JournalMessageStore;
import jeus.jms.server.store.journal.JournalPersistenceStore;
import jeus.jms.server.store.journal.JournalSubscriptionMessageStore;
import jeus.jms.server.store.journal.JournalTransactionStore;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreFactory;
import jeus.store.StoreRecoveryListener;
import jeus.store.StoreRid;
import jeus.store.jdbc.DatabasePlatform;
import jeus.store.jdbc.DatabasePlatformFactory;
import jeus.store.jdbc.JDBCStore;
import jeus.store.jdbc.source.DataSourceConnectionSource;
import jeus.store.journal.JournalStore;
import jeus.store.journal.JournalStoreConfig;
import jeus.store.journal.JournalStoreFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.JmsJdbcStoreType;
import jeus.xml.binding.jeusDD.JmsJournalStoreType;
import jeus.xml.binding.jeusDD.JmsPersistenceStoreType;
import jeus.xml.binding.jeusDD.PropertyType;

/**
 * One shared instance, held in storeManager, serves the local broker; lifecycle transitions go
 * through BaseLifeCycle's commitState under getStateLock, and each transition that fails commits
 * state 1 before rethrowing.
 */
public class PersistenceStoreManager extends BaseLifeCycle implements DatabaseConstants, StoreRecoveryListener {
	private static final JeusLogger logger = LogUtils.getLogger(PersistenceStoreManager.class);
	
	/**
	 * Shared instance returned by getInstance; shutdown sets it back to null.
	 */
	private static PersistenceStoreManager storeManager;

	private final String brokerName;

	private final JMSConfig mainDescriptor;
	private JmsPersistenceStoreType descriptor;
	/**
	 * The six table names get broker-based defaults in initInternal and may be replaced by
	 * descriptor values in the JDBC or journal builders; the cluster transmit name is never
	 * replaced.
	 */
	private String destinationTableName;
	private String durableSubscriptionTableName;
	private String messageTableName;
	private String subscriptionMessageTableName;
	private String clusterTransmitTableName;
	private String transactionTableName;
	private DestinationStore destinationStore;
	private DurableSubscriptionStore durableSubscriptionStore;
	private MessageStore messageStore;
	private QueueSubscriptionMessageStore queueSubscriptionMessageStore;
	private DurableSubscriptionMessageStore durableSubscriptionMessageStore;
	private ClusterTransmitStore clusterTransmitStore;
	private TransactionStore transactionStore;
	/**
	 * Set by both the JDBC and journal builders; stays null with anonymous stores.
	 */
	private DataSource jdbcSource;
	private DatabasePlatform jdbcPlatform;
	/**
	 * Only set for the journal backend; start and shutdown skip the journal when these are null.
	 */
	private JournalStore journalSource;
	private StoreConnection journalConnection;
	/**
	 * Maps each journal record magic number to the store that owns records of that kind; filled by
	 * registerJournalPersistenceStore and read by recovered.
	 */
	private Map<Integer, JournalPersistenceStore> journalPersistenceStoreMap;
	/**
	 * Created here so it exists before init; started at the end of start and stopped first in
	 * shutdown.
	 */
	private LazyDeleteQueue deleteQueue;
	private JMSPersistenceStoreManagerMo mbean;

	private PersistenceStoreManager(String brokerName, JMSConfig mainDescriptor, SerialExecutor executor) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7361_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7361_LEVEL, JeusMessage_JMS5._7361, brokerName);
		
		this.brokerName = brokerName;

		this.mainDescriptor = mainDescriptor;
		// May be null, in which case initInternal falls back to the anonymous stores.
		this.descriptor = mainDescriptor.getPersistenceStore();

		deleteQueue = new LazyDeleteQueue(executor);
		
		journalPersistenceStoreMap = new HashMap<Integer, JournalPersistenceStore>();
	}
	
	/**
	 * Returns the shared manager, replacing it when absent or built from a different engine
	 * descriptor; synchronized so concurrent callers get the same instance.
	 */
	public synchronized static PersistenceStoreManager getInstance() {
		// A manager left from an earlier engine (made while it was shutting down, or by a start
		// that failed before its store) is not this engine's.
		if (storeManager == null || storeManager.mainDescriptor != JMSServer.getJMSServer().getDescriptor())
			storeManager = new PersistenceStoreManager(
					JMSBroker.getLocalBroker().getBrokerName(),
					JMSServer.getJMSServer().getDescriptor(),
					JMSBroker.getLocalBroker().getSerialExecutor());
		return storeManager;
	}
	
	public void init() throws Exception {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7362_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7362_LEVEL, JeusMessage_JMS5._7362, brokerName);

		synchronized (getStateLock()) {
			// Moves from state 2 to 4 before building stores; 4 is the minimum state the
			// table-name and source getters accept.
			commitState(2, (short) 4);

			try {
				initInternal();
				
				// State 8 is what the store and adaptor getters require, so they fail until every
				// store has been built and initialised.
				commitState(4, (short) 8);
			} catch (Exception e) {
				// The exception still reaches the caller after the state is set to 1.
				commitState(4, (short) 1);
				throw e;
			}
		}
		
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7373_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7373_LEVEL, JeusMessage_JMS5._7373, brokerName);
	}
	
	private void initInternal() throws Exception {
		// Defaults are the upper-cased broker name plus a suffix, e.g. broker "mybroker" gives
		// MYBROKER_DEST, MYBROKER_MESG and so on.
		destinationTableName = createTableName("_DEST");
		durableSubscriptionTableName = createTableName("_DSUB");
		messageTableName = createTableName("_MESG");
		subscriptionMessageTableName = createTableName("_SMSG");
		clusterTransmitTableName = createTableName("_CLTR");
		transactionTableName = createTableName("_TRAN");
		
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7365_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7365_LEVEL, JeusMessage_JMS5._7365,
					new String[] { brokerName, destinationTableName, durableSubscriptionTableName, messageTableName,
					subscriptionMessageTableName, clusterTransmitTableName, transactionTableName });

        // Journal wins when both journal and jdbc are set; with no descriptor, or neither element
        // set, the anonymous stores are used.
        if (descriptor != null && descriptor.isSetJournal())
			buildJournalStore(descriptor.getJournal());
		else if (descriptor != null && descriptor.isSetJdbc())
			buildJdbcStore(descriptor.getJdbc());
		else
			buildAnonymousStore();

		// Every builder assigns all seven store fields, so none is null here. Initialisation runs
		// from the transaction store down to the destination store, roughly the reverse of the
		// order in which the builders create them.
		transactionStore.init();
		clusterTransmitStore.init();
		durableSubscriptionMessageStore.init();
		queueSubscriptionMessageStore.init();
		messageStore.init();
		durableSubscriptionStore.init();
		destinationStore.init();
	}

	private void buildAnonymousStore() throws Exception {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7368_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7368_LEVEL, JeusMessage_JMS5._7368, brokerName);

		destinationStore = new AnonymousDestinationStore(this);
		durableSubscriptionStore = new AnonymousDurableSubscriptionStore(this);
		messageStore = new AnonymousMessageStore(this);
		// One subscription-message store fills both roles; the wrapper presents it as the durable
		// one.
		AnonymousSubscriptionMessageStore subscriptionMessageStore = new AnonymousSubscriptionMessageStore(this);
		queueSubscriptionMessageStore = subscriptionMessageStore;
		durableSubscriptionMessageStore = new DurableSubscriptionMessageStoreWrapper(subscriptionMessageStore);
		clusterTransmitStore = new AnonymousClusterTransmitStore(this);
		transactionStore = new AnonymousTransactionStore(this);
	}

	private void buildJournalStore(JmsJournalStoreType journalDescriptor) throws Exception {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7366_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7366_LEVEL, JeusMessage_JMS5._7366, brokerName);

		journalDescriptor.fillDefault();
		String baseDir = journalDescriptor.getBaseDir();
		File baseDirFile;
		// Without a base directory the journal lives under JEUS_STORE_HOME in a folder named after
		// the engine; either way the path is made absolute before the config is created.
		if (baseDir == null)
			baseDirFile = new File(JeusJMSProperties.JEUS_STORE_HOME,
					JMSServer.getJMSServer().getEngineName());
		else
			baseDirFile = new File(baseDir);
		baseDir = baseDirFile.getAbsolutePath();

		JournalStoreFactory storeFactory= (JournalStoreFactory) StoreFactory
				.getStoreFactory("journal");
		JournalStoreConfig config = storeFactory
				.createStoreConfig(baseDir);
		config.setInitialLogFileCount(journalDescriptor
				.getInitialLogFileCount());
		config.setMaxLogFileCount(journalDescriptor.getMaxLogFileCount());
		config.setLogFileSize(journalDescriptor.getLogFileSize());

		// Extra key/value properties from the descriptor are passed to the journal config as
		// given.
		if (journalDescriptor.isSetProperty()) {
			List<PropertyType> props = journalDescriptor.getProperty();
			for (PropertyType property : props) {
				config.setProperty(property.getKey(), property.getValue());
			}
		}

		journalSource = storeFactory.createStore(config);
		journalConnection = journalSource.createConnection(JeusJMSProperties.JEUSMQ_DEFAULT_STORE_CONNETION_NAME);
		// recovered can only dispatch records whose magic number has been registered below by that
		// time; records with no registered store are queued for deletion.
		journalConnection.registerRecoveryListener(this);
		
		// Only the destination and durable subscription table names can be overridden here, since
		// only those two stores are JDBC-based with the journal backend.
		if (journalDescriptor.isSetDestinationTable())
			destinationTableName = journalDescriptor.getDestinationTable();
		if (journalDescriptor.isSetDurableSubscriptionTable())
			durableSubscriptionTableName = journalDescriptor.getDurableSubscriptionTable();
		
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7369_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7369_LEVEL, JeusMessage_JMS5._7369,
					new String[] { brokerName, destinationTableName, durableSubscriptionTableName });
		
		// The journal's second store is cast to JDBCStore to reuse its data source and platform,
		// so destinations and durable subscriptions are kept in JDBC tables even with the journal
		// backend.
		DataSourceConnectionSource connectionSource = ((JDBCStore) journalSource
				.getSecondStore()).getConnectionSource();
		jdbcSource = connectionSource.getDataSource();
		jdbcPlatform = connectionSource.getDatabasePlatform();
		destinationStore = new JdbcDestinationStore(this, destinationTableName);
		durableSubscriptionStore = new JdbcDurableSubscriptionStore(this, destinationStore, durableSubscriptionTableName);

		JournalMessageStore journalMessageStore = new JournalMessageStore(this, durableSubscriptionStore);
		// Each journal store registers its magic numbers; a magic number reported by two stores
		// maps to whichever registered last.
		registerJournalPersistenceStore(journalMessageStore);
		messageStore = journalMessageStore;

		JournalSubscriptionMessageStore journalSubscriptionMessageStore = new JournalSubscriptionMessageStore(this, journalMessageStore);
		registerJournalPersistenceStore(journalSubscriptionMessageStore);
		// Here the journal subscription store is the durable store directly and is wrapped for the
		// queue role, the reverse of the anonymous case.
		queueSubscriptionMessageStore = new QueueSubscriptionMessageStoreWrapper(journalSubscriptionMessageStore);
		durableSubscriptionMessageStore = journalSubscriptionMessageStore;
		
		// Cluster transmit uses the anonymous store with every backend.
		clusterTransmitStore = new AnonymousClusterTransmitStore(this);

		JournalTransactionStore journalTransactionStore = new JournalTransactionStore(this, journalSubscriptionMessageStore);
		registerJournalPersistenceStore(journalTransactionStore);
		transactionStore = journalTransactionStore; 
	}

	private void buildJdbcStore(JmsJdbcStoreType jdbcDescriptor) throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7367_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7367_LEVEL, JeusMessage_JMS5._7367, brokerName);

		String dataSourceName = jdbcDescriptor.getDataSource();

		if (jdbcDescriptor.isSetDestinationTable())
			destinationTableName = jdbcDescriptor.getDestinationTable();
        if (jdbcDescriptor.isSetDurableSubscriptionTable())
			durableSubscriptionTableName = jdbcDescriptor.getDurableSubscriptionTable();
        if (jdbcDescriptor.isSetMessageTable())
			messageTableName = jdbcDescriptor.getMessageTable();
        if (jdbcDescriptor.isSetSubscriptionMessageTable())
			subscriptionMessageTableName = jdbcDescriptor.getSubscriptionMessageTable();
        if (jdbcDescriptor.isSetTransactionTable())
            transactionTableName = jdbcDescriptor.getTransactionTable();

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7370_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7370_LEVEL, JeusMessage_JMS5._7370,
					new String[] { brokerName, destinationTableName, durableSubscriptionTableName, messageTableName,
					subscriptionMessageTableName, clusterTransmitTableName, transactionTableName });
		
		// The data source name is looked up through JNDI; the result must be a JEUSDataSource,
		// because the cast below reads its driver vendor name to pick the database platform.
		jdbcSource = (DataSource) new InitialContext().lookup(dataSourceName);

		jdbcPlatform = DatabasePlatformFactory.findPlatform(((JEUSDataSource) jdbcSource).getDriverVendorName());

		// A single connection is borrowed to initialise the platform and is closed in finally even
		// if init throws.
		Connection conn = jdbcSource.getConnection();
		try {
			jdbcPlatform.init(conn);
		} finally {
			conn.close();
		}

		destinationStore = new JdbcDestinationStore(this, destinationTableName);
		durableSubscriptionStore = new JdbcDurableSubscriptionStore(this, destinationStore, durableSubscriptionTableName);

		JdbcMessageStore jdbcMessageStore = new JdbcMessageStore(this, durableSubscriptionStore, messageTableName);
		messageStore = jdbcMessageStore;
		// With JDBC the message store itself serves queue subscriptions through a wrapper, while
		// durable subscription messages get their own table-backed store layered on it.
		queueSubscriptionMessageStore = new QueueSubscriptionMessageStoreWrapper(jdbcMessageStore);
		
		JdbcDurableSubscriptionMessageStore jdbcDurableSubscriptionMessageStore = 
				new JdbcDurableSubscriptionMessageStore(this, jdbcMessageStore, subscriptionMessageTableName);
		durableSubscriptionMessageStore = jdbcDurableSubscriptionMessageStore;
		
		clusterTransmitStore = new AnonymousClusterTransmitStore(this);

		transactionStore = new JdbcTransactionStore(this, durableSubscriptionMessageStore, transactionTableName);
	}
	
	/**
	 * Maps every magic number the store reports to that store, logging each with the simple name
	 * of its data class.
	 */
	private void registerJournalPersistenceStore(JournalPersistenceStore store) {
		int[] magics = store.getMagicNumbers();
		for (int i = 0; i < magics.length; ++i) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7371_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7371_LEVEL, JeusMessage_JMS5._7371,
						new String[] { String.valueOf(magics[i]), store.getDataClassForMagicNumber(magics[i]).getSimpleName() });

			journalPersistenceStoreMap.put(magics[i], store);
		}
	}
	
	private String createTableName(String postfix) {
		// Uses the default-locale toUpperCase; the suffix is appended unchanged.
		return brokerName.toUpperCase() + postfix;
	}
	
	public String getDestinationTableName() {
		// Accepts state 4, which init enters before building, so table names can be read while
		// init is still running.
		checkMinState((short) 4);
		return destinationTableName;
	}

	public String getDurableSubscriptionTableName() {
		checkMinState((short) 4);
		return durableSubscriptionTableName;
	}

	public String getMessageTableName() {
		checkMinState((short) 4);
		return messageTableName;
	}

	public String getSubscriptionMessageTableName() {
		checkMinState((short) 4);
		return subscriptionMessageTableName;
	}

	public DestinationStore getDestinationStore() {
		// Stores are only handed out from state 8, which init reaches after every store is
		// initialised.
		checkMinState((short) 8);
		return destinationStore;
	}
	
	public DurableSubscriptionStore getDurableSubscriptionStore() {
		checkMinState((short) 8);
		return durableSubscriptionStore;
	}
	
	public ClusterTransmitStore getClusterTransmitStore() {
		checkMinState((short) 8);
		return clusterTransmitStore;
	}
	
	public TransactionStore getTransactionStore() {
		checkMinState((short) 8);
		return transactionStore;
	}

	public MessageStore getMessageStore() {
		checkMinState((short) 8);
		return messageStore;
	}

	public DurableSubscriptionMessageStore getDurableSubscriptionMessageStore() {
		checkMinState((short) 8);
		return durableSubscriptionMessageStore;
	}

	public QueueSubscriptionMessageStore getQueueSubscriptionMessageStore() {
		checkMinState((short) 8);
		return queueSubscriptionMessageStore;
	}

	/**
	 * Each call wraps the current store in a new adaptor bound to the given manager; the message
	 * store backs both queue and topic adaptors.
	 */
	public QueueMessageStoreAdaptor createQueueMessageStoreAdaptor(QueueManager queueManager) {
		checkMinState((short) 8);
		return new QueueMessageStoreAdaptor(messageStore, queueManager);
	}
	
	public QueueSubscriptionMessageStoreAdaptor createQueueSubscriptionMessageStoreAdaptor(QueueSubscriptionManager subscriptionManager) {
		checkMinState((short) 8);
		return new QueueSubscriptionMessageStoreAdaptor(queueSubscriptionMessageStore, subscriptionManager);
	}
	
	public TopicMessageStoreAdaptor createTopicMessageStoreAdaptor(TopicManager topicManager) {
		checkMinState((short) 8);
		return new TopicMessageStoreAdaptor(messageStore, topicManager);
	}

	public NonDurableSubscriptionMessageStoreAdaptor createNonDurableSubscriptionMessageStoreAdaptor(TopicNonDurableSubscriptionManager subscriptionManager) {
		checkMinState((short) 8);
		// The non-durable adaptor is given no store, only the subscription manager.
		return new NonDurableSubscriptionMessageStoreAdaptor(subscriptionManager);
	}

	public DurableSubscriptionMessageStoreAdaptor createDurableSubscriptionMessageStoreAdaptor(TopicDurableSubscriptionManager subscriptionManager) {
		checkMinState((short) 8);
		return new DurableSubscriptionMessageStoreAdaptor(durableSubscriptionMessageStore, subscriptionManager);
	}
	
	public ClusterTransmitStoreAdaptor createClusterTransmitStoreAdaptor() {
		checkMinState((short) 8);
		return new ClusterTransmitStoreAdaptor(clusterTransmitStore);
	}
	
	public TransactionStoreAdaptor createTransactionStoreAdaptor() {
		checkMinState((short) 8);
		return new TransactionStoreAdaptor(transactionStore);
	}

	public void start() throws Exception {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7363_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7363_LEVEL, JeusMessage_JMS5._7363, brokerName);

		synchronized (getStateLock()) {
			try {
				// Requires state 8, so init must have succeeded first.
				commitState(8, (short) 16);
				
				// Destination and durable subscription stores start before the journal does, and
				// the message, subscription, cluster and transaction stores after it.
				destinationStore.start();
				durableSubscriptionStore.start();

				if (journalSource != null)
					journalSource.start();

				messageStore.start();
				queueSubscriptionMessageStore.start();
				durableSubscriptionMessageStore.start();
				clusterTransmitStore.start();
				transactionStore.start();
				
				deleteQueue.start();
				
				// The management bean is created last and is given the journal store, which is
				// null outside the journal backend.
				mbean = new JMSPersistenceStoreManagerMo(JMSServer.getJMSServer().getJMSResource().getObjectName(), this, journalSource);
				
				commitState(16, (short) 32);
			} catch (Exception e) {
				commitState(16, (short) 1);
				throw e;
			}
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7374_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7374_LEVEL, JeusMessage_JMS5._7374, brokerName);
	}

	public void prepareShutdown() {

	}

	public synchronized void shutdown() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7364_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7364_LEVEL, JeusMessage_JMS5._7364, brokerName);

		// Returns at once when already in state 2, the state a finished shutdown commits, so
		// repeated calls do nothing.
		if (isState(2))
			return;

		synchronized (getStateLock()) {
			commitState(41, (short) 512);
			
			// Stopped ahead of the stores that its deletion work uses, since
			// DeleteUnrecognizedRecordWork holds the message store and journal connection.
			deleteQueue.shutdown();
			
			// Null checks cover a failed init that left some stores unbuilt.
			if (destinationStore != null)
				destinationStore.shutdown();
			if (durableSubscriptionStore != null)
				durableSubscriptionStore.shutdown();
			if (clusterTransmitStore != null)
				clusterTransmitStore.shutdown();
			if (transactionStore != null)
				transactionStore.shutdown();
			if (messageStore != null)
				messageStore.shutdown();
			if (queueSubscriptionMessageStore != null)
				queueSubscriptionMessageStore.shutdown();
			if (durableSubscriptionMessageStore != null)
				durableSubscriptionMessageStore.shutdown();

			// After clearing, recovered finds no store for any magic number and would queue every
			// record for deletion.
			journalPersistenceStoreMap.clear();

			// The connection is closed before its journal store; close failures are logged and do
			// not stop the remaining steps.
			if (journalConnection != null) {
				try {
					journalConnection.close();
				} catch (StoreException e) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7376_LEVEL))
						LogUtils.log(logger, JeusMessage_JMS5._7376_LEVEL, JeusMessage_JMS5._7376, journalConnection, e);
				}
			}
			
			if (journalSource != null) {
				try {
					journalSource.close();
				} catch (StoreException e) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7377_LEVEL))
						LogUtils.log(logger, JeusMessage_JMS5._7377_LEVEL, JeusMessage_JMS5._7377, journalSource, e);
				}
			}

			if (mbean != null)
				mbean.destroyMBean();

			// Clearing the shared instance makes the next getInstance build a new manager.
			storeManager = null;
			commitState(512, (short) 2);
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7375_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7375_LEVEL, JeusMessage_JMS5._7375, brokerName);
	}
	
	/**
	 * Has the same effect as shutdown.
	 */
	public void shutdownAll() {
		shutdown();
	}
	
	public DataSource getJdbcSource() {
		checkMinState((short) 4);
		return jdbcSource;
	}
	
	public DatabasePlatform getJdbcPlatform() {
		return jdbcPlatform;
	}
	
	public StoreConnection getJournalConnection() {
		checkMinState((short) 4);
		return journalConnection;
	}

	public JournalStore getJournalSource() {
		checkMinState((short) 4);
		return journalSource;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public JmsPersistenceStoreType getDescriptor() {
		return descriptor;
	}

	public JMSConfig getMainDescriptor() {
		return mainDescriptor;
	}

	public LazyDeleteQueue getDeleteQueue() {
		return deleteQueue;
	}

	public void recovered(StoreRid storeRid, ByteBuffer byteBuffer) {
		// The magic number is the int at absolute offset 0; the absolute getInt leaves the buffer
		// position unchanged for the store that reads it next.
		JournalPersistenceStore store = journalPersistenceStoreMap.get(byteBuffer.getInt(0));
		if (store != null)
			store.recovered(storeRid, byteBuffer);
		else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7372_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7372_LEVEL, JeusMessage_JMS5._7372, storeRid);
			
			deleteQueue.enqueue(new DeleteUnrecognizedRecordWork(messageStore, journalConnection, storeRid));
		}
	}
}
