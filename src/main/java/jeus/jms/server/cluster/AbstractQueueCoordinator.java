/*
 * Coordinates queue messages between the brokers of a cluster. Outgoing messages are collected per
 * peer, and each gets a persisted SENT status registered in the peer's transmit state. The
 * transmit result then either completes each message or hands it to the subclass for recovery.
 * When a transmit or sync request returns no result, a delayed sync task re-sends the IDs still
 * outstanding and applies the peer's answer the same way. Adding consumers starts a periodic task
 * that asks the peer holding the most messages to send some. Nearly every entry point does
 * nothing, or returns null, when the broker is not clustered.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.ClusterTransmitStoreAdaptor;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.server.cluster.JEUSGMSException;
import jeus.util.ScheduleTask;
import jeus.util.ScheduledExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Subclasses supply how a received message is produced locally, how a delivered or failed message
 * is finished, and how the message count is refreshed.
 */
abstract class AbstractQueueCoordinator {

	/**
	 * Passed to ClusterService as the request timeout; a request that yields no result is treated
	 * as failed and triggers a sync.
	 */
	private static final long TRANSMIT_MESSAGE_REQUEST_TIMEOUT = 3000L;

	private static final long SYNC_TRANSMIT_TASK_DELAY = 3000L;
	private static final long SYNC_TRANSMIT_REQUEST_TIMEOUT = 3000L;

	/**
	 * The demanding task runs at this fixed rate. After its first run it demands only every
	 * DEMANDING_TASK_TIMER_COUNT_DOWN runs, because demandMessages resets the countdown to that
	 * value.
	 */
	private static final int DEMANDING_TASK_TIMER_PERIOD = 300;
	private static final int DEMANDING_TASK_TIMER_COUNT_DOWN = 10;

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");

	private final CoordinationTarget coordinationTarget;

	private final DemandingTaskTimer demandingTaskTimer;
	/**
	 * The repeating demand task, or null while no consumer is registered; it is read and written
	 * only under the demandingTaskTimer monitor.
	 */
	private ScheduleTask demandingTask;

	private final ClusterTransmitStoreAdaptor storeAdaptor;

	/**
	 * The local queue's message count, compared with each peer's count when choosing whom to
	 * demand from.
	 */
	private int numOfMessages;

	protected AbstractQueueCoordinator(CoordinationTarget coordinationTarget) {
		this.coordinationTarget = coordinationTarget;
		this.demandingTaskTimer = new DemandingTaskTimer(coordinationTarget, DEMANDING_TASK_TIMER_COUNT_DOWN);
		this.storeAdaptor = PersistenceStoreManager.getInstance().createClusterTransmitStoreAdaptor();
	}

	/**
	 * A null result means the outcome is unknown, so nothing is completed or recovered. The SENT
	 * statuses stay registered so the later sync can ask the peer about those IDs. On a result,
	 * succeeded IDs are completed and failed IDs are recovered.
	 */
	public final void transmitMessages(final String peerName, List<ServerMessage> messageList) {
		if (ClusterService.isClustered()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7746_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7746_LEVEL, JeusMessage_JMS5._7746,
						new Object[] { coordinationTarget, peerName, messageList });
			}

			TransmitResult transmitResult = null;
			transmitResult = ClusterService.getInstance()
					.transmitMessages(peerName, coordinationTarget, messageList, TRANSMIT_MESSAGE_REQUEST_TIMEOUT);

