package jeus.transaction;

/**
 * A value held per transaction, like a ThreadLocal is per thread: get and set work on the
 * transaction of the current thread, and the value goes with the transaction's end. Without
 * a transaction get returns null and set throws IllegalStateException.
 */
public class TransactionLocal<T> {

	public T get() {
		TransactionImpl tx = ThreadContexts.getTransaction();
		return tx == null ? null : (T) tx.getLocal(this);
	}

	public void set(T value) {
		TransactionImpl tx = ThreadContexts.getTransaction();
		if (tx == null)
			throw new IllegalStateException("no transaction is associated with the current thread");
		tx.setLocal(this, value);
	}
}
