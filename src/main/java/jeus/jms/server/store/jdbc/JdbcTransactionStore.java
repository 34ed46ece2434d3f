package jeus.jms.server.store.jdbc;

import java.util.List;

import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TransactionStore;
import jeus.jms.server.store.jdbc.command.BatchLazyDeleteTransactionsCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTransactionTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteTransactionCommand;
import jeus.jms.server.store.jdbc.command.InsertTransactionCommand;
import jeus.jms.server.store.jdbc.command.RecoverTransactionsCommand;
import jeus.jms.server.store.jdbc.command.UpdateTransactionCommand;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAObject;
import jeus.jms.server.xa.XAObjectKey;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;
import jeus.jms.server.xa.XAProductionKey;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * The store for backing up the state of the two-phase commit transactions to
 * handle crashes via heuristic decisions.
 * 
 * 
 */
public class JdbcTransactionStore extends JdbcPersistenceStore implements
		TransactionStore {
	// Single logger for all transaction stores.
	/** Logger for current class. */
	private static final JeusLogger logger = LogUtils
			.getLogger(JdbcTransactionStore.class);

	/** Lock object for internally synchronized inserting transactions. */
	private final Object insertLock = new Object();

	/** Lock object for internally synchronized updating transactions. */
	private final Object updateLock = new Object();

	/** Lock object for internally synchronized deleting transactions. */
	private final Object deleteLock = new Object();

	/** Lock object for internally synchronized lazy deleting transactions. */
	private final Object lazyDeleteLock = new Object();

	/**
	 * Pending insert command. The inserts are batched if possible so that there
	 * is only one statement to a database.
	 */
	private BatchUpdateCommand<InsertTransactionCommand, JdbcTransactionStore> pendingInsert;

	/**
	 * Pending update command. The updates are batched if possible so that there
	 * is only one statement to a database.
	 */
	private BatchUpdateCommand<UpdateTransactionCommand, JdbcTransactionStore> pendingUpdate;

	/**
	 * Pending delete command. The deletes are batched if possible so that there
	 * is only one statement to a database.
	 */
	private BatchUpdateCommand<DeleteTransactionCommand, JdbcTransactionStore> pendingDelete;

	/** Pending lazy delete command. The lazy deletes are batched together. */
	private BatchLazyDeleteTransactionsCommand pendingLazyDelete;

	/**
	 * Transactions that are recovered while the store is starting. This - field
	 * should be cleared after resolved
	 */
	private List<XAParticipant> recovered;

	/**
	 * Constructs a new store with the given settings.
	 * 
	 * @param storeManager
	 *            the store manager for this store.
	 * @param dependentStore
	 *            the store which this store depends on.
	 * @param tableName
	 *            the name of the table.
	 */
	public JdbcTransactionStore(PersistenceStoreManager storeManager,
			PersistenceStore dependentStore, String tableName) {
		super(storeManager, dependentStore, tableName);
	}

	/**
	 * Creates the table if needed and recovers the stored transactions,
	 * then prepares and resolves them and lets the transaction manager
	 * resolve its recovered transactions.
	 * 
	 * @throws Throwable
	 *             if an error occurs.
	 */
	protected void startInternal() throws Throwable {
		// This fills the recovered list. Resolving reads that list, so super.startInternal() must
		// run before prepare() and resolve().
		super.startInternal();
		prepare();
		resolve();
		// The transaction manager resolves last, after this store has handed it the recovered
		// participants.
		JMSTransactionManager.getInstance().resolve();
	}

	/**
	 * @see JdbcPersistenceStore#getCreateTableCommand()
	 */
	protected CreateTableCommand getCreateTableCommand() {
		return new CreateTransactionTableCommand(this);
	}

	/**
	 * Recovers XAParticipant in store manager.
	 * 
	 */
	public void recover() throws Throwable {
		RecoverTransactionsCommand command = new RecoverTransactionsCommand(
				this);
		// The list is kept until resolveInternal() has handed every participant to the transaction
		// manager and cleared it.
		recovered = command.executeAndWaitIfErrorShutdown();
		for (XAParticipant xaParticipant : recovered) {

			// Log the recovered transaction.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7671_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7671_LEVEL,
						JeusMessage_JMS5._7671, xaParticipant);
			}

			// Add XAParticipant to current StoreManager.
			recovered(xaParticipant.getId());
		}
	}

	/**
	 * Resolves the transactions recovered from the database into their
	 * XAObjects and hands them to the transaction manager.
	 * 
	 * @throws Throwable
	 *             if an error occurs.
	 */
	protected void resolveInternal() throws Throwable {
		// Logging for resolving.
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7672_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7672_LEVEL,
					JeusMessage_JMS5._7672);
		}

		// Resolve XAParticipant recovered from database into equivalent
		// XAObjects.
		for (XAParticipant participant : recovered) {
			for (XAObjectKey xaObjectKey : participant.getXAObjectKeys()) {
				// If XAObject cannot be recovered, a prepared participant is
				// marked rollback only.
				XAObject xaObject = null;
				// Type 1 is a production, 2 a queue consumption and 4 a durable subscription
				// consumption. Any other type leaves xaObject null.
				switch (xaObjectKey.getType()) {
				// Producer of session.
				case 1:
					xaObject = storeManager.getMessageStore()
							.recoverXAProduction(
									(XAProductionKey) xaObjectKey);
					break;
				// Consumer of point-to-point messaging.
				case 2:
					xaObject = storeManager.getQueueSubscriptionMessageStore()
							.recoverXAConsumption(
									(XAQueueConsumptionKey) xaObjectKey);
					break;
				// Durable Subscriber of publish/subscribe messaging.
				case 4:
					xaObject = storeManager
							.getDurableSubscriptionMessageStore()
							.recoverXAConsumption(
									(XATopicDurableSubscriptionKey) xaObjectKey);
					break;
				}

				// A key whose object cannot be recovered drops out of the participant. Only a
				// PREPARED participant is then forced to roll back, since it can no longer commit
				// all of its work. Other statuses go on with the remaining objects.
				if (xaObject != null) {
					participant.addXAObject(xaObject);
				} else if (participant.getStatus().equals(XAParticipantStatus.PREPARED)) {
					participant.setRollbackOnly();
				}
			}

			// Recover transaction in current transaction manager.
			JMSTransactionManager.getInstance().recovered(participant);
		}

		// Release memory.
		recovered.clear();
	}

	/**
	 * @see jeus.jms.server.store.TransactionStore#insert(jeus.jms.server.xa.XAParticipant)
	 */
	public boolean insert(XAParticipant participant) {
		// Check for the state.
		checkState(48);

		// Use batching if possible.
		if (databasePlatform.supportsBatchUpdates()) {
			BatchUpdateCommand<InsertTransactionCommand, JdbcTransactionStore> toBeExecuted = null;
			final InsertTransactionCommand command = new InsertTransactionCommand(
					this, participant);
			synchronized (insertLock) {
				// If there is no pending batch, or the pending one no longer accepts commands,
				// this thread opens a new batch and becomes its executor. Threads that joined an
				// existing batch do not execute it; they wait on their own command.
				if (pendingInsert == null || !pendingInsert.addCommand(command)) {
					pendingInsert = new BatchUpdateCommand<InsertTransactionCommand, JdbcTransactionStore>(
							"BATCHED_INSERT_TRANSACTIONS", this);
					pendingInsert.addCommand(command);
					toBeExecuted = pendingInsert;
				}
			}

			// Execution happens outside insertLock, so other inserts can still join this batch
			// while it runs, until it stops accepting commands.
			if (toBeExecuted != null) {
				toBeExecuted.executeAndWaitIfErrorShutdown();
			}

			// This reports whether this participant's part of the batch succeeded, whichever
			// thread executed the batch.
			return command.awaitNoError();
		} else {
			// If batching is not supported directly execute insert command.
			InsertTransactionCommand command = new InsertTransactionCommand(
					this, participant);
			// Without batching, success means at least one row was affected.
			return command.executeAndWaitIfErrorShutdown() > 0;
		}
	}

	/**
	 * @see jeus.jms.server.store.TransactionStore#update(jeus.jms.server.xa.XAParticipant)
	 */
	public boolean update(XAParticipant participant) {
		// Check for the state.
		checkState(48);

		// If participant has not previously stored, return false.
		if (participant == null || participant.getStoreReference() == null) {
			// A participant that was never inserted has no row to update, so the update reports
			// failure without touching the database.
			return false;
		} else {
			BatchUpdateCommand<UpdateTransactionCommand, JdbcTransactionStore> toBeExecuted = null;
			final UpdateTransactionCommand command = new UpdateTransactionCommand(
					this, participant);
			synchronized (updateLock) {
				// This follows the same batching pattern as insert(). The thread that opens a new
				// batch executes it, and the others only wait.
				if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
					pendingUpdate = new BatchUpdateCommand<UpdateTransactionCommand, JdbcTransactionStore>(
							"BATCH_UPDATE_TRANSACTIONS", this);
					pendingUpdate.addCommand(command);
					toBeExecuted = pendingUpdate;
				}
			}

			if (toBeExecuted != null) {
				toBeExecuted.executeAndWaitIfErrorShutdown();
			}

			return command.awaitNoError();
		}
	}

	/**
	 * @see jeus.jms.server.store.TransactionStore#delete(jeus.jms.server.xa.XAParticipant)
	 */
	public boolean delete(XAParticipant participant) {
		// Deletes are synchronous by default.
		return delete(true, participant);
	}

	/**
	 * @see jeus.jms.server.store.TransactionStore#delete(boolean,
	 *      jeus.jms.server.xa.XAParticipant)
	 */
	public boolean delete(boolean sync, XAParticipant participant) {
		// Check for the state.
		checkState(48);

		// If participant is null, return false.
		if (participant == null) {
			return false;
		}

		// If key is null, it means that the participant has already not
		// stored.
		// It is assumed that the delete operation finished succesfully.
		if (participant.getStoreReference() == null) {
			// With no store reference there is nothing stored, so the delete counts as done.
			return true;
		}

		// If delete operation is to be executed synchrounously, batch the
		// deleted ones and execute.
		DeleteTransactionCommand command = new DeleteTransactionCommand(this,
				participant);
		if (sync) {
			BatchUpdateCommand<DeleteTransactionCommand, JdbcTransactionStore> toBeExecuted = null;
			synchronized (deleteLock) {
				// This follows the same batching pattern as insert(), using a separate pending
				// batch for synchronous deletes.
				if (pendingDelete == null || !pendingDelete.addCommand(command)) {
					pendingDelete = new BatchUpdateCommand<DeleteTransactionCommand, JdbcTransactionStore>(
							"BATCH_DELETE_TRANSACTIONS", this);
					pendingDelete.addCommand(command);
					toBeExecuted = pendingDelete;
				}
			}

			if (toBeExecuted != null) {
				toBeExecuted.executeAndWaitIfErrorShutdown();
			}

			return command.awaitNoError();
		} else {
			// Delete it lazily.
			BatchLazyDeleteTransactionsCommand toBeExecuted = null;
			synchronized (lazyDeleteLock) {
				// batch delete operation if possible.
				if (pendingLazyDelete == null
						|| !pendingLazyDelete.addCommand(command)) {
					pendingLazyDelete = new BatchLazyDeleteTransactionsCommand(
							this);
					pendingLazyDelete.addCommand(command);
					toBeExecuted = pendingLazyDelete;
				}
			}

			if (toBeExecuted != null) {
				// The batch runs on the store manager's delete queue. The method returns true
				// without waiting, so a lazy delete's failure is not reported to the caller.
				storeManager.getDeleteQueue().startExecution(toBeExecuted);
			}
			return true;
		}
	}
}
