package jeus.jms.server.xa;

import javax.jms.JMSException;

import jeus.jms.server.manager.TransactionalDestination;

/**
 * One piece of a transaction's work on a destination or subscription.
 */
public abstract class XAObject {
    public abstract XAObjectKey getKey();

    public abstract TransactionalDestination getTarget();

    public abstract void prepare() throws JMSException;

    public abstract void commit() throws JMSException;

    public abstract void rollback() throws JMSException;
}
