/*
 * Keeps one TransactionImpl per thread through ThreadContexts. begin creates it with the thread's
 * next timeout or the server default and registers it with TMCommonService. commit and rollback
 * delegate to the transaction and always detach it from the thread. suspend and resume move it
 * between threads.
 */
package jeus.transaction;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

/**
 * The transaction manager of this JVM, also the UserTransaction: transactions are bound to
 * the thread that begins or resumes them.
 */
public final class TransactionManagerImpl implements TransactionManager, UserTransaction {

	/**
	 * The only instance; the constructor is private.
	 */
	public static final TransactionManagerImpl txManager = new TransactionManagerImpl();

	private TransactionManagerImpl() {
	}

	public void begin() throws NotSupportedException, SystemException {
		TransactionImpl current = ThreadContexts.getTransaction();
		// A finished transaction still attached to the thread does not block a new one.
		if (current != null && isLive(current))
			throw new NotSupportedException("the thread already has the transaction " + current.getGTID());
		int seconds = ThreadContexts.getNextTimeout();
		// Multiplying as long avoids int overflow: 3,000,000 s gives 3,000,000,000 ms. The next
		// timeout is not reset here, so it applies to each later begin until it is changed.
		long timeout = seconds > 0 ? seconds * 1000L : TMServer.getDefaultTimeout();
		TransactionImpl tx = new TransactionImpl(GTID.create(TMServer.getName()), timeout);
		TMCommonService.started(tx);
		ThreadContexts.setTransaction(tx);
	}

	private static boolean isLive(TransactionImpl tx) {
		int status = tx.getStatus();
		return status != Status.STATUS_COMMITTED && status != Status.STATUS_ROLLEDBACK
				&& status != Status.STATUS_NO_TRANSACTION;
	}

	public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
			SecurityException, IllegalStateException, SystemException {
		TransactionImpl tx = current();
		try {
			tx.commit();
		} finally {
			// The thread is detached even when commit throws, so a failed commit never leaves the
			// thread inside the transaction.
			ThreadContexts.setTransaction(null);
		}
	}

	public void rollback() throws IllegalStateException, SecurityException, SystemException {
		TransactionImpl tx = current();
		try {
			tx.rollback();
		} finally {
			ThreadContexts.setTransaction(null);
		}
	}

	private static TransactionImpl current() {
		TransactionImpl tx = ThreadContexts.getTransaction();
		if (tx == null)
			throw new IllegalStateException("no transaction is associated with the current thread");
		return tx;
	}

	public void setRollbackOnly() throws IllegalStateException, SystemException {
		current().setRollbackOnly();
	}

	public int getStatus() throws SystemException {
		TransactionImpl tx = ThreadContexts.getTransaction();
		return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
	}

	public Transaction getTransaction() throws SystemException {
		return ThreadContexts.getTransaction();
	}

	public void setTransactionTimeout(int seconds) throws SystemException {
		// 0 restores the default because begin uses only positive values.
		if (seconds < 0)
			throw new SystemException("negative timeout: " + seconds);
		ThreadContexts.setNextTimeout(seconds);
	}

	/**
	 * Returns null when the thread has no transaction.
	 */
	public Transaction suspend() throws SystemException {
		TransactionImpl tx = ThreadContexts.getTransaction();
		ThreadContexts.setTransaction(null);
		return tx;
	}

	public void resume(Transaction tx) throws InvalidTransactionException, IllegalStateException, SystemException {
		if (!(tx instanceof TransactionImpl) || !isLive((TransactionImpl) tx))
			throw new InvalidTransactionException("not a transaction of this manager: " + tx);
		// Any transaction still attached, even a completed one, makes resume fail.
		if (ThreadContexts.getTransaction() != null)
			throw new IllegalStateException("the thread already has a transaction");
		ThreadContexts.setTransaction((TransactionImpl) tx);
	}
}
