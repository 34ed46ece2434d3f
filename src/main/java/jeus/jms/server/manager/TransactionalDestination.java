package jeus.jms.server.manager;

import java.util.Set;

import javax.jms.TransactionInProgressException;

import jeus.jms.server.xa.XAParticipant;

/**
 * Something transactions work on (a destination or a durable subscription); it knows the
 * transactions enlisted on it and refuses to go while any is.
 */
public interface TransactionalDestination {
    void enlisted(XAParticipant participant);

    void delisted(XAParticipant participant);

    Set<XAParticipant> getEnlistedXAParticipants();

    void checkTransactionInProgress() throws TransactionInProgressException;
}
