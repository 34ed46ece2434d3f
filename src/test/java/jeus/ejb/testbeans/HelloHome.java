/*
 * Remote home whose create returns a Hello remote object.
 */
package jeus.ejb.testbeans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HelloHome extends EJBHome {
	Hello create() throws CreateException, RemoteException;
}
