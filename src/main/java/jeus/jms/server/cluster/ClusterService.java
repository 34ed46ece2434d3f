package jeus.jms.server.cluster;

import static jeus.jms.common.util.JMSExceptionFactory.createJMSException;
import static jeus.util.message.JeusMessage_JMS5.*;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.JMSException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.message.InitInfoMessage;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.jms.server.message.ServerMessage;
import jeus.server.cluster.JeusGMS;
import jeus.server.cluster.comm.ClusterConfiguration;
import jeus.server.cluster.comm.PeerInfo;
import jeus.server.cluster.listener.FailureNotification;
import jeus.server.cluster.listener.FailureSuspectedNotification;
import jeus.server.cluster.listener.JoinNotification;
import jeus.server.cluster.listener.JoinedAndReadyNotification;
import jeus.server.cluster.listener.MembershipListener;
import jeus.server.cluster.listener.MessageListener;
import jeus.server.cluster.listener.MessageNotification;
import jeus.server.cluster.listener.Notification;
import jeus.server.cluster.listener.PlannedShutdownNotification;
import jeus.server.cluster.shoal.JeusGMSImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;

/**
 * The cluster service of JMS.
 * 
 */
public class ClusterService implements MembershipListener, MessageListener {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");

	static final String GMS_GROUP_NAME = "JEUS";

	static final String COMPONENT_NAME = "JMS";

	/**
	 * How long a peer's init info is waited for; the same as the transmit and sync requests wait.
	 */
	private static final long INIT_INFO_REQUEST_TIMEOUT = 3000L;

	/**
	 * The name of the local broker.
	 */
	public static String LOCAL_BROKER_NAME;

	/**
	 * The broker ID of the local peer, set during initialization.
	 */
	public static short LOCAL_BROKER_ID;

	private static ClusterService instance;
	
	private static boolean clustered;

	private final JeusGMSImpl gms;
	private final ClusterState state;
	private final ClusterMessageHandler messageHandler;

	/**
	 * Pending requests keyed by request ID. The entry is removed by whichever comes first: the
	 * reply, the timeout or an interrupt.
	 */
	private final Map<Long, Request> requestMap = new Hashtable<Long, Request>();
	/**
	 * Request IDs start at 0 and are unique only within this service instance.
	 */
	private final AtomicLong requestID = new AtomicLong();

	/**
	 * Every outgoing cluster message is sent on this pool. It is also handed to
	 * ClusterConfiguration in initialize.
	 */
	private final ExecutorService messageSenderPool = Executors.newCachedThreadPool();

	/**
	 * Initializes the cluster service.
	 * 
	 * @throws JMSException
	 *             if an internal error occurs
	 */
	public static void initialize(JmsServerClusterType descriptor) throws JMSException {
		Map<String, PeerInfo> peerInfoMap = new Hashtable<String, PeerInfo>();
		String localPeerName = null;

		List<JmsServerInfoType> serverInfoTypeList = descriptor.getJmsServerInfo();
		for (JmsServerInfoType serverInfo : serverInfoTypeList) {
			PeerInfo peerInfo = new PeerInfo(serverInfo.getBrokerId(), serverInfo.getBrokerName(), serverInfo.getIpAddress(), serverInfo.getJmsPort());

			if (LOCAL_BROKER_NAME.equals(peerInfo.getName())) {
				localPeerName = peerInfo.getName();
				LOCAL_BROKER_ID = peerInfo.getId();
			}

			// A repeated broker name rejects the whole configuration rather than keeping one of
			// the entries.
			if (peerInfoMap.containsKey(peerInfo.getName())) {
				throw new JMSException("invalid cluster configuration");
			}

			peerInfoMap.put(peerInfo.getName(), peerInfo);
		}

		if (localPeerName == null) {
			throw new JMSException("local descriptor information is missing");
		}

		PeerInfo localPeerInfo = peerInfoMap.get(localPeerName);

		try {
			ClusterConfiguration.initialize(localPeerInfo, peerInfoMap);
			instance = new ClusterService();
			clustered = true;

			ClusterConfiguration.getInstance().setThreadPool(instance.messageSenderPool);
		} catch (Throwable t) {
			// Any failure, including errors, is logged and rethrown as a JMSException that keeps
			// the cause.
			if (LogUtils.isLoggable(logger, _7870_LEVEL)) {
				LogUtils.log(logger, _7870_LEVEL, _7870, t);
			}

			throw createJMSException("failed to initialize cluster service", new Exception(t));
		}
	}
	/**
	 * Fields are assigned before the listener is registered, because notifications are dispatched
	 * into state and messageHandler.
	 */
	private ClusterService() {
		this.gms = new JeusGMSImpl(GMS_GROUP_NAME, LOCAL_BROKER_NAME);
		this.state = new ClusterState(this);
		this.messageHandler = new ClusterMessageHandler(this, this.state);

		if (LogUtils.isLoggable(logger, _7851_LEVEL)) {
			LogUtils.log(logger, _7851_LEVEL, _7851, ClusterService.class.getSimpleName());
		}

		this.gms.registerListener(this, COMPONENT_NAME);
	}

