package jeus.jms.wrapper;

import javax.jms.JMSException;

/**
 * A session of a foreign XA connection factory that can take part in the caller's global
 * transaction.
 */
public interface JMSTransaction {
    /**
     * Enlists the session's XA resource in the current transaction, if there is one.
     */
    void enlistXAResource() throws JMSException;
}
