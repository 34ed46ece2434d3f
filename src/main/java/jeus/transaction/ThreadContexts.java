package jeus.transaction;

import java.util.ArrayList;

/**
 * What the transaction manager keeps per thread: the associated transaction, the timeout for
 * the next transaction begun on the thread, and the resource local transactions left open.
 */
public final class ThreadContexts {

	private static final ThreadLocal<ThreadContexts> contexts = new ThreadLocal<ThreadContexts>() {
		@Override
		protected ThreadContexts initialValue() {
			return new ThreadContexts();
		}
	};

	private TransactionImpl transaction;
	private int nextTimeout;
	private final ArrayList<JeusLocalTransaction> localTxs = new ArrayList<JeusLocalTransaction>();

	private ThreadContexts() {
	}

	static TransactionImpl getTransaction() {
		return contexts.get().transaction;
	}

	static void setTransaction(TransactionImpl tx) {
		contexts.get().transaction = tx;
	}

	/**
	 * @return the timeout in seconds for the next transaction of this thread; 0 is the default
	 */
	static int getNextTimeout() {
		return contexts.get().nextTimeout;
	}

	static void setNextTimeout(int seconds) {
		contexts.get().nextTimeout = seconds;
	}

	/**
	 * Goes back to the default timeout for the next transaction of this thread.
	 */
	public static void initNextTimeout() {
		contexts.get().nextTimeout = 0;
	}

	/**
	 * Records a resource local transaction begun on this thread.
	 */
	public static void addLocalTx(JeusLocalTransaction localTx) {
		contexts.get().localTxs.add(localTx);
	}

	/**
	 * Forgets a resource local transaction that has ended.
	 */
	public static void removeLocalTx(JeusLocalTransaction localTx) {
		contexts.get().localTxs.remove(localTx);
	}

	public static int getOnGoingLocalTxNum() {
		return contexts.get().localTxs.size();
	}

	/**
	 * Removes and returns the local transactions above the first size ones, newest first.
	 */
	static ArrayList<JeusLocalTransaction> removeLocalTxAbove(int size) {
		ArrayList<JeusLocalTransaction> list = contexts.get().localTxs;
		ArrayList<JeusLocalTransaction> removed = new ArrayList<JeusLocalTransaction>();
		for (int i = list.size() - 1; i >= size && i >= 0; i--) {
			removed.add(list.remove(i));
		}
		return removed;
	}
}
