package jeus.jms.server.store.anonymous;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.PersistenceStoreManager;

/**
 * Destination store that persists nothing. Every write is a no-op, and no destination is ever
 * reported as invalid.
 */
public class AnonymousDestinationStore extends BasePersistenceStore implements DestinationStore {

	public AnonymousDestinationStore(PersistenceStoreManager manager) {
		super(manager, null);
	}

	@Override
	public void recover() throws Throwable {
	}
	
	/**
	 * Always false, since no invalidation is ever recorded for a later check.
	 */
	public boolean isInvalid(DestinationIdentity destinationId) {
		return false;
	}
	
	public void insert(JeusDestination destination) {
	}	

	public void invalidate(JeusDestination destination) {
	}

	public void increaseLeastValidID(JeusDestination destination) {
	}
	
	public void delete(JeusDestination destination) {
	}
	
}
