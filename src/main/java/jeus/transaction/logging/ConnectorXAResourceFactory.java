/*
 * Resolves its JNDI reference to a managed connection and exposes that connection's XAResource for
 * recovery. open and close are synchronized on the factory. close clears both the connection and
 * xaResource even when destroy throws, so a later open starts from empty fields.
 */
package jeus.transaction.logging;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;
import javax.resource.spi.ManagedConnection;
import javax.transaction.xa.XAResource;

import jeus.transaction.TMException;

/**
 * Recovery through a resource adapter: the reference gives a managed connection of the
 * connection definition, whose XAResource is used; close destroys the connection.
 */
public final class ConnectorXAResourceFactory extends AbstractXAResourceFactory {

	private static final long serialVersionUID = 6329840147761230916L;

	private transient ManagedConnection managedConnection;

	public ConnectorXAResourceFactory(Reference ref) {
		super(ref);
	}

	public synchronized void open() throws Exception {
		Object obj = NamingManager.getObjectInstance(ref, null, null, null);
		// Null or any object that is no ManagedConnection fails open before a field is changed.
		if (!(obj instanceof ManagedConnection))
			throw new TMException("The reference " + ref + " gives no managed connection: " + obj);
		managedConnection = (ManagedConnection) obj;
		xaResource = managedConnection.getXAResource();
	}

	public synchronized void close(XAResource xar) {
		if (managedConnection != null) {
			try {
				// The XAResource argument is not used; the connection held since open is the one
				// destroyed.
				managedConnection.destroy();
			} catch (Throwable e) {
				logger.log(java.util.logging.Level.FINE, "Destroying the recovery connection failed.", e);
			} finally {
				managedConnection = null;
			}
		}
		xaResource = null;
	}

	@Override
	public String toString() {
		return "ConnectorXAResourceFactory[" + ref.getFactoryClassName() + ":" + ref.getClassName() + "]";
	}
}
