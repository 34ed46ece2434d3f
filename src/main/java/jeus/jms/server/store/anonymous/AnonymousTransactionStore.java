package jeus.jms.server.store.anonymous;

import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TransactionStore;
import jeus.jms.server.xa.XAParticipant;

/**
 * Transaction store that records nothing but returns true from every write, so
 * TransactionStoreAdaptor's status changes always succeed and never roll back.
 */
public class AnonymousTransactionStore extends BasePersistenceStore implements TransactionStore {

	public AnonymousTransactionStore(PersistenceStoreManager manager) {
		super(manager, null);
	}

	@Override
	public void recover() throws Throwable {
	}

	@Override
	public boolean insert(XAParticipant participant) {
		return true;
	}

	@Override
	public boolean update(XAParticipant participant) {
		return true;
	}

	@Override
	public boolean delete(XAParticipant participant) {
		return true;
	}

	/**
	 * Reporting success here lets done move a participant to DONE without any write.
	 */
	@Override
	public boolean delete(boolean nointerrupt, XAParticipant participant) {
		return true;
	}

}