	/**
	 * Starts the cluster service.
	 * 
	 * @throws JMSException
	 *             if an internal error occurs
	 */
	public void start() throws JMSException {
		if (LogUtils.isLoggable(logger, _7865_LEVEL)) {
			LogUtils.log(logger, _7865_LEVEL, _7865, ClusterService.class.getSimpleName());
		}

		// Order matters: local state is initialized and message counts refreshed before the ready
		// notices below. Peers react to the ready notice by requesting init info from this broker.
		try {
			gms.start(null);

			this.state.initialize();
			
			this.state.setStarted(true);
			// refresh queue message counts
			for(DestinationManager manager: DestinationUtil.getAllDestinationManagers()){
				if(manager.isQueue()){
					QueueManager queueManager = (QueueManager) manager;
					queueManager.updateMessageCount();
				}
			}
			// refresh durable subscription message counts
			for(TopicDurableSubscriptionManager manager: SubscriptionUtil.getDurableSubscriptionManagers()){
				manager.updateMessageCount();
			}
			

			if (LogUtils.isLoggable(logger, _7866_LEVEL)) {
				LogUtils.log(logger, _7866_LEVEL, _7866, this.state);
			}

			// Only after this do peers see the member as joined and ready.
			gms.notifyReady(COMPONENT_NAME);
			gms.reportJoinedAndReadyState();

			if (LogUtils.isLoggable(logger, _7867_LEVEL)) {
				LogUtils.log(logger, _7867_LEVEL, _7867, ClusterService.class.getSimpleName());
			}

		} catch (Throwable t) {
			if (LogUtils.isLoggable(logger, _7874_LEVEL)) {
				LogUtils.log(logger, _7874_LEVEL, _7874, t);
			}

			throw createJMSException("failed to start cluster service", new Exception(t));
		}
	}

	/**
	 * Shuts down the cluster service.
	 */
	public void shutdown() {
		// The state is marked stopped before the shutdown notice goes to the group.
		state.setStarted(false);
		clustered = false;
		if (LogUtils.isLoggable(logger, _7863_LEVEL)) {
			LogUtils.log(logger, _7863_LEVEL, _7863, ClusterService.class.getSimpleName());
		}

		gms.notifyShutdown(COMPONENT_NAME);

		try {
			if (LogUtils.isLoggable(logger, _7864_LEVEL)) {
				LogUtils.log(logger, _7864_LEVEL, _7864, ClusterService.class.getSimpleName());
			}
		} catch (Throwable t) {
			if (LogUtils.isLoggable(logger, _7873_LEVEL)) {
				LogUtils.log(logger, _7873_LEVEL, _7873, t);
			}
		}
	}

	/**
	 * Returns the state of the cluster service.
	 * 
	 * @return the state of the cluster service
	 */
	public ClusterState getState() {
		return this.state;
	}

	JeusGMS getGMS() {
		return this.gms;
	}

	/**
	 * Transmits the specified messages.
	 * 
	 * @param peerName
	 *            the name of the peer
	 * @param coordinationTarget
	 *            the coordination targeted for transmission
	 * @param messageList
	 *            the list of messages to transmit
	 * @param timeout
	 *            the maximum time in milliseconds to wait for a response
	 * @return the result of message transmission
	 */
	public TransmitResult transmitMessages(String peerName, CoordinationTarget coordinationTarget, List<ServerMessage> messageList, long timeout) {
		return messageHandler.transmitMessages(peerName, coordinationTarget, messageList, timeout);
	}

	/**
	 * Routes a message.
	 * 
	 * @param peerName
	 *            the name of the peer
	 * @param message
	 *            the message to route
	 * @param timeout
	 *            the maximum time in milliseconds to wait for a response
	 * @return the result of message routing
	 */
	public RouteResult routeMessage(String peerName, ServerMessage message, long timeout) {
		return messageHandler.routeMessage(peerName, message, timeout);
	}

