/*
 * Remote view of the account entity; deposit returns the new balance.
 */
package jeus.ejb.testbeans;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Account extends EJBObject {
	int deposit(int amount) throws RemoteException;

	int getBalance() throws RemoteException;
}
