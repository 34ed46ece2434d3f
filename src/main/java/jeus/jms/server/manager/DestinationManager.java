/*
 * Manages one server-side JMS destination. Producing a message runs prepare, which checks that the
 * destination is open and under its limit and may write the message to the store, then commit,
 * which adds the message length to the usage counter, starts expiration and raises an ARRIVED,
 * SCHEDULING or DISTRIBUTED event. onMessageEvent sends each event to its handler and then
 * refreshes the message count. Arrived messages are queued on a SerialExecutor that runs the inner
 * Distributor, which calls the subclass's distribute once per message. initialize must run after
 * construction and before any producing, because it creates the executor, counter, stats and
 * closed flag.
 */
package jeus.jms.server.manager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.jms.TransactionInProgressException;
import javax.management.ObjectName;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.mbean.JMSDestinationResource;
import jeus.jms.server.mbean.JMSDestinationStatsImpl;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.mbean.stats.JMSEndpointStatsImpl;
import jeus.jms.server.message.DestinationStatsProvider;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.ServerMessageEventListener;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.MessageStoreAdaptor;
import jeus.jms.server.util.ServerMessageSerialExecutable;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAProduction;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public abstract class DestinationManager<T extends JeusDestination, S extends MessageStoreAdaptor> implements
		TransactionalDestination {
	protected static final JeusLogger logger = LogUtils.getLogger(DestinationManager.class);

	/**
	 * Returned by toString, so it is what appears in log records and exception texts that print
	 * this manager.
	 */
	protected String managerName;

	/**
	 * Created in initialize; checkClosed and startDistribution read it.
	 */
	protected AtomicBoolean closed;

	/**
	 * Created on the first enlist; null means no participant has enlisted yet. All access holds
	 * participatingLock.
	 */
	private Set<XAParticipant> participating;

	private final Object participatingLock = new Object();

	/**
	 * Running sum of message lengths added through changeMemoryUsage. It is compared against
	 * lowMark, highMark and limit.
	 */
	protected AtomicInteger current;

	/**
	 * All three marks default to Integer.MAX_VALUE, and initialize replaces them from the
	 * destination. lowMark and limit can copy highMark because field initializers run in
	 * declaration order.
	 */
	protected int highMark = Integer.MAX_VALUE;

	protected int lowMark = highMark;

	protected int limit = highMark;

	/**
	 * Copied from the destination in initialize for use by subclasses.
	 */
	protected int consumerLimit;

	protected final String exportName;

	protected final T destination;

	protected Distributor distributor;

	protected SerialExecutor executor;

	protected DestinationStatsProvider stats;

	protected JMSDestinationResource resource;

	protected final S storeAdaptor;

	/**
	 * Wrapped with Collections.synchronizedMap, so single calls are thread-safe, but iterating
	 * over it requires synchronizing on the map itself.
	 */
	protected Map<MessageID, SubscriptionMessage> pendingQueue = Collections
			.synchronizedMap(new HashMap<MessageID, SubscriptionMessage>());

	/**
	 * createMessageStoreAdaptor runs here, before the subclass's own fields are initialized, so an
	 * override must not depend on them. The destination must be non-null because its export name
	 * is read immediately.
	 */
	DestinationManager(T destination) {
		this.destination = destination;
		exportName = destination.getExportName();
		storeAdaptor = createMessageStoreAdaptor();
	}

	/**
	 * The marks and limits are read only here, so a later change to the destination object has no
	 * effect until this runs again.
	 */
	void initialize() {
		distributor = new Distributor();
		executor = new SerialExecutor(ThreadPoolManager.getThreadPool());
		stats = new DestinationStatsProvider();
		current = new AtomicInteger(0);
		closed = new AtomicBoolean(false);

		limit = destination.getLimit();
		lowMark = destination.getLowMark();
		highMark = destination.getHighMark();
		consumerLimit = destination.getConsumerLimit();
	}

	public abstract Object getDistributionLock();

	protected abstract S createMessageStoreAdaptor();

	public final long createUniqueID() {
		return storeAdaptor.createUniqueID();
	}

	/**
	 * Hook that does nothing by default; subclasses may react to a subscription becoming active.
	 */
	void activated(SubscriptionManager subscription) {
	}

	/**
	 * Unit of work for the SerialExecutor. preProcess and postProcess surround the superclass
	 * steps with the global event listener callbacks, and process returns the subclass's
	 * distribute result.
	 */
	class Distributor extends ServerMessageSerialExecutable {
		@Override
		protected void preProcess(ServerMessage message) {
			// The listener is looked up on every call and may be null, in which case only the
			// superclass step runs.
			ServerMessageEventListener eventListener = ServerMessage.getServerMessageEventListener();
			if (eventListener != null)
				eventListener.onBeforeDistribute(message);
			super.preProcess(message);
		}

		@Override
		public boolean process(ServerMessage message) throws Exception {
			return distribute(message);
		}

		@Override
		public boolean postProcess(ServerMessage message, int result) {
			ServerMessageEventListener eventListener = ServerMessage.getServerMessageEventListener();
			if (eventListener != null)
				eventListener.onAfterDistribute(message);
			return super.postProcess(message, result);
		}
	}

	public int getQueuedWorkSize() {
		return distributor.queuedMessages();
	}

	public void checkUpperLayer() {
	}

	public void update(JeusDestination destination) throws JMSException {
	}

	protected abstract void updateMessageCount();

	/*
	 * Producing.
	 */
	public void enqueue(ServerMessage message) {
		// A failed produce is only logged, never rethrown. Callers of enqueue therefore cannot see
		// whether the message was accepted.
		try {
			produce(message);
		} catch (JMSException ex) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6131_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6131_LEVEL, JeusMessage_JMS5._6131,
						new Object[] { message, this, ex.getMessage() });
			}
		}
	}

	public void startDistribution() {
		// Starts the distributor without a specific message. It is skipped once the destination is
		// closed.
		if (!closed.get())
			executor.execute(distributor);
	}

	/**
	 * Message Event Simulator.
	 * 
	 * This method normally callded at message producing.
	 * 
	 * @param message
	 * @throws JMSException
	 */
	public void produce(ServerMessage message) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6132_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6132_LEVEL, JeusMessage_JMS5._6132, new Object[] { message, this });
		}

		// Runs prepare and commit together without a transaction. If prepare throws, commit never
		// runs, so memory usage and events are left untouched.
		prepare(message);
		commit(message);
	}

	//////////////////////////////////////////////////////////////////////////////////////
	/// -- TRANSACTION RELATED API ------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////
	public final XAProduction createXAProduction(ServerMessage message) {
		// Wraps the message with this manager for two-phase production, where prepare, commit and
		// rollback are driven separately.
		return new XAProduction(message, this);
	}

	/**
	 * Both checks throw before the message is modified, so a rejected message keeps no reference
	 * to this manager.
	 */
	public boolean prepare(ServerMessage message) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6133_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6133_LEVEL, JeusMessage_JMS5._6133, message);
		}

		checkClosed();
		checkCapacity();

		// The manager reference and queued time set here are reset to null and -1 by rollback.
		message.setDestinationManager(this);
		message.setQueuedTime(System.currentTimeMillis());

		// checking persistence.
		if (JeusJMSProperties.FORCED_PERSISTENT != true
				&& (message.isPersisted() == true || needPersistent(message) == false)) {
			// The store is skipped only when forced persistence is off and the message is either
			// already persisted or not needing persistence. For example, with forced persistence
			// on, even an already persisted message is prepared in the store again. Both paths
			// return true.
			return true;
		}

		storeAdaptor.prepare(message);
		return true;
	}

	/**
	 * Memory is counted here and not in prepare, so a rolled-back message never changes current.
	 */
	public void commit(ServerMessage message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6134_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6134_LEVEL, JeusMessage_JMS5._6134, message.getMessageID());
		}

		// processing message number.
		changeMemoryUsage(message.getLength());
		// initialize expiration task.
		message.runExpirationTask();

		// ARRIVED is handled by onArrive, which queues the message for distribution. DISTRIBUTED
		// is handled by onDistribute, which only sets the flag.
		if (message.isDistributed()) {
			message.onMessageEvent(MessageEvent.DISTRIBUTED);
		} else {
			message.onMessageEvent(message.isScheduled() ? MessageEvent.SCHEDULING : MessageEvent.ARRIVED);
		}
	}

	/**
	 * Undoes the store step of prepare and resets the identity fields. No memory change is needed
	 * because commit never ran.
	 */
	public void rollback(ServerMessage message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6135_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6135_LEVEL, JeusMessage_JMS5._6135, message.getMessageID());
		}

		storeAdaptor.rollback(message);

		message.setId(-1L);
		message.setDestinationManager(null);
		message.setQueuedTime(-1L);
	}

	/**
	 * Lets the subclass decide whether the message was already distributed before committing. That
	 * decision makes commit raise DISTRIBUTED instead of ARRIVED or SCHEDULING.
	 */
	public void recover(ServerMessage message) {
		message.setDistributed(isDistributed(message));
		commit(message);
	}

	protected abstract boolean isDistributed(ServerMessage message);

	//////////////////////////////////////////////////////////////////////////////////////
	/// -- EVENT & DELEGATE RELATED API ------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////
	public void onMessageEvent(ServerMessage message, MessageEvent event) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6137_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6137_LEVEL, JeusMessage_JMS5._6137,
					new Object[] { event, message.getMessageID(), this });
		}

		// Events without a case, such as SCHEDULING, do nothing here, but updateMessageCount still
		// runs after every event.
		switch (event) {
		case ARRIVED:
			onArrive(message);
			break;
		case SCHEDULED:
			onSchedule(message);
			break;
		case COMPLETED:
			onComplete(message);
			break;
		case DISTRIBUTED:
			onDistribute(message);
			break;
		case UNDISTRIBUTED:
			onUndistribute(message);
			break;
		case LOCAL_UNDISTRIBUTED:
			onLocalUndistribute(message);
			break;
		case RECOVERY_REMOVED:
			// Detaches the message from this manager before the normal removal handling.
			message.setDestinationManager(null);
			// falls through to REMOVED
		case REMOVED:
			onRemove(message);
			break;
		case EXPIRED:
			onExpire(message);
			break;
		case POISONED:
			onPoison(message);
			break;
		case EXCEPTION:
			onException(message);
			break;
		}
		updateMessageCount();
	}

	void onArrive(ServerMessage message) {
		ServerMessageEventListener eventListener = ServerMessage.getServerMessageEventListener();
		if (eventListener != null)
			eventListener.onBeforeArrive(message);
		// Stats are updated before the message is queued, so the arrival is counted even if
		// distribution starts at once on another thread.
		stats.arrived(message);
		// Hands the message to the serial executor, which feeds it to the Distributor.
		executor.execute(distributor, message);
		if (eventListener != null)
			eventListener.onAfterArrive(message);
	}

	void onSchedule(ServerMessage message) {
		// Re-raises the event on the message as ARRIVED, so a message that finishes scheduling
		// goes through the normal arrival path.
		message.onMessageEvent(MessageEvent.ARRIVED);
	}

	void onComplete(ServerMessage message) {
		ServerMessageEventListener eventListener = ServerMessage.getServerMessageEventListener();

		if (eventListener != null)
			eventListener.onBeforeComplete(message);
		stats.delivered(message);

		// The message is marked completed before its subscriptions receive DONE. Its resources are
		// cleared only after the listener's after-callback.
		message.setCompleted(true);

		for (SubscriptionMessage subscriptionMessage : message.getSubscriptionMessages()) {
			subscriptionMessage.onSubscriptionEvent(SubscriptionEvent.DONE);
		}

		if (eventListener != null)
			eventListener.onAfterComplete(message);
		message.clearResource();
	}

	void onDistribute(ServerMessage message) {
		message.setDistributed(true);
	}

	void onUndistribute(ServerMessage message) {
		message.setDistributed(false);
	}

	void onLocalUndistribute(ServerMessage message) {
		message.setDistributed(false);
	}

	// -- TRANSACTION DELEGATE ROUTINE -----------------------------
	void onRemove(ServerMessage message) {
		// Removal lets the store adaptor drop the message, and then its resources are released.
		storeAdaptor.removed(message);
		message.clearResource();
	}

	void onExpire(ServerMessage message) {
		// The distributed check and the events that follow run under the subclass's distribution
		// lock, so code synchronized on the same lock cannot interleave with them. A distributed
		// message expires per subscription, and an undistributed one is completed directly.
		synchronized (getDistributionLock()) {
			if (message.isDistributed()) {
				for (SubscriptionMessage subscriptionMessage : message.getSubscriptionMessages()) {
					subscriptionMessage.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
				}
			} else {
				message.onMessageEvent(MessageEvent.COMPLETED);
			}
		}
		stats.expired(message);
	}

	abstract void onException(ServerMessage message);

	abstract void onPoison(ServerMessage message);

	//////////////////////////////////////////////////////////////////////////////////////
	/// -- MESSAGE DELIVERY RELATED API ------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////
	abstract void registerMBean(JMSResource resource) throws JMSException;

	public abstract boolean distribute(ServerMessage message);

	abstract boolean needPersistent(ServerMessage message);

	//////////////////////////////////////////////////////////////////////////////////////
	/// -- SUBSCRIPTION LIFECYCLE RELATED API ------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////
	abstract SubscriptionManager addSubscriber(long connectionId, String clientId, boolean durable) throws JMSException;

	abstract void removeSubscriber(long connectionId);

	public abstract boolean isQueue();

	//////////////////////////////////////////////////////////////////////////////////////
	/// -- INSPACTION & ACCEPT API ------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////

	public abstract List getJMSConsumers();

	public abstract void refresh();

	//////////////////////////////////////////////////////////////////////////////////////
	/// -- DESTINATION LIFECYCLE RELATED API ------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////
	public abstract void shutdown();

	public abstract void shutdownForced();

	/**
	 * Unbinds the administered object first, then destroys the MBean.
	 */
	void clearResources() {
		unbindDestination();
		destoryMBean();
	}

	void bindDestination() throws JMSException {
		AdministeredObjectBinder.rebind(exportName, destination);
	}

	void unbindDestination() {
		AdministeredObjectBinder.unbindGracefully(exportName);
	}

	private void destoryMBean() {
		// resource is cleared after destruction, so a second call does nothing.
		if (resource != null) {
			resource.destroyMBean();
			resource = null;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// / -- TRANSACTIONAL DESTINATION AND LOCK RELATED API --
	// ////////////////////////////////////////////////////////////////////////////////////
	public boolean receiverRegistable() {
		return true;
	}

	public void enlisted(XAParticipant participant) {
		synchronized (participatingLock) {
			if (participating == null) {
				participating = new HashSet<XAParticipant>();
			}
			// The set ignores duplicates, so enlisting the same participant twice still needs only
			// one delist.
			participating.add(participant);
		}
	}

	public void delisted(XAParticipant participant) {
		synchronized (participatingLock) {
			if (participating == null) {
				return;
			}

			participating.remove(participant);
		}
	}

	public Set<XAParticipant> getEnlistedXAParticipants() {
		synchronized (participatingLock) {
			if (participating != null) {
				// Returns a copy so callers can iterate without holding the lock. When nothing has
				// ever enlisted, the shared immutable empty set is returned.
				return new HashSet<XAParticipant>(participating);
			}
			return Collections.emptySet();
		}
	}

	public void checkTransactionInProgress() throws TransactionInProgressException {
		synchronized (participatingLock) {
			if (participating != null) {
				// Throws whenever at least one participant is still enlisted. An empty set that
				// was created earlier counts as no transaction.
				if (!participating.isEmpty()) {
					throw new TransactionInProgressException("destination \'" + getDestinationName()
							+ "\'is particiating in transaction.");
				}
			}
		}
	}

	public void checkConsumers() throws javax.jms.IllegalStateException {
		if (hasConsumers())
			throw new javax.jms.IllegalStateException("There are still valid consumers in " + getDestinationName()
					+ ".");
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// / -- MESSAGE LIMIT & MANAGEMENT --
	// ////////////////////////////////////////////////////////////////////////////////////
	abstract boolean hasConsumers();

	public abstract int removeAllMessages() throws JMSException;

	/**
	 * A negative change lowers usage. For example, with current 100 and change -30, the log shows
	 * "100 - 30" and 70, and current becomes 70.
	 */
	public void changeMemoryUsage(int change) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6138_LEVEL)) {
			LogUtils.log(
					logger,
					JeusMessage_JMS5._6138_LEVEL,
					JeusMessage_JMS5._6138,
					new Object[] {
							this,
							current.get() + (change > 0 ? " + " : " - ") + Math.abs(change),
							new Integer(current.get() + change) });
		}
		current.addAndGet(change);
	}

	public boolean exceedLowMark() {
		// All three threshold checks are inclusive. With limit 1000 and current 1000, exceedLimit
		// is true and checkCapacity rejects the next message.
		return current.get() >= lowMark;
	}

	public boolean exceedHighMark() {
		return current.get() >= highMark;
	}

	public boolean exceedLimit() {
		return current.get() >= limit;
	}

	public void checkClosed() throws InvalidDestinationException {
		if (closed.get()) {
			throw new InvalidDestinationException("Destination is already closed");
		}
	}

	/**
	 * Only the limit is enforced here. The low and high marks are only reported through their
	 * exceed methods.
	 */
	public void checkCapacity() throws ResourceAllocationException {
		if (exceedLimit()) {
			throw new ResourceAllocationException("destinaion " + this + " is overflowing limit capacity " + limit);
		}
	}

	public T getDestination() {
		return destination;
	}

	public String getDestinationName() {
		return destination.getLocalName();
	}

	public long getId() {
		return destination.getId();
	}

	public ObjectName getObjectName() {
		return (resource.getObjectName());
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// / -- STATISTICS RELATED API --
	// ////////////////////////////////////////////////////////////////////////////////////
	public boolean isCosed() {
		return closed.get();
	}

	public long getPendingMessageCount() {
		// Before initialize, stats is null and the count is 0. Otherwise refresh runs first so
		// that the subclass can update the stats before they are read.
		if (stats != null) {
			refresh();
			return stats.getPendingMessageCount().getCount();
		}
		return 0;
	}

	public long getMessageCount() {
		return stats.getMessageCount().getCount();
	}

	public long getExpiredMessageCount() {
		return stats.getExpiredMessageCount().getCount();
	}

	public long getMessageWaitMaxTime() {
		return stats.getMessageWaitTime().getMaxTime();
	}

	public long getMessageWaitMinTime() {
		return stats.getMessageWaitTime().getMinTime();
	}

	public long getMessageWaitTotalTime() {
		return stats.getMessageWaitTime().getTotalTime();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DestinationManager))
			return false;

		DestinationManager another = (DestinationManager) obj;
		// Two managers are equal exactly when their destinations are equal.
		return this.destination.equals(another.destination);
	}
    
	@Override
	public String toString() {
		return managerName;
	}

	public JMSEndpointStatsImpl resetMessageStats() {
		// Builds a fresh stats object from the provider's current statistics.
		return stats.createTemporaryStats(new JMSDestinationStatsImpl());
	}

	public abstract boolean isClustered();
}