	/**
	 * Distributes a topic message to peers.
	 * 
	 * @param peerName
	 *            the name of the peer
	 * @param destinationName
	 *            the name of the destination for the message
	 * @param serverMessage
	 *            the message to distribute
	 * @param messageBytes
	 *            the serialized form of the message
	 */
	public void distributeTopicMessage(String peerName, String destinationName, ServerMessage serverMessage, byte[] messageBytes) {
		messageHandler.distributeTopicMessage(peerName, destinationName, serverMessage, messageBytes);
	}

	/**
	 * Synchronizes transmitted-out messages with a peer in the cluster.
	 * 
	 * @param peerName
	 *            the name of the peer
	 * @param coordinationTarget
	 *            the coordination targeted for message synchronization
	 * @param transmitOutMessageIdList
	 *            the IDs of transmit out messages to synchronize
	 * @param timeout
	 *            the maximum time in milliseconds to wait for a response
	 * @return the result of message synchronization
	 */
	public TransmitResult syncMessages(String peerName, CoordinationTarget coordinationTarget, MessageID[] transmitOutMessageIdList, long timeout) {
		return messageHandler.syncMessages(peerName, coordinationTarget, transmitOutMessageIdList, timeout);
	}

	/**
	 * Demands messages from a peer in the cluster.
	 * 
	 * @param peerName
	 *            the name of the peer
	 * @param coordinationTarget
	 *            the coordination targeted for message demand
	 */
	public void demandMessages(String peerName, CoordinationTarget coordinationTarget) {
		messageHandler.demandMessages(peerName, coordinationTarget);
	}

	/**
	 * Adds a connection factory to cluster coordinator.
	 * 
	 * @param exportName
	 *            the logical export name
	 * @param connectionFactory
	 *            the physical connection factory to add
	 */
	public void addLocalConnectionFactory(String exportName, JeusConnectionFactory connectionFactory) {
		messageHandler.addLocalConnectionFactory(exportName, connectionFactory);
	}

	/**
	 * Removes a connection factory from cluster coordinator.
	 * 
	 * @param connectionFactoryResource
	 *            the logical connection factory resource to remove
	 */
	public void removeLocalConnectionFactory(JMSConnectionFactoryResource connectionFactoryResource) {
		messageHandler.removeLocalConnectionFactory(connectionFactoryResource);
	}

	/**
	 * Adds a local destination to cluster coordinator.
	 * 
	 * @param destinationManager
	 *            the destination manager of a local peer to add
	 */
	public void addLocalDestination(DestinationManager destinationManager) {
		messageHandler.addLocalDestination(destinationManager);
	}

	/**
	 * Removes a destination from cluster coordinator.
	 * 
	 * @param destination
	 *            the destination to remove
	 */
	public void removeLocalDestination(JeusDestination destination) {
		messageHandler.removeLocalDestination(destination);
	}

	/**
	 * Adds a durable subscription to cluster coordinator.
	 * 
	 * @param manager
	 *            the local durable subscription manager to add
	 */
	public void addLocalDurableSubscription(TopicDurableSubscriptionManager manager) {
		messageHandler.addLocalDurableSubscription(manager);
	}

	/**
	 * Removes a durable subscription from cluster coordinator.
	 * 
	 * @param clientID
	 *            the client identifier of a durable subscription
	 * @param durableName
	 *            the durable name of a durable subscription
	 */
	public void removeLocalDurableSubscription(String clientID, String durableName) {
		messageHandler.removeLocalDurableSubscription(clientID, durableName);
	}

	public void processJoin(JoinNotification notification) {
		String memberToken = notification.getMemberToken();
		if (LogUtils.isLoggable(logger, _7852_LEVEL)) {
			LogUtils.log(logger, _7852_LEVEL, _7852, new Object[] { notification.getClass().getSimpleName(), memberToken });
		}
	}

	/**
	 * On a peer's ready notice, fetches that peer's init info once. This is skipped for members
	 * without the JMS component, for the local broker, and for peers already active.
	 */
	public void processJoinedAndReady(JoinedAndReadyNotification notification) {
		String memberToken = notification.getMemberToken();
		if (LogUtils.isLoggable(logger, _7852_LEVEL)) {
			LogUtils.log(logger, _7852_LEVEL, _7852, new Object[] { notification.getClass().getSimpleName(), memberToken });
		}

		if (!hasComponent(notification)) {
			return;
		}

		if (memberToken.equals(LOCAL_BROKER_NAME)) {
			// Notification of local instance joining.
			return;
		}

		if (state.getPeer(memberToken).isActive()) {
			// Peer is already active.
			return;
		}

		// A null reply (no answer within the timeout, or an interrupt) leaves the peer inactive;
		// processPeerInitInfo ignores it.
		InitInfoMessage replyMessage = (InitInfoMessage) sendRequest(memberToken, state.getInitInfoMessage(),
				INIT_INFO_REQUEST_TIMEOUT);
		state.processPeerInitInfo(memberToken, replyMessage);

		if (LogUtils.isLoggable(logger, _7868_LEVEL)) {
			LogUtils.log(logger, _7868_LEVEL, _7868, memberToken);
		}
	}

