package jeus.transaction.logging;

import java.io.Serializable;

import javax.naming.Reference;
import javax.transaction.xa.XAResource;

import jeus.transaction.XAResourceFactory;
import jeus.util.logging.JeusLogger;

/**
 * A recovery factory that reaches its resource manager through a JNDI reference; open sets
 * xaResource.
 */
public abstract class AbstractXAResourceFactory implements XAResourceFactory, Serializable {

	private static final long serialVersionUID = -3911204385402581120L;

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.transaction");

	protected final Reference ref;
	protected transient XAResource xaResource;

	protected AbstractXAResourceFactory(Reference ref) {
		this.ref = ref;
	}

	public XAResource getXAResource() {
		return xaResource;
	}
}
