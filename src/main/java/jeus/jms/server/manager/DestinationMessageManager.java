/*
 * Stores messages for one destination in the shared persistent store. It takes its MessageStore
 * from the PersistenceStoreManager singleton and records production, scheduling, completion and
 * expiry through the inherited archive. A committed production raises SCHEDULING or ARRIVED on the
 * message. Many hooks here do nothing, or simply return false, until a subclass overrides them.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;
import javax.transaction.xa.Xid;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.MessageArchive;
import jeus.jms.server.persistence.StorageException;
import jeus.jms.server.persistence.StorageTransactionContext;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;

public abstract class DestinationMessageManager extends MessageManager {
	protected JeusDestination destination;

	protected DestinationMessageManager(JeusDestination destination) {
		// The destination id is passed to the superclass, which the archive calls here use as
		// targetId.
		super(destination.getId());

		this.destination = destination;
	}

	@Override
	protected MessageStore createMessageStore() {
		return PersistenceStoreManager.getInstance().getMessageStore();
	}

	public long createUniqueID() {
		return store.createUniqueID();
	}

	public boolean requeue(ServerMessage message) {
		return false;
	}

	/**
	 * Non-transactional produce.
	 */
	public void produce(ServerMessage message) throws JMSException {
	}

	/**
	 * XA-Transactional Preparation.
	 */
	public void prepareProduce(Xid xid, ServerMessage message) throws JMSException {
	}

	/**
	 * XA-Transactional Preparation.
	 */
	public boolean prepareProduce(StorageTransactionContext context, ServerMessage message, long version)
			throws JMSException {
		// archiving... lifecycle 1 for a scheduled message, 2 otherwise
		byte lifeCycle = message.isScheduled() ? (byte) 1 : (byte) 2;
		// The record uses the transaction context and version supplied by the caller, so it
		// follows that transaction's commit or rollback.
		archive.prepareProduce(context, targetId, version, message, lifeCycle);
		return true;
	}

	/**
	 * XA-Transactional Completion. 2nd phased transaction.
	 */
	public boolean commitProduce(ServerMessage message) {
		message.onMessageEvent(message.isScheduled() ? MessageEvent.SCHEDULING : MessageEvent.ARRIVED);
		return true;
	}

	/**
	 * XA-Transactional Rollback
	 */
	public boolean rollback(ServerMessage message) {
		return false;
	}

	/**
	 * called when the message arrives after it stays some time at scheduling
	 * queue.
	 */
	public boolean scheduled(ServerMessage message) {
		try {
			// For a non-persisted message the archive is not touched and false is returned. The
			// finally block raises ARRIVED in every case, even when enqueue throws.
			return message.isPersisted() && archive.enqueue(message.getId());
		} finally {
			message.onMessageEvent(MessageEvent.ARRIVED);
		}
	}

	public boolean distributed(ServerMessage message) {
		return false;
	}

	/**
	 * calles when the message is just de-queued.
	 */
	public boolean completed(ServerMessage message) {
		return completed(message, true);
	}

	public boolean completed(ServerMessage message, boolean deleteNow) {
		message.clearResource();

		// Resources are always cleared first. The archive is updated only when deleteNow is true
		// and the message is persisted, so passing false skips storage entirely.
		return deleteNow && message.isPersisted() && messageCompleted(message, destination);
	}

	public boolean expired(ServerMessage message) {
		message.clearResource();

		// As in completed, only persisted messages reach the archive, and for any other message
		// the call returns false.
		return message.isPersisted() && messageExpired(message, destination);
	}

	protected boolean messageExpired(ServerMessage message, JeusDestination desetination) {
		MessageArchive archive = null;
		// The local variable is always null at this point, so the manager's own archive is used.
		if (archive == null)
			archive = this.archive;

		// destination type 81 marks a queue
		return archive.expired(message.getId(), destination.getType() == 81);
	}

	public void deleteAllMessages(JeusDestination destination) throws StorageException {
		archive.getStorage().deleteAllMessages(destination);
	}

}
