/*
 * Keeps one EJB object per primary key in the objects map and lends pooled bean contexts to those
 * objects. A call on an entity object goes through preInvoke, which settles the transaction in
 * beginTx, locks the object and activates an instance if none is bound. It then goes through
 * postInvoke, which stores and passivates at once outside a transaction, or else leaves the
 * instance bound for beforeCompletion to store and afterCompletion to passivate, and ends with
 * endTx. Home calls go through homeInvoke, which borrows a pooled context for create, find or home
 * methods. preStartService must run before startService, and the calls need the pool that
 * startService builds.
 */
package jeus.ejb.container;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.context.EntityContextImpl;
import jeus.ejb.bean.objectbase.EJBEntityObjectImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.bean.objectbase.IIOPObject;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBServerAlreadyDownException;
import jeus.ejb.ejbserver.containerinfo.ContainerInfo;
import jeus.server.enginecontainer.InvocationManager;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.transaction.GTID;
import jeus.transaction.TMCommonService;
import jeus.transaction.TMService;
import jeus.util.ArrayListStack;
import jeus.util.ExecutionContextStack;
import jeus.xml.binding.ejbHelper.EntityBeanPair;

/**
 * The common part of the entity bean containers. One EJB object stands for each primary key in
 * use; a transaction that calls an entity holds it until the transaction ends, and its instance
 * is activated and loaded for the transaction, stored before the transaction commits and
 * passivated after it. A call outside a transaction loads, runs, stores and passivates at once.
 * Instances in the pooled state serve creates, finders and home methods. How the state is read
 * and written is left to the subclass: the bean itself for bean-managed persistence, the
 * container for container-managed persistence.
 */
public abstract class EntityContainer extends InterfaceContainer implements InstantRecyclerControlable {
	/**
	 * Stays null until startService; undeploy, passivator and getContainerInfo test for null,
	 * while beforeStatistic relies on isStarted instead.
	 */
	private InstantRecycler instancePool;
	/**
	 * Guarded by synchronizing on the map itself. An entry leaves only when passivate sees its
	 * object removed, or on undeploy; getEJBObject replaces a removed entry with a fresh object.
	 */
	private final Map<Object, EJBEntityObjectImpl> objects = new HashMap<Object, EJBEntityObjectImpl>();
	/**
	 * These four callbacks are looked up as public methods of the bean class in preStartService
	 * and called reflectively through callback.
	 */
	private Method setEntityContext;
	private Method unsetEntityContext;
	private Method ejbLoad;
	private Method ejbStore;

	public EntityContainer(EntityBeanPair DD, Map transactionInfo, ArchiveArrayClassLoader loader, String securityDomain) {
		super(DD, transactionInfo, loader, securityDomain);
	}

	protected EntityBeanPair entityPair() {
		return (EntityBeanPair) deployD;
	}

	/**
	 * Any failed lookup or failure to load the primary key class ends as one ContainerException,
	 * so environments and security are registered only for a valid bean.
	 */
	protected void preStartService() throws ContainerException {
		super.preStartService();
		try {
			setEntityContext = ejbBeanClass.getMethod("setEntityContext", javax.ejb.EntityContext.class);
			unsetEntityContext = ejbBeanClass.getMethod("unsetEntityContext");
			ejbLoad = ejbBeanClass.getMethod("ejbLoad");
			ejbStore = ejbBeanClass.getMethod("ejbStore");
			initializeMetaData(loader.loadClass(entityPair().getPkeyClassName()), false, false);
		} catch (Exception e) {
			throw new ContainerException("the entity bean " + moduledBeanName + " is not valid", e);
		}
		registerEnviroments();
		registerSecurities();
	}

	protected void startService() throws ContainerException {
		super.startService();
		// The container passes itself as the controller, so the pool makes elements through
		// createPoolElement and retires them through beforeRemove and the shrink hooks.
		instancePool = new InstantRecycler(deployD.getEJBBeanPoolSize(), deployD.getEJBBeanPoolMax(),
				deployD.getEJBBeanResizingPeriod(), this);
		registerEJBHome();
		initDurableTimers(getClassLoader());
	}

