package jeus.ejb.bean.objectbase;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;
import javax.security.jacc.EJBMethodPermission;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.container.Container;

/**
 * The base of the local object classes generated for each bean with a local interface. A local
 * object is a view of an EJB object: every call goes to that object with local semantics
 * (arguments by reference, failures as EJBException).
 */
public abstract class EJBLocalObjectImpl implements EJBLocalObject {
	protected EJBObjectImpl delegate;

	protected EJBLocalObjectImpl() {
	}

	public void setDelegate(EJBObjectImpl delegate) {
		this.delegate = delegate;
	}

	public EJBObjectImpl getDelegate() {
		return delegate;
	}

	public EJBLocalHome getEJBLocalHome() {
		return delegate.getContainer().getEJBLocalHome();
	}

	public Object getPrimaryKey() {
		return delegate.__getPrimaryKey();
	}

	public void remove() throws RemoveException {
		EJBMethodPermission perm = new EJBMethodPermission(delegate.getContainer().getBeanName(), "remove", "Local",
				new String[0]);
		try {
			delegate.innerRemove(new RemoteRequest(), Container.nullObjectArray, perm, true);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	public boolean isIdentical(EJBLocalObject obj) {
		return delegate.__isIdentical(obj);
	}

	/**
	 * Runs a business method of the local interface: the generated methods call this with the
	 * method's declaration and arguments.
	 */
	protected final Object __invoke(String method, Object[] args) throws Throwable {
		return delegate.__invoke(method, args, true);
	}

	public boolean equals(Object o) {
		return o instanceof EJBLocalObjectImpl && ((EJBLocalObjectImpl) o).delegate.equals(delegate);
	}

	public int hashCode() {
		return delegate.hashCode();
	}
}
