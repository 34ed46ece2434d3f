/*
 * Lets the application reach the container's factory of a persistence unit. Entity managers are
 * made by the unit itself, with a null map where no properties are given, and most other calls
 * fetch the unit's current factory through emf() and forward to it. close always throws, so only
 * the container ends the factory.
 */
package jeus.persistence.container;

import java.util.Map;

import javax.persistence.Cache;
import javax.persistence.EntityGraph;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceUnitUtil;
import javax.persistence.Query;
import javax.persistence.SynchronizationType;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.metamodel.Metamodel;

/**
 * The entity manager factory of a persistence unit as the application gets it (through
 * persistence-unit-ref or @PersistenceUnit): the container's factory, which the application may
 * use but not close.
 */
public class ManagedEntityManagerFactory implements EntityManagerFactory {
	private final PersistenceUnit unit;

	public ManagedEntityManagerFactory(PersistenceUnit unit) {
		this.unit = unit;
	}

	/**
	 * Fetched on each call, not cached, so the wrapper follows whatever factory the unit holds at
	 * that moment.
	 */
	private EntityManagerFactory emf() {
		return unit.getEntityManagerFactory();
	}

	public EntityManager createEntityManager() {
		return unit.createEntityManager(null);
	}

	public EntityManager createEntityManager(Map map) {
		return unit.createEntityManager(map);
	}

	public EntityManager createEntityManager(SynchronizationType synchronizationType) {
		return unit.createEntityManager(synchronizationType, null);
	}

	public EntityManager createEntityManager(SynchronizationType synchronizationType, Map map) {
		return unit.createEntityManager(synchronizationType, map);
	}

	public CriteriaBuilder getCriteriaBuilder() {
		return emf().getCriteriaBuilder();
	}

	public Metamodel getMetamodel() {
		return emf().getMetamodel();
	}

	public boolean isOpen() {
		// Reports the underlying factory's state, since this wrapper never closes anything itself.
		return emf().isOpen();
	}

	/**
	 * The container closes the factory when the module goes.
	 */
	public void close() {
		throw new IllegalStateException("the entity manager factory of the persistence unit " + unit.getUnitName()
				+ " is managed by the container");
	}

	public Map<String, Object> getProperties() {
		return emf().getProperties();
	}

	public Cache getCache() {
		return emf().getCache();
	}

	public PersistenceUnitUtil getPersistenceUnitUtil() {
		return emf().getPersistenceUnitUtil();
	}

	public void addNamedQuery(String name, Query query) {
		emf().addNamedQuery(name, query);
	}

	public <T> T unwrap(Class<T> cls) {
		// Asking for a class this wrapper is an instance of, EntityManagerFactory included, gives
		// the wrapper back, so unwrapping to EntityManagerFactory still yields a factory whose
		// close throws.
		if (cls.isInstance(this))
			return cls.cast(this);
		return emf().unwrap(cls);
	}

	public <T> void addNamedEntityGraph(String graphName, EntityGraph<T> entityGraph) {
		emf().addNamedEntityGraph(graphName, entityGraph);
	}
}
