package jeus.jndi.jns.delegate;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.NamingException;

/**
 * Lookups in the naming server over RMI, for clients without the naming protocol.
 */
public interface RemoteContextFactory extends Remote {

	Object lookup(String name) throws RemoteException, NamingException;
}
