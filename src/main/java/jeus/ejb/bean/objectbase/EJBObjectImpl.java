package jeus.ejb.bean.objectbase;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.security.jacc.EJBMethodPermission;
import javax.transaction.Transaction;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.rmi.JEUSRMIStub;
import jeus.ejb.bean.rmi.RMIStub;
import jeus.ejb.container.Container;
import jeus.ejb.container.InterfaceContainer;
import jeus.util.logging.JeusLogger;

/**
 * The base of the EJB object classes generated for each bean: the remote interface's methods of
 * a generated class hand their call to __invoke. It is exported over RMI (and over IIOP for a bean
 * exported so) when a client first needs a reference, and keeps the state the container tracks
 * for a stateful or entity object: its bean context, transaction, use and removal.
 */
public abstract class EJBObjectImpl implements EJBObject {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.objectbase");

	/** Set while the current thread serves a call that came in over IIOP. */
	private static final ThreadLocal<Boolean> iiopCall = new ThreadLocal<Boolean>();

	protected Container container;
	protected EJBContextImpl context;
	/** The local view of this object, made on first use. */
	public EJBLocalObjectImpl localObjectImpl;
	private IIOPObject iiopObjectImpl;
	private Remote rmiStub;

	private volatile boolean isRemoved;
	private boolean isInvoking;
	private Transaction transaction;
	private long lastAccessTime;

	protected EJBObjectImpl() {
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}

	public void setIIOPObjectImpl(IIOPObject iiopObject) {
		this.iiopObjectImpl = iiopObject;
	}

	// ============================================================
	// the state the container keeps
	// ============================================================

	/**
	 * The context of the bean instance, activating a passivated one.
	 */
	public EJBContextImpl getContext() throws Throwable {
		if (context == null && !isRemoved)
			context = container.connectContext(this, transaction);
		return context;
	}

	public void setContext(EJBContextImpl context) {
		this.context = context;
	}

	/**
	 * The context without activation: null while the instance is passivated.
	 */
	public EJBContextImpl checkContext() {
		return context;
	}

	/**
	 * Takes the context away, when the instance is passivated.
	 */
	public EJBContextImpl disconnectContext() {
		EJBContextImpl c = context;
		context = null;
		return c;
	}

	public boolean isPassivated() {
		return context == null && !isRemoved;
	}

	public boolean isRemoved() {
		return isRemoved;
	}

	public void setIsRemoved(boolean removed) {
		isRemoved = removed;
	}

	public boolean isInvoking() {
		return isInvoking;
	}

	public void setIsInvoking(boolean invoking) {
		isInvoking = invoking;
	}

