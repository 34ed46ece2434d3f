/*
 * Resolves its JNDI reference to an XADataSource, opens one XAConnection and exposes its
 * XAResource for recovery. open and close are synchronized on the factory. close clears the
 * connection and xaResource even if closing throws, so a later open starts afresh.
 */
package jeus.transaction.logging;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.xa.XAResource;

import jeus.transaction.TMException;

/**
 * Recovery through an XA data source given by its JNDI reference: one XA connection is
 * opened for the XAResource and closed again.
 */
public final class JEUSXAResourceFactory extends AbstractXAResourceFactory {

	private static final long serialVersionUID = -1738302209842262317L;

	private transient XAConnection xaConnection;

	public JEUSXAResourceFactory(Reference ref) {
		super(ref);
	}

	public synchronized void open() throws Exception {
		Object obj = NamingManager.getObjectInstance(ref, null, null, null);
		// Null or any object that is no XADataSource fails open before a connection is made.
		if (!(obj instanceof XADataSource))
			throw new TMException("The reference " + ref + " gives no XA data source: " + obj);
		xaConnection = ((XADataSource) obj).getXAConnection();
		xaResource = xaConnection.getXAResource();
	}

	public synchronized void close(XAResource xar) {
		if (xaConnection != null) {
			try {
				// The XAResource argument is not used; the connection opened by open is the one
				// closed.
				xaConnection.close();
			} catch (Throwable e) {
				logger.log(java.util.logging.Level.FINE, "Closing the recovery connection failed.", e);
			} finally {
				xaConnection = null;
			}
		}
		xaResource = null;
	}

	@Override
	public String toString() {
		return "JEUSXAResourceFactory[" + ref.getFactoryClassName() + ":" + ref.getClassName() + "]";
	}
}
