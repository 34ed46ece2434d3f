/*
 * Most EntityManager methods reach the entity manager of the moment through em() or txEm(): em()
 * decides by context type and by whether the current JTA transaction is active or marked for
 * rollback, and txEm() first demands such a transaction for a transaction-scoped context. Reads
 * that return entities pass their result through done(), which clears the calling thread's entity
 * manager when a transaction-scoped context is used outside a transaction. The extended entity
 * manager and the transaction it last joined are shared state under this object's lock, while
 * entity managers used outside transactions are kept one per thread. close and getTransaction
 * always throw, and isOpen always returns true.
 */
package jeus.persistence.container;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityGraph;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContextType;
import javax.persistence.Query;
import javax.persistence.StoredProcedureQuery;
import javax.persistence.SynchronizationType;
import javax.persistence.TransactionRequiredException;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaDelete;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.CriteriaUpdate;
import javax.persistence.metamodel.Metamodel;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import jeus.transaction.TMService;

/**
 * A container-managed entity manager (persistence-context-ref or @PersistenceContext). Each call
 * goes to the persistence context of the moment: for a transaction-scoped context, the one bound
 * to the current JTA transaction, made and bound on first use and closed when the transaction
 * ends; without a transaction, an entity manager of the calling thread whose entities are detached
 * after each call. An extended context keeps one entity manager for its whole life and joins each
 * transaction it is used in.
 */
public class ManagedEntityManager implements EntityManager {
	private final PersistenceUnit unit;
	private final PersistenceContextType contextType;
	private final SynchronizationType synchronizationType;
	private final Map properties;
	/**
	 * Made on the first call of an extended context and kept for the wrapper's life; stays null
	 * for a transaction-scoped context.
	 */
	private EntityManager extended;
	/**
	 * The transaction the extended entity manager last joined, so each transaction is joined once.
	 */
	private Transaction extendedJoined;
	/**
	 * One entity manager per thread for calls made outside a transaction; one found closed is
	 * replaced on the next call.
	 */
	private final ThreadLocal<EntityManager> nonTransactional = new ThreadLocal<EntityManager>();

	public ManagedEntityManager(PersistenceUnit unit, PersistenceContextType contextType,
			SynchronizationType synchronizationType, Map properties) {
		this.unit = unit;
		this.contextType = contextType;
		this.synchronizationType = synchronizationType;
		this.properties = properties;
	}

