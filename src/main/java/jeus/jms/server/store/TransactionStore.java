package jeus.jms.server.store;

import jeus.jms.server.xa.XAParticipant;

/**
 * Persists XA participant records. Each operation returns whether the write succeeded rather than
 * throwing.
 */
public interface TransactionStore extends PersistenceStore {
	
	public boolean insert(XAParticipant participant);

	public boolean update(XAParticipant participant);

	public boolean delete(XAParticipant participant);

	public boolean delete(boolean nointerrupt, XAParticipant participant);
	
}
