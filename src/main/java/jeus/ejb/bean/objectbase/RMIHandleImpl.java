package jeus.ejb.bean.objectbase;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * A serializable reference to an EJB object exported over RMI: its stub, the session key of a
 * stateful object (-1 otherwise) and the handle of its home.
 */
public class RMIHandleImpl implements Handle {
	public final long sessionID;
	private final EJBObject ejbObject;
	private final HomeHandle homeHandle;

	public RMIHandleImpl(EJBObject ejbObject, long sessionID, HomeHandle homeHandle) throws RemoteException {
		this.ejbObject = ejbObject instanceof EJBObjectImpl ? (EJBObject) ((EJBObjectImpl) ejbObject).getRMIStub()
				: ejbObject;
		this.sessionID = sessionID;
		this.homeHandle = homeHandle;
	}

	public EJBObject getEJBObject() throws RemoteException {
		return ejbObject;
	}

	public HomeHandle getHomeHandle() {
		return homeHandle;
	}
}
