package jeus.ejb.bean.objectbase;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import jeus.ejb.container.InterfaceContainer;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Exports an EJB object or home over RMI-IIOP: its tie is activated in the POA of the bean, whose
 * policies put the bean's CSIv2 mechanisms in the IOR. The classes generated for beans exported
 * over IIOP extend it with a constructor that takes the bean's EJB object class.
 */
public class IIOPObjectImpl implements IIOPObject {
	private final Remote target;
	private final InterfaceContainer container;
	private final Class remoteInterface;
	private Remote stub;
	private byte[] objectId;

	public IIOPObjectImpl(Remote target, InterfaceContainer container, Class remoteInterface) {
		this.target = target;
		this.container = container;
		this.remoteInterface = remoteInterface;
	}

	public synchronized Remote getIIOPStub() throws RemoteException {
		if (stub == null) {
			try {
				PortableRemoteObject.exportObject(target);
				Tie tie = Util.getTie(target);
				POA poa = container.getEJBPOA();
				objectId = poa.activate_object((Servant) tie);
				stub = (Remote) PortableRemoteObject.narrow(poa.id_to_reference(objectId), remoteInterface);
			} catch (RemoteException e) {
				throw e;
			} catch (Exception e) {
				throw new RemoteException("exporting over IIOP failed", e);
			}
		}
		return stub;
	}

	public synchronized void unexport() {
		if (stub != null) {
			try {
				container.getEJBPOA().deactivate_object(objectId);
			} catch (Exception e) {
				// the POA went away with the bean
			}
			try {
				PortableRemoteObject.unexportObject(target);
			} catch (NoSuchObjectException e) {
				// not exported any more
			}
			stub = null;
			objectId = null;
		}
	}
}
