package jeus.jms.server.store;

import jeus.jms.server.cluster.TransmitStatus;

/**
 * Keeps the state of messages transmitted between clustered brokers. Each change returns false
 * when it was not stored.
 */
public interface ClusterTransmitStore extends PersistenceStore {
    boolean insert(TransmitStatus status);

    boolean update(TransmitStatus status);

    boolean delete(boolean nointerrupt, TransmitStatus status);
}
