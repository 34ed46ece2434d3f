package jeus.transaction;

import javax.transaction.TransactionManager;

/**
 * Access to the transaction manager of this JVM.
 */
public final class TxHelper {

	private TxHelper() {
	}

	public static TransactionManager getTransactionManager() {
		return TransactionManagerImpl.txManager;
	}
}
