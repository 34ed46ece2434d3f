package jeus.jndi.jns.util;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;

/**
 * Carries a remote object to the naming server as its stub: the wrapper holds the stub of
 * the exported object and is read back as that stub.
 */
public class RMIStubWrapper implements Serializable {

	private static final long serialVersionUID = -8452337760139254176L;

	private final Remote stub;

	public RMIStubWrapper(Object remote) throws NoSuchObjectException {
		this.stub = RemoteObject.toStub((Remote) remote);
	}

	private Object readResolve() throws ObjectStreamException {
		return stub;
	}
}
