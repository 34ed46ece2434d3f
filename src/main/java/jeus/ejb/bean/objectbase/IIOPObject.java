package jeus.ejb.bean.objectbase;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The IIOP export of an EJB object or home.
 */
public interface IIOPObject {
	/**
	 * The IIOP stub of the object, exporting it on first use.
	 */
	Remote getIIOPStub() throws RemoteException;

	void unexport();
}