			final boolean transmitSucceeded = (transmitResult != null);
			if (!transmitSucceeded) {
				// Schedule synchronizing transmit-out messages
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7747_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7747_LEVEL, JeusMessage_JMS5._7747,
							new Object[] { peerName, SYNC_TRANSMIT_TASK_DELAY, messageList });
				}

				schedulePeerTransmitSync(peerName, SYNC_TRANSMIT_TASK_DELAY);

				// No message completion or recovery
				return;
			}

			Vector<MessageID> succeededMessageIdList = transmitResult.getSucceededMessageIdList();
			if (succeededMessageIdList != null && !succeededMessageIdList.isEmpty()) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7748_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7748_LEVEL, JeusMessage_JMS5._7748,
							new Object[] { coordinationTarget, peerName, succeededMessageIdList });
				}

				completeTransmitSucceededMessages(peerName, succeededMessageIdList);
			}

			Vector<MessageID> failedMessageIdList = transmitResult.getFailedMessageIdList();
			if (failedMessageIdList != null && !failedMessageIdList.isEmpty()) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7749_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7749_LEVEL, JeusMessage_JMS5._7749,
							new Object[] { coordinationTarget, peerName, failedMessageIdList });
				}

				recoverTransmitFailedMessages(peerName, failedMessageIdList);
			}
		}
	}

	/**
	 * Schedules a sync only for an active peer whose transmit state says one is needed. The flag
	 * is set before the task is scheduled, and syncTransmitOutMessages clears it when it runs.
	 */
	private void schedulePeerTransmitSync(final String peerName, long delay) {
		if (ClusterService.isClustered()) {
			if (ClusterService.getInstance().getState().getPeer(peerName).isActive()) {
				if (ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget)
						.needToSchedulePeerTransmitSync()) {
					// Schedule peer synchronization task.
					ScheduleTask syncTask = new ScheduleTask() {
						@Override
						public void run() {
							syncTransmitOutMessages(peerName);
						}
					};

					ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget)
							.setScheduledPeerTransmitSync(true);

					ScheduledExecutor.getInstance().schedule(syncTask, delay);
				}
			}
		}
	}

	/**
	 * Waits SYNC_TRANSMIT_TASK_DELAY, then requests an immediate sync for every peer name in the
	 * cluster state, each still subject to the per-peer checks.
	 */
	public final void schedulePeerTransmitSync() {
		if (ClusterService.isClustered()) {
			ScheduleTask syncTask = new ScheduleTask() {
				public void run() {
					for (String peerName : ClusterService.getInstance().getState().getPeerNames()) {
						schedulePeerTransmitSync(peerName, 0);
					}
				}
			};

			ScheduledExecutor.getInstance().schedule(syncTask, SYNC_TRANSMIT_TASK_DELAY);
		}
	}

	/**
	 * The flag is cleared first so that the retry at the null-result branch can pass
	 * needToSchedulePeerTransmitSync again. A peer that keeps failing is retried every
	 * SYNC_TRANSMIT_TASK_DELAY for as long as it stays active.
	 */
	private void syncTransmitOutMessages(String peerName) {
		if (ClusterService.isClustered()) {
			ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget)
					.setScheduledPeerTransmitSync(false);

			if (!ClusterService.getInstance().getState().getPeer(peerName).isActive()) {
				// Skip if the peer is no longer active.
				return;
			}

			// Sends the IDs of every outstanding transmit-out message; the peer splits them into
			// ones it holds and ones it failed.
			TransmitResult transmitResult = ClusterService.getInstance().syncMessages(peerName, coordinationTarget,
					ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget)
					.getTransmitOutMessageIDs(),
					SYNC_TRANSMIT_REQUEST_TIMEOUT);

			// Something is wrong.
			if (transmitResult == null) {
				schedulePeerTransmitSync(peerName, SYNC_TRANSMIT_TASK_DELAY);
				return;
			}

			Vector<MessageID> succeededMessageIdList = transmitResult.getSucceededMessageIdList();
			if (succeededMessageIdList != null && !succeededMessageIdList.isEmpty()) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7744_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7744_LEVEL, JeusMessage_JMS5._7744,
							new Object[] { coordinationTarget, peerName, succeededMessageIdList });
				}

				completeTransmitSucceededMessages(peerName, succeededMessageIdList);
			}

			Vector<MessageID> failedMessageIdList = transmitResult.getFailedMessageIdList();
			if (failedMessageIdList != null && !failedMessageIdList.isEmpty()) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7745_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7745_LEVEL, JeusMessage_JMS5._7745,
							new Object[] { coordinationTarget, peerName, failedMessageIdList });
				}

				recoverTransmitFailedMessages(peerName, failedMessageIdList);
			}
		}
	}

	/**
	 * For each ID, the status is removed from the peer's transmit state and marked completed in
	 * the store before the subclass hook runs. The store record is deleted only after the hook, so
	 * the persisted record outlives the hook's work.
	 */
	private void completeTransmitSucceededMessages(String peerName, Vector<MessageID> succeededMessageIdList) {
		if (ClusterService.isClustered()) {
			for (MessageID id : succeededMessageIdList) {
				TransmitOutStatus transmitStatus = ClusterService.getInstance().getState().getPeer(peerName).
						getTransmitState(coordinationTarget).removeTransmitOutMessage(id);

				ServerMessage serverMessage = transmitStatus.getServerMessage();

				storeAdaptor.completed(transmitStatus);

				completeTransmitSucceededMessage(serverMessage);

				storeAdaptor.delete(transmitStatus);
			}
		}
	}

	protected abstract void completeTransmitSucceededMessage(ServerMessage message);

	/**
	 * Follows the same order as completion, but marks each status recovered. After the loop it
	 * asks the subclass once to refresh its count; completion does not do this.
	 */
	private void recoverTransmitFailedMessages(String peerName, Vector<MessageID> failedMessageIdList) {
		if (ClusterService.isClustered()) {
			for (MessageID id : failedMessageIdList) {
				TransmitOutStatus transmitStatus = ClusterService.getInstance().getState().getPeer(peerName).
						getTransmitState(coordinationTarget).removeTransmitOutMessage(id);

				ServerMessage message = transmitStatus.getServerMessage();

				storeAdaptor.receovered(transmitStatus);

				recoverTransmitFailedMessage(message);

				storeAdaptor.delete(transmitStatus);
			}

			updateMessageCount();
		}
	}

	protected abstract void recoverTransmitFailedMessage(ServerMessage message);

	protected abstract void updateMessageCount();

	/**
	 * Each call builds a fresh collator. Every message it accepts is already persisted and
	 * registered as sent to peerName before transmitMessages runs.
	 */
	public final MessageCollator getQueuedMessageRetriever(String peerName) {
		return new QueuedMessageRetriever(peerName, coordinationTarget, storeAdaptor);
	}

	/**
	 * Publishing the count to the cluster state is what lets other brokers' demandMessages compare
	 * against this queue.
	 */
	public final void updateMessageCount(int numOfMessages) {
		if (ClusterService.isClustered()) {
			setNumOfMessages(numOfMessages);

			ClusterService.getInstance().getState().updateMessageCount(coordinationTarget, numOfMessages);
		}
	}

	/**
	 * Picks the non-local peer whose count is strictly above the best so far, starting from the
	 * local count. For example, with local 5 and peers A=3, B=8, C=8, B is chosen, since C does
	 * not exceed 8. If no peer beats the local count, nothing is demanded. The countdown is reset
	 * in every case. The task's run already holds this monitor, so the nested synchronized block
	 * re-enters it.
	 */
	public final void demandMessages() {
		if (ClusterService.isClustered()) {
			synchronized (demandingTaskTimer) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7741_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7741_LEVEL, JeusMessage_JMS5._7741, coordinationTarget);
				}

				String targetPeerName = null;
				int maxCount = getNumOfMessages();

				for (String peerName : ClusterService.getInstance().getState().getPeerNames()) {
					if (!peerName.equals(ClusterService.LOCAL_BROKER_NAME)) {
						try {
							// A peer whose count cannot be read is logged and skipped, so one
							// failing peer does not stop the search.
							int count = ClusterService.getInstance().getState().getPeerMessageCount(peerName, coordinationTarget);

							if (count > maxCount) {
								targetPeerName = peerName;
								maxCount = count;
							}
						} catch (JEUSGMSException e) {
							if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7754_LEVEL)) {
								LogUtils.log(logger, JeusMessage_JMS5._7754_LEVEL, JeusMessage_JMS5._7754,
										new Object[] { peerName, coordinationTarget }, e);
							}
						}
					}
				}

				if (targetPeerName != null) {
					ClusterService.getInstance().demandMessages(targetPeerName, coordinationTarget);
				}

				// Puts the next periodic demand max runs away, including when demandMessages was
				// called directly rather than by the task.
				demandingTaskTimer.reset();
			}
		}
	}

	/**
	 * The demand schedule is updated even when registering the consumer with the cluster state
	 * fails; the failure is only logged.
	 */
	public final void addConsumer(String selector) {
		if (ClusterService.isClustered()) {
			try {
				ClusterService.getInstance().getState().addConsumer(coordinationTarget, selector);
			} catch (JEUSGMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7753_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7753_LEVEL, JeusMessage_JMS5._7753,
							new Object[] { coordinationTarget, selector }, e);
				}
			}
			scheduleDemandingMessages();
		}
	}

	/**
	 * scheduledCount acts as a reference count of consumers, and only the call that raises it to 1
	 * creates the task. set() makes current 1, so the first run at delay 0 counts down to 0 and
	 * demands at once.
	 */
	private void scheduleDemandingMessages() {
		synchronized (demandingTaskTimer) {
			demandingTaskTimer.increaseScheduledCount();

			if (demandingTaskTimer.getScheduledCount() > 1) {
				return;
			}

			demandingTask = new ScheduleTask() {
				@Override
				public void run() {
					synchronized (demandingTaskTimer) {
						demandingTaskTimer.countDown();

						if (demandingTaskTimer.isExpired()) {
							demandMessages();
						}
					}

				}
			};
			demandingTaskTimer.set();

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7743_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7743_LEVEL, JeusMessage_JMS5._7743,
						new Object[] { demandingTaskTimer, DEMANDING_TASK_TIMER_PERIOD });
			}

			ScheduledExecutor.getInstance().scheduleAtFixedRate(demandingTask, 0,
					DEMANDING_TASK_TIMER_PERIOD);
		}
	}

	public final void removeConsumer(String selector) {
		if (ClusterService.isClustered()) {
			ClusterService.getInstance().getState().removeConsumer(coordinationTarget, selector);

			unscheduleDemandingMessages();
		}
	}

	/**
	 * The task survives while other consumers remain. A count that drops below zero comes from a
	 * removal without a matching add; it is logged and raised back to 0 before the task is
	 * cancelled.
	 */
	private void unscheduleDemandingMessages() {
		synchronized (demandingTaskTimer) {
			demandingTaskTimer.decreaseScheduledCount();

			if (demandingTaskTimer.getScheduledCount() > 0) {
				return;
			}

			if (demandingTaskTimer.getScheduledCount() < 0) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7750_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7750_LEVEL, JeusMessage_JMS5._7750, this);
				}

				demandingTaskTimer.increaseScheduledCount();
			}

			if (demandingTask != null) {
				demandingTask.cancel();
				demandingTask = null;
			}

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7751_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7751_LEVEL, JeusMessage_JMS5._7751,
						demandingTaskTimer);
			}
		}
	}

	/**
	 * Receiving side of transmitMessages. A message whose local produce throws JMSException is
	 * reported as failed, and the others as succeeded. Each success first persists its in-status,
	 * then deletes every earlier in-status from both the peer's state and the store. After a batch
	 * of three successes, only the third message's in-status remains.
	 */
	public final TransmitResult processTransmitRequest(String peerName, List<ServerMessage> messageList) {
		if (!ClusterService.isClustered()) {
			return null;
		}

		Vector<MessageID> succeededMessageIdList = new Vector<MessageID>();
		Vector<MessageID> failedMessageIdList = new Vector<MessageID>();

		for (ServerMessage serverMessage : messageList) {
			try {
				produceTransmittedMessage(serverMessage);

				// Create a transmission status
				TransmitInStatus transmitStatus = new TransmitInStatus(peerName, coordinationTarget, serverMessage.getMessageID());

				// Store the in-transmission message up
				storeAdaptor.received(transmitStatus);

				PeerState.TransmitState transmitState = ClusterService.getInstance().getState().getPeer(peerName).
						getTransmitState(coordinationTarget);

				// Discard the previous in-transmission state
				for (TransmitInStatus inStatus : transmitState.removeAllTransmitInMessages()) {
					storeAdaptor.delete(inStatus);
				}

				// Add a new in-transmission state
				transmitState.addTransmitInMessage(transmitStatus);

				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7742_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7742_LEVEL, JeusMessage_JMS5._7742,
							new Object[] { serverMessage, peerName, coordinationTarget });
				}

				succeededMessageIdList.add(serverMessage.getMessageID());
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7755_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7755_LEVEL, JeusMessage_JMS5._7755,
							new Object[] { serverMessage, peerName, coordinationTarget }, e);
				}

				failedMessageIdList.add(serverMessage.getMessageID());
			}
		}

		return new TransmitResult(succeededMessageIdList, failedMessageIdList);
	}

	protected abstract void produceTransmittedMessage(ServerMessage serverMessage) throws JMSException;

	/**
	 * Answers a peer's sync request from that peer's transmit state; the result drives the peer's
	 * completion and recovery.
	 */
	public final TransmitResult processSyncTransmitRequest(String peerName, MessageID[] requestedMessageIdList) {
		if (!ClusterService.isClustered()) {
			return null;
		}

		return ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget)
				.processSyncTransmitRequest(requestedMessageIdList);
	}

	/**
	 * Synchronized on the coordinator itself, a different lock from the demandingTaskTimer
	 * monitor.
	 */
	public final synchronized void setNumOfMessages(int numOfMessages) {
		this.numOfMessages = numOfMessages;
	}

	public final synchronized int getNumOfMessages() {
		return numOfMessages;
	}

	public boolean acquireTransmitLock(String peerName) {
		return ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).
				acquireTransmitLock();
	}

	/**
	 * Collects messages bound for one peer, with a cap of two per retriever.
	 */
	private static final class QueuedMessageRetriever implements MessageCollator {
		private final String peerName;
		private final CoordinationTarget coordinationTarget;
		private final ClusterTransmitStoreAdaptor storeAdaptor;
		private final List<ServerMessage> messageList;

		QueuedMessageRetriever(String peerName, CoordinationTarget coordinationTarget,
				ClusterTransmitStoreAdaptor storeAdaptor) {
			this.messageList = new LinkedList<ServerMessage>();
			this.peerName = peerName;
			this.coordinationTarget = coordinationTarget;
			this.storeAdaptor = storeAdaptor;
		}

		public boolean collate(ServerMessage message, long durableSubscriptionId) {
			if (!ClusterService.isClustered()) {
				// If the distributed environment is released
				return false;
			}

			// The size is checked before adding. Sizes 0 and 1 accept a message; at size 2 every
			// further message is refused.
			if (messageList.size() > 1) {
				// If the limit count is exceeded
				return false;
			}

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7752_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7752_LEVEL, JeusMessage_JMS5._7752,
						new Object[] { message, this });
			}

			// Create a status
			TransmitOutStatus transmitStatus = new TransmitOutStatus(peerName, coordinationTarget, message,
					message.getId(), durableSubscriptionId, TransmitOutStatus.State.SENT);

			// Store the sent status
			storeAdaptor.sent(transmitStatus);

			// Register the transmit-out status with the peer's transmit state
			ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget)
					.addTransmitOutMessage(transmitStatus);

			// Collate messages
			messageList.add(message);

			return true;
		}

		public List<ServerMessage> getMessageList() {
			return messageList;
		}

		@Override
		public String toString() {
			return this.getClass().getSimpleName() + "[->" + peerName + "/" + coordinationTarget + "]";
		}
	}

	/**
	 * Holds both the demand countdown and the consumer reference count. Each method locks the
	 * timer, and callers hold the same monitor around compound steps.
	 */
	private static final class DemandingTaskTimer {
		private final Serializable coortinationTarget;
		private final int max;

		/**
		 * scheduledCount is consumers added minus removed. current is the number of runs left
		 * before the next demand.
		 */
		private int scheduledCount;
		private int current;

		DemandingTaskTimer(Serializable coortinationTarget, int max) {
			this.coortinationTarget = coortinationTarget;
			this.max = max;
		}

		synchronized void reset() {
			this.current = max;
		}

		synchronized void set() {
			this.current = 1;
		}

		synchronized void countDown() {
			this.current--;
		}

		/**
		 * Only an exact 0 counts. After reset() to 10, the tenth countDown reaches it.
		 */
		synchronized boolean isExpired() {
			return (current == 0);
		}

		synchronized int getScheduledCount() {
			return scheduledCount;
		}

		synchronized void increaseScheduledCount() {
			scheduledCount++;
		}

		synchronized void decreaseScheduledCount() {
			scheduledCount--;
		}

		@Override
		synchronized public String toString() {
			return "DemandingTaskTimer[" + coortinationTarget + ":" + current + "/" + max + "]";
		}
	}
}
