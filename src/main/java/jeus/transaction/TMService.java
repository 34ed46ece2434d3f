package jeus.transaction;

import java.util.ArrayList;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

import jeus.util.pool.ManagedThreadPool;

/**
 * The transaction manager service of a server: start and stop, recovery, the resources to
 * recover and the clean-up of what a call left open on its thread.
 */
public class TMService extends TMCommonService {

	/**
	 * Stands for "no transaction" where a container must record one.
	 */
	public static final Transaction nullTransaction = new NullTransaction();

	public static void initTMServer(TransactionManagerDescriptor desc, String serverName, int port, int id)
			throws TMException {
		TMServer.init(desc, serverName, port, id);
	}

	public static void destroyTMServer() {
		TMServer.destroy();
	}

	/**
	 * Recovers the in-doubt branches of this manager in every registered resource.
	 */
	public static void startRecovery() throws TMException {
		TMServer.recoverAll();
	}

	/**
	 * @return the default transaction timeout in milliseconds
	 */
	public static long getActiveTimeout() {
		return TMServer.getDefaultTimeout();
	}

	public static ManagedThreadPool getTMThreadPool() {
		return TMServer.getThreadPool();
	}

	public static void registerXAResource(XAResourceFactory factory, String exportName) {
		TMServer.registerXAResource(factory, exportName);
	}

	/**
	 * Rolls back the resource local transactions the thread opened beyond the first size.
	 */
	public static void clearLocalTx(int size) {
		ArrayList<JeusLocalTransaction> left = ThreadContexts.removeLocalTxAbove(size);
		for (int i = 0; i < left.size(); i++) {
			left.get(i).rollbackLocalTx();
		}
	}

	private static final class NullTransaction implements Transaction {
		public void commit() {
			throw new IllegalStateException("no transaction");
		}

		public boolean delistResource(XAResource xaRes, int flag) {
			return false;
		}

		public boolean enlistResource(XAResource xaRes) {
			return false;
		}

		public int getStatus() {
			return Status.STATUS_NO_TRANSACTION;
		}

		public void registerSynchronization(Synchronization sync) {
			throw new IllegalStateException("no transaction");
		}

		public void rollback() {
			throw new IllegalStateException("no transaction");
		}

		public void setRollbackOnly() {
			throw new IllegalStateException("no transaction");
		}

		@Override
		public String toString() {
			return "NullTransaction";
		}
	}
}
