package jeus.jms.server.store.jdbc;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.MessageStoreReference;

/**
 * A reference to where data for a message is located in the JDBC store.
 *
 */
public class JdbcMessageStoreReference implements MessageStoreReference<Long> {
	/** The store that can obtain the message body from the reference. */
	private final JdbcMessageStore store;

	/** The identifier for data. */
	private final long id;

	/**
	 * Constructs a new storage reference.
	 *
	 * @param storeAdaptor
	 *            the store that can obtain the message body from the reference.
	 * @param id
	 *            the identifier for data.
	 */
	public JdbcMessageStoreReference(JdbcMessageStore storeAdaptor, long id) {
		// The reference keeps only the store and the id; the message body itself is never held
		// here.
		store = storeAdaptor;
		this.id = id;
	}

	/**
	 * Returns the identifier for data.
	 *
	 * @return the identifier for data.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @see jeus.jms.server.store.MessageStoreReference#getContent()
	 */
	public ByteBuffer getContent() throws IOException {
		// Each call asks the store again by id, so nothing is cached between calls.
		return store.getContent(id);
	}
}