	/**
	 * A suspected failure is only logged. Peer resources are cleaned up only on a confirmed
	 * failure or a planned shutdown.
	 */
	public void processFailureSuspected(FailureSuspectedNotification notification) {
		String memberToken = notification.getMemberToken();
		if (LogUtils.isLoggable(logger, _7852_LEVEL)) {
			LogUtils.log(logger, _7852_LEVEL, _7852, new Object[] { notification.getClass().getSimpleName(), memberToken });
		}

		if (memberToken.equals(LOCAL_BROKER_NAME)) {
			// Notification of local instance failing.
		
			return;
		}
		
		if (LogUtils.isLoggable(logger, _7854_LEVEL)) {
			LogUtils.log(logger, _7854_LEVEL, _7854, memberToken);
		}
	}

	public void processFailure(FailureNotification notification) {
		String memberToken = notification.getMemberToken();
		if (LogUtils.isLoggable(logger, _7852_LEVEL)) {
			LogUtils.log(logger, _7852_LEVEL, _7852, new Object[] { notification.getClass().getSimpleName(), memberToken });
		}

		if (memberToken.equals(LOCAL_BROKER_NAME)) {
			// Notification of local instance failing.
			return;
		}
		if (LogUtils.isLoggable(logger, _7853_LEVEL)) {
			LogUtils.log(logger, _7853_LEVEL, _7853, memberToken);
		}
		// Runs only for remote members. The local broker's own failure notice returns above.
		state.cleanUpPeerResources(memberToken);
	}

	public void processPlannedShutdown(PlannedShutdownNotification notification) {
		String memberToken = notification.getMemberToken();
		if (LogUtils.isLoggable(logger, _7852_LEVEL)) {
			LogUtils.log(logger, _7852_LEVEL, _7852, new Object[] { notification.getClass().getSimpleName(), memberToken });
		}

		if (memberToken.equals(LOCAL_BROKER_NAME)) {
			// Notification of local instance shutdown.
			return;
		}

		if (LogUtils.isLoggable(logger, _7855_LEVEL)) {
			LogUtils.log(logger, _7855_LEVEL, _7855, memberToken);
		}
		state.cleanUpPeerResources(memberToken);
		
	}

	/**
	 * Decodes the payload and dispatches it by message type. Any exception while decoding or
	 * handling is logged and swallowed so the listener keeps receiving.
	 */
	public void processMessage(MessageNotification notification) {
		final String memberToken = notification.getMemberToken();

		ClusterMessageWrapper messageWrapper;

		try {
			messageWrapper = ClusterMessageWrapper.fromBytes(notification.getMessage());

			ClusterMessage message = messageWrapper.getClusterMessage();

			ClusterMessageWrapper.MessageType type = messageWrapper.getMessageType();
			if (type == ClusterMessageWrapper.MessageType.NOTIFY) {
				messageHandler.processNotifyMessage(memberToken, message);

			} else if (type == ClusterMessageWrapper.MessageType.REQUEST) {
				messageHandler.processRequestMessage(memberToken, message, messageWrapper.getRequestID());

			} else if (type == ClusterMessageWrapper.MessageType.REPLY) {
				processReplyMessage(memberToken, message, messageWrapper.getRequestID());
			} else {
				if (LogUtils.isLoggable(logger, _7869_LEVEL)) {
					LogUtils.log(logger, _7869_LEVEL, _7869, messageWrapper.getMessageType());
				}
			}
		} catch (Exception e) {
			if (LogUtils.isLoggable(logger, _7871_LEVEL)) {
				LogUtils.log(logger, _7871_LEVEL, _7871, new Object[] { notification, this }, e);
			}
		}
	}

	private void processReplyMessage(String memberToken, ClusterMessage message, long requestID) {
		if (LogUtils.isLoggable(logger, _7856_LEVEL)) {
			LogUtils.log(logger, _7856_LEVEL, _7856, new Object[] { memberToken, message, requestID });
		}

		// Removing the entry lets only the first reply for an ID reach the waiter. Late, duplicate
		// or unknown IDs are logged and ignored.
		Request request = requestMap.remove(requestID);
		if (request == null) {
			if (LogUtils.isLoggable(logger, _7857_LEVEL)) {
				LogUtils.log(logger, _7857_LEVEL, _7857, message);
			}
			return;
		}

		// Must lock the request, both to call notifyAll and to pair with the monitor held by
		// sendRequest.
		synchronized (request) {
			request.setReplyMessage(message);
			request.notifyAll();
		}
	}

