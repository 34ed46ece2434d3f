/*
 * Store of destinations: it adds and deletes them, marks one invalid, answers by identity whether
 * one is invalid, and raises its least valid ID.
 */
package jeus.jms.server.store;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;

public interface DestinationStore extends PersistenceStore {
    boolean isInvalid(DestinationIdentity destinationId);

    void insert(JeusDestination destination);

    void invalidate(JeusDestination destination);

    void increaseLeastValidID(JeusDestination destination);

    void delete(JeusDestination destination);
}
