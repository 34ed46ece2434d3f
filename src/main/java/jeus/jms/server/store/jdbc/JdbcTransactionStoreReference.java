package jeus.jms.server.store.jdbc;

import jeus.jms.server.store.StoreReference;

/**
 * A reference to where data for a transaction is located in the JDBC store.
 * 
 */
public class JdbcTransactionStoreReference implements StoreReference<Long> {
	/** The store that can be used to get data. */
	private final JdbcTransactionStore store;

	/** The identifier for data. */
	private final long id;

	/**
	 * Constructs a new storage reference.
	 * 
	 * @param storeAdaptor
	 *            the store that holds the transaction data.
	 * @param id
	 *            the identifier for data.
	 */
	public JdbcTransactionStoreReference(JdbcTransactionStore storeAdaptor,
			long id) {
		// Only the store and the id are kept; the transaction data itself is not held by the
		// reference.
		store = storeAdaptor;
		this.id = id;
	}

	/**
	 * Returns the identifier for data.
	 * 
	 * @return the identifier for data.
	 */
	public Long getId() {
		// The id is autoboxed to satisfy StoreReference<Long>, so it is never null.
		return id;
	}
}
