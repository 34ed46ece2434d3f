/*
 * Connects the local JMS server with peer servers of a cluster. Outbound methods wrap server
 * messages, coordination targets or local registry changes into cluster request or notify messages
 * and pass them to the ClusterService. Inbound messages arrive through processNotifyMessage and
 * processRequestMessage, which dispatch on the message's runtime type to private handlers. Those
 * handlers look up the local queue manager or durable subscription manager for the target, and
 * they answer requests with service.sendReply using the caller's requestID. Local add/remove
 * methods do nothing until the shared ClusterState reports started, and removals update
 * ClusterState before a change notification goes out with a null peer name.
 */
package jeus.jms.server.cluster;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.cluster.message.ConnectionFactoryChangeNotifyMessage;
import jeus.jms.server.cluster.message.DemandNotifyMessage;
import jeus.jms.server.cluster.message.DestinationChangeNotifyMessage;
import jeus.jms.server.cluster.message.DurableSubscriptionChangeNotifyMessage;
import jeus.jms.server.cluster.message.InitInfoMessage;
import jeus.jms.server.cluster.message.RouteReplyMessage;
import jeus.jms.server.cluster.message.RouteRequestMessage;
import jeus.jms.server.cluster.message.SyncReplyMessage;
import jeus.jms.server.cluster.message.SyncRequestMessage;
import jeus.jms.server.cluster.message.TopicDistributeNotifyMessage;
import jeus.jms.server.cluster.message.TransmitReplyMessage;
import jeus.jms.server.cluster.message.TransmitRequestMessage;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Holds no state of its own besides the service used for every send and the ClusterState shared
 * with it, so all peer and subscription bookkeeping goes through state.
 */
class ClusterMessageHandler {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");

	private final ClusterService service;
	private final ClusterState state;

	ClusterMessageHandler(ClusterService service, ClusterState state) {
		this.service = service;
		this.state = state;
	}

	/**
	 * Blocks in sendRequest for up to timeout; a null reply yields null rather than a result
	 * listing failures, so callers must handle null separately from a TransmitResult whose failed
	 * list is non-empty.
	 */
	TransmitResult transmitMessages(String peerName, CoordinationTarget coordinationTarget, List<ServerMessage> messageList, long timeout) {
		TransmitRequestMessage requestMessage = new TransmitRequestMessage(coordinationTarget, messageList);
		TransmitReplyMessage replyMessage = (TransmitReplyMessage) service.sendRequest(peerName, requestMessage, timeout);
		if (replyMessage == null) {
			return null;
		}
		return new TransmitResult(replyMessage.getSucceededMessageIdList(), replyMessage.getFailedMessageIdList());
	}

	/**
	 * Unlike transmitMessages, a missing reply is turned into a negative RouteResult carrying an
	 * InvalidDestinationException instead of null; otherwise the peer's result object is returned
	 * as received.
	 */
	RouteResult routeMessage(String peerName, ServerMessage message, long timeout) {
		RouteRequestMessage requestMessage = new RouteRequestMessage(message);
		RouteReplyMessage replyMessage = (RouteReplyMessage) service.sendRequest(peerName, requestMessage, timeout);
		if (replyMessage == null) {
			return new RouteResult(false, new InvalidDestinationException("failed to send message to peer server"));
		}
		return replyMessage.getResult();
	}

	/**
	 * Fire-and-forget: both the ServerMessage and its byte form travel in one notify, and the
	 * receiving side (handleTopicDistrubuteNotify) skips the notify when getServerMessage returns
	 * null.
	 */
	void distributeTopicMessage(String peerName, String destinationName, ServerMessage serverMessage, byte[] messageBytes) {
		TopicDistributeNotifyMessage notifyMessage = new TopicDistributeNotifyMessage(destinationName, serverMessage, messageBytes);
		service.sendNotify(peerName, notifyMessage);
	}

	/**
	 * Same null-on-no-reply contract as transmitMessages; the peer answers through
	 * handleSyncRequest, and its succeeded and failed vectors become the TransmitResult.
	 */
	TransmitResult syncMessages(String peerName, CoordinationTarget coordinationTarget, MessageID[] transmitOutMessageIdList, long timeout) {
		SyncRequestMessage requestMessage = new SyncRequestMessage(coordinationTarget, transmitOutMessageIdList);
		SyncReplyMessage replyMessage = (SyncReplyMessage) service.sendRequest(peerName, requestMessage, timeout);
		if (replyMessage == null) {
			return null;
		}
		return new TransmitResult(replyMessage.getSucceededMessageIdVector(), replyMessage.getFailedMessageIdVector());
	}

