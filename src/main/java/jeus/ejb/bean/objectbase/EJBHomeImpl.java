/*
 * The container must be set through setContainer before any method runs, since each method reads
 * it. Metadata and removal go straight to that container as an InterfaceContainer, while create,
 * find and home methods of a generated subclass reach it through EJBObjectImpl.invokeHome.
 */
package jeus.ejb.bean.objectbase;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import jeus.ejb.container.Container;
import jeus.ejb.container.InterfaceContainer;

/**
 * The base of the remote home classes generated for each bean: the create, find and home methods
 * of a generated class hand their call to __invoke.
 */
public abstract class EJBHomeImpl implements EJBHome {
	protected Container container;

	protected EJBHomeImpl() {
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public EJBMetaData getEJBMetaData() throws RemoteException {
		return ((InterfaceContainer) container).getEJBMetaData();
	}

	public HomeHandle getHomeHandle() throws RemoteException {
		try {
			// The handle wraps the exported stub, not this object; RemoteObject.toStub throws
			// NoSuchObjectException for a home that is not exported.
			return new HomeHandleImpl((EJBHome) RemoteObject.toStub(this));
		} catch (NoSuchObjectException e) {
			throw new RemoteException("the home of " + container.getBeanName() + " is not exported", e);
		}
	}

	public void remove(Handle handle) throws RemoteException, RemoveException {
		((InterfaceContainer) container).removeByHandle(handle);
	}

	/**
	 * false marks the removal as coming through the remote view.
	 */
	public void remove(Object primaryKey) throws RemoteException, RemoveException {
		((InterfaceContainer) container).removeByPrimaryKey(primaryKey, false);
	}

	protected final Object __invoke(String method, Object[] args) throws Throwable {
		// invokeHome marks the thread as serving an IIOP call when it is neither local nor Java
		// RMI, and restores the previous mark afterwards.
		return EJBObjectImpl.invokeHome(container, method, args, false);
	}
}
