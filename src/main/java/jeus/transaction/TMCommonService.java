package jeus.transaction;

import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Reference;
import javax.transaction.Transaction;

import jeus.management.j2ee.statistics.JTAStatsHolder;
import jeus.management.j2ee.statistics.JTAStatsImpl;
import jeus.transaction.logging.JEUSXAResourceFactory;

/**
 * Thread association of transactions for the containers, the transactions in progress
 * by id, and the statistics of the transactions of this manager.
 */
public class TMCommonService {

	private static final ConcurrentHashMap<GTID, TransactionImpl> transactions = new ConcurrentHashMap<GTID, TransactionImpl>();

	private static final JTAStatsHolder stats = new JTAStatsHolder();

	static void started(TransactionImpl tx) {
		transactions.put(tx.getGTID(), tx);
		stats.getCount(JTAStatsImpl.ACTIVE_COUNT).setValue(transactions.size());
	}

	static void completed(TransactionImpl tx) {
		transactions.remove(tx.getGTID());
		stats.getCount(JTAStatsImpl.ACTIVE_COUNT).setValue(transactions.size());
	}

	/**
	 * The statistics of the transactions of this manager (the JTAResource MBean's).
	 */
	public static JTAStatsHolder getStats() {
		return stats;
	}

	/**
	 * Tells whether the transaction of the global key is still in progress here.
	 */
	static boolean isInProgress(String globalKey) {
		for (GTID id : transactions.keySet()) {
			if (id.getGlobalKey().equals(globalKey))
				return true;
		}
		return false;
	}

	/**
	 * Takes the transaction off the current thread.
	 * 
	 * @return its id, or null when the thread has none
	 */
	public static GTID suspendCurrentTransaction() {
		TransactionImpl tx = ThreadContexts.getTransaction();
		ThreadContexts.setTransaction(null);
		return tx == null ? null : tx.getGTID();
	}

	/**
	 * Puts the transaction of the id back on the current thread; null, or the id of a
	 * transaction that has ended, leaves the thread without one.
	 */
	public static void resumeCurrentTransaction(GTID id) {
		ThreadContexts.setTransaction(id == null ? null : transactions.get(id));
	}

	/**
	 * Associates tx with the current thread; null or the null transaction leave it without
	 * one.
	 */
	public static void associateTransactionContext(Transaction tx) {
		ThreadContexts.setTransaction(tx instanceof TransactionImpl ? (TransactionImpl) tx : null);
	}

	/**
	 * Runs the current thread without a transaction.
	 */
	public static void associateNullTransaction() {
		ThreadContexts.setTransaction(null);
	}

	/**
	 * Registers an XA data source, given by its JNDI reference, for recovery.
	 */
	public static void registerDataSource(Reference ref, String exportName) {
		TMServer.registerXAResource(new JEUSXAResourceFactory(ref), exportName);
	}
}