	/**
	 * Runs in the container's context map so that anything triggered while objects are released
	 * sees this container.
	 */
	public void undeploy() throws ContainerException {
		ExecutionContextStack.push(getContextMap());
		try {
			super.undeploy();
			List<EJBEntityObjectImpl> all;
			synchronized (objects) {
				// The map is copied and emptied under its lock, but locks are released and objects
				// unexported outside it, so other threads are not blocked on the map meanwhile.
				all = new ArrayList<EJBEntityObjectImpl>(objects.values());
				objects.clear();
			}
			for (EJBEntityObjectImpl obj : all) {
				obj.setIsRemoved(true);
				obj.releaseLock();
				obj.unexport();
			}
			if (instancePool != null)
				instancePool.clear();
		} finally {
			ExecutionContextStack.pop();
		}
	}

	// ============================================================
	// persistence, as the subclass does it
	// ============================================================

	/** A new instance of the bean class the container runs. */
	protected abstract EntityBean newBeanInstance() throws Exception;

	/** Reads the state of the entity into the instance before ejbLoad. */
	protected abstract void loadState(EntityContextImpl context, Object primaryKey) throws Exception;

	/** Writes the state of the instance after ejbStore. */
	protected abstract void storeState(EntityContextImpl context, Object primaryKey) throws Exception;

	/**
	 * Creates the entity after ejbCreate, which returned the value given; returns the primary key.
	 */
	protected abstract Object insertState(EntityContextImpl context, Object ejbCreateResult) throws Exception;

	/** Deletes the entity after ejbRemove. */
	protected abstract void deleteState(EntityContextImpl context, Object primaryKey) throws Exception;

	/** Runs a finder; returns a primary key, or a Collection or Enumeration of them. */
	protected abstract Object find(RemoteRequest request, MethodEntry entry, Object[] args) throws Throwable;

	// ============================================================
	// instances
	// ============================================================

	public Object createPoolElement() throws ContainerException {
		// The caller's transaction is suspended so that setEntityContext runs with none; it is
		// resumed in finally, even when making the instance fails.
		GTID id = TMCommonService.suspendCurrentTransaction();
		try {
			EntityBean bean = newBeanInstance();
			EntityContextImpl context = new EntityContextImpl(this, bean);
			// The status is held only for the setEntityContext callback and is reset to 0 before
			// the context goes into the pool.
			context.status = 7;
			callback(context, setEntityContext, new Object[] { context });
			context.status = 0;
			return context;
		} catch (Throwable t) {
			throw new ContainerException("making an instance of " + moduledBeanName + " failed", t);
		} finally {
			TMCommonService.resumeCurrentTransaction(id);
		}
	}

	/**
	 * Clearing the pool retires each instance the same way as a single removal, with
	 * unsetEntityContext.
	 */
	public void handleIncomingObjectAtCleared(Object obj) {
		beforeRemove(obj);
	}

	/**
	 * The GTID suspended here comes back as shrinkState in afterShrink, so a shrink runs outside
	 * the caller's transaction.
	 */
	public Object beforeShrink() {
		return TMCommonService.suspendCurrentTransaction();
	}

	public void afterShrink(Object shrinkState) {
		TMCommonService.resumeCurrentTransaction((GTID) shrinkState);
	}

