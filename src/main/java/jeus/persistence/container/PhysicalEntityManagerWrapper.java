package jeus.persistence.container;

import javax.persistence.EntityManager;
import javax.persistence.SynchronizationType;

/**
 * The provider's entity manager behind a container-managed persistence context, with whether it
 * joins transactions by itself.
 */
public class PhysicalEntityManagerWrapper {
	private final EntityManager physicalEntityManager;
	private final SynchronizationType synchronizationType;

	public PhysicalEntityManagerWrapper(EntityManager physicalEntityManager, SynchronizationType synchronizationType) {
		this.physicalEntityManager = physicalEntityManager;
		this.synchronizationType = synchronizationType;
	}

	public EntityManager getPhysicalEntityManager() {
		return physicalEntityManager;
	}

	public SynchronizationType getSynchronizationType() {
		return synchronizationType;
	}
}
