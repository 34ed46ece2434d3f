package jeus.ejb.container;

import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;

import jeus.ejb.util.BlockingInstantRecycler;

/**
 * The server sessions of a message-driven bean, each with its own bean instance. A connection
 * consumer takes one for each batch of messages and waits while all are in use; a session goes
 * back to the pool when its run ends.
 */
public class MDServerSessionPoolImpl extends BlockingInstantRecycler implements ServerSessionPool {
	public MDServerSessionPoolImpl(int size, int max, long resizingPeriod, MessageDrivenContainer container)
			throws ContainerException {
		super(size, max, resizingPeriod, container);
	}

	public ServerSession getServerSession() throws JMSException {
		try {
			return (ServerSession) getObject();
		} catch (ContainerException e) {
			JMSException jmsException = new JMSException("no server session: " + e.getMessage());
			jmsException.setLinkedException(e);
			throw jmsException;
		}
	}
}
