/*
 * Local counterpart of EJBHomeImpl: removal and calls reach the same container with the local flag
 * set to true.
 */
package jeus.ejb.bean.objectbase;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.RemoveException;

import jeus.ejb.container.Container;
import jeus.ejb.container.InterfaceContainer;

/**
 * The base of the local home classes generated for each bean with a local home.
 */
public abstract class EJBLocalHomeImpl implements EJBLocalHome {
	protected Container container;

	protected EJBLocalHomeImpl() {
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public void remove(Object primaryKey) throws RemoveException {
		try {
			((InterfaceContainer) container).removeByPrimaryKey(primaryKey, true);
		} catch (RemoteException e) {
			// Local clients get no checked RemoteException, so a container failure reaches them as
			// an EJBException.
			throw new EJBException(e);
		}
	}

	protected final Object __invoke(String method, Object[] args) throws Throwable {
		// With true, the thread is never marked as serving an IIOP call.
		return EJBObjectImpl.invokeHome(container, method, args, true);
	}
}