	/**
	 * Notify only, no reply: the peer's handleDemandNotify schedules pushMessages toward this
	 * server's name on its thread pool.
	 */
	void demandMessages(String peerName, CoordinationTarget coordinationTarget) {
		service.sendNotify(peerName, new DemandNotifyMessage(coordinationTarget));
	}

	/**
	 * With the cluster started it only writes a log entry naming the factory; neither ClusterState
	 * nor any peer is touched here.
	 */
	void addLocalConnectionFactory(String exportName, JeusConnectionFactory connectionFactory) {
		if (!state.isStarted())
			return;

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7801_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7801_LEVEL, JeusMessage_JMS5._7801, connectionFactory);
	}

	void removeLocalConnectionFactory(JMSConnectionFactoryResource connectionFactoryResource) {
		if (!state.isStarted())
			return;

		// A throwaway ConnectionFactoryInfo is built from the export name and factory solely to
		// derive the Key that state uses to find the stored entry.
		ConnectionFactoryInfo.Key removeKey = new ConnectionFactoryInfo(connectionFactoryResource.getExportName(), connectionFactoryResource.getFactory()).getKey();
		ConnectionFactoryInfo connectionFactoryInfo = state.removeLocalConnectionFactory(removeKey);
		// The REMOVED notice goes out only when state actually held the factory; an unknown export
		// name produces a log entry instead.
		if (connectionFactoryInfo != null) {
			ConnectionFactoryChangeNotifyMessage notifyMessage = new ConnectionFactoryChangeNotifyMessage(ConnectionFactoryChangeNotifyMessage.Type.REMOVED, connectionFactoryInfo);
			service.sendNotify(null, notifyMessage);
		} else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7813_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7813_LEVEL, JeusMessage_JMS5._7813, connectionFactoryResource.getExportName());
			}
		}
	}

	/**
	 * Like addLocalConnectionFactory, a started cluster only logs the destination here.
	 */
	void addLocalDestination(DestinationManager destinationManager) {
		if (!state.isStarted())
			return;

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7801_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7801_LEVEL, JeusMessage_JMS5._7801, destinationManager.getDestination());
		}
	}

	void removeLocalDestination(JeusDestination destination) {
		if (!state.isStarted())
			return;

		try {
			// Building the DestinationInfo or removing it may throw JMSException; in that case the
			// catch below logs it and no notification is sent.
			DestinationInfo destinationInfo = state.removeDestination(new DestinationInfo(destination).getKey());
			if (destinationInfo != null) {
				DestinationChangeNotifyMessage notifyMessage = new DestinationChangeNotifyMessage(DestinationChangeNotifyMessage.Type.REMOVED, destinationInfo);
				service.sendNotify(null, notifyMessage);
			} else {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, destination.getLocalName());
				}
			}
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7818_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7818_LEVEL, JeusMessage_JMS5._7818, e);
			}
		}
	}

	void addLocalDurableSubscription(TopicDurableSubscriptionManager manager) {
		if (!state.isStarted())
			return;

		// The subscription is described by the identity's client ID and durable name plus the
		// topic name, selector and noLocal flag of the manager.
		DurableSubscriptionInfo info = new DurableSubscriptionInfo(
				manager.getSubscription().getIdentity().getClientID(),
				manager.getSubscription().getIdentity().getDurableName(),
				manager.getDestinationName(),
				manager.getSelector(),
				manager.isNoLocal());

		// Unlike the removal path, ADDED is broadcast without checking whether state already held
		// an entry for this key.
		state.addDurableSubscription(info);
		DurableSubscriptionChangeNotifyMessage notifyMessage = new DurableSubscriptionChangeNotifyMessage(DurableSubscriptionChangeNotifyMessage.Type.ADDED, info);
		service.sendNotify(null, notifyMessage);

		// Scheduled after the notify, so the manager's transmit sync begins once peers have been
		// told about the subscription.
		manager.scheduleTransmitSync();
	}

	void removeLocalDurableSubscription(String clientID, String durableName) {
		if (!state.isStarted())
			return;

		// The key is the pair (clientID, durableName); a REMOVED notice is sent only if state had
		// a matching entry.
		DurableSubscriptionInfo info = state.removeDurableSubscription(new DurableSubscriptionInfo.Key(clientID, durableName));
		if (info != null) {
			DurableSubscriptionChangeNotifyMessage notifyMessage = new DurableSubscriptionChangeNotifyMessage(DurableSubscriptionChangeNotifyMessage.Type.REMOVED, info);
			service.sendNotify(null, notifyMessage);
		}
	}

	/**
	 * Notifies never get a reply; a message of any type not listed here is logged and dropped.
	 */
	void processNotifyMessage(String peerName, ClusterMessage message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7810_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7810_LEVEL, JeusMessage_JMS5._7810, new Object[] { peerName, message });
		}

		if (message instanceof DemandNotifyMessage)
			handleDemandNotify(peerName, (DemandNotifyMessage) message);
		else if (message instanceof TopicDistributeNotifyMessage)
			handleTopicDistrubuteNotify(peerName, (TopicDistributeNotifyMessage) message);
		else if (message instanceof ConnectionFactoryChangeNotifyMessage)
			handleConnectionFactoryChangeNotify(peerName, (ConnectionFactoryChangeNotifyMessage) message);
		else if (message instanceof DestinationChangeNotifyMessage)
			handleDestinationChangeNotify(peerName, (DestinationChangeNotifyMessage) message);
		else if (message instanceof DurableSubscriptionChangeNotifyMessage)
			handleDurableSubscriptionChangeNotify((DurableSubscriptionChangeNotifyMessage) message);
		else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7811_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7811_LEVEL, JeusMessage_JMS5._7811, message);
			}
		}
	}

	/**
	 * The requestID is handed to each handler so its sendReply matches the waiting request; an
	 * unrecognised request type is logged and no reply is sent.
	 */
	void processRequestMessage(String peerName, ClusterMessage message, long requestID) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7812_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7812_LEVEL, JeusMessage_JMS5._7812, new Object[] { peerName, message, requestID });
		}

		if (message instanceof InitInfoMessage)
			handleInitInfoRequestMessage(peerName, message, requestID);
		else if (message instanceof TransmitRequestMessage)
			handleTransmitRequest(peerName, (TransmitRequestMessage) message, requestID);
		else if (message instanceof SyncRequestMessage)
			handleSyncRequest(peerName, (SyncRequestMessage) message, requestID);
		else if (message instanceof RouteRequestMessage)
			handleRouteRequest(peerName, (RouteRequestMessage) message, requestID);
		else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7811_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7811_LEVEL, JeusMessage_JMS5._7811, message);
			}
		}
	}

	/**
	 * The target's type decides its cast: QUEUE targets are DestinationInfo.Key and
	 * DURABLE_SUBSCRIPTION targets are DurableSubscriptionInfo.Key. In both cases pushMessages
	 * runs on ThreadPoolManager so the notify thread is not held by the push.
	 */
	private void handleDemandNotify(final String peerName, DemandNotifyMessage message) {
		CoordinationTarget coordinationTarget = message.getCoordinationTarget();
		CoordinationTarget.Type coordinationType = coordinationTarget.getType();

		if (coordinationType == CoordinationTarget.Type.QUEUE) {
			try {
				// getDestinationManager throws InvalidDestinationException when the name does not
				// resolve, which the catch logs as an unknown destination.
				final DestinationManager manager= DestinationUtil.getDestinationManager(((DestinationInfo.Key) coordinationTarget).getName());
				// A name that resolves to a topic is logged and nothing is pushed.
				if (manager.isQueue()) {
					ThreadPoolManager.execute(new Runnable() {
						@Override
						public void run() {
							((QueueManager) manager).pushMessages(peerName);
						}
					});
				} else {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7802_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._7802_LEVEL, JeusMessage_JMS5._7802, coordinationTarget);
					}
				}
			} catch (InvalidDestinationException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, ((DestinationInfo.Key) coordinationTarget).getName());
				}
			} catch (InterruptedException ignore) {
			}
		} else if (coordinationType == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {

			// A null manager means no local durable subscription for that key; that case is only
			// logged.
			final TopicDurableSubscriptionManager manager= getDurableSubscriptionManager((DurableSubscriptionInfo.Key) coordinationTarget);
			if (manager != null) {
				try {
					ThreadPoolManager.execute(new Runnable() {
						@Override
						public void run() {
							manager.pushMessages(peerName);
						}
					});
				} catch (InterruptedException ignore) {
				}
			} else {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7804_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7804_LEVEL, JeusMessage_JMS5._7804, coordinationTarget);
				}
			}
		} else {
			// Any other coordination type is logged; nothing is pushed.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7805_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7805_LEVEL, JeusMessage_JMS5._7805, coordinationType);
			}
		}
	}

	/**
	 * Only topics accept distributed messages: a queue name is logged and ignored, and an unknown
	 * name is logged through the exception.
	 */
	private void handleTopicDistrubuteNotify(String peerName, TopicDistributeNotifyMessage message) {
		try {
			final DestinationManager manager= DestinationUtil.getDestinationManager(message.getDestinationName());
			if (manager.isQueue()) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7808_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7808_LEVEL, JeusMessage_JMS5._7808, message.getDestinationName());
				}
			} else {
				// A null server message is skipped silently, with neither a log entry nor
				// processing.
				ServerMessage serverMessage = message.getServerMessage();
				if (serverMessage != null) {
					((TopicManager) manager).processTransmitNotify(peerName, serverMessage);
				}
			}
		} catch (InvalidDestinationException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7817_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7817_LEVEL, JeusMessage_JMS5._7817, e);
			}
		}
	}

	/**
	 * Peer-scoped: changes are stored under the sending peer's record in state; a type other than
	 * ADDED or REMOVED is ignored.
	 */
	private void handleConnectionFactoryChangeNotify(String peerName, ConnectionFactoryChangeNotifyMessage message) {
		ConnectionFactoryChangeNotifyMessage.Type type = message.getType();
		ConnectionFactoryInfo connectionFactoryInfo = message.getConnectionFactoryInfo();

		if (type == ConnectionFactoryChangeNotifyMessage.Type.ADDED) {
			state.getPeer(peerName).addConnectionFactory(connectionFactoryInfo);
			// The setter is built from all of the peer's connection factories after the add, not
			// just the new one.
			ConnectionFactoryUpdater.createSetter(state.getPeer(peerName).getConnectionFactories()).update();
		} else if (type == ConnectionFactoryChangeNotifyMessage.Type.REMOVED) {
			// Only an entry the peer's record actually held is unset; an unknown key leaves
			// nothing to update.
			ConnectionFactoryInfo removed = state.getPeer(peerName).removeConnectionFactory(connectionFactoryInfo.getKey());
			if (removed != null) {
				ConnectionFactoryUpdater.createUnsetter(new ConnectionFactoryInfo[] { removed }).update();
			}
		}
	}

	private void handleDestinationChangeNotify(String peerName, DestinationChangeNotifyMessage message) {
		DestinationChangeNotifyMessage.Type type = message.getType();
		DestinationInfo destination = message.getDestination();

		if (type == DestinationChangeNotifyMessage.Type.ADDED) {
			state.getPeer(peerName).addDestination(destination);
			// schedule syncing for the local queue, or for the durable subscriptions of the local topic
			try {
				DestinationManager destinationManager = DestinationUtil.getDestinationManager(destination.getDestination());
				if (destinationManager.isQueue()) {
					((QueueManager) destinationManager).scheduleTransmitSync();
				} else {
					// Scans every local durable subscription manager and schedules sync for those
					// whose topic name equals the destination name by string equality.
					for (TopicDurableSubscriptionManager durableSubscriptionManager : SubscriptionUtil.getDurableSubscriptionManagers()) {
						if (durableSubscriptionManager.getTopicName().equals(destinationManager.getDestinationName())) {
							durableSubscriptionManager.scheduleTransmitSync();
						}
					}
				}
			} catch (InvalidDestinationException ignore) {
				// no local destination of that name, nothing to sync
			}
		} else if (type == DestinationChangeNotifyMessage.Type.REMOVED) {
			// Removal only drops the destination from the peer's record; no sync or unsubscribe
			// happens.
			state.getPeer(peerName).removeDestination(destination.getKey());
		}
	}

	/**
	 * Takes no peer name: durable subscriptions are kept in state as one record rather than per
	 * peer, so a notice from any peer changes the same entries.
	 */
	private void handleDurableSubscriptionChangeNotify(DurableSubscriptionChangeNotifyMessage message) {
		DurableSubscriptionChangeNotifyMessage.Type type = message.getType();
		DurableSubscriptionInfo durableSubscription = message.getDurableSubscription();
		String topicName = durableSubscription.getTopicName();

		if (type == DurableSubscriptionChangeNotifyMessage.Type.ADDED) {
			// On ADDED, state is updated first; sync is scheduled only when this server has a
			// manager for the same identity.
			state.addDurableSubscription(durableSubscription);
			TopicDurableSubscriptionManager durableSubscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(durableSubscription.getKey().asDurableSubscriptionIdentity());
			if (durableSubscriptionManager != null) {
				durableSubscriptionManager.scheduleTransmitSync();
			}
		} else if (type == DurableSubscriptionChangeNotifyMessage.Type.REMOVED) {
			try {
				// A null result means the topic is not local, in which case neither the local
				// unsubscribe nor the state removal happens and the state entry stays.
				TopicManager topicManager = (TopicManager) DestinationUtil.findLocalDestinationManager(topicName);
				if (topicManager != null) {
					DurableSubscriptionInfo.Key durableSubscriptionKey = durableSubscription.getKey();
					// Unsubscribe runs before the state entry is removed; a JMSException from it
					// skips the removal and is logged by the catch.
					SubscriptionUtil.unsubscribe(durableSubscriptionKey.getClientID(), durableSubscriptionKey.getDurableName(), false);
					state.removeDurableSubscription(durableSubscriptionKey);
				}
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7816_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7816_LEVEL, JeusMessage_JMS5._7816, e);
				}
			}
		}
	}

	/**
	 * Peer info is stored before the reply, so by the time the peer gets this server's init info,
	 * state already knows the peer.
	 */
	private void handleInitInfoRequestMessage(String peerName, ClusterMessage message, long requestID) {
		// save remote's init info
		state.processPeerInitInfo(peerName, (InitInfoMessage) message);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7806_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7806_LEVEL, JeusMessage_JMS5._7806, peerName);
		}
		service.sendReply(peerName, state.getInitInfoMessage(), requestID);
	}

	/**
	 * Always sends a TransmitReplyMessage for the requestID, whether or not a local manager
	 * handled the list.
	 */
	private void handleTransmitRequest(String peerName, TransmitRequestMessage message, long requestID) {
		CoordinationTarget.Type coordinationType = message.getCoordinationTarget().getType();
		List<ServerMessage> messageList = message.getMessageList();

		TransmitResult transmitResult = null;
		// For QUEUE the target must name a local queue; a topic or unknown name leaves
		// transmitResult null.
		if (coordinationType == CoordinationTarget.Type.QUEUE) {
			DestinationInfo.Key destinationInfoKey = (DestinationInfo.Key) message.getCoordinationTarget();
			try {
				final DestinationManager manager= DestinationUtil.getDestinationManager(destinationInfoKey.getName());
				if (manager.isQueue()) {
					transmitResult = ((QueueManager) manager).processTransmitRequest(peerName, messageList);
				} else {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7809_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._7809_LEVEL, JeusMessage_JMS5._7809, destinationInfoKey.getName());
					}
				}
			} catch (InvalidDestinationException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, destinationInfoKey.getName());
				}
			}
		} else if (coordinationType == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {
			TopicDurableSubscriptionManager manager = getDurableSubscriptionManager((DurableSubscriptionInfo.Key) message.getCoordinationTarget());

			// A missing durable subscription manager also leaves transmitResult null, so the
			// fallback below applies.
			if (manager == null) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7804_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7804_LEVEL, JeusMessage_JMS5._7804, message.getCoordinationTarget());
				}
			} else {
				transmitResult = manager.processTransmitRequest(peerName, messageList);
			}
		} else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7805_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7805_LEVEL, JeusMessage_JMS5._7805, coordinationType);
			}
		}
		if (transmitResult == null) { // not processed: report every message as failed
			// Example: three messages sent for a queue name unknown here give an empty succeeded
			// vector and a failed vector holding those three message IDs.
			Vector<MessageID> succeededMessageIdList = new Vector<>();
			Vector<MessageID> failedMessageIdList = new Vector<>();
			for (ServerMessage serverMessage : messageList) {
				failedMessageIdList.add(serverMessage.getMessageID());
			}
			transmitResult = new TransmitResult(succeededMessageIdList, failedMessageIdList);
		}

		TransmitReplyMessage replyMessage = new TransmitReplyMessage(transmitResult);
		service.sendReply(peerName, replyMessage, requestID);
	}

	/**
	 * Mirrors handleTransmitRequest, but works on message IDs instead of messages and always
	 * answers with a SyncReplyMessage.
	 */
	private void handleSyncRequest(String peerName, SyncRequestMessage message, long requestID) {
		CoordinationTarget.Type coordinationType = message.getCoordinationTarget().getType();
		MessageID[] requestedMessageIdList = message.getMessageIdList();

		TransmitResult transmitResult = null;
		if (coordinationType == CoordinationTarget.Type.QUEUE) {
			String destinationName = ((DestinationInfo.Key) message.getCoordinationTarget()).getName();
			try {
				final DestinationManager manager= DestinationUtil.getDestinationManager(destinationName);
				if (manager.isQueue()) {
					transmitResult = ((QueueManager) manager).processSyncTransmitRequest(peerName, requestedMessageIdList);
				} else {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7807_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._7807_LEVEL, JeusMessage_JMS5._7807, destinationName);
					}
				}
			} catch (InvalidDestinationException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, destinationName);
				}
			}
		} else if (coordinationType == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {
			TopicDurableSubscriptionManager manager = getDurableSubscriptionManager((DurableSubscriptionInfo.Key) message.getCoordinationTarget());

			if (manager == null) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7804_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7804_LEVEL, JeusMessage_JMS5._7804, message.getCoordinationTarget());
				}
			} else {
				transmitResult = manager.processSyncTransmitRequest(peerName, requestedMessageIdList);
			}
		} else {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7805_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7805_LEVEL, JeusMessage_JMS5._7805, coordinationType);
			}
		}

		// Fallback when nothing processed the request: the requested IDs are echoed back as
		// failed. For example, IDs [a, b] for a name that resolves to a topic give succeeded []
		// and failed [a, b].
		if (transmitResult == null) {
			Vector<MessageID> succeededMessageIdList = new Vector<>();
			Vector<MessageID> failedMessageIdList = new Vector<>();
			failedMessageIdList.addAll(Arrays.asList(requestedMessageIdList));

			transmitResult = new TransmitResult(succeededMessageIdList, failedMessageIdList);
		}

		SyncReplyMessage replyMessage = new SyncReplyMessage(transmitResult);
		service.sendReply(peerName, replyMessage, requestID);
	}

	/**
	 * The reply is asynchronous: it is sent from the MessageHandler callback when the client entry
	 * finishes routing, or directly when InvalidDestinationException is thrown in this block.
	 */
	private void handleRouteRequest(final String peerName, RouteRequestMessage message, final long requestID) {
		try {
			final ServerMessage serverMessage = message.getServerMessage();
			DestinationIdentity destination = serverMessage.getDestination();
			// The entry ID must be stamped first because getClientEntry below looks the entry up
			// by serverMessage.getEntryID().
			serverMessage.setEntryID(destination.getEntryID());
			serverMessage.setConnectionID(destination.getTemporaryConnectionID());
			serverMessage.setTargetID((byte) 7);

			JMSClientEntry clientEntry = JMSBroker.getLocalBroker().getClientEntry(serverMessage.getEntryID());

			// handleMessage reports success with a null exception, and handleException reports
			// failure carrying the routing exception.
			MessageHandler messageHandler = new MessageHandler() {
				@Override
				public void handleMessage(MessageContainer packet) throws JMSException {
					sendRouteResult(true, peerName, requestID, null);
				}

				@Override
				public void handleException(MessageContainer packet, JMSException e) {
					sendRouteResult(false, peerName, requestID, e);
				}
			};
			clientEntry.handleRoutingRequest(messageHandler, serverMessage);
		} catch (InvalidDestinationException e) {
			sendRouteResult(false, peerName, requestID, e);
		}
	}

	/**
	 * e is null for a successful route and carries the failure cause otherwise.
	 */
	private void sendRouteResult(boolean result, String peerName, long requestID, JMSException e) {
		service.sendReply(peerName, new RouteReplyMessage(result, e), requestID);
	}

	/**
	 * Converts the cluster key to the subscription identity SubscriptionUtil expects; callers
	 * treat a null return as no local durable subscription.
	 */
	private static TopicDurableSubscriptionManager getDurableSubscriptionManager(DurableSubscriptionInfo.Key durableSubscriptionInfoKey) {
		return SubscriptionUtil.getDurableSubscriptionManager(durableSubscriptionInfoKey
				.asDurableSubscriptionIdentity());
	}
}
