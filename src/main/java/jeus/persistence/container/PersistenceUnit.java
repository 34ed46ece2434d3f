/*
 * Wraps one named persistence unit's container EntityManagerFactory, owned by a PersistenceUnits
 * set, and hands out managed wrappers or plain entity managers built from it. It also ties a
 * persistence context to the current JTA transaction: associatePersistenceContextWithTx stores the
 * wrapper in a transaction-local slot that getTxAssociatedPersistenceContext reads back, and
 * registers a synchronization that closes a transaction-scoped entity manager on completion. close
 * shuts the factory and is called by the owning set.
 */
package jeus.persistence.container;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceContextType;
import javax.persistence.SynchronizationType;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import jeus.transaction.TransactionLocal;
import jeus.transaction.TxHelper;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JPA;

public class PersistenceUnit {
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.persistence");
    /**
     * Shared transaction manager used to fetch the current transaction when registering the
     * completion callback.
     */
    protected static final TransactionManager tm = TxHelper.getTransactionManager();

    protected PersistenceUnits persistenceUnits;
    protected String unitName;
    protected EntityManagerFactory emf;
    /**
     * Slot filled by associatePersistenceContextWithTx and read by
     * getTxAssociatedPersistenceContext.
     */
    protected TransactionLocal<PhysicalEntityManagerWrapper> txLocal = new TransactionLocal();

    protected PersistenceUnit(PersistenceUnits pus, String unitName, EntityManagerFactory emf) {
        this.persistenceUnits = pus;
        this.unitName = unitName;
        this.emf = emf;
    }

    public PersistenceUnits getPersistenceUnits() {
        return persistenceUnits;
    }

    public String getUnitName() {
        return unitName;
    }

    public ManagedEntityManagerFactory createManagedEntityManagerFactory() {
        return new ManagedEntityManagerFactory(this);

    }

    public ManagedEntityManager createManagedEntityManager(
            PersistenceContextType contextType,
            SynchronizationType synchronizationType,
            Map properties) {
        // Both types are required; a null properties map is replaced by an empty one so the
        // wrapper never receives null.
        if (contextType == null || synchronizationType == null) {
            throw new NullPointerException();
        }

        if (properties == null) {
            properties = new HashMap();
        }

        return new ManagedEntityManager(this, contextType, synchronizationType, properties);
    }

    EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }

    public EntityManager createEntityManager(Map properties) {
        if (properties == null) {
            properties = new HashMap();
        }

        return emf.createEntityManager(properties);
    }

    public EntityManager createEntityManager(SynchronizationType synchronizationType, Map properties) {
        if (properties == null) {
            properties = new HashMap();
        }
        // The null check applies even when the type is ignored below for older descriptors.
        if (synchronizationType == null) {
            throw new NullPointerException();
        }
        // The version comes from the owning descriptor; below 2.1 the synchronization type is
        // dropped, e.g. a 2.0 descriptor gets createEntityManager(properties) whatever
        // synchronizationType says.
        if (getVersion() < 2.1) {
            return createEntityManager(properties);
        } else {
            return emf.createEntityManager(synchronizationType, properties);
        }
    }

    public double getVersion() {
        return persistenceUnits.getVersion();
    }

    /**
     * Failures while closing are logged as warnings and swallowed, so one unit cannot stop
     * PersistenceUnits.close from reaching the rest.
     */
    void close() {
        try {
            if (emf.isOpen()) {
                emf.close();
            }
            if (logger.isLoggable(JeusMessage_JPA._21_LEVEL)) {
                logger.log(JeusMessage_JPA._21_LEVEL, JeusMessage_JPA._21, unitName);
            }
        } catch (Throwable e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
    }

    public PhysicalEntityManagerWrapper getTxAssociatedPersistenceContext() {
        return txLocal.get();
    }

    public void associatePersistenceContextWithTx(PhysicalEntityManagerWrapper pc, PersistenceContextType type) {
        assert pc != null && type != null;

        // Only a SYNCHRONIZED context joins the transaction here; an unsynchronized one is still
        // stored and still gets the completion callback.
        if (pc.getSynchronizationType() == SynchronizationType.SYNCHRONIZED) {
            pc.getPhysicalEntityManager().joinTransaction();
        }

        // The slot is set before the transaction is looked up, so it is already set if the
        // registration below throws.
        txLocal.set(pc);
        try {
            Transaction tx = tm.getTransaction();
            Synchronization synchronization = new PersistenceContextSynchronization(pc.getPhysicalEntityManager(), type);
            tx.registerSynchronization(synchronization);
            logger.log(JeusMessage_JPA._22_LEVEL, JeusMessage_JPA._22, new Object[]{pc.getPhysicalEntityManager(), tx});
        } catch (SystemException ex) {
            logger.log(Level.WARNING, "", ex);
            throw new IllegalStateException(ex);
        } catch (RollbackException ex) {
            logger.log(Level.WARNING, "", ex);
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Completion callback created per association; it keeps the physical entity manager and the
     * context type it was registered with.
     */
    private class PersistenceContextSynchronization implements Synchronization {

        EntityManager pc;
        PersistenceContextType type;

        public PersistenceContextSynchronization(EntityManager pc, PersistenceContextType type) {
            this.pc = pc;
            this.type = type;
        }

        public void beforeCompletion() {
        }

        /**
         * Runs for any completion status; only TRANSACTION-scoped contexts are closed, so an
         * EXTENDED context stays open past the transaction.
         */
        public void afterCompletion(int status) {
            if (type == PersistenceContextType.TRANSACTION) {
                logger.log(JeusMessage_JPA._23_LEVEL, JeusMessage_JPA._23, pc);
                if (pc.isOpen()) {
                    pc.close();
                }
            }
        }
    }
}
