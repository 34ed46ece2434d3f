package jeus.ejb.testbeans;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Tick extends EJBObject {
	/**
	 * Creates a timer of the bean; with rollback the call's transaction is marked rollback-only.
	 */
	void schedule(long delay, String info, boolean rollback) throws RemoteException;
}
