/*
 * Remote home of the account entity; create fails for an existing id, and findByPrimaryKey fails
 * for an unknown one.
 */
package jeus.ejb.testbeans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface AccountHome extends EJBHome {
	Account create(String id) throws CreateException, RemoteException;

	Account findByPrimaryKey(String id) throws FinderException, RemoteException;
}
