package jeus.ejb.bean.objectbase;

import java.rmi.RemoteException;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.transaction.Transaction;

import jeus.ejb.container.InterfaceContainer;

/**
 * The base of the EJB object classes generated for entity beans. One object stands for one
 * primary key. A transaction that uses it holds its lock until the transaction ends, so the
 * entity serves one transaction at a time; calls within that transaction reach the same
 * instance.
 */
public abstract class EJBEntityObjectImpl extends EJBObjectImpl {
	protected Object primaryKey;
	/** The transaction (or, outside transactions, the call) that holds the entity. */
	private Object lockOwner;

	protected EJBEntityObjectImpl() {
	}

	public void setPrimaryKey(Object primaryKey) {
		this.primaryKey = primaryKey;
	}

	public Object getPrimaryKey() throws RemoteException {
		return primaryKey;
	}

	public Object __getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Waits until no other transaction (or call) holds the entity, then holds it for the owner.
	 * Returns false when the entity was removed meanwhile.
	 */
	public synchronized boolean acquireLock(Object owner) throws InterruptedException {
		while (lockOwner != null && !lockOwner.equals(owner)) {
			wait();
			if (isRemoved())
				return false;
		}
		lockOwner = owner;
		return !isRemoved();
	}

	public synchronized void releaseLock() {
		lockOwner = null;
		notifyAll();
	}

	/**
	 * Whether a live instance already serves the transaction: a call that re-enters the entity
	 * in the same transaction.
	 */
	public boolean isDiamondCase(Transaction tx) {
		return isAssociatedWithTx(tx) && checkContext() != null;
	}

	public boolean inTx() {
		return getTransaction() != null;
	}

	public boolean isAssociatedWithTx(Transaction tx) {
		Transaction own = getTransaction();
		return own != null && own.equals(tx);
	}

	public boolean isIdentical(EJBObject obj) throws RemoteException {
		if (obj == this)
			return true;
		if (obj == null || primaryKey == null)
			return false;
		return obj.getEJBHome().getEJBMetaData().getHomeInterfaceClass()
				.equals(getEJBHome().getEJBMetaData().getHomeInterfaceClass()) && primaryKey.equals(obj.getPrimaryKey());
	}

	public boolean __isIdentical(EJBLocalObject obj) {
		if (!(obj instanceof EJBLocalObjectImpl))
			return false;
		EJBObjectImpl other = ((EJBLocalObjectImpl) obj).getDelegate();
		return other.getContainer() == container && primaryKey != null && primaryKey.equals(other.__getPrimaryKey());
	}

	protected void setKey(EJBObject stub) {
	}

	public Handle getRMIHandle() throws RemoteException {
		return new RMIHandleImpl(this, -1L, container.getEJBHome().getHomeHandle());
	}

	public Handle getIIOPHandle() throws RemoteException {
		return new IIOPHandleImpl(getIIOPStub(), -1L);
	}

	public boolean equals(Object o) {
		if (!(o instanceof EJBEntityObjectImpl))
			return false;
		EJBEntityObjectImpl other = (EJBEntityObjectImpl) o;
		return other.container == container && primaryKey != null && primaryKey.equals(other.primaryKey);
	}

	public int hashCode() {
		return primaryKey == null ? System.identityHashCode(this) : primaryKey.hashCode();
	}

	protected InterfaceContainer interfaceContainer() {
		return (InterfaceContainer) container;
	}
}
