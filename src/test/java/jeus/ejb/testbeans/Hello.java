package jeus.ejb.testbeans;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Hello extends EJBObject {
	String hello(String name) throws RemoteException;

	int count() throws RemoteException;

	/**
	 * The name of the caller's principal.
	 */
	String caller() throws RemoteException;
}
