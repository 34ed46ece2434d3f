/*
 * Makes this object reachable over RMI and answers its lookups from the naming server of this JVM.
 * export must run before remote clients can find it under BIND_NAME, and unexport removes the
 * binding before it ends the RMI export.
 */
package jeus.jndi.jns.delegate;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import javax.naming.NamingException;

import jeus.jndi.jns.common.Environment;
import jeus.jndi.jns.common.JNSCode;
import jeus.jndi.jns.common.Message;
import jeus.jndi.jns.local.JNDILocalClient;
import jeus.jndi.jns.server.JNSServer;

/**
 * The RMI object behind RemoteContextFactory (jeus.jndi.remote-context): exported and bound
 * in this server's naming server as "RemoteContextFactory"; lookups go to the naming server
 * of this JVM.
 */
public class RemoteContextFactoryImpl implements RemoteContextFactory {

	public static final String BIND_NAME = "RemoteContextFactory";

	public void export() throws RemoteException, NamingException {
		// Port 0 lets RMI pick the port, and the returned stub, not this object, is what gets
		// bound.
		RemoteContextFactory stub = (RemoteContextFactory) UnicastRemoteObject.exportObject(this, 0);
		Message req = new Message(JNSCode.REBIND, new Environment(null));
		req.put(0, BIND_NAME);
		req.put(1, stub);
		// Goes to JNSServer.process directly, so a failure comes back as a reply code and not as
		// an exception.
		Message res = JNSServer.getJNSServer(null).process(req);
		if (res.getCode() != JNSCode.OK)
			throw new NamingException("binding " + BIND_NAME + " failed: " + res.get(0));
	}

	public void unexport() throws RemoteException {
		Message req = new Message(JNSCode.UNBIND, null);
		req.put(0, BIND_NAME);
		JNSServer.getJNSServer(null).process(req);
		UnicastRemoteObject.unexportObject(this, true);
	}

	public Object lookup(String name) throws NamingException {
		// Passing true marks the lookup as internal, so its result is never put in a client cache.
		return JNDILocalClient.getInstance(null).requestLookup(name, null, true);
	}
}
