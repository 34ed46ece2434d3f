/*
 * Cluster transmit store that keeps nothing and reports every insert, update and delete as
 * successful. Recovery finds nothing.
 */
package jeus.jms.server.store.anonymous;

import jeus.jms.server.cluster.TransmitStatus;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.ClusterTransmitStore;
import jeus.jms.server.store.PersistenceStoreManager;

public class AnonymousClusterTransmitStore extends BasePersistenceStore implements ClusterTransmitStore {

	public AnonymousClusterTransmitStore(PersistenceStoreManager manager) {
		// Null is passed as the second base-class argument for this store, as it is for the other
		// anonymous stores.
		super(manager, null);
	}

	@Override
	public boolean insert(TransmitStatus status) {
		return true;
	}

	@Override
	public boolean update(TransmitStatus status) {
		return true;
	}

	@Override
	public boolean delete(boolean nointerrupt, TransmitStatus status) {
		return true;
	}

	@Override
	public void recover() throws Throwable {
	}
	
}
