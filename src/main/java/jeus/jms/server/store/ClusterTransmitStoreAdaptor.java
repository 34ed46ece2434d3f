package jeus.jms.server.store;

import jeus.jms.server.cluster.TransmitInStatus;
import jeus.jms.server.cluster.TransmitOutStatus;
import jeus.jms.server.cluster.TransmitStatus;

/**
 * Maps the steps of a cluster transmission onto the transmit store: an outgoing message is
 * stored as sent, then marked completed or recovered; an incoming one is stored as received; both
 * are deleted at the end.
 */
public class ClusterTransmitStoreAdaptor {
    private final ClusterTransmitStore store;

    public ClusterTransmitStoreAdaptor(ClusterTransmitStore store) {
        this.store = store;
    }

    public void sent(TransmitOutStatus status) {
        status.setState(TransmitOutStatus.State.SENT);
        store.insert(status);
    }

    public void completed(TransmitOutStatus status) {
        status.setState(TransmitOutStatus.State.COMPLETED);
        store.update(status);
    }

    public void receovered(TransmitOutStatus status) {
        status.setState(TransmitOutStatus.State.RECOVERED);
        store.update(status);
    }

    public void received(TransmitInStatus status) {
        store.insert(status);
    }

    public void delete(TransmitStatus status) {
        store.delete(false, status);
    }
}
