/*
 * Remote home whose create returns a Tick remote object.
 */
package jeus.ejb.testbeans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TickHome extends EJBHome {
	Tick create() throws CreateException, RemoteException;
}