	/**
	 * Only an active or rollback-only transaction counts; no transaction, the transaction
	 * manager's null transaction, or one in any other status, such as committing, gives null.
	 */
	private static Transaction activeTransaction() {
		try {
			Transaction tx = PersistenceUnit.tm.getTransaction();
			if (tx == null || tx == TMService.nullTransaction)
				return null;
			int status = tx.getStatus();
			return (status == Status.STATUS_ACTIVE || status == Status.STATUS_MARKED_ROLLBACK) ? tx : null;
		} catch (SystemException e) {
			// EntityManager methods do not declare SystemException, so it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The entity manager the current call goes to.
	 */
	private EntityManager em() {
		Transaction tx = activeTransaction();
		if (contextType == PersistenceContextType.EXTENDED) {
			// Locking this object makes concurrent first calls share one extended entity manager
			// and keeps the join check and its update together.
			synchronized (this) {
				if (extended == null)
					extended = unit.createEntityManager(synchronizationType, properties);
				// Only a SYNCHRONIZED context joins by itself; an UNSYNCHRONIZED one joins only
				// through joinTransaction. For example, the first call in transaction A joins it,
				// later calls in A skip the join, and the first call in transaction B joins again.
				if (tx != null && synchronizationType == SynchronizationType.SYNCHRONIZED && !tx.equals(extendedJoined)) {
					extended.joinTransaction();
					extendedJoined = tx;
				}
				return extended;
			}
		}
		if (tx != null) {
			// The context already bound to the current transaction, so later calls in the same
			// transaction reuse one entity manager.
			PhysicalEntityManagerWrapper pc = unit.getTxAssociatedPersistenceContext();
			if (pc == null) {
				pc = new PhysicalEntityManagerWrapper(unit.createEntityManager(synchronizationType, properties),
						synchronizationType);
				// Bound on first use, together with the context type, so the next call in this
				// transaction finds it above.
				unit.associatePersistenceContextWithTx(pc, contextType);
			}
			return pc.getPhysicalEntityManager();
		}
		EntityManager em = nonTransactional.get();
		if (em == null || !em.isOpen()) {
			// Made without a synchronization type, since there is no transaction to join.
			em = unit.createEntityManager(properties);
			nonTransactional.set(em);
		}
		return em;
	}

	/**
	 * The entity manager of a call that changes entities: a transaction-scoped context needs a
	 * transaction for it.
	 */
	private EntityManager txEm() {
		// An extended context passes even without a transaction, and the call goes to its kept
		// entity manager.
		if (contextType == PersistenceContextType.TRANSACTION && activeTransaction() == null)
			throw new TransactionRequiredException("no transaction is active");
		return em();
	}

	/**
	 * After a call without a transaction, the entities it returned are detached.
	 */
	private <T> T done(T result) {
		// Mirrors the test in em() that picks the thread's entity manager, so clearing it detaches
		// the result before the caller gets it: an entity from find outside a transaction is not
		// managed, and changes to it are not written by a later flush.
		if (contextType == PersistenceContextType.TRANSACTION && activeTransaction() == null) {
			EntityManager em = nonTransactional.get();
			if (em != null)
				em.clear();
		}
		return result;
	}

	public void persist(Object entity) {
		// persist, merge, remove, flush, lock and refresh all go through txEm, so a
		// transaction-scoped context throws TransactionRequiredException before the provider is
		// reached when no transaction is active.
		txEm().persist(entity);
	}

	public <T> T merge(T entity) {
		return txEm().merge(entity);
	}

	public void remove(Object entity) {
		txEm().remove(entity);
	}

	public <T> T find(Class<T> entityClass, Object primaryKey) {
		return done(em().find(entityClass, primaryKey));
	}

	public <T> T find(Class<T> entityClass, Object primaryKey, Map<String, Object> props) {
		return done(em().find(entityClass, primaryKey, props));
	}

	public <T> T find(Class<T> entityClass, Object primaryKey, LockModeType lockMode) {
		return done(em().find(entityClass, primaryKey, lockMode));
	}

	public <T> T find(Class<T> entityClass, Object primaryKey, LockModeType lockMode, Map<String, Object> props) {
		return done(em().find(entityClass, primaryKey, lockMode, props));
	}

	public <T> T getReference(Class<T> entityClass, Object primaryKey) {
		return done(em().getReference(entityClass, primaryKey));
	}

	public void flush() {
		txEm().flush();
	}

	public void setFlushMode(FlushModeType flushMode) {
		em().setFlushMode(flushMode);
	}

	public FlushModeType getFlushMode() {
		return em().getFlushMode();
	}

	public void lock(Object entity, LockModeType lockMode) {
		txEm().lock(entity, lockMode);
	}

	public void lock(Object entity, LockModeType lockMode, Map<String, Object> props) {
		txEm().lock(entity, lockMode, props);
	}

	public void refresh(Object entity) {
		txEm().refresh(entity);
	}

	public void refresh(Object entity, Map<String, Object> props) {
		txEm().refresh(entity, props);
	}

	public void refresh(Object entity, LockModeType lockMode) {
		txEm().refresh(entity, lockMode);
	}

	public void refresh(Object entity, LockModeType lockMode, Map<String, Object> props) {
		txEm().refresh(entity, lockMode, props);
	}

	public void clear() {
		// For a transaction-scoped context, outside a transaction this clears only the calling
		// thread's entity manager, and inside one it clears the context bound to that transaction.
		em().clear();
	}

	public void detach(Object entity) {
		em().detach(entity);
	}

	public boolean contains(Object entity) {
		return em().contains(entity);
	}

	public LockModeType getLockMode(Object entity) {
		// Goes through txEm, so a transaction-scoped context needs an active transaction even just
		// to read a lock mode.
		return txEm().getLockMode(entity);
	}

	public void setProperty(String name, Object value) {
		em().setProperty(name, value);
	}

	public Map<String, Object> getProperties() {
		return em().getProperties();
	}

	public Query createQuery(String qlString) {
		// Queries are made on the entity manager of the moment, but their results do not pass
		// through done(), so entities they return outside a transaction stay in the thread's
		// entity manager until a later done() clears it.
		return em().createQuery(qlString);
	}

	public <T> TypedQuery<T> createQuery(CriteriaQuery<T> criteriaQuery) {
		return em().createQuery(criteriaQuery);
	}

	public Query createQuery(CriteriaUpdate updateQuery) {
		return em().createQuery(updateQuery);
	}

	public Query createQuery(CriteriaDelete deleteQuery) {
		return em().createQuery(deleteQuery);
	}

	public <T> TypedQuery<T> createQuery(String qlString, Class<T> resultClass) {
		return em().createQuery(qlString, resultClass);
	}

	public Query createNamedQuery(String name) {
		return em().createNamedQuery(name);
	}

	public <T> TypedQuery<T> createNamedQuery(String name, Class<T> resultClass) {
		return em().createNamedQuery(name, resultClass);
	}

	public Query createNativeQuery(String sqlString) {
		return em().createNativeQuery(sqlString);
	}

	public Query createNativeQuery(String sqlString, Class resultClass) {
		return em().createNativeQuery(sqlString, resultClass);
	}

	public Query createNativeQuery(String sqlString, String resultSetMapping) {
		return em().createNativeQuery(sqlString, resultSetMapping);
	}

	public StoredProcedureQuery createNamedStoredProcedureQuery(String name) {
		return em().createNamedStoredProcedureQuery(name);
	}

	public StoredProcedureQuery createStoredProcedureQuery(String procedureName) {
		return em().createStoredProcedureQuery(procedureName);
	}

	public StoredProcedureQuery createStoredProcedureQuery(String procedureName, Class... resultClasses) {
		return em().createStoredProcedureQuery(procedureName, resultClasses);
	}

	public StoredProcedureQuery createStoredProcedureQuery(String procedureName, String... resultSetMappings) {
		return em().createStoredProcedureQuery(procedureName, resultSetMappings);
	}

	public void joinTransaction() {
		txEm().joinTransaction();
	}

	public boolean isJoinedToTransaction() {
		// Outside a transaction this answers false without calling em(), so no entity manager is
		// made just to ask.
		return activeTransaction() != null && em().isJoinedToTransaction();
	}

	public <T> T unwrap(Class<T> cls) {
		// Any class this wrapper is an instance of, EntityManager included, gives back the wrapper
		// itself; other classes are handed to the entity manager of the moment.
		if (cls.isInstance(this))
			return cls.cast(this);
		return em().unwrap(cls);
	}

	public Object getDelegate() {
		return em().getDelegate();
	}

	/**
	 * The container closes its entity managers.
	 */
	public void close() {
		throw new IllegalStateException("a container-managed entity manager cannot be closed");
	}

	public boolean isOpen() {
		return true;
	}

	/**
	 * A container-managed entity manager takes part in JTA transactions only.
	 */
	public EntityTransaction getTransaction() {
		throw new IllegalStateException("a container-managed entity manager has no resource-local transaction");
	}

	public EntityManagerFactory getEntityManagerFactory() {
		return unit.createManagedEntityManagerFactory();
	}

	public CriteriaBuilder getCriteriaBuilder() {
		return em().getCriteriaBuilder();
	}

	public Metamodel getMetamodel() {
		return em().getMetamodel();
	}

	public <T> EntityGraph<T> createEntityGraph(Class<T> rootType) {
		return em().createEntityGraph(rootType);
	}

	public EntityGraph<?> createEntityGraph(String graphName) {
		return em().createEntityGraph(graphName);
	}

	public EntityGraph<?> getEntityGraph(String graphName) {
		return em().getEntityGraph(graphName);
	}

	public <T> List<EntityGraph<? super T>> getEntityGraphs(Class<T> entityClass) {
		return em().getEntityGraphs(entityClass);
	}
}
