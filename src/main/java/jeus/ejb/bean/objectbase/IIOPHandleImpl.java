package jeus.ejb.bean.objectbase;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

/**
 * A serializable reference to an EJB object exported over IIOP: its IIOP stub and the session key
 * of a stateful object (-1 otherwise).
 */
public class IIOPHandleImpl implements Handle {
	public final long sessionID;
	private final Remote stub;

	public IIOPHandleImpl(Remote stub, long sessionID) {
		this.stub = stub;
		this.sessionID = sessionID;
	}

	public EJBObject getEJBObject() throws RemoteException {
		return (EJBObject) PortableRemoteObject.narrow(stub, EJBObject.class);
	}
}