	void sendNotify(String targetMemberToken, ClusterMessage message) {
		sendMessageInternal(targetMemberToken, new ClusterMessageWrapper(message, ClusterMessageWrapper.MessageType.NOTIFY));
	}

	/**
	 * Sends a request and blocks for its reply. A timeout of 0 waits with no time limit
	 * (Object.wait semantics). Returns null on timeout or interrupt.
	 */
	ClusterMessage sendRequest(String targetMemberToken, ClusterMessage message, long timeout) {
		Request request = new Request(requestID.getAndIncrement());

		// The entry is registered and the message sent while this monitor is held.
		// processReplyMessage must take the same monitor before notifying, so a fast reply cannot
		// notify before wait() has begun.
		synchronized (request) {
			requestMap.put(request.getRequestID(), request);

			sendMessageInternal(targetMemberToken, new ClusterMessageWrapper(message, ClusterMessageWrapper.MessageType.REQUEST, request.getRequestID()));

			try {
				if (LogUtils.isLoggable(logger, _7860_LEVEL)) {
					LogUtils.log(logger, _7860_LEVEL, _7860, new Object[] { message, request.getRequestID(), timeout });
				}

				// Waits once. Whatever reply is present on wakeup is returned, so a wakeup without
				// a reply is treated like a timeout.
				request.wait(timeout);

				ClusterMessage reply = request.getReplyMessage();
				if (reply == null) {
					if (LogUtils.isLoggable(logger, _7861_LEVEL)) {
						LogUtils.log(logger, _7861_LEVEL, _7861, new Object[] { message, request });
					}
					// A reply arriving after this point finds no entry and is logged and dropped
					// in processReplyMessage.
					requestMap.remove(request.getRequestID());
				}

				return reply;

			} catch (InterruptedException e) {
				if (LogUtils.isLoggable(logger, _7862_LEVEL)) {
					LogUtils.log(logger, _7862_LEVEL, _7862, new Object[] { message, request });
				}

				requestMap.remove(request.getRequestID());

				return null;
			}
		}
	}

	void sendReply(String targetMemberToken, ClusterMessage message, long requestID) {
		sendMessageInternal(targetMemberToken, new ClusterMessageWrapper(message, ClusterMessageWrapper.MessageType.REPLY, requestID));
	}

	/**
	 * Sending is asynchronous and never throws to the caller. A failed send is only logged, so
	 * sendRequest sees it as a timeout.
	 */
	private void sendMessageInternal(final String targetMemberToken, final ClusterMessageWrapper messageWrapper) {
		messageSenderPool.submit(new Runnable() {
			public void run() {
				try {
					if (LogUtils.isLoggable(logger, _7858_LEVEL)) {
						LogUtils.log(logger, _7858_LEVEL, _7858, new Object[] { targetMemberToken, messageWrapper });
					}

					gms.sendMessage(targetMemberToken, COMPONENT_NAME, messageWrapper.getBytes());

					if (LogUtils.isLoggable(logger, _7859_LEVEL)) {
						LogUtils.log(logger, _7859_LEVEL, _7859, new Object[] { targetMemberToken, messageWrapper });
					}
				} catch (Exception e) {
					if (LogUtils.isLoggable(logger, _7872_LEVEL)) {
						LogUtils.log(logger, _7872_LEVEL, _7872, new Object[] { targetMemberToken, messageWrapper }, e);
					}
				}
			}
		});
	}
	
	public static ClusterService getInstance(){
		return instance;
	}

	public static boolean isClustered() {
		return clustered;
	}

	/**
	 * True only when the member details' "Components" map holds Boolean.TRUE for JMS. A missing
	 * entry counts as false, but a missing "Components" map throws NullPointerException.
	 */
	private static boolean hasComponent(Notification notification) {
		Boolean hasComponent = (Boolean) ((Map) notification.getMemberDetails().get("Components")).get(COMPONENT_NAME);
		return hasComponent != null && hasComponent;
	}

	/**
	 * Holds one pending request. replyMessage is read and written under this object's monitor.
	 */
	private static final class Request {
		private final long requestID;
		private ClusterMessage replyMessage;

		Request(long requestID) {
			this.requestID = requestID;
		}

		long getRequestID() {
			return requestID;
		}

		ClusterMessage getReplyMessage() {
			return replyMessage;
		}

		void setReplyMessage(ClusterMessage replyMessage) {
			this.replyMessage = replyMessage;
		}
	}
}