	public void resetIsInvoking() {
		isInvoking = false;
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction tx) {
		this.transaction = tx;
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(long time) {
		lastAccessTime = time;
	}

	/**
	 * Which client views the bean has: 0 local only, 1 remote only, 2 both.
	 */
	public int __jeus_getType() {
		return ((InterfaceContainer) container).getViewType();
	}

	public EJBLocalObjectImpl getEJBLocalObjectImpl() {
		if (localObjectImpl == null)
			localObjectImpl = ((InterfaceContainer) container).createLocalObject(this);
		return localObjectImpl;
	}

	// ============================================================
	// references
	// ============================================================

	/**
	 * The RMI stub of this object; the object is exported on first use.
	 */
	public synchronized Remote getRMIStub() throws RemoteException {
		if (rmiStub == null) {
			rmiStub = ((InterfaceContainer) container).exportObject(this, 0);
			if (rmiStub instanceof RMIStub || rmiStub instanceof JEUSRMIStub) {
				try {
					setKey((EJBObject) rmiStub);
				} catch (Exception e) {
					throw new RemoteException("setting the key of the stub failed", e);
				}
			}
		}
		return rmiStub;
	}

	public Remote getIIOPStub() throws RemoteException {
		if (iiopObjectImpl == null)
			throw new NoSuchObjectException("the bean is not exported over IIOP");
		return iiopObjectImpl.getIIOPStub();
	}

	/**
	 * The reference a client of the current call gets: the IIOP stub for a call over IIOP, the
	 * RMI stub otherwise.
	 */
	public Remote getStub() throws RemoteException {
		return (isIIOPCall() && iiopObjectImpl != null) ? getIIOPStub() : getRMIStub();
	}

	public synchronized void unexport() {
		if (rmiStub != null) {
			try {
				UnicastRemoteObject.unexportObject(this, true);
			} catch (NoSuchObjectException e) {
				// not exported any more
			}
			rmiStub = null;
		}
		if (iiopObjectImpl != null)
			iiopObjectImpl.unexport();
	}

	/**
	 * Passes the identity of this object to a stub that carries it (a stateful object's key).
	 */
	protected abstract void setKey(EJBObject stub) throws Exception;

	public abstract Handle getRMIHandle() throws RemoteException;

	public abstract Handle getIIOPHandle() throws RemoteException;

	/**
	 * Whether the current thread serves a call that came in over IIOP: one that is neither local
	 * nor a Java RMI call.
	 */
	public static boolean isIIOPCall() {
		return Boolean.TRUE.equals(iiopCall.get());
	}

	// ============================================================
	// javax.ejb.EJBObject
	// ============================================================

	public EJBHome getEJBHome() throws RemoteException {
		return container.getEJBHome();
	}

	public Handle getHandle() throws RemoteException {
		return isIIOPCall() ? getIIOPHandle() : getRMIHandle();
	}

	public void remove() throws RemoteException, RemoveException {
		EJBMethodPermission perm = new EJBMethodPermission(container.getBeanName(), "remove", "Remote", new String[0]);
		innerRemove(new RemoteRequest(), Container.nullObjectArray, perm, false);
	}

	/**
	 * Removes the bean of this object through the container, with the permission of the
	 * interface it was called by.
	 */
	public void innerRemove(RemoteRequest request, Object[] args, EJBMethodPermission perm, boolean isLocal)
			throws RemoveException, RemoteException {
		((InterfaceContainer) container).removeObject(this, request, args, perm, isLocal);
	}

	/**
	 * The primary key, for the local view.
	 */
	public abstract Object __getPrimaryKey();

	/**
	 * isIdentical, for the local view.
	 */
	public abstract boolean __isIdentical(EJBLocalObject ejbObj);

	protected EJBMethodPermission getIsIdenticalRRsc() {
		return new EJBMethodPermission(container.getBeanName(), "isIdentical", "Remote",
				new String[] { EJBObject.class.getName() });
	}

	protected EJBMethodPermission getIsIdenticalLRsc() {
		return new EJBMethodPermission(container.getBeanName(), "isIdentical", "Local",
				new String[] { EJBLocalObject.class.getName() });
	}

	/**
	 * Runs a business method of the remote (or, through the local view, the local) interface: the
	 * generated methods call this with the method's declaration and arguments.
	 */
	protected final Object __invoke(String method, Object[] args, boolean local) throws Throwable {
		Boolean previous = iiopCall.get();
		iiopCall.set(Boolean.valueOf(!local && !inJavaRMICall()));
		try {
			return ((InterfaceContainer) container).invokeBusiness(this, method, args, local);
		} finally {
			iiopCall.set(previous);
		}
	}

	private static boolean inJavaRMICall() {
		try {
			RemoteServer.getClientHost();
			return true;
		} catch (ServerNotActiveException e) {
			return false;
		}
	}

	/**
	 * Runs a home method of the container for a home of the bean.
	 */
	static Object invokeHome(Container container, String method, Object[] args, boolean local) throws Throwable {
		Boolean previous = iiopCall.get();
		iiopCall.set(Boolean.valueOf(!local && !inJavaRMICall()));
		try {
			return ((InterfaceContainer) container).invokeHome(method, args, local);
		} finally {
			iiopCall.set(previous);
		}
	}
}