	/**
	 * A failing unsetEntityContext is only logged at FINE; the instance is dropped anyway.
	 */
	public void beforeRemove(Object obj) {
		try {
			callback((EntityContextImpl) obj, unsetEntityContext, nullObjectArray);
		} catch (Throwable t) {
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "unsetEntityContext of " + moduledBeanName + " failed", t);
		}
	}

	public Exception throwException(Throwable ex) {
		return null;
	}

	/**
	 * Pushes the context on the thread's stack for the length of the callback, so the bean's calls
	 * on its context during the callback see this one. The fresh request carries only the context,
	 * and the null permission makes invokeBean skip the permission check.
	 */
	private void callback(EJBContextImpl context, Method method, Object[] args) throws Throwable {
		ArrayListStack stack = (ArrayListStack) contexts.get();
		stack.push(context);
		RemoteRequest request = new RemoteRequest();
		request.ejbContext = context;
		try {
			invokeBean(request, null, method, args);
		} finally {
			stack.pop();
		}
	}

	/**
	 * Callbacks need no permission.
	 */
	protected Object invokeBean(RemoteRequest request, javax.security.jacc.EJBMethodPermission permission,
			Method method, Object[] args) throws Throwable {
		// A null permission marks a container callback: the method is invoked directly, and
		// InvocationTargetException is unwrapped so that the bean's own exception propagates.
		if (permission == null) {
			try {
				return method.invoke(beanOf(request), args);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		return super.invokeBean(request, permission, method, args);
	}

	/**
	 * The EJB object of the primary key, made when none is in use.
	 */
	protected EJBEntityObjectImpl getEJBObject(Object primaryKey) throws ContainerException {
		// Under the map lock, two threads asking for the same key get the same object. An object
		// already marked removed is replaced by a new one for that key, and a failure while
		// building it leaves the map unchanged.
		synchronized (objects) {
			EJBEntityObjectImpl obj = objects.get(primaryKey);
			if (obj == null || obj.isRemoved()) {
				try {
					obj = (EJBEntityObjectImpl) ejbObjectImplClass.newInstance();
					obj.setContainer(this);
					obj.setPrimaryKey(primaryKey);
					if (exportIIOP) {
						// The IIOP wrapper is built through its constructor that takes the object
						// implementation class.
						Constructor c = ejbObjectImplIIOPClass.getConstructor(ejbObjectImplClass);
						obj.setIIOPObjectImpl((IIOPObject) c.newInstance(obj));
					}
				} catch (Exception e) {
					throw new ContainerException("making the EJB object of " + moduledBeanName + " failed", e);
				}
				objects.put(primaryKey, obj);
			}
			return obj;
		}
	}

	public EJBObjectImpl getEJBObjectInstance() throws RemoteException {
		// Entity objects are only made per key, through getEJBObject.
		throw new ContainerException("an entity object is made for its primary key");
	}

	/**
	 * The client's view of the entity: its stub or its local object.
	 */
	private Object view(EJBEntityObjectImpl obj, boolean local) throws RemoteException {
		return local ? obj.getEJBLocalObjectImpl() : obj.getStub();
	}

	/**
	 * Gives the locked entity object a loaded instance: ejbActivate, the state, ejbLoad.
	 */
	private EntityContextImpl activate(EJBEntityObjectImpl obj, Transaction tx) throws Throwable {
		// Object and context are bound both ways before the callbacks, so ejbActivate and ejbLoad
		// run with the object's primary key available. On failure both links are undone and the
		// error propagates.
		EntityContextImpl context = (EntityContextImpl) instancePool.getObject();
		context.setEJBObject(obj);
		obj.setContext(context);
		try {
			context.status = 9;
			callback(context, methodEjbActivateObj, nullObjectArray);
			context.status = 6;
			loadState(context, obj.__getPrimaryKey());
			callback(context, ejbLoad, nullObjectArray);
			context.status = 0;
		} catch (Throwable t) {
			obj.setContext(null);
			context.setEJBObject(null);
			throw t;
		}
		// The synchronization is registered only once loading has succeeded. Outside a
		// transaction, postInvoke stores and passivates instead.
		if (tx != null)
			tx.registerSynchronization(new EJBSynchronizationImpl(this, obj, tx));
		return context;
	}

	/**
	 * ejbStore and the state, unless the entity was removed.
	 */
	private void store(EJBEntityObjectImpl obj) throws Throwable {
		// Nothing is written when no instance is bound or the entity was removed, so a removed
		// entity is not stored after deleteState.
		EntityContextImpl context = (EntityContextImpl) obj.checkContext();
		if (context == null || obj.isRemoved())
			return;
		context.status = 6;
		try {
			callback(context, ejbStore, nullObjectArray);
			storeState(context, obj.__getPrimaryKey());
		} finally {
			context.status = 0;
		}
	}

	/**
	 * ejbPassivate, and the instance goes back to the pool; a discarded instance does not.
	 */
	private void passivate(EJBEntityObjectImpl obj, boolean discard) {
		// The instance is disconnected first. A discard skips ejbPassivate and the pool; it is
		// used after a system failure and after a rollback. A removed entity also skips
		// ejbPassivate, but its instance still goes back to the pool.
		EntityContextImpl context = (EntityContextImpl) obj.disconnectContext();
		if (context != null) {
			try {
				if (!discard && !obj.isRemoved()) {
					context.status = 10;
					callback(context, methodEjbPassivateObj, nullObjectArray);
				}
				context.status = 0;
				context.setEJBObject(null);
				if (!discard)
					instancePool.putObject(context);
			} catch (Throwable t) {
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "passivating an instance of " + moduledBeanName + " failed", t);
			}
		}
		// The transaction and lock are always cleared, even with no bound instance. A removed
		// object's entry goes only if it is still the mapped one, so a newer object getEJBObject
		// made for the same key stays.
		obj.setTransaction(null);
		if (obj.isRemoved()) {
			synchronized (objects) {
				if (objects.get(obj.__getPrimaryKey()) == obj)
					objects.remove(obj.__getPrimaryKey());
			}
			obj.unexport();
		}
		obj.releaseLock();
	}

	// ============================================================
	// transactions
	// ============================================================

	/**
	 * Finds the transaction the call runs in, beginning or suspending as the attribute says.
	 */
	private void beginTx(RemoteRequest request) throws Throwable {
		// A server that is going down refuses the call before any transaction work is done.
		if (EJBServer.DOWN)
			throw new EJBServerAlreadyDownException(jeus.util.message.JeusMessage_EJB6._4248);
		// The null-transaction sentinel becomes null so that the cases below test a single value.
		// callerTx lets endTx tell the caller's transaction from one begun here.
		Transaction caller = txManager.getTransaction();
		if (caller == TMService.nullTransaction)
			caller = null;
		request.callerTx = caller;
		switch (request.txAttr) {
		case 0: // NotSupported
			if (caller != null)
				txManager.suspend();
			break;
		case 1: // Required
			// Required begins a transaction only when the caller has none; getTransaction then
			// returns the caller's or the new one.
			if (caller == null)
				txManager.begin();
			request.tx = txManager.getTransaction();
			break;
		case 2: // Supports
			request.tx = caller;
			break;
		case 3: // RequiresNew
			if (caller != null)
				txManager.suspend();
			txManager.begin();
			request.tx = txManager.getTransaction();
			break;
		case 4: // Mandatory
			if (caller == null)
				throw new TransactionRequiredException("the method of " + moduledBeanName + " needs a transaction");
			request.tx = caller;
			break;
		case 5: // Never
			if (caller != null)
				throw new ContainerException("the method of " + moduledBeanName + " may not run in a transaction");
			break;
		default:
			throw new ContainerException("unknown transaction attribute " + request.txAttr);
		}
		// NotSupported, Never, and Supports without a caller leave tx null, and it becomes the
		// sentinel; later code compares against nullTransaction.
		if (request.tx == null)
			request.tx = TMService.nullTransaction;
	}

	/**
	 * Ends a transaction the call began and gives the caller its own back. A system failure rolls
	 * the transaction back (or marks the caller's) and reaches the caller as a RemoteException.
	 */
	private void endTx(RemoteRequest request) {
		Throwable failure = request.exception;
		// Only runtime exceptions, errors and RemoteExceptions count as system failures; a checked
		// application exception lets a transaction begun here commit.
		boolean system = failure instanceof RuntimeException || failure instanceof Error
				|| failure instanceof RemoteException;
		Transaction tx = request.tx;
		try {
			if (tx != null && tx != TMService.nullTransaction) {
				// The caller's transaction is not ended here; a system failure only marks it
				// rollback-only.
				if (tx.equals(request.callerTx)) {
					if (system)
						tx.setRollbackOnly();
				} else if (system || tx.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
					tx.rollback();
				} else {
					tx.commit();
				}
			}
		} catch (Throwable t) {
			// A failure to commit or roll back is reported only if the call has no exception of
			// its own, and a non-remote failure is wrapped as TransactionRolledbackException.
			if (request.exception == null)
				request.exception = t instanceof RemoteException ? t : new TransactionRolledbackException(t.toString());
		} finally {
			// The caller's transaction is re-associated whenever the call ran outside it. With
			// caller T1 and RequiresNew, tx is T2, so T1 comes back. With Required, tx equals T1
			// and nothing changes.
			if (request.callerTx != null && (tx == null || !request.callerTx.equals(tx)))
				TMCommonService.associateTransactionContext(request.callerTx);
		}
		// A non-remote system failure reaches the caller as TransactionRolledbackException if it
		// ran in the caller's transaction, and as a plain RemoteException otherwise. The original
		// is kept as detail.
		if (system && !(failure instanceof RemoteException)) {
			RemoteException e = tx != null && tx.equals(request.callerTx) ? new TransactionRolledbackException(
					failure.toString()) : new RemoteException(failure.toString());
			e.detail = failure;
			request.exception = e;
		}
	}

	// ============================================================
	// calls on entity objects
	// ============================================================

	public void preInvoke(RemoteRequest request) throws Throwable {
		// pushed records whether the real context went on the stack. The finally block pushes
		// something in any case, so postInvoke's pop stays matched even when beginTx or activation
		// threw.
		boolean pushed = false;
		try {
			beginTx(request);
			EJBEntityObjectImpl obj = (EJBEntityObjectImpl) request.ejbObject;
			Transaction tx = request.tx == TMService.nullTransaction ? null : request.tx;
			// The lock is taken for the transaction, or for the request itself outside one. A
			// refusal is reported as a removed entity.
			if (!obj.acquireLock(tx != null ? tx : request))
				throw new NoSuchObjectException("the entity " + obj.__getPrimaryKey() + " was removed");
			obj.setTransaction(tx);
			EntityContextImpl context = (EntityContextImpl) obj.checkContext();
			// A bound context means an earlier call in the same transaction left the instance
			// active, since postInvoke does not passivate inside a transaction.
			if (context == null) {
				try {
					context = activate(obj, tx);
				} catch (Throwable t) {
					// Inside a transaction, no synchronization was registered yet, so the lock is
					// released here. Outside one, postInvoke releases it because the object has no
					// context.
					if (tx != null) {
						obj.setTransaction(null);
						obj.releaseLock();
					}
					throw t;
				}
			}
			request.ejbContext = context;
			context.status = request.requestStatus;
			((ArrayListStack) contexts.get()).push(context);
			pushed = true;
		} finally {
			// These pushes run in finally so that they happen even on failure and match the pops
			// in postInvoke. The counters also count failed calls.
			InvocationManager.preInvoke(true);
			ExecutionContextStack.push(getContextMap());
			if (!pushed)
				((ArrayListStack) contexts.get()).push(request.ejbContext);
			synchronized (statSync) {
				numRequest++;
				requestCount.increase();
			}
		}
	}

	public void postInvoke(RemoteRequest request) {
		((ArrayListStack) contexts.get()).pop();
		ExecutionContextStack.pop();
		InvocationManager.postInvoke();
		EJBEntityObjectImpl obj = (EJBEntityObjectImpl) request.ejbObject;
		Throwable failure = request.exception;
		boolean system = failure instanceof RuntimeException || failure instanceof Error
				|| failure instanceof RemoteException;
		if (request.ejbContext != null)
			request.ejbContext.status = 0;
		if (obj != null && obj.checkContext() != null) {
			boolean inTx = request.tx != null && request.tx != TMService.nullTransaction;
			// A system failure discards the instance without storing it, whether or not a
			// transaction is running.
			if (system) {
				passivate(obj, true);
			} else if (!inTx) {
				try {
					store(obj);
				} catch (Throwable t) {
					if (request.exception == null)
						request.exception = t;
				}
				passivate(obj, false);
			}
		} else if (obj != null && (request.tx == null || request.tx == TMService.nullTransaction)) {
			// With no bound instance outside a transaction, for example after a failed activation,
			// only the lock is released.
			obj.releaseLock();
		}
		// Runs after the instance is dealt with. Committing a transaction begun in beginTx calls
		// the synchronization that activate or create registered, which stores the entity.
		endTx(request);
	}

	/**
	 * Home calls settle their transaction themselves in homeInvoke, so these hooks do nothing.
	 */
	public void preInvokeHome(RemoteRequest request) throws RemoteException {
	}

	public void postInvokeHome(RemoteRequest request) throws RemoteException {
	}

	/**
	 * The steps run in this order: ejbRemove, deleteState, the removed mark, the count, the
	 * timers. A RemoveException passes through unchanged and any other failure is wrapped. The map
	 * entry and the export go later, in passivate; afterCompletion clears the mark on rollback.
	 */
	public void removeEJBBean(RemoteRequest request) throws RemoveException, ContainerException {
		EJBEntityObjectImpl obj = (EJBEntityObjectImpl) request.ejbObject;
		EntityContextImpl context = (EntityContextImpl) request.ejbContext;
		try {
			context.status = 3;
			callback(context, removeMethod, nullObjectArray);
			deleteState(context, obj.__getPrimaryKey());
			obj.setIsRemoved(true);
			removeCountStat.increase();
			timersOfRemovedEntity(obj.__getPrimaryKey());
		} catch (RemoveException e) {
			throw e;
		} catch (Throwable t) {
			throw new ContainerException("removing the entity " + obj.__getPrimaryKey() + " failed", t);
		} finally {
			context.status = 0;
		}
	}

	private void timersOfRemovedEntity(Object primaryKey) {
		TimerContainer timerContainer = EJBServer.getTimerContainer();
		// With no timer container there is nothing to cancel. Each cancel failure is logged and
		// the loop goes on.
		if (timerContainer == null)
			return;
		for (Enumeration e = getTimerIds(primaryKey); e.hasMoreElements();) {
			try {
				timerContainer.cancelTimer((Long) e.nextElement());
			} catch (Exception ex) {
				if (timerLogger.isLoggable(Level.FINE))
					timerLogger.log(Level.FINE, "cancelling a timer of a removed entity failed", ex);
			}
		}
	}

	public void removeByPrimaryKey(Object primaryKey, boolean local) throws RemoveException, RemoteException {
		// The object is fetched or made for the key, and the remove is checked against the home's
		// or local home's remove(Object) permission.
		EJBEntityObjectImpl obj = getEJBObject(primaryKey);
		javax.security.jacc.EJBMethodPermission perm = new javax.security.jacc.EJBMethodPermission(beanName, "remove",
				local ? "LocalHome" : "Home", new String[] { Object.class.getName() });
		removeObject(obj, new RemoteRequest(), new Object[] { primaryKey }, perm, local);
	}

	public EJBContextImpl connectContext(EJBObjectImpl ejbObj, Transaction tx) throws ContainerException {
		// Returns whatever context is bound; the transaction is not consulted.
		return ejbObj.checkContext();
	}

	public void beforeCompletion(EJBObject ejbObject, Transaction tx, boolean throwException) {
		EJBEntityObjectImpl obj = (EJBEntityObjectImpl) ejbObject;
		try {
			ExecutionContextStack.push(getContextMap());
			try {
				// A store failure is not rethrown: it is logged at INFO and marks the transaction
				// rollback-only. A failure to mark it is ignored.
				store(obj);
			} finally {
				ExecutionContextStack.pop();
			}
		} catch (Throwable t) {
			if (logger.isLoggable(Level.INFO))
				logger.log(Level.INFO, "storing the entity " + obj.__getPrimaryKey() + " of " + moduledBeanName
						+ " failed", t);
			try {
				tx.setRollbackOnly();
			} catch (Exception e) {
				// the transaction ends anyway
			}
		}
	}

	public void afterCompletion(EJBObject ejbObject, Transaction tx, boolean committed) {
		EJBEntityObjectImpl obj = (EJBEntityObjectImpl) ejbObject;
		// After a rollback the removed mark is cleared, so the object stays in the map for its
		// key, and the instance is discarded instead of being pooled.
		if (!committed && obj.isRemoved())
			obj.setIsRemoved(false);
		ExecutionContextStack.push(getContextMap());
		try {
			passivate(obj, !committed);
		} finally {
			ExecutionContextStack.pop();
		}
		afterEJBTransaction(committed);
	}

	public void flush(EJBObject ejbObj, Transaction tx) {
		// Flushing writes the state the same way as before commit, and a failure likewise marks
		// the transaction rollback-only.
		beforeCompletion(ejbObj, tx, true);
	}

	public void passivator() throws ContainerException {
		// Only the instance pool shrinks here; entity objects in the map are left alone.
		if (instancePool != null)
			instancePool.tryShrink();
	}

	public void getContainerInfo(ContainerInfo conInfo) {
		super.getContainerInfo(conInfo);
		synchronized (statSync) {
			conInfo.setRequest(numRequest);
		}
		int pooled = instancePool == null ? 0 : instancePool.size();
		int free = instancePool == null ? 0 : instancePool.available();
		int objectCount;
		synchronized (objects) {
			objectCount = objects.size();
		}
		conInfo.setPooledEJBBean(pooled);
		// Active is pooled minus available; with 10 pooled and 4 available, 6 is reported as both
		// active beans and active connections.
		conInfo.setActiveEJBBean(pooled - free);
		conInfo.setPooledConnect(objectCount);
		conInfo.setActiveConnect(pooled - free);
		conInfo.setPooledThread(threadRestrictor.size());
		conInfo.setActiveThread(getActiveThreadCounter());
	}

	public void beforeStatistic() {
		// The pool exists only after startService, so statistics are skipped until the container
		// has started.
		if (!isStarted)
			return;
		totalEJBBeanCount.set(instancePool.size());
		activeEJBBeanCount.set(instancePool.size() - instancePool.available());
		synchronized (objects) {
			totalEJBObjectCount.set(objects.size());
		}
		totalThreadCount.set(threadRestrictor.size());
		activeThreadCount.set(getActiveThreadCounter());
	}

	// ============================================================
	// home methods
	// ============================================================

	protected boolean isContainerFinder(Method finder) {
		// No finder is run by the container here.
		return false;
	}

	protected Object homeInvoke(MethodEntry entry, Object[] args, boolean local) throws Throwable {
		// The request type and status follow the entry's kind; for example, a create gets
		// CREATE_METHOD and status 3.
		int type = entry.kind == CREATE ? RemoteRequest.CREATE_METHOD : entry.kind == FIND ? RemoteRequest.FIND_METHOD
				: RemoteRequest.HOME_METHOD;
		RemoteRequest request = new RemoteRequest(null, type, entry.txAttr, entry.kind == CREATE ? 3
				: entry.kind == FIND ? 4 : 5);
		Object result = null;
		EntityContextImpl context = null;
		boolean discard = false;
		// Paired with returnWorkingThread in the outer finally.
		getWorkingThread();
		try {
			try {
				beginTx(request);
				InvocationManager.preInvoke(true);
				ExecutionContextStack.push(getContextMap());
				try {
					context = (EntityContextImpl) instancePool.getObject();
					request.ejbContext = context;
					context.status = request.requestStatus;
					ArrayListStack stack = (ArrayListStack) contexts.get();
					stack.push(context);
					try {
						if (entry.kind == CREATE) {
							result = create(request, entry, args, local);
							// The context now belongs to the new entity object, which create
							// either passivated or left bound to the transaction, so it must not
							// go back to the pool here.
							context = null;
						} else if (entry.kind == FIND) {
							result = views(entry.method, find(request, entry, args), local);
						} else {
							result = invokeBean(request, entry.permission, entry.beanMethod, args);
						}
					} finally {
						stack.pop();
					}
				} finally {
					ExecutionContextStack.pop();
					InvocationManager.postInvoke();
				}
			} catch (Throwable t) {
				// The failure is kept rather than thrown so that endTx still runs. Runtime
				// exceptions and errors discard the context, but a RemoteException does not.
				request.exception = t;
				discard = t instanceof RuntimeException || t instanceof Error;
			}
			if (context != null) {
				context.status = 0;
				if (!discard)
					instancePool.putObject(context);
			}
			endTx(request);
		} finally {
			returnWorkingThread();
		}
		// Thrown only after the transaction has ended and the thread has been returned;
		// createMethodCalled counts successful creates only.
		if (request.exception != null)
			throw request.exception;
		if (entry.kind == CREATE)
			createMethodCalled();
		return result;
	}

	/**
	 * ejbCreate, the new entity, its object bound to the instance, ejbPostCreate. Inside a
	 * transaction the entity stays active until the transaction ends.
	 */
	private Object create(RemoteRequest request, MethodEntry entry, Object[] args, boolean local) throws Throwable {
		// The result of ejbCreate goes to insertState, which yields the key. The new object is
		// locked like any called entity and bound to this context before ejbPostCreate. A
		// postCreate failure discards the instance and releases the lock. Outside a transaction,
		// the entity is stored and passivated at once, which returns the context to the pool.
		EntityContextImpl context = (EntityContextImpl) request.ejbContext;
		Object created = invokeBean(request, entry.permission, entry.beanMethod, args);
		Object primaryKey = insertState(context, created);
		EJBEntityObjectImpl obj = getEJBObject(primaryKey);
		Transaction tx = request.tx == TMService.nullTransaction ? null : request.tx;
		if (!obj.acquireLock(tx != null ? tx : request))
			throw new ContainerException("the new entity " + primaryKey + " was removed");
		obj.setTransaction(tx);
		context.setEJBObject(obj);
		obj.setContext(context);
		context.status = 2;
		try {
			if (entry.postCreateMethod != null)
				callback(context, entry.postCreateMethod, args);
		} catch (Throwable t) {
			passivate(obj, true);
			throw t;
		} finally {
			context.status = 0;
		}
		if (tx != null) {
			tx.registerSynchronization(new EJBSynchronizationImpl(this, obj, tx));
		} else {
			store(obj);
			passivate(obj, false);
		}
		return view(obj, local);
	}

	/**
	 * The objects of the found keys, as the finder returns them: one, a Collection, or an
	 * Enumeration.
	 */
	private Object views(Method finder, Object found, boolean local) throws Throwable {
		Class type = finder.getReturnType();
		// A Collection or Enumeration is copied into a list, and each key becomes a view. The
		// result is an Enumeration only if the finder declares one; otherwise it is a List.
		if (found instanceof Collection || found instanceof Enumeration) {
			List keys = found instanceof Collection ? new ArrayList((Collection) found) : Collections
					.list((Enumeration) found);
			List result = new ArrayList(keys.size());
			for (Object key : keys)
				result.add(view(getEJBObject(key), local));
			if (type == Enumeration.class)
				return Collections.enumeration(result);
			return result;
		}
		// No result gives an empty collection or enumeration for a multi-object finder, and
		// ObjectNotFoundException for a single-object finder.
		if (found == null) {
			if (Collection.class.isAssignableFrom(type))
				return new ArrayList();
			if (type == Enumeration.class)
				return Collections.enumeration(new ArrayList());
			throw new ObjectNotFoundException("no entity of " + moduledBeanName + " found by " + finder.getName());
		}
		return view(getEJBObject(found), local);
	}

	/**
	 * The bean instance that serves a timeout: that of the entity the timer belongs to, active in
	 * the timeout's transaction.
	 */
	protected void initInvokeTimer(RemoteRequest request, TimerState timerState) throws Exception {
		// Picks the entity object of the timer's primary key, making one if none is in use.
		request.ejbObject = getEJBObject(timerState.getPrimaryKey());
	}

	protected void timeoutMethodInvoke(RemoteRequest request, Object[] args) throws Throwable {
		// The null permission lets ejbTimeout run like a callback, invoked directly without a
		// permission check.
		invokeBean(request, null, ejbTimeoutMethod, args);
	}
}
